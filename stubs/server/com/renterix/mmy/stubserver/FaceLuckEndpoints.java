/*
 * Part of the backend stand-in (see StubServer): face luck and what hangs on it. Finding
 * look-alikes of the other sex (type 20), the face luck of two faces (21) with the star strip
 * (12), search by photo tags (22), photo swaps and crushes (75 to 78), and the matchmaker agencies
 * (13 to 16). Tags come from UserEndpoints (type 8 is answered there).
 * Face similarity is computed from the two images' bytes, without a face detector: both are
 * decoded (javax.imageio) and shrunk to 16 x 16 colour thumbnails, and the value is one minus
 * their mean channel difference; bytes that don't decode are compared by their byte histograms.
 * The same pair always gives the same value, and closer images a higher one (0..1). Uploaded
 * photos (BaseImage, Base64) are stored as album images in server.images. Found and tested pairs
 * of two members go to the face-luck ranking (RankingEndpoints.recordFaceLuck).
 * A crush: the launcher sends it to a swap partner (step 1, status unset), pushed to the receiver
 * as message type 9; the receiver answers (0 failed, or 1: step 2); the launcher then completes it
 * (step 3), paying the beans of the crush's bean type (InteractUtils' rule on both roles: 6 ten
 * beans, 7 fifty, else none), or drops it (0). Each change is pushed to the other side.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.MemberCenterConstant;
import com.renterix.mmy.share.constants.BeanExplanationConstants;
import com.renterix.mmy.share.constants.CommonExplanationConstants;
import com.renterix.mmy.share.constants.CrushExplanationConstants;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.constants.PaymentExplanationConstants;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.AgentDetailVo;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.StarVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushRequest;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushResult;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushRequest;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushResult;
import com.renterix.mmy.share.params.crush.listCrush.CrushListRequest;
import com.renterix.mmy.share.params.crush.listCrush.CrushListResult;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushRequest;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushResult;
import com.renterix.mmy.share.params.faceluck.match.FindMatchRequest;
import com.renterix.mmy.share.params.faceluck.match.FindMatchResult;
import com.renterix.mmy.share.params.faceluck.search.SearchRequest;
import com.renterix.mmy.share.params.faceluck.search.SearchResult;
import com.renterix.mmy.share.params.faceluck.search.SearchVo;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchRequest;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchResult;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppRequest;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppResult;
import com.renterix.mmy.share.params.user.agentDetail.AgentDetailRequest;
import com.renterix.mmy.share.params.user.agentDetail.AgentDetailResult;
import com.renterix.mmy.share.params.user.agentList.AgentListRequest;
import com.renterix.mmy.share.params.user.agentList.AgentListResult;
import com.renterix.mmy.share.params.user.agentPraise.AgentPraiseRequest;
import com.renterix.mmy.share.params.user.agentPraise.AgentPraiseResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.starList.StarListRequest;
import com.renterix.mmy.share.params.user.starList.StarListResult;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;
import com.renterix.mmy.utils.InteractUtils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class FaceLuckEndpoints {

	/** Swaps a member may make a day. */
	public static final int SWAPS_A_DAY = 5;
	/** Look-alikes in one batch of type 20. */
	public static final int FIND_BATCH = 5;

	private static final String NO_FACE = "没有识别到人脸，请换一张照片";

	/** A matchmaker agency: what its detail shows, its votes and the members who applied. */
	public static class Agent {
		public final long id;
		public final String name;
		public final String address;
		public final String serviceAddress;
		public final Date foundDate;
		public final String logoPath;
		public final List<MediaVo> mediaVos;
		/** Each user's vote: 1 up (赞), 2 down (踩). */
		public final Map<Long, Integer> praises = new ConcurrentHashMap<Long, Integer>();
		/** Users whose membership application waits. */
		public final Set<Long> applicants = ConcurrentHashMap.newKeySet();

		Agent(long id, String name, String address, String serviceAddress, Date foundDate, String logoPath,
				List<MediaVo> mediaVos) {
			this.id = id;
			this.name = name;
			this.address = address;
			this.serviceAddress = serviceAddress;
			this.foundDate = foundDate;
			this.logoPath = logoPath;
			this.mediaVos = mediaVos;
		}
	}

	/** A member's swaps on one day, and everyone they were given as partner. */
	private static class Swaps {
		LocalDate day = LocalDate.now();
		int today;
		final Set<Long> partners = new HashSet<Long>();
	}

	/** The agencies by id. */
	public final Map<Long, Agent> agents = new ConcurrentSkipListMap<Long, Agent>();
	/** The star photos (album image ids) and whether each is a goddess (f) or a god (m). */
	public final Map<Long, Character> stars = new ConcurrentSkipListMap<Long, Character>();
	/** Every crush, oldest first. */
	public final List<CrushVo> crushes = new CopyOnWriteArrayList<CrushVo>();
	/** Every message this class pushed, oldest first. */
	public final List<MessageVo> pushed = new CopyOnWriteArrayList<MessageVo>();

	private final StubServer server;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<Long, Swaps> swaps = new ConcurrentHashMap<Long, Swaps>();
	/** The look-alikes already given for a member's photo ("userId/imageId"). */
	private final Map<String, Set<Long>> found = new ConcurrentHashMap<String, Set<Long>>();

	FaceLuckEndpoints(final StubServer server) {
		this.server = server;
		server.on(SystemConstant.TYPE_FACELUCK_FINDMATCH, FindMatchRequest.class, request -> {
			LoginUser me = user(request.getUserId());
			long imageId = image(request.getInitiatorImageId(), request.getInitiatorBaseImage());
			byte[] mine = server.images.get(imageId);
			List<FaceLuckVo> ranked = new ArrayList<FaceLuckVo>();
			for (LoginUser other : others(me)) {
				ranked.add(faceLuckVo(me.getId(), imageId, other, other.getHeadImageId(),
						similarity(mine, server.images.get(other.getHeadImageId()))));
			}
			ranked.sort((x, y) -> x.getMatchingValue().equals(y.getMatchingValue())
					? x.getMathingUserId().compareTo(y.getMathingUserId())
					: y.getMatchingValue().compareTo(x.getMatchingValue()));
			// 再找一次：the best ones not given yet for this photo, from the top again once all were
			Set<Long> given = found.computeIfAbsent(me.getId() + "/" + imageId, key -> ConcurrentHashMap.newKeySet());
			List<FaceLuckVo> batch = new ArrayList<FaceLuckVo>();
			for (FaceLuckVo vo : ranked) {
				if (batch.size() < FIND_BATCH && !given.contains(vo.getMathingUserId())) {
					batch.add(vo);
				}
			}
			if (batch.isEmpty()) {
				given.clear();
				batch.addAll(ranked.subList(0, Math.min(FIND_BATCH, ranked.size())));
			}
			for (FaceLuckVo vo : batch) {
				given.add(vo.getMathingUserId());
				server.rankings.recordFaceLuck(me.getId(), vo.getMathingUserId(), vo.getMatchingValue());
			}
			FindMatchResult result = new FindMatchResult();
			result.setFaceLuckVos(batch);
			return result;
		});
		server.on(SystemConstant.TYPE_FACELUCK_TESTMATCH, TestMatchRequest.class, request -> {
			LoginUser me = user(request.getUserId());
			long a = image(request.getInitiatorImageId(), request.getInitiatorBaseImage());
			long b = image(request.getMathingImageId(), request.getMatchingBaseImage());
			float value = similarity(server.images.get(a), server.images.get(b));
			LoginUser ownerA = owner(a);
			LoginUser ownerB = owner(b);
			if (ownerA != null && ownerB != null && !ownerA.getId().equals(ownerB.getId())) {
				server.rankings.recordFaceLuck(ownerA.getId(), ownerB.getId(), value);
			}
			TestMatchResult result = new TestMatchResult();
			result.setFaceLuckVo(faceLuckVo(me.getId(), a, ownerB, b, value));
			return result;
		});
		server.on(SystemConstant.TYPE_USER_STARLIST, StarListRequest.class, request -> {
			Character sex = request.getUserId() == null ? null : sex(user(request.getUserId()));
			List<Long> ids = new ArrayList<Long>();
			for (Map.Entry<Long, Character> star : stars.entrySet()) {
				// 男会员看女神，女会员看男神
				if (sex == null || star.getValue() == null || !star.getValue().equals(sex)) {
					ids.add(star.getKey());
				}
			}
			int size = request.getTotalSize() > 0 ? request.getTotalSize() : 10;
			int from = 0;
			if (request.getRequestType() == 2) {
				while (from < ids.size() && ids.get(from) <= request.getLastId()) {
					from++;
				}
				// 换一批 past the last star starts over
				if (from == ids.size()) {
					from = 0;
				}
			}
			List<StarVo> list = new ArrayList<StarVo>();
			for (Long id : ids.subList(from, Math.min(from + size, ids.size()))) {
				AlbumImageVo image = new AlbumImageVo();
				image.setId(id);
				image.setTagVos(new ArrayList<TagVo>());
				StarVo star = new StarVo();
				star.setAlbumImageVo(image);
				list.add(star);
			}
			StarListResult result = new StarListResult();
			result.setStarVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_FACELUCK_SEARCHMATCH, SearchRequest.class, request -> {
			Set<String> names = new HashSet<String>();
			if (request.getTagVos() != null) {
				for (TagVo tag : request.getTagVos()) {
					if (tag != null && tag.getName() != null && !tag.getName().trim().isEmpty()) {
						names.add(tag.getName().trim());
					}
				}
			}
			if (names.isEmpty()) {
				throw new Refused("请输入或选择标签");
			}
			// Members with the most of these tags on their photos first
			List<LoginUser> hits = new ArrayList<LoginUser>();
			Map<Long, Integer> counts = new HashMap<Long, Integer>();
			for (Account account : server.accounts.all()) {
				LoginUser user = account.user;
				int count = 0;
				for (String name : names) {
					count += tagged(user, name) ? 1 : 0;
				}
				if (count > 0 && !user.getId().equals(request.getUserId())) {
					hits.add(user);
					counts.put(user.getId(), count);
				}
			}
			hits.sort((x, y) -> counts.get(x.getId()).equals(counts.get(y.getId())) ? x.getId().compareTo(y.getId())
					: counts.get(y.getId()).compareTo(counts.get(x.getId())));
			Pagination<SearchVo> asked = request.getPagination() != null ? request.getPagination()
					: new Pagination<SearchVo>(1, 10);
			Pagination<SearchVo> page = new Pagination<SearchVo>(asked.getPageNumber(), asked.getPageRowsSize());
			page.setTotalRowsSize(hits.size());
			List<SearchVo> list = new ArrayList<SearchVo>();
			for (int i = page.getPagingStart(); i < Math.min(page.getPagingEnd(), hits.size()); i++) {
				SearchVo vo = new SearchVo();
				vo.setUserId(hits.get(i).getId());
				vo.setHeadImageId(hits.get(i).getHeadImageId());
				list.add(vo);
			}
			page.setListResult(list);
			SearchResult result = new SearchResult();
			result.setPagination(page);
			return result;
		});
		server.on(SystemConstant.TYPE_CRUSH_STARTCRUSH, StartCrushRequest.class, request -> {
			LoginUser me = user(request.getUserId());
			Swaps mine = swaps(me.getId());
			long imageId = request.getSelectImageType() == CrushExplanationConstants.CRUSH_UPLOAD
					? image(null, request.getBaseImage())
					: image(request.getHeadImageId() == 0 ? null : request.getHeadImageId(), null);
			List<LoginUser> others = others(me);
			LoginUser partner;
			synchronized (mine) {
				if (mine.today >= SWAPS_A_DAY) {
					throw new Refused("今天的5次换脸机会已经用完");
				}
				if (others.isEmpty()) {
					throw new Refused("暂时没有可以换脸的用户");
				}
				partner = others.get(random.nextInt(others.size()));
				mine.today++;
				mine.partners.add(partner.getId());
			}
			AlbumImageVo image = new AlbumImageVo();
			image.setId(imageId);
			UserAccountVo partnerVo = UserEndpoints.accountVo(partner);
			partnerVo.setMatchingValue(similarity(server.images.get(imageId), server.images.get(partner.getHeadImageId())));
			StartCrushResult result = new StartCrushResult();
			result.setImageVo(image);
			result.setReceiveUserVo(partnerVo);
			result.setTodaySwapTime(mine.today);
			return result;
		});
		server.on(SystemConstant.TYPE_CRUSH_CREATECRUSH, CreateCrushRequest.class, request -> {
			LoginUser launcher = user(request.getLaunchUserId());
			LoginUser receiver = user(request.getReceiveUserId());
			Swaps mine = swaps(launcher.getId());
			synchronized (mine) {
				if (!mine.partners.contains(receiver.getId())) {
					throw new Refused("请先换脸，再发送心动");
				}
			}
			int launchRole = launcher.getRole();
			int receiveRole = receiver.getRole();
			if (launchRole == UserExplanationConstants.ROLE_U0
					&& (receiveRole == UserExplanationConstants.ROLE_V0 || receiveRole == UserExplanationConstants.ROLE_V1)) {
				throw new Refused("需要先加入红娘机构成为会员");
			}
			if (launchRole == UserExplanationConstants.ROLE_V0 && receiveRole == UserExplanationConstants.ROLE_V1) {
				throw new Refused("请联系你的红娘安排互动");
			}
			CrushVo crush;
			synchronized (this) {
				for (CrushVo open : crushes) {
					if (open.getLaunchUserId().equals(launcher.getId()) && open.getReceiveUserId().equals(receiver.getId())
							&& open.getCrushStatus() == null) {
						throw new Refused("请求已发送，等待对方回复");
					}
				}
				int status = InteractUtils.getInstance().getFinalStatus(InteractUtils.getInstance().compareInteractive(
						launchRole, agentId(launcher) == null ? 0L : agentId(launcher), receiveRole, agentId(receiver)));
				int beanType = status == MemberCenterConstant.INTERACTIVE_NEED_PAY_10
						? BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_10
						: status == MemberCenterConstant.INTERACTIVE_NEED_PAY_50
								? BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_50 : 0;
				crush = new CrushVo();
				crush.setCrushId(server.nextId());
				crush.setLaunchUserId(launcher.getId());
				crush.setLaunchNickname(nickname(launcher));
				crush.setLaunchHeadImageId(request.getLaunchImageId() == 0 ? launcher.getHeadImageId()
						: request.getLaunchImageId());
				crush.setReceiveUserId(receiver.getId());
				crush.setReceiveNickname(nickname(receiver));
				crush.setReceiveHeadImageId(receiver.getHeadImageId());
				crush.setCrushStep(CrushExplanationConstants.CRUSHSTEP_START);
				crush.setCreatedTime(new Date());
				crush.setBeanType(beanType);
				crush.setLaunchRole(launchRole);
				crush.setReceiveRole(receiveRole);
				crush.setFeel(beanType == 0 ? CrushExplanationConstants.ISFEEL_NO : CrushExplanationConstants.ISFEEL_YES);
				crushes.add(crush);
			}
			push(crush, launcher, receiver);
			CreateCrushResult result = new CreateCrushResult();
			result.setCrushVo(crush);
			result.setBeanNum(launcher.getBeansNum());
			return result;
		});
		server.on(SystemConstant.TYPE_CRUSH_HANDLECRUSH, HandleCrushRequest.class, request -> {
			LoginUser me = user(request.getUserId());
			int answer = request.getCrushStatus();
			CrushVo crush = crush(request.getCrushId());
			LoginUser other;
			synchronized (this) {
				Integer step = crush.getCrushStep();
				Integer status = crush.getCrushStatus();
				if (me.getId().equals(crush.getReceiveUserId()) && status == null) {
					// 接收者回应
					crush.setCrushStatus(answer == CrushExplanationConstants.CRUSHSTATUS_YES ? 1 : 0);
					if (answer == CrushExplanationConstants.CRUSHSTATUS_YES) {
						crush.setCrushStep(CrushExplanationConstants.CRUSHSTEP_PAY);
					}
				} else if (me.getId().equals(crush.getLaunchUserId()) && status != null && status == 1
						&& step == CrushExplanationConstants.CRUSHSTEP_PAY) {
					// 发起者确认（付金豆）或放弃
					if (answer == CrushExplanationConstants.CRUSHSTATUS_YES) {
						int beans = crush.getBeanType() == BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_10 ? 10
								: crush.getBeanType() == BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_50 ? 50 : 0;
						if (me.getBeansNum() < beans) {
							throw new Refused("金豆余额不足");
						}
						me.setBeansNum(me.getBeansNum() - beans);
						if (beans > 0) {
							server.payment.beanOrder(me.getId(), PaymentExplanationConstants.ORDER_ENTITYTYPE_CRUSH,
									BeanExplanationConstants.BEANTYPE_CRUSH, -beans);
						}
						crush.setCrushStep(CrushExplanationConstants.CRUSHSTEP_END);
					} else {
						crush.setCrushStatus(CrushExplanationConstants.CRUSHSTATUS_NO);
					}
				} else {
					throw new Refused("你已经回应过这个换脸请求了");
				}
				other = user(me.getId().equals(crush.getLaunchUserId()) ? crush.getReceiveUserId() : crush.getLaunchUserId());
			}
			push(crush, me, other);
			HandleCrushResult result = new HandleCrushResult();
			result.setCrushVo(crush);
			result.setBeanNum(me.getBeansNum());
			return result;
		});
		server.on(SystemConstant.TYPE_CRUSH_CRUSHLIST, CrushListRequest.class, request -> {
			long me = request.getUserId();
			List<CrushVo> list = new ArrayList<CrushVo>();
			for (int i = crushes.size() - 1; i >= 0; i--) {
				CrushVo crush = crushes.get(i);
				boolean mine = crush.getLaunchUserId() == me || crush.getReceiveUserId() == me;
				boolean older = request.getRequestType() != 2 || crush.getCrushId() < request.getLastId();
				if (mine && older && (request.getTotalSize() <= 0 || list.size() < request.getTotalSize())) {
					list.add(crush);
				}
			}
			CrushListResult result = new CrushListResult();
			result.setCrushVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_MAKINGLIST, AgentListRequest.class, request -> {
			List<AgentVo> list = new ArrayList<AgentVo>();
			for (Agent agent : agents.values()) {
				list.add(agentVo(agent));
			}
			AgentListResult result = new AgentListResult();
			result.setAgentVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_MAKINGDETAIL, AgentDetailRequest.class, request -> {
			Agent agent = agent(request.getAgentId());
			LoginUser me = user(request.getUserId());
			AgentDetailVo vo = new AgentDetailVo();
			vo.setAgentId(agent.id);
			vo.setName(agent.name);
			vo.setAddress(agent.address);
			vo.setServiceAddress(agent.serviceAddress);
			vo.setFoundDate(agent.foundDate);
			for (Account account : server.accounts.all()) {
				if (Long.valueOf(agent.id).equals(agentId(account.user))) {
					if (matchmaker(account.user)) {
						vo.setOriginalMatchmakerNumber(vo.getOriginalMatchmakerNumber() + 1);
					} else {
						vo.setOriginalMemberNumber(vo.getOriginalMemberNumber() + 1);
					}
				}
			}
			vo.setPraiseNum(votes(agent, UserExplanationConstants.PRAISE_YES));
			vo.setTrampleNum(votes(agent, UserExplanationConstants.PRAISE_NO));
			Integer mine = agent.praises.get(me.getId());
			vo.setPraiseType(mine == null ? UserExplanationConstants.PRAISE_EMPTY : mine);
			vo.setIsJoin(Long.valueOf(agent.id).equals(agentId(me)) ? UserExplanationConstants.ISJOIN_YES
					: agent.applicants.contains(me.getId()) ? UserExplanationConstants.ISJOIN_APPLY
							: UserExplanationConstants.ISJOIN_NO);
			vo.setMediaVos(agent.mediaVos);
			AgentDetailResult result = new AgentDetailResult();
			result.setAgentDetailVo(vo);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_MAKINGPRAISE, AgentPraiseRequest.class, request -> {
			Agent agent = agent(request.getAgentId());
			LoginUser me = user(request.getUserId());
			if (request.getPraiseType() != UserExplanationConstants.PRAISE_YES
					&& request.getPraiseType() != UserExplanationConstants.PRAISE_NO) {
				throw new Refused("请选择赞或踩");
			}
			agent.praises.put(me.getId(), request.getPraiseType());
			AgentPraiseResult result = new AgentPraiseResult();
			result.setPraiseNum(votes(agent, UserExplanationConstants.PRAISE_YES));
			result.setTrampleNum(votes(agent, UserExplanationConstants.PRAISE_NO));
			return result;
		});
		server.on(SystemConstant.TYPE_MAKING_ADDMEMBERAPP, AddMemberAppRequest.class, request -> {
			Agent agent = agent(request.getAgentId());
			LoginUser me = user(request.getUserId());
			if (Long.valueOf(agent.id).equals(agentId(me))) {
				throw new Refused("你已经是该机构的会员");
			}
			if (!agent.applicants.add(me.getId())) {
				throw new Refused("申请已提交，请等待审核");
			}
			return new AddMemberAppResult();
		});
	}

	/** A new agency, with its logo and pictures stored as media. */
	public AgentVo addAgent(String name, String address, String serviceAddress, Date foundDate, byte[] logo,
			byte[]... images) {
		long logoId = server.nextId();
		server.media.put(logoId, logo);
		List<MediaVo> media = new ArrayList<MediaVo>();
		for (byte[] image : images) {
			MediaVo vo = new MediaVo();
			vo.setMediaId(server.nextId());
			vo.setMediaType(CommonExplanationConstants.MEDIATYPE_PHOTO);
			server.media.put(vo.getMediaId(), image);
			media.add(vo);
		}
		// Under SystemConstant.MEDIA_PATH, served as media like any other
		String logoPath = "/media/download/" + CommonExplanationConstants.MEDIATYPE_PHOTO + "/" + logoId;
		Agent agent = new Agent(server.nextId(), name, address, serviceAddress, foundDate, logoPath, media);
		agents.put(agent.id, agent);
		return agentVo(agent);
	}

	/** A new star photo: a goddess (f) or a god (m). Its album image id. */
	public long addStar(Character sex, byte[] image) {
		long id = server.nextId();
		server.images.put(id, image);
		stars.put(id, sex);
		return id;
	}

	/**
	 * How alike two images are, 0..1: one minus the mean difference of their 16 x 16 colour
	 * thumbnails, or, when either doesn't decode, the overlap of their byte histograms.
	 */
	public static float similarity(byte[] a, byte[] b) {
		int[] x = thumbnail(a);
		int[] y = thumbnail(b);
		if (x != null && y != null) {
			long difference = 0;
			for (int i = 0; i < x.length; i++) {
				for (int shift = 0; shift < 24; shift += 8) {
					difference += Math.abs((x[i] >> shift & 0xff) - (y[i] >> shift & 0xff));
				}
			}
			return 1f - difference / (255f * 3 * x.length);
		}
		double[] p = histogram(a);
		double[] q = histogram(b);
		double overlap = 0;
		for (int i = 0; i < p.length; i++) {
			overlap += Math.min(p[i], q[i]);
		}
		return (float) Math.min(1, overlap);
	}

	private static int[] thumbnail(byte[] bytes) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(bytes));
		} catch (IOException | RuntimeException e) {
			return null;
		}
		if (image == null) {
			return null;
		}
		BufferedImage small = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, 16, 16, null);
		g.dispose();
		return small.getRGB(0, 0, 16, 16, null, 0, 16);
	}

	private static double[] histogram(byte[] bytes) {
		double[] histogram = new double[256];
		for (byte value : bytes) {
			histogram[value & 0xff] += 1.0 / bytes.length;
		}
		return histogram;
	}

	/** The stored image of this id, or the upload stored as a new album image; refused without one. */
	private long image(Long id, BaseImage upload) throws Refused {
		if (upload != null && upload.getData() != null && !upload.getData().isEmpty()) {
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(upload.getData());
			} catch (IllegalArgumentException e) {
				throw new Refused(NO_FACE);
			}
			if (bytes.length == 0) {
				throw new Refused(NO_FACE);
			}
			long stored = server.nextId();
			server.images.put(stored, bytes);
			return stored;
		}
		if (id == null || !server.images.containsKey(id)) {
			throw new Refused(NO_FACE);
		}
		return id;
	}

	/** The members of the other sex (anyone else when mine is unknown) who have a head image. */
	private List<LoginUser> others(LoginUser me) {
		Character mine = sex(me);
		List<LoginUser> others = new ArrayList<LoginUser>();
		for (Account account : server.accounts.all()) {
			LoginUser other = account.user;
			Character theirs = sex(other);
			if (!other.getId().equals(me.getId()) && (mine == null || theirs != null && !theirs.equals(mine))
					&& other.getHeadImageId() != null && server.images.containsKey(other.getHeadImageId())) {
				others.add(other);
			}
		}
		return others;
	}

	/** The member whose head image or album holds this image; null (e.g. a star) when none. */
	private LoginUser owner(long imageId) {
		for (Account account : server.accounts.all()) {
			LoginUser user = account.user;
			if (Long.valueOf(imageId).equals(user.getHeadImageId())) {
				return user;
			}
			if (user.getAlbumImageVos() != null) {
				for (AlbumImageVo image : user.getAlbumImageVos()) {
					if (Long.valueOf(imageId).equals(image.getId())) {
						return user;
					}
				}
			}
		}
		return null;
	}

	private static FaceLuckVo faceLuckVo(Long initiatorUserId, long initiatorImageId, LoginUser matching,
			long matchingImageId, float value) {
		FaceLuckVo vo = new FaceLuckVo();
		vo.setInitiatorUserId(initiatorUserId);
		vo.setInitiatorAlbumImageId(initiatorImageId);
		vo.setMathingAlbumImageId(matchingImageId);
		vo.setMatchingValue(value);
		if (matching != null) {
			UserinfoVo info = matching.getUserinfoVo() != null ? matching.getUserinfoVo() : new UserinfoVo();
			vo.setMathingUserId(matching.getId());
			vo.setMathingNickname(info.getNickname());
			vo.setMathingSex(info.getSex());
			vo.setMathingProvince(info.getProvince());
			vo.setMathingCity(info.getCity());
			vo.setMathingAge(info.getAge());
			vo.setMathingConstellation(info.getConstellation());
			vo.setMathingHeight(info.getHeight());
		}
		return vo;
	}

	/** Whether one of the user's photos carries this tag. */
	private static boolean tagged(LoginUser user, String name) {
		if (user.getAlbumImageVos() != null) {
			for (AlbumImageVo image : user.getAlbumImageVos()) {
				if (image.getTagVos() != null) {
					for (TagVo tag : image.getTagVos()) {
						if (tag.getName() != null && tag.getName().trim().equalsIgnoreCase(name)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/** The member's swaps of today. */
	private Swaps swaps(Long userId) {
		Swaps mine = swaps.computeIfAbsent(userId, id -> new Swaps());
		synchronized (mine) {
			if (!mine.day.equals(LocalDate.now())) {
				mine.day = LocalDate.now();
				mine.today = 0;
			}
		}
		return mine;
	}

	private CrushVo crush(long crushId) throws Refused {
		for (CrushVo crush : crushes) {
			if (crush.getCrushId() == crushId) {
				return crush;
			}
		}
		throw new Refused("换脸请求不存在");
	}

	/** Pushes the crush as it is now from one side to the other (message type 9). */
	private void push(CrushVo crush, LoginUser from, LoginUser to) {
		MessageVo message = new MessageVo();
		message.setMessageId(server.nextId());
		message.setMessageType(MessageExplanationConstants.MESSAGETYPE_CRUSH);
		message.setJsonData(gson.toJson(crush));
		message.setLaunchSigned(from.getSigned());
		message.setReceiveSigned(to.getSigned());
		pushed.add(message);
		server.xmpp.push(message);
	}

	private Agent agent(Long agentId) throws Refused {
		Agent agent = agentId == null ? null : agents.get(agentId);
		if (agent == null) {
			throw new Refused("机构不存在");
		}
		return agent;
	}

	private static AgentVo agentVo(Agent agent) {
		AgentVo vo = new AgentVo();
		vo.setAgentId(agent.id);
		vo.setName(agent.name);
		vo.setLogoPath(agent.logoPath);
		return vo;
	}

	private static int votes(Agent agent, int praiseType) {
		int votes = 0;
		for (Integer vote : agent.praises.values()) {
			votes += vote == praiseType ? 1 : 0;
		}
		return votes;
	}

	/** Matchmakers (M0, M1, M2) as against members. */
	private static boolean matchmaker(LoginUser user) {
		Integer role = user.getRole();
		return role != null && (role == UserExplanationConstants.ROLE_M0 || role == UserExplanationConstants.ROLE_M1
				|| role == UserExplanationConstants.ROLE_M2);
	}

	private static Long agentId(LoginUser user) {
		return user.getAgentVo() == null ? null : user.getAgentVo().getAgentId();
	}

	private static Character sex(LoginUser user) {
		return user.getUserinfoVo() == null ? null : user.getUserinfoVo().getSex();
	}

	private static String nickname(LoginUser user) {
		return user.getUserinfoVo() == null ? null : user.getUserinfoVo().getNickname();
	}

	private LoginUser user(Long id) throws Refused {
		return server.accounts.get(id).user;
	}
}
