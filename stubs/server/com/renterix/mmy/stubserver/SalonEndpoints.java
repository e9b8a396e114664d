/*
 * Part of the backend stand-in (see StubServer): an agency's salons, their articles with images,
 * the articles' comments and replies, and likes. The agency side (which has no screen in the app)
 * adds salons and articles through addSalon and addArticle; the app reads them by page.
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.module.shared.salon.utils.ArticleLikeResult;
import com.renterix.mmy.module.shared.salon.utils.ArticleLikeVO;
import com.renterix.mmy.module.shared.salon.utils.ArticleListResult;
import com.renterix.mmy.module.shared.salon.utils.ArticleVO;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyResult;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyVO;
import com.renterix.mmy.module.shared.salon.utils.SalonRequest;
import com.renterix.mmy.module.shared.salon.utils.SalonResult;
import com.renterix.mmy.module.shared.salon.utils.SalonVO;
import com.renterix.mmy.share.constants.CommonExplanationConstants;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Endpoint;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SalonEndpoints {

	private static class Salon {
		final long id;
		final long agentId;
		final String title;
		final String content;
		final List<MediaVo> media;
		/** Its articles, newest first. */
		final List<Article> articles = new ArrayList<Article>();

		Salon(long id, long agentId, String title, String content, List<MediaVo> media) {
			this.id = id;
			this.agentId = agentId;
			this.title = title;
			this.content = content;
			this.media = media;
		}
	}

	private static class Article {
		final long id;
		final Salon salon;
		final String title;
		final String content;
		final List<MediaVo> media;
		final Set<Long> likes = new LinkedHashSet<Long>();
		/** Comments and replies, newest first. */
		final List<SalonCommentAndReplyVO> comments = new ArrayList<SalonCommentAndReplyVO>();

		Article(long id, Salon salon, String title, String content, List<MediaVo> media) {
			this.id = id;
			this.salon = salon;
			this.title = title;
			this.content = content;
			this.media = media;
		}
	}

	private final StubServer server;
	private final Map<Long, Salon> salons = new TreeMap<Long, Salon>();
	private final Map<Long, Article> articles = new TreeMap<Long, Article>();

	SalonEndpoints(final StubServer server) {
		this.server = server;
		final Accounts accounts = server.accounts;
		on(SystemConstant.TYPE_SALON_LIST, request -> {
			if (request.getAgentId() == null) {
				throw new Refused("请先加入媒婆机构");
			}
			List<SalonVO> list = new ArrayList<SalonVO>();
			for (Salon salon : salons.values()) {
				if (salon.agentId == request.getAgentId()) {
					list.add(vo(salon));
				}
			}
			SalonResult result = new SalonResult();
			result.setSalonPagination(page(list, request));
			return result;
		});
		on(SystemConstant.TYPE_SALON_ARTICLE, request -> {
			Salon salon = request.getSalonId() == null ? null : salons.get(request.getSalonId());
			if (salon == null) {
				throw new Refused("沙龙不存在");
			}
			List<ArticleVO> list = new ArrayList<ArticleVO>();
			for (Article article : salon.articles) {
				list.add(vo(article, request.getUserId()));
			}
			ArticleListResult result = new ArticleListResult();
			result.setArticlePagination(page(list, request));
			return result;
		});
		on(SystemConstant.TYPE_SALON_COMMENT_LIST, request -> {
			SalonCommentAndReplyResult result = new SalonCommentAndReplyResult();
			result.setSalonCommentAndReplyVO(page(article(request).comments, request));
			return result;
		});
		on(SystemConstant.TYPE_SALON_ADD_COMMENT, request -> {
			Article article = article(request);
			LoginUser creator = accounts.get(request.getUserId()).user;
			if (request.getContent() == null || request.getContent().trim().isEmpty()) {
				throw new Refused("评论内容不能为空");
			}
			SalonCommentAndReplyVO comment = new SalonCommentAndReplyVO();
			comment.setId(server.nextId());
			comment.setSalonId(article.salon.id);
			comment.setArticleId(article.id);
			comment.setCreatorId(creator.getId());
			comment.setCreatorNick(nickname(creator));
			comment.setCommentContent(request.getContent());
			comment.setCreatedTime(new Date());
			if (request.getCommentedUserId() != null) {
				LoginUser commented = accounts.get(request.getCommentedUserId()).user;
				comment.setCommentedId(commented.getId());
				comment.setCommentedNick(nickname(commented));
			}
			article.comments.add(0, comment);
			SalonCommentAndReplyResult result = new SalonCommentAndReplyResult();
			result.setSalonCommentAndReplyVO(page(article.comments, request));
			return result;
		});
		on(SystemConstant.TYPE_SALON_ADD_PRAISE, request -> {
			Article article = article(request);
			LoginUser user = accounts.get(request.getUserId()).user;
			if (!article.likes.add(user.getId())) {
				throw new Refused("已经赞过了");
			}
			List<ArticleLikeVO> likes = new ArrayList<ArticleLikeVO>();
			for (int i = 0; i < article.likes.size(); i++) {
				likes.add(new ArticleLikeVO());
			}
			ArticleLikeResult result = new ArticleLikeResult();
			result.setArticleLikeVOPagination(page(likes, request));
			return result;
		});
	}

	/** The agency adds a salon, with its pictures. */
	public synchronized SalonVO addSalon(long agentId, String title, String content, byte[]... images) {
		Salon salon = new Salon(server.nextId(), agentId, title, content, store(images));
		salons.put(salon.id, salon);
		return vo(salon);
	}

	/** The agency adds an article to one of its salons, with its pictures. */
	public synchronized ArticleVO addArticle(long salonId, String title, String content, byte[]... images)
			throws Refused {
		Salon salon = salons.get(salonId);
		if (salon == null) {
			throw new Refused("沙龙不存在");
		}
		Article article = new Article(server.nextId(), salon, title, content, store(images));
		salon.articles.add(0, article);
		articles.put(article.id, article);
		return vo(article, null);
	}

	private List<MediaVo> store(byte[]... images) {
		List<MediaVo> media = new ArrayList<MediaVo>();
		for (byte[] image : images) {
			MediaVo vo = new MediaVo();
			vo.setMediaId(server.nextId());
			vo.setMediaName(vo.getMediaId() + ".jpg");
			vo.setMediaType(CommonExplanationConstants.MEDIATYPE_PHOTO);
			server.media.put(vo.getMediaId(), image);
			media.add(vo);
		}
		return media;
	}

	/** Registers an endpoint that runs alone, as the salons are shared by all requests. */
	private void on(int type, Endpoint<SalonRequest> endpoint) {
		server.on(type, SalonRequest.class, request -> {
			synchronized (this) {
				return endpoint.answer(request);
			}
		});
	}

	private Article article(SalonRequest request) throws Refused {
		Article article = request.getArticleId() == null ? null : articles.get(request.getArticleId());
		if (article == null) {
			throw new Refused("文章不存在");
		}
		return article;
	}

	/** One page (numbered from 1, as Pagination counts) of the list. */
	private static <T> Pagination<T> page(List<T> all, SalonRequest request) {
		Pagination<T> page = new Pagination<T>(request.getPageNumber(), request.getPageRowsSize());
		page.setTotalRowsSize(all.size());
		int start = Math.min(page.getPagingStart(), all.size());
		int end = Math.min(page.getPagingEnd(), all.size());
		page.setListResult(new ArrayList<T>(all.subList(start, end)));
		return page;
	}

	private static SalonVO vo(Salon salon) {
		SalonVO vo = new SalonVO();
		vo.setId(salon.id);
		vo.setTitle(salon.title);
		vo.setContent(salon.content);
		vo.setArticleCount((long) salon.articles.size());
		vo.setMediaList(new ArrayList<MediaVo>(salon.media));
		return vo;
	}

	private static ArticleVO vo(Article article, Long userId) {
		ArticleVO vo = new ArticleVO();
		vo.setId(article.id);
		vo.setTitle(article.title);
		vo.setContent(article.content);
		vo.setUserLikeCount((long) article.likes.size());
		vo.setCommentCount((long) article.comments.size());
		vo.setFlagLiked(userId != null && article.likes.contains(userId));
		vo.setMediaList(new ArrayList<MediaVo>(article.media));
		return vo;
	}

	private static String nickname(LoginUser user) {
		return user.getUserinfoVo() == null ? null : user.getUserinfoVo().getNickname();
	}
}
