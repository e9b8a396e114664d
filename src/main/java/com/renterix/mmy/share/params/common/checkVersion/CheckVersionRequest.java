/*
 * Request that adds the client's current version string to the fields of BaseRequest.
 */
package com.renterix.mmy.share.params.common.checkVersion;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 检查版本请求
 */
public class CheckVersionRequest extends BaseRequest {
	// 当前版本
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
