/*
 * Request to add a private message on a collage. It names the collage, the publishing user, the
 * replying user, the id of an earlier private message being replied to, and an uploaded media
 * object. Every field is a Long or object reference, so anything not set stays null. The accessors
 * store and return values without checks or defaults.
 */
package com.renterix.mmy.share.params.collage.addCollagePrivateMsg;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.media.UploadMediaVo;

/**
 * 添加拼聊私信请求 {@code AddCollagePrivateMsgRequest}
 */
public class AddCollagePrivateMsgRequest extends BaseRequest {

    /**
     * 拼条id
     */
    private Long collageId;

    /**
     * 发布人id
     */
    private Long publishUserId;

    /**
     * 回复人id
     */
    private Long replyUserId;

    /**
     * 回复私信id
     */
    private Long replyCollagePrivateMsgId;

    /**
     * 多媒体对象
     */
    private UploadMediaVo uploadMediaVo;

    public Long getCollageId() {
        return collageId;
    }

    public void setCollageId(Long collageId) {
        this.collageId = collageId;
    }

    public UploadMediaVo getUploadMediaVo() {
        return uploadMediaVo;
    }

    public void setUploadMediaVo(UploadMediaVo uploadMediaVo) {
        this.uploadMediaVo = uploadMediaVo;
    }

    public Long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(Long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public Long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * Returns null if never set; nothing here supplies a default or checks the id against the
     * collage.
     */
    public Long getReplyCollagePrivateMsgId() {
        return replyCollagePrivateMsgId;
    }

    public void setReplyCollagePrivateMsgId(Long replyCollagePrivateMsgId) {
        this.replyCollagePrivateMsgId = replyCollagePrivateMsgId;
    }

}
