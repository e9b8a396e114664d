/*
 * Part of the backend stand-in (see StubServer): the three rankings of the home screen. Members
 * by profile views, members recommended by the user's partner criteria, and the face-luck pairs
 * that face-luck matching recorded here through recordFaceLuck.
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopRequest;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopResult;
import com.renterix.mmy.share.params.user.clickTop.ClickTopRequest;
import com.renterix.mmy.share.params.user.clickTop.ClickTopResult;
import com.renterix.mmy.share.params.user.homePage.HomePageRequest;
import com.renterix.mmy.share.params.user.homePage.HomePageResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RankingEndpoints {

	/** 推荐类型：按择友条件 */
	static final int RECOMMEND_BY_CRITERIA = 1;

	/** One face-luck result: who matched whom, with which photos, and how well (0..1). */
	private static class FaceLuck {
		final long initiatorUserId;
		final Long initiatorImageId;
		final long matchingUserId;
		final Long matchingImageId;
		final float value;

		FaceLuck(long initiatorUserId, Long initiatorImageId, long matchingUserId, Long matchingImageId, float value) {
			this.initiatorUserId = initiatorUserId;
			this.initiatorImageId = initiatorImageId;
			this.matchingUserId = matchingUserId;
			this.matchingImageId = matchingImageId;
			this.value = value;
		}
	}

	private final StubServer server;
	private final List<FaceLuck> faceLucks = new CopyOnWriteArrayList<FaceLuck>();

	RankingEndpoints(final StubServer server) {
		this.server = server;
		server.on(SystemConstant.TYPE_HOMEPAGE_CLICKTOP, ClickTopRequest.class, request -> {
			List<LoginUser> shown = new ArrayList<LoginUser>();
			for (Account account : server.accounts.all()) {
				if (account.user.getHeadImageId() != null && account.user.getUserinfoVo() != null) {
					shown.add(account.user);
				}
			}
			shown.sort(Comparator.comparingInt((LoginUser user) -> server.profiles.views(user.getId())).reversed()
					.thenComparing(LoginUser::getId));
			List<UserAccountVo> list = new ArrayList<UserAccountVo>();
			for (LoginUser user : shown) {
				list.add(accountVo(user));
			}
			ClickTopResult result = new ClickTopResult();
			result.setPagination(page(request.getPagination(), list));
			return result;
		});
		server.on(SystemConstant.TYPE_HOMEPAGE_HOMEPAGE, HomePageRequest.class, request -> {
			LoginUser me = server.accounts.get(request.getUserId()).user;
			if (request.getRecommendType() != RECOMMEND_BY_CRITERIA) {
				throw new Refused("推荐类型错误");
			}
			List<UserAccountVo> list = new ArrayList<UserAccountVo>();
			for (Account account : server.accounts.all()) {
				LoginUser other = account.user;
				if (other.getId().equals(me.getId()) || other.getUserinfoVo() == null) {
					continue;
				}
				Float value = matchingValue(me, other);
				if (value != null) {
					UserAccountVo vo = accountVo(other);
					vo.setMatchingValue(value);
					list.add(vo);
				}
			}
			list.sort(Comparator.comparing(UserAccountVo::getMatchingValue).reversed()
					.thenComparing(UserAccountVo::getId));
			HomePageResult result = new HomePageResult();
			result.setPagination(page(request.getPagination(), list));
			return result;
		});
		server.on(SystemConstant.TYPE_HOMEPAGE_FACELUCKTOP, FaceLuckTopRequest.class, request -> {
			List<FaceLuck> top = new ArrayList<FaceLuck>(faceLucks);
			top.sort(Comparator.comparingDouble((FaceLuck luck) -> luck.value).reversed());
			List<FaceLuckVo> list = new ArrayList<FaceLuckVo>();
			for (FaceLuck luck : top) {
				LoginUser initiator = server.accounts.get(luck.initiatorUserId).user;
				LoginUser matching = server.accounts.get(luck.matchingUserId).user;
				if (request.getAgentId() != null && !request.getAgentId().equals(agentId(initiator))
						&& !request.getAgentId().equals(agentId(matching))) {
					continue;
				}
				list.add(faceLuckVo(luck, matching));
			}
			FaceLuckTopResult result = new FaceLuckTopResult();
			result.setPagination(page(request.getPagination(), list));
			return result;
		});
	}

	/**
	 * Records a face-luck result of findMatch or testMatch: userA's photo matched with userB's at
	 * value (0..1), each shown with the head image they have now. A later result of the same pair
	 * replaces the earlier one.
	 */
	public void recordFaceLuck(Long userA, Long userB, float value) throws Refused {
		LoginUser a = server.accounts.get(userA).user;
		LoginUser b = server.accounts.get(userB).user;
		for (FaceLuck luck : faceLucks) {
			if (luck.initiatorUserId == userA && luck.matchingUserId == userB) {
				faceLucks.remove(luck);
			}
		}
		faceLucks.add(new FaceLuck(userA, a.getHeadImageId(), userB, b.getHeadImageId(), value));
	}

	/**
	 * How well other fits me, 0..1: the share of my criteria's weight (非常重要 3, 重要 2, 一般 1)
	 * that other meets; a criterion without a value (不限) is met, and with no criteria everyone
	 * fits fully. Null when other misses a criterion I marked 非常重要, or, while I have no sex
	 * criterion, is not of the sex I seek (择友性别 of my base profile).
	 */
	Float matchingValue(LoginUser me, LoginUser other) {
		int total = 0;
		int met = 0;
		UpdateUserRequest profile = server.userEndpoints.profiles.get(me.getId());
		MatchCriteriaVo seek = new MatchCriteriaVo();
		seek.setMatchCriteriaType(1);
		seek.setValue(profile == null ? null : profile.getFindSex());
		for (MatchCriteriaVo criterion : me.getMatchCriteriaVos()) {
			if (criterion.getMatchCriteriaType() == 1) {
				seek.setValue(null);
			}
		}
		if (seek.getValue() != null && !fits(seek, me, other)) {
			return null;
		}
		for (MatchCriteriaVo criterion : me.getMatchCriteriaVos()) {
			int importance = criterion.getImportance() == null ? 2 : criterion.getImportance();
			int weight = 3 - importance;
			boolean fits = criterion.getValue() == null || fits(criterion, me, other);
			if (!fits && importance == 0) {
				return null;
			}
			total += weight;
			met += fits ? weight : 0;
		}
		return total == 0 ? 1f : (float) met / total;
	}

	/** Whether other meets one criterion (the types of SettingUserFriendsActivity). */
	private boolean fits(MatchCriteriaVo criterion, LoginUser me, LoginUser other) {
		UserinfoVo info = other.getUserinfoVo();
		String value = criterion.getValue();
		Long id = other.getId();
		switch (criterion.getMatchCriteriaType()) {
		case 1: // 性别 m / f
			return info.getSex() != null && value.equalsIgnoreCase(String.valueOf(info.getSex()));
		case 2: // 年龄 20-30
			return inRange(value, ProfileEndpoints.age(info));
		case 3: // 身高 160-175
			return inRange(value, info.getHeight());
		case 4: // 体重 50kg-60kg, against the weight detail
			return inRange(value, number(server.profiles.detail(id, 1)));
		case 5: { // 居住地 1 同城, 2 同省, 5 全国
			UserinfoVo mine = me.getUserinfoVo();
			boolean sameProvince = mine != null && mine.getProvince() != null
					&& mine.getProvince().equals(info.getProvince());
			if ("1".equals(value)) {
				return sameProvince && mine.getCity() != null && mine.getCity().equals(info.getCity());
			}
			return !"2".equals(value) || sameProvince;
		}
		case 6: // 婚姻状况
			return oneOf(value, server.profiles.detail(id, 3));
		case 7: // 子女状况
			return oneOf(value, server.profiles.detail(id, 4));
		case 8: // 学历
			return oneOf(value, info.getEducationalBackground());
		case 9: // 收入
			return oneOf(value, server.profiles.detail(id, 6));
		case 10: // 职业
			return oneOf(value, info.getProfession());
		case 11: // 住房
			return oneOf(value, server.profiles.detail(id, 7));
		case 12: // 购车
			return oneOf(value, server.profiles.detail(id, 8));
		case 13: // 信仰
			return oneOf(value, server.profiles.detail(id, 15));
		default:
			return true;
		}
	}

	/** A choice or several, one a line. */
	private static boolean oneOf(String choices, String actual) {
		return actual != null && Arrays.asList(choices.split("\n")).contains(actual);
	}

	/** "a-b" with units, either side 不限 (open). */
	private static boolean inRange(String range, Integer actual) {
		if (actual == null) {
			return false;
		}
		String[] bounds = range.split("-");
		Integer low = number(bounds[0]);
		Integer high = bounds.length > 1 ? number(bounds[1]) : low;
		return (low == null || actual >= low) && (high == null || actual <= high);
	}

	/** The number in a text such as "55kg", null when there is none. */
	private static Integer number(String text) {
		String digits = text == null ? "" : text.replaceAll("\\D", "");
		return digits.isEmpty() ? null : Integer.valueOf(digits);
	}

	private static Long agentId(LoginUser user) {
		return user.getAgentVo() == null ? null : user.getAgentVo().getAgentId();
	}

	private static UserAccountVo accountVo(LoginUser user) {
		UserAccountVo vo = new UserAccountVo();
		vo.setId(user.getId());
		vo.setRole(user.getRole());
		vo.setHeadImageId(user.getHeadImageId());
		UserinfoVo info = user.getUserinfoVo();
		vo.setNickname(info.getNickname());
		vo.setSex(info.getSex());
		vo.setAge(ProfileEndpoints.age(info));
		vo.setHeight(info.getHeight());
		vo.setProvince(info.getProvince());
		vo.setCity(info.getCity());
		vo.setConstellation(info.getConstellation());
		return vo;
	}

	private static FaceLuckVo faceLuckVo(FaceLuck luck, LoginUser matching) {
		FaceLuckVo vo = new FaceLuckVo();
		vo.setInitiatorUserId(luck.initiatorUserId);
		vo.setInitiatorAlbumImageId(luck.initiatorImageId);
		vo.setMathingUserId(luck.matchingUserId);
		vo.setMathingAlbumImageId(luck.matchingImageId);
		vo.setMatchingValue(luck.value);
		UserinfoVo info = matching.getUserinfoVo();
		if (info != null) {
			vo.setMathingNickname(info.getNickname());
			vo.setMathingSex(info.getSex());
			vo.setMathingProvince(info.getProvince());
			vo.setMathingCity(info.getCity());
			vo.setMathingAge(ProfileEndpoints.age(info));
			vo.setMathingConstellation(info.getConstellation());
			vo.setMathingHeight(info.getHeight());
		}
		return vo;
	}

	/** The requested page of list (page numbers from 1), with the totals. */
	static <T> Pagination<T> page(Pagination<?> request, List<T> list) {
		int number = request == null ? 1 : Math.max(1, request.getPageNumber());
		int size = request == null ? 10 : request.getPageRowsSize();
		Pagination<T> page = new Pagination<T>(number, size);
		page.setTotalRowsSize(list.size());
		int from = Math.min(list.size(), (number - 1) * size);
		page.setListResult(new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size))));
		page.setSuccess(true);
		return page;
	}
}
