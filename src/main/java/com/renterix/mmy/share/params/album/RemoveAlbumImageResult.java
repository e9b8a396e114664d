package com.renterix.mmy.share.params.album;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 删除相册图片返回体 {@code RemoveAlbumImageResult}
 */
public class RemoveAlbumImageResult extends BaseResult {

}
