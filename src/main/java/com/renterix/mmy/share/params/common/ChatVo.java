/*
 * Serializable value object that pairs a launch side and a receive side, each given by user id,
 * head image id and nickname, with a chat id, a type code, text content, a MediaVo and a creation
 * time. Every field is set and read through its own getter and setter, and no accessor checks or
 * converts its value. Boxed fields default to null, so any field left unset reads back as null.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

public class ChatVo implements Serializable {
    private Long chatId;
    /**
     * Boxed Integer with no values fixed here; unboxing it into an int while it is still null
     * throws NullPointerException.
     */
    private Integer chatType;
    private String content;
    /**
     * Java serialization of a ChatVo also writes this object when it is non-null, so MediaVo must
     * itself be serializable or writing fails with NotSerializableException.
     */
    private MediaVo mediaVo;
    /**
     * Declared public, unlike the other fields, so it can be read or changed directly as well as
     * through getLaunchUserId and setLaunchUserId.
     */
    public Long launchUserId;
    private Long launchHeadImageId;
    private String launchNickname;
    private Long receiveUserId;
    private Long receiveHeadImageId;
    private String receiveNickname;
    /**
     * Date is mutable and the accessors hand the same instance in and out, so changing the
     * returned Date changes this object's value too.
     */
    private Date createTime;

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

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

    public Long getLaunchHeadImageId() {
        return launchHeadImageId;
    }

    public void setLaunchHeadImageId(Long launchHeadImageId) {
        this.launchHeadImageId = launchHeadImageId;
    }

    public String getLaunchNickname() {
        return launchNickname;
    }

    public void setLaunchNickname(String launchNickname) {
        this.launchNickname = launchNickname;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public Long getReceiveHeadImageId() {
        return receiveHeadImageId;
    }

    public void setReceiveHeadImageId(Long receiveHeadImageId) {
        this.receiveHeadImageId = receiveHeadImageId;
    }

    public String getReceiveNickname() {
        return receiveNickname;
    }

    public void setReceiveNickname(String receiveNickname) {
        this.receiveNickname = receiveNickname;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
