/*
 * Paged chat-list request: it inherits the request type, size cap and last-id cursor from
 * BaseOffline and adds the ids of the requesting user and of the other party.
 */
package com.renterix.mmy.share.params.chat.chatList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class ChatListRequest extends BaseOffline {

    /**
     * 自己的id
     */
    private Long launchUserId;
    /**
     * 对方的id
     */
    private Long receiveUserId;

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

}
