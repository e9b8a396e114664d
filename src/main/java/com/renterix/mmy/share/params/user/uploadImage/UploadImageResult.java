/*
 * Reply to an image upload: the BaseResult fields plus one AlbumImageVo, which is null until
 * setAlbumImageVo is called.
 */
package com.renterix.mmy.share.params.user.uploadImage;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AlbumImageVo;

public class UploadImageResult extends BaseResult {
	private AlbumImageVo albumImageVo;

	public AlbumImageVo getAlbumImageVo() {
		return albumImageVo;
	}

	public void setAlbumImageVo(AlbumImageVo albumImageVo) {
		this.albumImageVo = albumImageVo;
	}
	
}
