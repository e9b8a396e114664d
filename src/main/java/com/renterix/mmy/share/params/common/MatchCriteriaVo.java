/*
 * Serializable criterion entry pairing a type code with a string value and an importance weight.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 择友条件项
 */
public class MatchCriteriaVo implements Serializable {
	// 条件类型
	private int matchCriteriaType;
	// 条件值
	private String value;
	// 重要度
	private Integer importance;

	public int getMatchCriteriaType() {
		return matchCriteriaType;
	}

	public void setMatchCriteriaType(int matchCriteriaType) {
		this.matchCriteriaType = matchCriteriaType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Importance is a boxed Integer and may be null, unlike the type code, which is a primitive
	 * and reads 0 when unset.
	 */
	public Integer getImportance() {
		return importance;
	}

	public void setImportance(Integer importance) {
		this.importance = importance;
	}

}
