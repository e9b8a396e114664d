/*
 * Maps one fan to an ORMLite row keyed by the user's server id. Every other column is a nullable
 * wrapper, so a profile value that was never set is stored and read back as null rather than 0.
 * The explicit column names fix each stored column, so renaming a Java field leaves the column
 * unchanged but breaks copying by name.
 */
package com.renterix.mmy.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one fan (a user who follows me, 粉丝). The columns besides userId carry the same
 * names as UserAccountVo's fields, so ConversionUtils can copy them by name.
 */
public class LocalFans implements Serializable {

	/**
	 * The user's server id (UserAccountVo.id), not generated. It must be set before saving.
	 */
	@DatabaseField(id = true)
	private Long							userId;						// 粉丝的用户ID

	/**
	 * Integer rather than int: a fan whose role was never set keeps null in this column.
	 */
	@DatabaseField(columnName = "role")
	private Integer						role;				// 角色

	@DatabaseField(columnName = "nickname")
	private String						nickname;				// 昵称

	/**
	 * One Character per row; nothing here limits which characters are accepted.
	 */
	@DatabaseField(columnName = "sex")
	private Character					sex;				// 性别

	@DatabaseField(columnName = "age")
	private Integer						age;				// 年龄

	@DatabaseField(columnName = "height")
	private Integer						height;				// 身高

	@DatabaseField(columnName = "province")
	private String						province;				// 省

	@DatabaseField(columnName = "city")
	private String						city;				// 市

	@DatabaseField(columnName = "constellation")
	private String						constellation;				// 星座

	/**
	 * Only the avatar image's id is stored here, never the image data.
	 */
	@DatabaseField(columnName = "headImageId")
	private Long							headImageId;				// 头像id

	/**
	 * Float, so a fractional score such as 0.85 fits and a missing score stays null.
	 */
	@DatabaseField(columnName = "matchingValue")
	private Float						matchingValue;				// 匹配值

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

	public Float getMatchingValue() {
		return matchingValue;
	}

	public void setMatchingValue(Float matchingValue) {
		this.matchingValue = matchingValue;
	}

}
