/*
 * A request, extending BaseRequest, identifying a crush by id, the status to apply and the acting
 * user id.
 */
package com.renterix.mmy.share.params.crush.handleCrush;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 好友请求处理
 */
public class HandleCrushRequest extends BaseRequest {
    private long crushId;
    /**
     * Starts at 1, so a request whose status is never set carries 1, while the two ids default to
     * 0.
     */
    private int crushStatus = 1;
    private long userId;

    public long getCrushId() {
        return crushId;
    }

    public void setCrushId(long crushId) {
        this.crushId = crushId;
    }

    public int getCrushStatus() {
        return crushStatus;
    }

    public void setCrushStatus(int crushStatus) {
        this.crushStatus = crushStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
