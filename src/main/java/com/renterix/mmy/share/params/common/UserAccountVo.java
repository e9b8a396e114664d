/*
 * Serializable list-row view of a user with basic profile fields, a head image id and a matching
 * value. It is the element type of the Pagination carried by HomePageRequest. Unlike
 * UserAccountDetailVo it keys the user by id rather than userId and adds constellation and
 * matchingValue, so code that maps between the two must rename that field.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 用户列表项
 */
public class UserAccountVo implements Serializable {
	// 用户id
	private Long id;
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
	// 星座
	private String constellation;
	// 头像id
	private Long headImageId;
	// 匹配值
	private Float matchingValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public Long getHeadImageId() {
		return headImageId;
	}

	public void setHeadImageId(Long headImageId) {
		this.headImageId = headImageId;
	}

	/**
	 * The matching value is a boxed Float, so a row without one reads null, and code that sorts or
	 * compares rows must handle that case.
	 */
	public Float getMatchingValue() {
		return matchingValue;
	}

	public void setMatchingValue(Float matchingValue) {
		this.matchingValue = matchingValue;
	}

}
