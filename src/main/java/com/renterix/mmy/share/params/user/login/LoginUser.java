/*
 * Login and registration result that extends BaseResult with the account id, role, sign name,
 * phone, email, two status flags, bean count, head image id, a UserinfoVo, the album list, the
 * match criteria and the agency. The flags and ids are boxed and read null when absent, while
 * beansNum is a primitive that reads 0.
 */
package com.renterix.mmy.share.params.user.login;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.common.UserinfoVo;

import java.util.List;

/**
 * 登录用户 {@code LoginUser}, 登录和注册的返回结果, 由 XmlUtils 以 JSON 保存在本地
 */
public class LoginUser extends BaseResult {
	// 用户id
	private Long id;
	// 角色
	private Integer role;
	// 登录名签名标示
	private String signed;
	// 手机号
	private String phone;
	// 邮箱
	private String email;
	// 是否已首次修改登录信息  0 否
	private Integer firstUpdate;
	// 在线状态  0 离线  1 在线
	private Integer available;
	// 金豆数
	private int beansNum;
	// 头像id
	private Long headImageId;
	// 用户基本信息
	private UserinfoVo userinfoVo;
	// 相册
	private List<AlbumImageVo> albumImageVos;
	// 择友条件
	private List<MatchCriteriaVo> matchCriteriaVos;
	// 所属媒婆机构
	private AgentVo agentVo;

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

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Only 0 is documented for this flag, and as a boxed Integer it may also be null, so unboxing
	 * a null value here throws NullPointerException.
	 */
	public Integer getFirstUpdate() {
		return firstUpdate;
	}

	public void setFirstUpdate(Integer firstUpdate) {
		this.firstUpdate = firstUpdate;
	}

	/**
	 * Only 0 and 1 are documented, and any other Integer is stored without a check.
	 */
	public Integer getAvailable() {
		return available;
	}

	public void setAvailable(Integer available) {
		this.available = available;
	}

	public int getBeansNum() {
		return beansNum;
	}

	public void setBeansNum(int beansNum) {
		this.beansNum = beansNum;
	}

	/**
	 * The head image is kept as an id beside the album list, and nothing here checks that it
	 * matches an album entry flagged as the head image.
	 */
	public Long getHeadImageId() {
		return headImageId;
	}

	public void setHeadImageId(Long headImageId) {
		this.headImageId = headImageId;
	}

	public UserinfoVo getUserinfoVo() {
		return userinfoVo;
	}

	public void setUserinfoVo(UserinfoVo userinfoVo) {
		this.userinfoVo = userinfoVo;
	}

	public List<AlbumImageVo> getAlbumImageVos() {
		return albumImageVos;
	}

	public void setAlbumImageVos(List<AlbumImageVo> albumImageVos) {
		this.albumImageVos = albumImageVos;
	}

	public List<MatchCriteriaVo> getMatchCriteriaVos() {
		return matchCriteriaVos;
	}

	public void setMatchCriteriaVos(List<MatchCriteriaVo> matchCriteriaVos) {
		this.matchCriteriaVos = matchCriteriaVos;
	}

	public AgentVo getAgentVo() {
		return agentVo;
	}

	public void setAgentVo(AgentVo agentVo) {
		this.agentVo = agentVo;
	}

}
