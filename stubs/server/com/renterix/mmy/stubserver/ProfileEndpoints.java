/*
 * Part of the backend stand-in (see StubServer): a member's profile. The user's own details
 * (kept with the profile that type 7 of UserEndpoints saved), the album with its tags and head
 * image, the partner criteria, and a member's profile as others see it, each view counted for
 * the click ranking.
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.BeanExplanationConstants;
import com.renterix.mmy.share.constants.PaymentExplanationConstants;
import com.renterix.mmy.share.params.album.RemoveAlbumImageRequest;
import com.renterix.mmy.share.params.album.RemoveAlbumImageResult;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.common.UserProfileVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeRequest;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeResult;
import com.renterix.mmy.share.params.user.queryUserProfile.QueryUserProfileRequest;
import com.renterix.mmy.share.params.user.queryUserProfile.QueryUserProfileResult;
import com.renterix.mmy.share.params.user.updateMatchCriteria.UpdateMatchCriteriaRequest;
import com.renterix.mmy.share.params.user.updateMatchCriteria.UpdateMatchCriteriaResult;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageRequest;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageResult;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileEndpoints {

	/** 上传图片的类型：加入相册、设为主头像 */
	static final int UPLOAD_TO_ALBUM = 1;
	static final int UPLOAD_SET_HEAD = 2;
	/** 第一张照片成为头像时送的金豆 */
	static final int HEAD_IMAGE_BEANS = 50;

	private final StubServer server;
	/** How often other members opened each user's profile. */
	private final Map<Long, AtomicInteger> views = new ConcurrentHashMap<Long, AtomicInteger>();

	ProfileEndpoints(final StubServer server) {
		this.server = server;
		final Accounts accounts = server.accounts;
		server.on(SystemConstant.TYPE_USER_QUERYUSERPROFILEREQUEST, QueryUserProfileRequest.class, request -> {
			accounts.get(request.getUserId());
			QueryUserProfileResult result = new QueryUserProfileResult();
			result.setUserProfiles(details(request.getUserId()));
			return result;
		});
		server.on(SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE, QueryUserByAttributeRequest.class, request -> {
			Account account = accounts.get(request.getQueryUserId());
			if (request.getMyUserId() != null && !request.getMyUserId().equals(account.user.getId())) {
				views.computeIfAbsent(account.user.getId(), id -> new AtomicInteger()).incrementAndGet();
			}
			QueryUserByAttributeResult result = new QueryUserByAttributeResult();
			result.setUserAccountDetailVo(detail(account.user));
			server.interactions.fillInteractive(result.getUserAccountDetailVo(), request.getMyUserId());
			return result;
		});
		server.on(SystemConstant.TYPE_USER_UPLOADIMAGE, UploadImageRequest.class, request -> {
			LoginUser user = accounts.get(request.getUserId()).user;
			UploadImageResult result = new UploadImageResult();
			if (request.getUploadImageType() != null && request.getUploadImageType() == UPLOAD_SET_HEAD) {
				result.setAlbumImageVo(setHeadImage(user, request.getImageId()));
			} else if (request.getUploadImageType() != null && request.getUploadImageType() == UPLOAD_TO_ALBUM) {
				if (request.getBaseImage() == null || request.getBaseImage().getData() == null) {
					throw new Refused("图片为空");
				}
				result.setAlbumImageVo(addImage(user, request.getBaseImage().getData(), request.getTagVos()));
			} else {
				throw new Refused("上传类型错误");
			}
			return result;
		});
		server.on(SystemConstant.TYPE_ALBUM_ALBUM_REMOVE, RemoveAlbumImageRequest.class, request -> {
			LoginUser user = accounts.get(request.getUserId()).user;
			synchronized (user) {
				AlbumImageVo image = find(user, request.getAlbumImageId());
				user.getAlbumImageVos().remove(image);
				if (image.getId().equals(user.getHeadImageId())) {
					user.setHeadImageId(null);
				}
			}
			server.images.remove(request.getAlbumImageId());
			return new RemoveAlbumImageResult();
		});
		server.on(SystemConstant.TYPE_USER_UPDATEMATCHCRITERIA, UpdateMatchCriteriaRequest.class, request -> {
			LoginUser user = accounts.get(request.getUserId()).user;
			List<MatchCriteriaVo> criteria = new ArrayList<MatchCriteriaVo>();
			if (request.getMatchCriteriaVos() != null) {
				criteria.addAll(request.getMatchCriteriaVos());
			}
			user.setMatchCriteriaVos(criteria);
			return new UpdateMatchCriteriaResult();
		});
	}

	/** The user's details (weight, marriage, ... by type) as type 7 last sent them; [] before. */
	public List<UserProfileVo> details(Long userId) {
		UpdateUserRequest saved = server.userEndpoints.profiles.get(userId);
		return saved == null || saved.getUserProfileVos() == null ? new ArrayList<UserProfileVo>()
				: new ArrayList<UserProfileVo>(saved.getUserProfileVos());
	}

	/** The value of one detail (UserProfileVo type), null when not given. */
	public String detail(Long userId, int type) {
		for (UserProfileVo profile : details(userId)) {
			if (profile.getUserProfileType() != null && profile.getUserProfileType() == type) {
				return profile.getValue();
			}
		}
		return null;
	}

	/** How often others opened this user's profile. */
	public int views(Long userId) {
		AtomicInteger count = views.get(userId);
		return count == null ? 0 : count.get();
	}

	/** A new album image from Base64 data; the first one becomes the head image and earns beans. */
	private AlbumImageVo addImage(LoginUser user, String base64, List<TagVo> tags) throws Refused {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new Refused("图片数据错误");
		}
		AlbumImageVo image = new AlbumImageVo();
		image.setId(server.nextId());
		image.setTagVos(tags == null ? new ArrayList<TagVo>() : new ArrayList<TagVo>(tags));
		server.images.put(image.getId(), bytes);
		synchronized (user) {
			boolean first = user.getAlbumImageVos().isEmpty();
			image.setMainHeadImage(first ? 1 : 0);
			user.getAlbumImageVos().add(image);
			if (first) {
				user.setHeadImageId(image.getId());
				server.payment.award(user, PaymentExplanationConstants.ORDER_UPLOAD_IMAGE,
						BeanExplanationConstants.BEANTYPE_UPLOAD_HEAD, HEAD_IMAGE_BEANS);
			}
		}
		return image;
	}

	private AlbumImageVo setHeadImage(LoginUser user, Long imageId) throws Refused {
		synchronized (user) {
			AlbumImageVo head = find(user, imageId);
			for (AlbumImageVo image : user.getAlbumImageVos()) {
				image.setMainHeadImage(image == head ? 1 : 0);
			}
			user.setHeadImageId(head.getId());
			return head;
		}
	}

	private static AlbumImageVo find(LoginUser user, Long imageId) throws Refused {
		for (AlbumImageVo image : user.getAlbumImageVos()) {
			if (image.getId().equals(imageId)) {
				return image;
			}
		}
		throw new Refused("图片不存在");
	}

	/** A member's profile as others see it. */
	private static UserAccountDetailVo detail(LoginUser user) {
		UserAccountDetailVo vo = new UserAccountDetailVo();
		vo.setUserId(user.getId());
		vo.setRole(user.getRole());
		vo.setHeadImageId(user.getHeadImageId());
		vo.setAlbumImageVos(new ArrayList<AlbumImageVo>(user.getAlbumImageVos()));
		if (user.getAgentVo() != null) {
			vo.setAgentId(user.getAgentVo().getAgentId());
		}
		UserinfoVo info = user.getUserinfoVo();
		if (info != null) {
			vo.setNickname(info.getNickname());
			vo.setSex(info.getSex());
			vo.setAge(age(info));
			vo.setHeight(info.getHeight());
			vo.setProvince(info.getProvince());
			vo.setCity(info.getCity());
			vo.setEducationalBackground(info.getEducationalBackground());
			vo.setProfession(info.getProfession());
		}
		return vo;
	}

	/** The age today, from the birthday when there is one. */
	public static Integer age(UserinfoVo info) {
		return info.getBirthday() != null ? Integer.valueOf(age(info.getBirthday())) : info.getAge();
	}

	private static int age(Date birthday) {
		LocalDate born = birthday.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		return Period.between(born, LocalDate.now()).getYears();
	}
}
