/*
 * Serializable value object linking a launch user and a receive user under one follower id, with
 * each side's user id, head image id and nickname held in private fields. The accessors store and
 * return values unchanged, and every field is null until set. No creation time is carried, unlike
 * ChatVo and DatingVo.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

public class FollowerVo implements Serializable {
    /**
     * Boxed Long, so it stays null until set.
     */
    private Long followerId;
    /**
     * Private here, unlike the public launchUserId in ChatVo, so it is reachable only through its
     * accessors.
     */
    private Long launchUserId;
    private Long launchHeadImageId;
    private String launchNickname;
    private Long receiveUserId;
    private Long receiveHeadImageId;
    private String receiveNickname;

    public Long getFollowerId() {
        return followerId;
    }

    public void setFollowerId(Long followerId) {
        this.followerId = followerId;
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
}
