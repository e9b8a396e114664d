/*
 * A serializable holder pairing a question ask id and a question id with a free-text answer value,
 * all passed through unchecked accessors.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

public class QuestionAnswerVo implements Serializable {
    private long questionAskId;
    private long questionId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Declared between its accessors, it stays null until set, unlike both long ids, which default
     * to 0.
     */
    private String value;

    public long getQuestionAskId() {
        return questionAskId;
    }

    public void setQuestionAskId(long questionAskId) {
        this.questionAskId = questionAskId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
