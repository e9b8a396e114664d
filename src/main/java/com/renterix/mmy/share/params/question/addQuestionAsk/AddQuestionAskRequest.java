/*
 * Request to put a question from one user to another. It names the question by id and title, gives
 * the asking and receiving user ids, and states the score the asker expects.
 */
package com.renterix.mmy.share.params.question.addQuestionAsk;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 添加提问
 */
public class AddQuestionAskRequest extends BaseRequest {
    /**
     * 题目id
     */
    private Long systemQuestionId;
    /**
     * Sent alongside the question id; nothing in this class ties the title to that id.
     */
    private String title;
    /**
     * 发起者
     */
    private Long launchUserId;
    /**
     * 接受者
     */
    private Long receiveUserId;
    /**
     * 预期得分
     */
    private String expectValue;

    public Long getSystemQuestionId() {
        return systemQuestionId;
    }

    /**
     * Each id field is a nullable Long that stays null until set.
     */
    public void setSystemQuestionId(Long systemQuestionId) {
        this.systemQuestionId = systemQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(Long launchUserId) {
        this.launchUserId = launchUserId;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getExpectValue() {
        return expectValue;
    }

    /**
     * The expected score is kept as text rather than a number, and this setter enforces no format.
     */
    public void setExpectValue(String expectValue) {
        this.expectValue = expectValue;
    }
}
