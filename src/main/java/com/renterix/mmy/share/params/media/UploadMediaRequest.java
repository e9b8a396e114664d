/*
 * Wraps one UploadMediaVo as the body of a media upload request; UploadMediaResult returns the
 * same UploadMediaVo type.
 */
package com.renterix.mmy.share.params.media;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * Media接口上传的请求
 */
public class UploadMediaRequest extends BaseRequest
{
	/** Media接口上传的请求的封装类 */
	private UploadMediaVo uploadMediaVo;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public UploadMediaVo getUploadMediaVo()
	{
		// Returns the stored object itself; it is null if never set.
		return uploadMediaVo;
	}

	public void setUploadMediaVo(UploadMediaVo uploadMediaVo)
	{
		this.uploadMediaVo = uploadMediaVo;
	}
}
