/*
 * Part of the backend stand-in (see StubServer): the collage wall (posts with text, photos, a voice
 * clip or a video), its praises, comments and private voice messages, and the chunked media upload
 * the posts and private messages use. Uploaded bytes go to server.media, which GET
 * .../media/download/{type}/{id} serves.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.CommonExplanationConstants;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageRequest;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageResult;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentRequest;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentResult;
import com.renterix.mmy.share.params.collage.addCollagePraise.AddCollagePraiseRequest;
import com.renterix.mmy.share.params.collage.addCollagePraise.AddCollagePraiseResult;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgRequest;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgResult;
import com.renterix.mmy.share.params.collage.collageDetail.CollageDetailRequest;
import com.renterix.mmy.share.params.collage.collageDetail.CollageDetailResult;
import com.renterix.mmy.share.params.collage.collageList.CollageListRequest;
import com.renterix.mmy.share.params.collage.collageList.CollageListResult;
import com.renterix.mmy.share.params.collage.delCollage.DelCollageRequest;
import com.renterix.mmy.share.params.collage.delCollage.DelCollageResult;
import com.renterix.mmy.share.params.collage.delCollageComment.DelCollageCommentRequest;
import com.renterix.mmy.share.params.collage.delCollageComment.DelCollageCommentResult;
import com.renterix.mmy.share.params.collage.delCollagePraise.DelCollagePraiseRequest;
import com.renterix.mmy.share.params.collage.delCollagePraise.DelCollagePraiseResult;
import com.renterix.mmy.share.params.collage.delCollagePrivateMsg.DelCollagePrivateMsgRequest;
import com.renterix.mmy.share.params.collage.delCollagePrivateMsg.DelCollagePrivateMsgResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePraiseVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.media.UploadMediaRequest;
import com.renterix.mmy.share.params.media.UploadMediaResult;
import com.renterix.mmy.share.params.media.UploadMediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Endpoint;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CollageEndpoints {

	/** The most text a post may carry, as the wall's editor allows. */
	static final int MAX_CONTENT = 200;

	/** A post as the server keeps it. */
	public static class Collage {
		public final long id;
		public final long userId;
		public final String content;
		public final Date createTime = new Date();
		public final List<MediaVo> media;
		/** Who praised it, in order. */
		public final Set<Long> praises = new LinkedHashSet<Long>();
		public final List<CollageCommentVo> comments = new ArrayList<CollageCommentVo>();
		public final List<CollagePrivateMsgVo> privateMsgs = new ArrayList<CollagePrivateMsgVo>();

		Collage(long id, long userId, String content, List<MediaVo> media) {
			this.id = id;
			this.userId = userId;
			this.content = content;
			this.media = media;
		}
	}

	/** A media upload: whose, what kind, and how long the whole file is. */
	private static class Upload {
		final long id;
		final long userId;
		final int type;
		final long length;

		Upload(long id, long userId, int type, long length) {
			this.id = id;
			this.userId = userId;
			this.type = type;
			this.length = length;
		}
	}

	private final StubServer server;
	private final Accounts accounts;
	/** The posts by id; ids grow with time, so the last is the newest. */
	public final TreeMap<Long, Collage> collages = new TreeMap<Long, Collage>();
	/** Uploads by the media name the first chunk's answer gave them. */
	private final Map<String, Upload> uploads = new TreeMap<String, Upload>();

	CollageEndpoints(final StubServer server) {
		this.server = server;
		this.accounts = server.accounts;
		on(SystemConstant.TYPE_MEDIA_UPLOAD, UploadMediaRequest.class, request -> {
			UploadMediaResult result = new UploadMediaResult();
			result.setUploadMediaVo(upload(request.getUploadMediaVo()));
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, AddCollageRequest.class, request -> {
			LoginUser user = accounts.get(request.getUserId()).user;
			String content = request.getContent() == null ? "" : request.getContent().trim();
			if (content.length() > MAX_CONTENT) {
				throw new Refused("拼贴内容不能超过" + MAX_CONTENT + "字");
			}
			List<MediaVo> media = new ArrayList<MediaVo>();
			if (request.getMediaVos() != null) {
				for (MediaVo sent : request.getMediaVos()) {
					media.add(uploaded(sent == null ? null : sent.getMediaName(), user.getId()));
				}
			}
			checkMediaMix(media);
			if (content.isEmpty() && media.isEmpty()) {
				throw new Refused("请输入拼贴内容");
			}
			Collage collage = new Collage(server.nextId(), user.getId(), content, media);
			collages.put(collage.id, collage);
			AddCollageResult result = new AddCollageResult();
			result.setCollageVo(vo(collage, user.getId()));
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_COLLAGELIST, CollageListRequest.class, request -> {
			long owner = accounts.get(request.getUserId()).user.getId();
			List<CollageVo> page = new ArrayList<CollageVo>();
			boolean more = request.getRequestType() == CommonExplanationConstants.REQUESTTYPE_PULL;
			for (Collage collage : collages.descendingMap().values()) {
				if (request.getTotalSize() > 0 && page.size() == request.getTotalSize()) {
					break;
				}
				if (collage.userId == owner && (!more || collage.id < request.getLastId())) {
					page.add(vo(collage, null));
				}
			}
			CollageListResult result = new CollageListResult();
			result.setCollageVos(page);
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_COLLAGEDETAIL, CollageDetailRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			long viewer = accounts.get(request.getUserId()).user.getId();
			CollageDetailResult result = new CollageDetailResult();
			result.setCollageVo(vo(collage, viewer));
			result.setCollageCommentVos(new ArrayList<CollageCommentVo>(collage.comments));
			result.setCollagePraiseVos(praises(collage));
			result.setCollagePrivateMsgVos(new ArrayList<CollagePrivateMsgVo>(collage.privateMsgs));
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_DELCOLLAGE, DelCollageRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			if (!Long.valueOf(collage.userId).equals(request.getUserId())) {
				throw new Refused("只能删除自己的拼贴");
			}
			collages.remove(collage.id);
			return new DelCollageResult();
		});
		on(SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRAISE, AddCollagePraiseRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			LoginUser user = accounts.get(request.getUserId()).user;
			if (!collage.praises.add(user.getId())) {
				throw new Refused("已经赞过了");
			}
			AddCollagePraiseResult result = new AddCollagePraiseResult();
			result.setCollagePraiseVo(praise(user));
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRAISE, DelCollagePraiseRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			if (!collage.praises.remove(accounts.get(request.getUserId()).user.getId())) {
				throw new Refused("还没有赞过");
			}
			return new DelCollagePraiseResult();
		});
		on(SystemConstant.TYPE_COLLAGE_ADDCOLLAGECOMMENT, AddCollageCommentRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			LoginUser publisher = accounts.get(request.getPublishUserId()).user;
			if (request.getContent() == null || request.getContent().trim().isEmpty()) {
				throw new Refused("评论内容不能为空");
			}
			CollageCommentVo comment = new CollageCommentVo();
			comment.setCollageCommentId(server.nextId());
			comment.setCollageId(collage.id);
			comment.setPublishUserId(publisher.getId());
			comment.setPublishHeadImageId(publisher.getHeadImageId());
			comment.setPublishNickname(nickname(publisher));
			comment.setContent(request.getContent());
			comment.setCreatedTime(new Date());
			LoginUser replied = null;
			if (request.getReplyCollageCommentId() != null) {
				CollageCommentVo original = null;
				for (CollageCommentVo c : collage.comments) {
					if (c.getCollageCommentId().equals(request.getReplyCollageCommentId())) {
						original = c;
					}
				}
				if (original == null) {
					throw new Refused("回复的评论不存在");
				}
				replied = accounts.get(original.getPublishUserId()).user;
				comment.setReplyCollageCommentId(original.getCollageCommentId());
				comment.setReplyUserId(replied.getId());
				comment.setReplyhHeadImageId(replied.getHeadImageId());
				comment.setReplyhNickname(nickname(replied));
			}
			collage.comments.add(comment);
			push(MessageExplanationConstants.MESSAGETYPE_COLLAGECOMMEN, comment, publisher, collage, replied);
			AddCollageCommentResult result = new AddCollageCommentResult();
			result.setCollageCommentVo(comment);
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_DELCOLLAGECOMMENT, DelCollageCommentRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			CollageCommentVo comment = null;
			for (CollageCommentVo c : collage.comments) {
				if (c.getCollageCommentId().equals(request.getCollageCommentId())) {
					comment = c;
				}
			}
			if (comment == null) {
				throw new Refused("评论不存在");
			}
			mayDelete(collage, comment.getPublishUserId(), request.getUserId());
			collage.comments.remove(comment);
			DelCollageCommentResult result = new DelCollageCommentResult();
			result.setCollageCommentVos(new ArrayList<CollageCommentVo>(collage.comments));
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG, AddCollagePrivateMsgRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			LoginUser publisher = accounts.get(request.getPublishUserId()).user;
			UploadMediaVo sent = request.getUploadMediaVo();
			MediaVo voice = uploaded(sent == null ? null : sent.getMediaName(), publisher.getId());
			if (voice.getMediaType() != CommonExplanationConstants.MEDIATYPE_VOICE) {
				throw new Refused("悄悄话只能是语音");
			}
			CollagePrivateMsgVo msg = new CollagePrivateMsgVo();
			msg.setCollagePrivateMsgId(server.nextId());
			msg.setCollageId(collage.id);
			msg.setPublishUserId(publisher.getId());
			msg.setPublishHeadImageId(publisher.getHeadImageId());
			msg.setPublishNickname(nickname(publisher));
			msg.setMediaVo(voice);
			msg.setCreatedTime(new Date());
			LoginUser replied = null;
			if (request.getReplyCollagePrivateMsgId() != null) {
				CollagePrivateMsgVo original = null;
				for (CollagePrivateMsgVo m : collage.privateMsgs) {
					if (m.getCollagePrivateMsgId().equals(request.getReplyCollagePrivateMsgId())) {
						original = m;
					}
				}
				if (original == null) {
					throw new Refused("回复的悄悄话不存在");
				}
				replied = accounts.get(original.getPublishUserId()).user;
				msg.setReplyCollagePrivateMsgId(original.getCollagePrivateMsgId());
				msg.setReplyUserId(replied.getId());
				msg.setReplyhHeadImageId(replied.getHeadImageId());
				msg.setReplyhNickname(nickname(replied));
			}
			collage.privateMsgs.add(msg);
			push(MessageExplanationConstants.MESSAGETYPE_COLLAGEPRIVATEMSG, msg, publisher, collage, replied);
			AddCollagePrivateMsgResult result = new AddCollagePrivateMsgResult();
			result.setCollagePrivateMsgVo(msg);
			return result;
		});
		on(SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRIVATEMSG, DelCollagePrivateMsgRequest.class, request -> {
			Collage collage = collage(request.getCollageId());
			CollagePrivateMsgVo msg = null;
			for (CollagePrivateMsgVo m : collage.privateMsgs) {
				if (m.getCollagePrivateMsgId().equals(request.getCollagePrivateMsgId())) {
					msg = m;
				}
			}
			if (msg == null) {
				throw new Refused("悄悄话不存在");
			}
			mayDelete(collage, msg.getPublishUserId(), request.getUserId());
			collage.privateMsgs.remove(msg);
			DelCollagePrivateMsgResult result = new DelCollagePrivateMsgResult();
			result.setCollagePrivateMsgVos(new ArrayList<CollagePrivateMsgVo>(collage.privateMsgs));
			return result;
		});
	}

	/** Registers an endpoint that runs alone, as the posts are shared by all requests. */
	private <Q> void on(int type, Class<Q> requestClass, Endpoint<Q> endpoint) {
		server.on(type, requestClass, request -> {
			synchronized (this) {
				return endpoint.answer(request);
			}
		});
	}

	/**
	 * Stores one chunk at its offset. The first chunk (no media name yet) opens the upload and
	 * names it; the answer carries the stored length as endLocation, where the next chunk starts.
	 */
	private UploadMediaVo upload(UploadMediaVo chunk) throws Refused {
		if (chunk == null || chunk.getMediaData() == null) {
			throw new Refused("上传内容为空");
		}
		Upload upload;
		if (chunk.getMediaName() == null) {
			accounts.get(chunk.getUserId());
			if (chunk.getLength() <= 0) {
				throw new Refused("上传内容为空");
			}
			upload = new Upload(server.nextId(), chunk.getUserId(), chunk.getMediaType(), chunk.getLength());
			String name = upload.id + extension(upload.type);
			uploads.put(name, upload);
			server.media.put(upload.id, new byte[0]);
			chunk.setMediaName(name);
		} else {
			upload = uploads.get(chunk.getMediaName());
			if (upload == null || upload.userId != chunk.getUserId()) {
				throw new Refused("上传的文件不存在");
			}
		}
		byte[] stored = server.media.get(upload.id);
		long start = chunk.getStartLocation();
		long end = start + chunk.getMediaData().length;
		if (start < 0 || start > stored.length) {
			throw new Refused("上传位置错误");
		}
		if (end > upload.length) {
			throw new Refused("上传内容超出文件长度");
		}
		byte[] bytes = end > stored.length ? Arrays.copyOf(stored, (int) end) : stored;
		System.arraycopy(chunk.getMediaData(), 0, bytes, (int) start, chunk.getMediaData().length);
		server.media.put(upload.id, bytes);
		UploadMediaVo answer = new UploadMediaVo();
		answer.setMediaName(chunk.getMediaName());
		answer.setMediaType(upload.type);
		answer.setUserId(upload.userId);
		answer.setStartLocation(start);
		answer.setEndLocation(bytes.length);
		answer.setLength(upload.length);
		return answer;
	}

	/** The file name's ending by media type (1 photo, 2 voice, 3 video). */
	private static String extension(int type) throws Refused {
		switch (type) {
		case CommonExplanationConstants.MEDIATYPE_PHOTO:
			return ".jpg";
		case CommonExplanationConstants.MEDIATYPE_VOICE:
			return ".amr";
		case CommonExplanationConstants.MEDIATYPE_VIDEO:
			return ".mp4";
		default:
			throw new Refused("不支持的媒体类型");
		}
	}

	/** A finished upload of this user, by its media name. */
	private MediaVo uploaded(String name, long userId) throws Refused {
		Upload upload = name == null ? null : uploads.get(name);
		if (upload == null || upload.userId != userId) {
			throw new Refused("媒体文件不存在");
		}
		if (server.media.get(upload.id).length != upload.length) {
			throw new Refused("媒体文件还没有上传完");
		}
		MediaVo media = new MediaVo();
		media.setMediaId(upload.id);
		media.setMediaName(name);
		media.setMediaType(upload.type);
		return media;
	}

	/** Up to two photos, or one voice clip, or one video. */
	private static void checkMediaMix(List<MediaVo> media) throws Refused {
		int photos = 0;
		for (MediaVo m : media) {
			if (m.getMediaType() == CommonExplanationConstants.MEDIATYPE_PHOTO) {
				photos++;
			} else if (media.size() > 1) {
				throw new Refused("图片、录音和视频只能选择一种");
			}
		}
		if (photos > 2) {
			throw new Refused("最多只能添加两张图片");
		}
	}

	private Collage collage(Long id) throws Refused {
		Collage collage = id == null ? null : collages.get(id);
		if (collage == null) {
			throw new Refused("拼贴不存在");
		}
		return collage;
	}

	/** The comment's or message's author and the post's owner may delete it. */
	private static void mayDelete(Collage collage, Long author, Long userId) throws Refused {
		if (userId == null || !(userId.equals(author) || userId.equals(collage.userId))) {
			throw new Refused("没有删除权限");
		}
	}

	private CollagePraiseVo praise(LoginUser user) {
		CollagePraiseVo praise = new CollagePraiseVo();
		praise.setUserId(user.getId());
		praise.setNickname(nickname(user));
		return praise;
	}

	private List<CollagePraiseVo> praises(Collage collage) throws Refused {
		List<CollagePraiseVo> praises = new ArrayList<CollagePraiseVo>();
		for (Long userId : collage.praises) {
			praises.add(praise(accounts.get(userId).user));
		}
		return praises;
	}

	/** The post as the app shows it; praiseStatus is the viewer's (none when no viewer is known). */
	private CollageVo vo(Collage collage, Long viewer) throws Refused {
		CollageVo vo = new CollageVo();
		vo.setCollageId(collage.id);
		vo.setNickname(nickname(accounts.get(collage.userId).user));
		vo.setContent(collage.content);
		vo.setCreateTime(collage.createTime);
		vo.setMediaVos(new ArrayList<MediaVo>(collage.media));
		vo.setPraiseNum(collage.praises.size());
		vo.setCommentNum(collage.comments.size());
		vo.setPrivateMsgNum(collage.privateMsgs.size());
		if (viewer != null) {
			vo.setPraiseStatus(collage.praises.contains(viewer) ? CommonExplanationConstants.PRAISESTATUS_YES
					: CommonExplanationConstants.PRAISESTATUS_NO);
		}
		return vo;
	}

	private static String nickname(LoginUser user) {
		return user.getUserinfoVo() == null ? null : user.getUserinfoVo().getNickname();
	}

	/** Tells the post's owner, and the one replied to, of a new comment or private message. */
	private void push(int type, Object data, LoginUser publisher, Collage collage, LoginUser replied) throws Refused {
		Set<LoginUser> receivers = new LinkedHashSet<LoginUser>();
		receivers.add(accounts.get(collage.userId).user);
		if (replied != null) {
			receivers.add(replied);
		}
		receivers.remove(publisher);
		for (LoginUser receiver : receivers) {
			MessageVo message = new MessageVo();
			message.setMessageId(server.nextId());
			message.setMessageType(type);
			message.setJsonData(new Gson().toJson(data));
			message.setLaunchSigned(publisher.getSigned());
			message.setReceiveSigned(receiver.getSigned());
			server.xmpp.push(message);
		}
	}
}
