/*
 * Carries the applying user's id and the receiving user's id for an interaction request. Both are
 * boxed Long, so either can be null when not set, and the setters accept null without a check.
 */
package com.renterix.mmy.share.params.memberCenter.applyInteractive;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 申请相互关注的功能
 */
public class ApplyInteractiveRequest extends BaseRequest {
    /** 申请互动用户的Id */
    private Long applyUserId;
    /** 接受申请的用户的Id */
    private Long receiveUserId;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    /**
     * Nothing ties receiveUserId to applyUserId, so the two may hold the same id.
     */
    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
