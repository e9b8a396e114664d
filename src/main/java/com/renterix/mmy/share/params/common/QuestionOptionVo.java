/*
 * Serializable holder for one option's descriptive text, null until set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 问题选项
 */
public class QuestionOptionVo implements Serializable {
	// 选项描述
	private String describe;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
