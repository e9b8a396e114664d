/*
 * Serializable detailed view of a user that combines profile fields, an album list, the owning
 * agency's id, and the interaction step and status relative to the viewing user. Every field is a
 * wrapper type or a reference, so any value left unfilled reads null, and unboxing one into a
 * primitive throws NullPointerException. The album is stored by reference. headImageId is a
 * separate id that is not checked against the album entries.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情
 */
public class UserAccountDetailVo implements Serializable {
	// 用户id
	private Long userId;
	// 角色
	private Integer role;
	// 昵称
	private String nickname;
	// 性别
	private Character sex;
	// 年龄
	private Integer age;
	// 身高
	private Integer height;
	// 省
	private String province;
	// 市
	private String city;
	// 学历
	private String educationalBackground;
	// 职业
	private String profession;
	// 头像id
	private Long headImageId;
	// 相册
	private List<AlbumImageVo> albumImageVos;
	// 所属媒婆机构id
	private Long agentId;
	// 与当前用户的互动步骤
	private Integer interactiveStep;
	// 与当前用户的互动状态
	private Integer interactiveStatus;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Sex is a Character with no allowed values enforced here, while UserinfoVo documents the
	 * codes m and f for its own sex field.
	 */
	public Character getSex() {
		return sex;
	}

	public void setSex(Character sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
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

	public String getEducationalBackground() {
		return educationalBackground;
	}

	public void setEducationalBackground(String educationalBackground) {
		this.educationalBackground = educationalBackground;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public Long getHeadImageId() {
		return headImageId;
	}

	public void setHeadImageId(Long headImageId) {
		this.headImageId = headImageId;
	}

	/**
	 * Returns the held list without copying, so changes the caller makes alter this object.
	 */
	public List<AlbumImageVo> getAlbumImageVos() {
		return albumImageVos;
	}

	public void setAlbumImageVos(List<AlbumImageVo> albumImageVos) {
		this.albumImageVos = albumImageVos;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	/**
	 * Step and status are independent Integers, and nothing here keeps them consistent with each
	 * other.
	 */
	public Integer getInteractiveStep() {
		return interactiveStep;
	}

	public void setInteractiveStep(Integer interactiveStep) {
		this.interactiveStep = interactiveStep;
	}

	public Integer getInteractiveStatus() {
		return interactiveStatus;
	}

	public void setInteractiveStatus(Integer interactiveStatus) {
		this.interactiveStatus = interactiveStatus;
	}

}
