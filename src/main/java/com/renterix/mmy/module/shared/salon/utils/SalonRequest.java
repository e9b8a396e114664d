/*
 * Carries the paging, agent, salon, article, user and comment fields used by several salon calls.
 * Nothing here checks which of them are set, so each caller must fill the ones its call reads.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 沙龙、文章、评论和点赞共用的请求
 */
public class SalonRequest extends BaseRequest {

	/**
	 * Fixed so serialized requests stay readable across compatible changes.
	 */
	private static final long serialVersionUID = 9133260569959875943L;

	/**
	 * 页码，从1开始
	 */
	private int pageNumber;

	/**
	 * 每页条数
	 */
	private int pageRowsSize;

	/**
	 * 红娘（机构）id
	 */
	private Long agentId;

	/**
	 * 沙龙id
	 */
	private Long salonId;

	/**
	 * 文章id
	 */
	private Long articleId;

	/**
	 * 当前用户id
	 */
	private Long userId;

	/**
	 * 评论内容
	 */
	private String content;

	/**
	 * 被回复人id，为空表示直接评论文章
	 */
	private Long commentedUserId;

	/**
	 * Primitive int, so an unset page number is 0, not the first page 1; set it before sending.
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Also 0 when unset, and any value is accepted.
	 */
	public int getPageRowsSize() {
		return pageRowsSize;
	}

	public void setPageRowsSize(int pageRowsSize) {
		this.pageRowsSize = pageRowsSize;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public Long getSalonId() {
		return salonId;
	}

	public void setSalonId(Long salonId) {
		this.salonId = salonId;
	}

	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCommentedUserId() {
		return commentedUserId;
	}

	public void setCommentedUserId(Long commentedUserId) {
		this.commentedUserId = commentedUserId;
	}
}
