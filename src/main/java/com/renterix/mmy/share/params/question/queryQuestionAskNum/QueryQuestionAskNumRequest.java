/*
 * Request for the ask and answer counts between two users, given as the asking user's id and the
 * receiving user's id.
 */
package com.renterix.mmy.share.params.question.queryQuestionAskNum;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 查询题目提问回答数量
 */
public class QueryQuestionAskNumRequest extends BaseRequest {


    /**
     * 发起者
     */
    private Long launchUserId;
    /**
     * 接受者
     */
    private Long receiveUserId;

    public Long getLaunchUserId() {
        return launchUserId;
    }

    /**
     * Both ids are nullable and are stored without checks.
     */
    public void setLaunchUserId(Long launchUserId) {
        this.launchUserId = launchUserId;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
