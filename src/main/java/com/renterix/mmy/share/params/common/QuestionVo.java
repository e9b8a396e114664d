/*
 * Serializable system question with an id, a title, an answer mode and a list of options.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.List;

/**
 * 系统问题
 */
public class QuestionVo implements Serializable {
	// 问题id
	private Long questionId;
	// 标题
	private String title;
	// 问题方式 1 单选  2 多选  3 问答
	private int questionMode;
	// 选项
	private List<QuestionOptionVo> questionOptionVos;

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The mode is a primitive int, so an unset question reads 0, which is outside the documented
	 * range of 1 to 3.
	 */
	public int getQuestionMode() {
		return questionMode;
	}

	public void setQuestionMode(int questionMode) {
		this.questionMode = questionMode;
	}

	/**
	 * Returns the stored list reference without copying, so edits the caller makes show through
	 * here.
	 */
	public List<QuestionOptionVo> getQuestionOptionVos() {
		return questionOptionVos;
	}

	public void setQuestionOptionVos(List<QuestionOptionVo> questionOptionVos) {
		this.questionOptionVos = questionOptionVos;
	}

}
