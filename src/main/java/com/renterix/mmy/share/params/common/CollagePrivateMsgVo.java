/*
 * Serializable value object for one private message on a collage: its own id, the collage id, the
 * id of the message it replies to, the publishing user's id, head image id and nickname, a MediaVo
 * and a creation time, plus a reply user block. Unlike CollageCommentVo it carries no text field,
 * and its collage id is a primitive long rather than a boxed Long. Values pass through the
 * accessors unchanged.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

public class CollagePrivateMsgVo implements Serializable {
    private Long collagePrivateMsgId;
    /**
     * Primitive long, so an unset collage id reads as 0 instead of null and cannot be told apart
     * from an explicit 0.
     */
    private long collageId;
    private Long replyCollagePrivateMsgId;
    /**
     * Declared public, so it can be read or changed directly as well as through its accessors.
     */
    public Long publishUserId;
    private Long publishHeadImageId;
    private String publishNickname;
    /**
     * Serialized along with the message when non-null, so MediaVo must itself be serializable.
     */
    private MediaVo mediaVo;
    private Date createdTime;
    private Long replyUserId;
    /**
     * Bean property names keep the replyh spelling of these two fields, so name-based mapping must
     * use that spelling as it stands.
     */
    private Long replyhHeadImageId;
    private String replyhNickname;

    public Long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public Long getReplyhHeadImageId() {
        return replyhHeadImageId;
    }

    public void setReplyhHeadImageId(Long replyhHeadImageId) {
        this.replyhHeadImageId = replyhHeadImageId;
    }

    public String getReplyhNickname() {
        return replyhNickname;
    }

    public void setReplyhNickname(String replyhNickname) {
        this.replyhNickname = replyhNickname;
    }

    public Long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(Long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public Long getPublishHeadImageId() {
        return publishHeadImageId;
    }

    public void setPublishHeadImageId(Long publishHeadImageId) {
        this.publishHeadImageId = publishHeadImageId;
    }

    public String getPublishNickname() {
        return publishNickname;
    }

    public void setPublishNickname(String publishNickname) {
        this.publishNickname = publishNickname;
    }

    public MediaVo getMediaVo() {
        return mediaVo;
    }

    public void setMediaVo(MediaVo mediaVo) {
        this.mediaVo = mediaVo;
    }

    public Long getCollagePrivateMsgId() {
        return collagePrivateMsgId;
    }

    public void setCollagePrivateMsgId(Long collagePrivateMsgId) {
        this.collagePrivateMsgId = collagePrivateMsgId;
    }

    public long getCollageId() {
        return collageId;
    }

    /**
     * Takes a primitive long, so passing a null Long here auto-unboxes and throws
     * NullPointerException.
     */
    public void setCollageId(long collageId) {
        this.collageId = collageId;
    }

    public Long getReplyCollagePrivateMsgId() {
        return replyCollagePrivateMsgId;
    }

    public void setReplyCollagePrivateMsgId(Long replyCollagePrivateMsgId) {
        this.replyCollagePrivateMsgId = replyCollagePrivateMsgId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }
}
