/*
 * Serializable tag holding only a name string, null until set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 标签
 */
public class TagVo implements Serializable {
	// 标签名
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
