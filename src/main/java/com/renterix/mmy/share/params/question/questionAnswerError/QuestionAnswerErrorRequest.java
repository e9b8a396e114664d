/*
 * Request that submits an answer against one ask record, carrying the record id, the user and the
 * answer text.
 */
package com.renterix.mmy.share.params.question.questionAnswerError;

import com.renterix.mmy.share.params.base.BaseRequest;

public class QuestionAnswerErrorRequest extends BaseRequest {

    /**
     * 接受者问答记录id
     */
    private Long questionASkId;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * The answer text as submitted, with no format rule applied here.
     */
    private String answerValue;

    public Long getQuestionASkId() {
        return questionASkId;
    }

    public void setQuestionASkId(Long questionASkId) {
        this.questionASkId = questionASkId;
    }

    /**
     * Ids are nullable Longs that stay null until set.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }
}
