/*
 * Request to send one chat message. It carries the message type, sender and receiver ids, a text
 * body and a media object. Every field is a wrapper or object reference, so anything left unset
 * stays null, and the accessors pass values through without checks.
 */
package com.renterix.mmy.share.params.chat.createChat;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.MediaVo;

public class CreateChatRequest extends BaseRequest {

    /**
     * 消息类型
     */
    private Integer chatType;

    /**
     * 自己的id
     */
    private Long launchUserId;

    /**
     * 对方的id
     */
    private Long receiveUserId;

    /**
     * 文字内容
     */
    private String content;

    /**
     * 多媒体文件
     */
    private MediaVo mediaVo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MediaVo getMediaVo() {
        return mediaVo;
    }

    public void setMediaVo(MediaVo mediaVo) {
        this.mediaVo = mediaVo;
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

    /**
     * Integer wrapper, so an unset type reads as null rather than 0; unboxing it into an int would
     * throw NullPointerException.
     */
    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

}
