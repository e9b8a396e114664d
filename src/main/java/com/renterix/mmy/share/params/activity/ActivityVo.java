/*
 * Describes one activity: its text and place, two separate time windows for the event and for
 * applying, capacity, price with its payment product, images, and the current user's application
 * state. The time and count fields are independent values; nothing here checks that they agree, so
 * callers must compare them themselves.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.common.ProductVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 活动 {@code ActivityVo}
 */
public class ActivityVo implements Serializable {

	/**
	 * Fixed so an activity serialized earlier still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 2033893019172854937L;

	/**
	 * 活动id
	 */
	private Long id;

	/**
	 * 活动名称
	 */
	private String name;

	/**
	 * 活动介绍（html）
	 */
	private String description;

	/**
	 * 参加条件
	 */
	private String targetPopulation;

	/**
	 * 省
	 */
	private String province;

	/**
	 * 市
	 */
	private String city;

	/**
	 * 详细地址
	 */
	private String address;

	/**
	 * 活动开始时间
	 */
	private Date startTime;

	/**
	 * 活动结束时间
	 */
	private Date endTime;

	/**
	 * 报名开始时间
	 */
	private Date applyStartTime;

	/**
	 * 报名截止时间
	 */
	private Date applyEndTime;

	/**
	 * 人数上限
	 */
	private int headcount;

	/**
	 * 已报名人数
	 */
	private int appliedCount;

	/**
	 * 活动费用
	 */
	private BigDecimal price;

	/**
	 * 活动对应的支付商品
	 */
	private ProductVo product;

	/**
	 * 活动图片
	 */
	private List<MediaVo> medias;

	/**
	 * 当前用户是否已报名 0-未报名 1-已报名
	 */
	private int isApplied;

	/**
	 * 当前用户报名审核状态 0-未处理 1-通过 2-拒绝
	 */
	private int applicationStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTargetPopulation() {
		return targetPopulation;
	}

	public void setTargetPopulation(String targetPopulation) {
		this.targetPopulation = targetPopulation;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * Starts the apply window, which is kept apart from startTime and endTime; no order among the
	 * four dates is enforced here.
	 */
	public Date getApplyStartTime() {
		return applyStartTime;
	}

	public void setApplyStartTime(Date applyStartTime) {
		this.applyStartTime = applyStartTime;
	}

	public Date getApplyEndTime() {
		return applyEndTime;
	}

	public void setApplyEndTime(Date applyEndTime) {
		this.applyEndTime = applyEndTime;
	}

	/**
	 * Plain int with no link to appliedCount: nothing keeps appliedCount at or below it, so an
	 * appliedCount of 30 against a headcount of 28 is stored as given.
	 */
	public int getHeadcount() {
		return headcount;
	}

	public void setHeadcount(int headcount) {
		this.headcount = headcount;
	}

	public int getAppliedCount() {
		return appliedCount;
	}

	public void setAppliedCount(int appliedCount) {
		this.appliedCount = appliedCount;
	}

	/**
	 * BigDecimal keeps the fee exact, so 99.90 stays 99.90 with no binary rounding; it is null
	 * when unset.
	 */
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public ProductVo getProduct() {
		return product;
	}

	public void setProduct(ProductVo product) {
		this.product = product;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object.
	 */
	public List<MediaVo> getMedias() {
		return medias;
	}

	public void setMedias(List<MediaVo> medias) {
		this.medias = medias;
	}

	/**
	 * 0 when unset, which is the same as not applied.
	 */
	public int getIsApplied() {
		return isApplied;
	}

	public void setIsApplied(int isApplied) {
		this.isApplied = isApplied;
	}

	/**
	 * Uses the same 0/1/2 codes as ActivityApplicationVo.status; an unset value also reads as 0.
	 */
	public int getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(int applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
}
