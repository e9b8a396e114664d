package com.renterix.mmy.share.params.memberCenter.removeInteractive;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 
 * @Description:移除互动请求个人端
 */
public class RemoveInteractiveResult extends BaseResult {

}
