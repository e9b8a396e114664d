/*
 * Serializable value object for one comment on an article. It carries ids, text, an optional
 * image, the creation time and two parties: the author (creatorId, creatorNick) and the person
 * being answered (commentedId, commentedNick). Every field has a plain getter and setter with no
 * checks, so any field, ids included, stays null until a caller sets it.
 */
package com.renterix.mmy.module.shared.salon.utils;

import java.io.Serializable;
import java.util.Date;

public class SalonCommentAndReplyVO implements Serializable {

    private static final long serialVersionUID = -6185732539963668408L;

    /**
     * Salon identifier kept next to articleId; it is stored and returned as given, and it has no
     * range or null check.
     */
    private Long salonId;

    /**
     * 评论的图片地址
     */
    private String commentImage = null;

    /**
     * 创建时间
     */
    private Date createdTime;

    /**
     * 文章ID
     */
    private Long articleId;

    /**
     * 创建人昵
     */
    private String creatorNick;

    /**
     * 回复人昵称
     */
    private String commentedNick;

    /**
     * id
     */
    private Long id;

    /**
     * 评论内容
     */
    private String commentContent;

    /**
     * 创建人ID
     */
    private Long creatorId;

    /**
     * 回复人ID
     */
    private Long commentedId;

    public Long getSalonId() {
        return salonId;
    }

    public void setSalonId(Long salonId) {
        this.salonId = salonId;
    }

    public String getCommentImage() {
        return commentImage;
    }

    public void setCommentImage(String commentImage) {
        this.commentImage = commentImage;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that changes it also changes
     * this object's creation time.
     */
    public Date getCreatedTime() {
        return createdTime;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    /**
     * Keeps the caller's Date reference without copying it, so later changes to that Date show
     * through getCreatedTime.
     */
    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatorNick() {
        return creatorNick;
    }

    public void setCreatorNick(String creatorNick) {
        this.creatorNick = creatorNick;
    }

    public String getCommentedNick() {
        return commentedNick;
    }

    public void setCommentedNick(String commentedNick) {
        this.commentedNick = commentedNick;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getCommentedId() {
        return commentedId;
    }

    public void setCommentedId(Long commentedId) {
        this.commentedId = commentedId;
    }

}
