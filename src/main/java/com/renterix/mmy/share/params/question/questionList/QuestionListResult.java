/*
 * Result that adds a list of QuestionVo entries to the fields of BaseResult; the list is held by
 * reference and is null until set.
 */
package com.renterix.mmy.share.params.question.questionList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.QuestionVo;

import java.util.List;

/**
 * 系统问题列表返回
 */
public class QuestionListResult extends BaseResult {

	/**
	 * 问题列表
	 */
	private List<QuestionVo> questionVos;

	public List<QuestionVo> getQuestionVos() {
		return questionVos;
	}

	public void setQuestionVos(List<QuestionVo> questionVos) {
		this.questionVos = questionVos;
	}
}
