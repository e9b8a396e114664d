/*
 * Request to add a question, sending the whole question as one QuestionVo on top of BaseRequest's
 * fields.
 */
package com.renterix.mmy.share.params.question.addQuestion;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.QuestionVo;

public class AddQuestionRequest extends BaseRequest {

    /**
     * 题目
     */
    private QuestionVo questionVo;

    public QuestionVo getQuestionVo() {
        return questionVo;
    }

    /**
     * Stores the reference, so later changes to the same QuestionVo show up here.
     */
    public void setQuestionVo(QuestionVo questionVo) {
        this.questionVo = questionVo;
    }
}
