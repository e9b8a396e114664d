/*
 * Carries the two user ids for an add-follower call, a launching user and a receiving user, as
 * primitive longs. Because they are primitives, an id that was never set reads as 0 rather than
 * null, unlike ApplyInteractiveRequest, which uses boxed Long ids.
 */
package com.renterix.mmy.share.params.memberCenter.addFollower;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * Add Follower的请求对象
 */
public class AddFollowerRequest extends BaseRequest {
    /** 授权用户的Id */
    private long launchUserId;
    /** 被授权用户的Id */
    private long receiveUserId;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public long getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(long launchUserId) {
        this.launchUserId = launchUserId;
    }

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
