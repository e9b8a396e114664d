/*
 * Carries one image as a single Base64 string; no encoding or size check happens here.
 */
package com.renterix.mmy.share.params.base;

import java.io.Serializable;

/**
 * 上传图片基础模型 {@code BaseImage}
 */
public class BaseImage implements Serializable {

	/**
	 * 图片数据 (Base64)
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
