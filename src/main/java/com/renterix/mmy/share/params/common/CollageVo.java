/*
 * Serializable post record holding the text, the publisher's nickname, a media list and counters.
 * The counters and the praise status are primitive ints, so unset values read 0 rather than null.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 微贴
 */
public class CollageVo implements Serializable {
	// 微贴id
	private Long collageId;
	// 发布者昵称
	private String nickname;
	// 内容
	private String content;
	// 发布时间
	private Date createTime;
	// 多媒体
	private List<MediaVo> mediaVos;
	// 赞数
	private int praiseNum;
	// 评论数
	private int commentNum;
	// 悄悄话数
	private int privateMsgNum;
	// 当前用户点赞状态 1 已赞 (再点取消)  2 未赞
	private int praiseStatus;

	public Long getCollageId() {
		return collageId;
	}

	public void setCollageId(Long collageId) {
		this.collageId = collageId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
	 * this object's media.
	 */
	public List<MediaVo> getMediaVos() {
		return mediaVos;
	}

	public void setMediaVos(List<MediaVo> mediaVos) {
		this.mediaVos = mediaVos;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getPrivateMsgNum() {
		return privateMsgNum;
	}

	public void setPrivateMsgNum(int privateMsgNum) {
		this.privateMsgNum = privateMsgNum;
	}

	/**
	 * An unset status reads 0, which is neither 1 nor 2 in the documented scheme, so readers see a
	 * value outside both states until the setter runs.
	 */
	public int getPraiseStatus() {
		return praiseStatus;
	}

	public void setPraiseStatus(int praiseStatus) {
		this.praiseStatus = praiseStatus;
	}

}
