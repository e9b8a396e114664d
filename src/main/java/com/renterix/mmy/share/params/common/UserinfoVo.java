/*
 * Serializable basic user information: nickname, sex, birthday, age, constellation, height,
 * province, city, education and profession. Both birthday and age are stored, and nothing here
 * derives one from the other, so they can disagree if only one is set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户基本信息
 */
public class UserinfoVo implements Serializable {
	// 昵称
	private String nickname;
	// 性别 m 男  f 女
	private Character sex;
	// 出生日期
	private Date birthday;
	// 年龄
	private Integer age;
	// 星座
	private String constellation;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Sex is a Character meant to hold the codes in the field comment, but other values are not
	 * rejected.
	 */
	public Character getSex() {
		return sex;
	}

	public void setSex(Character sex) {
		this.sex = sex;
	}

	/**
	 * Birthday is a java.util.Date, which is mutable, and the getter returns the stored instance
	 * itself, so changing that instance outside this class changes this object.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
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

}
