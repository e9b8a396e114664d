/*
 * Request to add an answer to a question, sending the whole answer as one QuestionAnswerVo on top
 * of BaseRequest's fields.
 */
package com.renterix.mmy.share.params.question.addQuestionAnswer;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;

/**
 * 添加题目答案
 */
public class AddQuestionAnswerRequest extends BaseRequest {

    private QuestionAnswerVo questionAnswerVo;

    public QuestionAnswerVo getQuestionAnswerVo() {
        return questionAnswerVo;
    }

    /**
     * Stored by reference, with no null check.
     */
    public void setQuestionAnswerVo(QuestionAnswerVo questionAnswerVo) {
        this.questionAnswerVo = questionAnswerVo;
    }
}
