/*
 * Carries every editable user field in one update request: identity, basic profile, match
 * preference, avatar image, avatar tags and detailed profile entries. All fields are object types,
 * so each can be null independently, and nothing here checks ranges or formats.
 */
package com.renterix.mmy.share.params.user.updateUser;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserProfileVo;

import java.util.List;

/**
 * 修改用户信息请求
 */
public class UpdateUserRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 登录名
	private String signed;
	// 昵称
	private String nickname;
	// 性别 m 男  f 女
	private Character sex;
	// 出生日期 (毫秒)
	private Long brithday;
	// 身高
	private Integer height;
	// 省
	private String province;
	// 市
	private String city;
	// 职业
	private String profession;
	// 学历
	private String educationalBackground;
	// 择友性别 m 男  f 女  null 不限
	private String findSex;
	// 头像图片
	private BaseImage baseImage;
	// 头像标签
	private List<TagVo> tagVos;
	// 详细资料
	private List<UserProfileVo> userProfileVos;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * sex is a boxed Character holding 'm' or 'f' per the field comment; it can be null, and
	 * unboxing a null to char throws NullPointerException.
	 */
	public Character getSex() {
		return sex;
	}

	public void setSex(Character sex) {
		this.sex = sex;
	}

	/**
	 * brithday holds milliseconds per the field comment; as a Long, null is possible and differs
	 * from 0.
	 */
	public Long getBrithday() {
		return brithday;
	}

	public void setBrithday(Long brithday) {
		this.brithday = brithday;
	}

	/**
	 * height is an Integer, so an unset height is null rather than 0.
	 */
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

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getEducationalBackground() {
		return educationalBackground;
	}

	public void setEducationalBackground(String educationalBackground) {
		this.educationalBackground = educationalBackground;
	}

	/**
	 * findSex uses the same 'm' and 'f' letters as sex but is a String, not a Character; the field
	 * comment gives null as no restriction.
	 */
	public String getFindSex() {
		return findSex;
	}

	public void setFindSex(String findSex) {
		this.findSex = findSex;
	}

	/**
	 * baseImage is the avatar; ImageUtils.FormFileToBase64 produces the Base64 JPEG text described
	 * for BaseImage.data.
	 */
	public BaseImage getBaseImage() {
		return baseImage;
	}

	public void setBaseImage(BaseImage baseImage) {
		this.baseImage = baseImage;
	}

	/**
	 * The tag and profile lists are stored and returned by reference, not copied.
	 */
	public List<TagVo> getTagVos() {
		return tagVos;
	}

	public void setTagVos(List<TagVo> tagVos) {
		this.tagVos = tagVos;
	}

	public List<UserProfileVo> getUserProfileVos() {
		return userProfileVos;
	}

	public void setUserProfileVos(List<UserProfileVo> userProfileVos) {
		this.userProfileVos = userProfileVos;
	}

}
