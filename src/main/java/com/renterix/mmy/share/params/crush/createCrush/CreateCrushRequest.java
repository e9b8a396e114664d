/*
 * A request, extending BaseRequest, naming the launching user, the image they launch from and the
 * receiving user.
 */
package com.renterix.mmy.share.params.crush.createCrush;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 好友请求
 */
public class CreateCrushRequest extends BaseRequest {
    /**
     * Primitive longs default to 0, so an id that is never set is sent as 0 rather than left
     * absent.
     */
    private long launchUserId;// 发起人ID
    private long launchImageId;// 发起图片ID
    private long receiveUserId;// 接受人ID

    public long getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(long launchUserId) {
        this.launchUserId = launchUserId;
    }

    public long getLaunchImageId() {
        return launchImageId;
    }

    public void setLaunchImageId(long launchImageId) {
        this.launchImageId = launchImageId;
    }

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
