/*
 * Value object extending BaseMessage that describes an arrangement between a launch user and a
 * receive user: an id, a place, a scheduled time, a status code and a step code, each side's user
 * id, head image id and nickname, a creation time and free text content. The class does not
 * declare Serializable itself, so whether it can be serialized depends on BaseMessage. Every field
 * is private with a getter and setter that store and return values unchanged, and boxed fields
 * stay null until set.
 */
package com.renterix.mmy.share.params.common;

import com.renterix.mmy.share.params.base.BaseMessage;

import java.util.Date;

public class DatingVo extends BaseMessage {
    private Long datingId;
    private String datingPlace;
    /**
     * Kept separate from createTime: datingTime holds the time set for the arrangement, createTime
     * the time of the record, and neither is derived from the other.
     */
    private Date datingTime;
    /**
     * Status and step are independent boxed Integer codes with no values fixed here; both stay
     * null until set, and unboxing a null one throws NullPointerException.
     */
    private Integer datingStatus;
    private Integer datingStep;
    /**
     * Private here, unlike the public launchUserId in ChatVo, so it is reachable only through
     * getLaunchUserId and setLaunchUserId.
     */
    private Long launchUserId;
    private Long launchHeadImageId;
    private String launchNickname;
    private Long receiveUserId;
    private Long receiveHeadImageId;
    private String receiveNickname;
    private Date createTime;
    private String content;


    public Long getDatingId() {
        return datingId;
    }

    public void setDatingId(Long datingId) {
        this.datingId = datingId;
    }

    public String getDatingPlace() {
        return datingPlace;
    }

    public void setDatingPlace(String datingPlace) {
        this.datingPlace = datingPlace;
    }

    public Date getDatingTime() {
        return datingTime;
    }

    /**
     * Stores the caller's Date instance itself, so later changes to that Date alter the scheduled
     * time held here.
     */
    public void setDatingTime(Date datingTime) {
        this.datingTime = datingTime;
    }

    public Integer getDatingStatus() {
        return datingStatus;
    }

    public void setDatingStatus(Integer datingStatus) {
        this.datingStatus = datingStatus;
    }

    public Integer getDatingStep() {
        return datingStep;
    }

    public void setDatingStep(Integer datingStep) {
        this.datingStep = datingStep;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
