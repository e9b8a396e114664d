/*
 * Serializable value object for one comment on a collage: its own id, the collage id, the id of
 * the comment it replies to, the publishing user's id, head image id and nickname, the text and a
 * creation time, plus a matching reply user block. Every field has a getter and setter that store
 * and return values unchanged. All fields are boxed or reference types, so each defaults to null
 * until set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

public class CollageCommentVo implements Serializable {
    private Long collageCommentId;
    private Long collageId;
    /**
     * Boxed Long, so it can stay null, for example on a comment built without a reply target.
     */
    private Long replyCollageCommentId;
    /**
     * Declared public, so it can be read or changed directly as well as through its accessors.
     */
    public Long publishUserId;
    private Long publishHeadImageId;
    private String publishNickname;
    private String content;
    /**
     * Named createdTime, whereas ChatVo uses createTime, so code copying between the two must map
     * the names by hand.
     */
    private Date createdTime;
    /**
     * The reply block mirrors the publish block with a user id, head image id and nickname.
     */
    private Long replyUserId;
    /**
     * Bean property names derived from the accessors keep the replyh spelling, so name-based
     * mapping must use replyhHeadImageId and replyhNickname exactly.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCollageCommentId() {
        return collageCommentId;
    }

    public void setCollageCommentId(Long collageCommentId) {
        this.collageCommentId = collageCommentId;
    }

    public Long getCollageId() {
        return collageId;
    }

    public void setCollageId(Long collageId) {
        this.collageId = collageId;
    }

    public Long getReplyCollageCommentId() {
        return replyCollageCommentId;
    }

    public void setReplyCollageCommentId(Long replyCollageCommentId) {
        this.replyCollageCommentId = replyCollageCommentId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    /**
     * Stores the caller's Date instance itself, so later changes to that Date show up in this
     * comment.
     */
    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }
}
