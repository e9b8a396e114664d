/*
 * A message, extending BaseMessage, that bundles one question ask as nested objects: the question,
 * the launching and receiving user accounts and the answer, together with an expected value, an
 * ask type and a creation time. Accessors only store and return references, so nested objects are
 * shared with whoever set them.
 */
package com.renterix.mmy.share.params.common;

import com.renterix.mmy.share.params.base.BaseMessage;

import java.util.Date;

public class QuestionAskVo extends BaseMessage {
    /**
     * Each nested object may be null until set, and callers must check before reading through it.
     */
    private QuestionVo questionVo;
    private UserAccountVo launchUserVo;
    private UserAccountVo receiveUserVo;
    private QuestionAnswerVo questionAnswerVo;
    /**
     * Held as a plain String, with no comparison to the answer value done here.
     */
    private String expectValue;
    private int questionAskType;// 发起问题类型
    /**
     * Stored and returned as the same Date reference, with no copy made.
     */
    private Date createTime;// 发起问题时间

    public QuestionVo getQuestionVo() {
        return questionVo;
    }

    public void setQuestionVo(QuestionVo questionVo) {
        this.questionVo = questionVo;
    }

    public UserAccountVo getLaunchUserVo() {
        return launchUserVo;
    }

    public void setLaunchUserVo(UserAccountVo launchUserVo) {
        this.launchUserVo = launchUserVo;
    }

    public UserAccountVo getReceiveUserVo() {
        return receiveUserVo;
    }

    public void setReceiveUserVo(UserAccountVo receiveUserVo) {
        this.receiveUserVo = receiveUserVo;
    }

    public QuestionAnswerVo getQuestionAnswerVo() {
        return questionAnswerVo;
    }

    public void setQuestionAnswerVo(QuestionAnswerVo questionAnswerVo) {
        this.questionAnswerVo = questionAnswerVo;
    }

    public String getExpectValue() {
        return expectValue;
    }

    public void setExpectValue(String expectValue) {
        this.expectValue = expectValue;
    }

    public int getQuestionAskType() {
        return questionAskType;
    }

    public void setQuestionAskType(int questionAskType) {
        this.questionAskType = questionAskType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
