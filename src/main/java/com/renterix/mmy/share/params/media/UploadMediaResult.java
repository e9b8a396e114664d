/*
 * Returns an UploadMediaVo after a media upload, reusing the type the request sent, alongside
 * whatever BaseResult holds.
 */
package com.renterix.mmy.share.params.media;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * Media接口上传的请求的返回结果
 */
public class UploadMediaResult extends BaseResult
{
	/** Media接口上传的对象的封装类 */
	private UploadMediaVo uploadMediaVo;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public UploadMediaVo getUploadMediaVo()
	{
		// Same reference that was passed to the setter; no copy is made.
		return uploadMediaVo;
	}

	public void setUploadMediaVo(UploadMediaVo uploadMediaVo)
	{
		this.uploadMediaVo = uploadMediaVo;
	}
}
