/*
 * Checks the salon screens for a member whose user is tied to an agency, against a StubServer
 * seeded anew for each test with salons, articles and comments. Each test fills the server
 * directly and logs in. It then walks from the salon list to an article list and an article's
 * detail, waiting with Screens.idleUntil for each background load before asserting rows, counts
 * and paging footers. Comments, replies and likes go through the detail screen or straight to the
 * backend. Refusals are read from the result's flag and message.
 */
package com.renterix.mmy.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.salon.SalonArticleDetailShowActivity;
import com.renterix.mmy.activity.membercenter.salon.SalonArticleListActivity;
import com.renterix.mmy.activity.membercenter.salon.SalonMainActivity;
import com.renterix.mmy.module.shared.salon.utils.ArticleLikeResult;
import com.renterix.mmy.module.shared.salon.utils.ArticleVO;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyResult;
import com.renterix.mmy.module.shared.salon.utils.SalonRequest;
import com.renterix.mmy.module.shared.salon.utils.SalonResult;
import com.renterix.mmy.module.shared.salon.utils.SalonVO;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalonTest {

	private StubServer server;
	private Accounts.Account me;
	private long agentId;

	@Before
	public void memberOfAnAgency() throws Exception {
		server = StubServer.start();
		me = Backend.member(server, "小沙");
		// Drawn from the server's id counter, as the other agencies' ids below are too.
		agentId = server.nextId();
		AgentVo agent = new AgentVo();
		agent.setAgentId(agentId);
		agent.setName("红娘之家");
		// Attached to the member's user object before any test logs in. The salon list then shows
		// only this agency's salons.
		me.user.setAgentVo(agent);
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	private static SalonRequest about(ArticleVO article, Accounts.Account user) {
		SalonRequest request = new SalonRequest();
		request.setArticleId(article.getId());
		request.setUserId(user.user.getId());
		// Page 1 of 10 rows, the paging every request built here uses.
		request.setPageNumber(1);
		request.setPageRowsSize(10);
		return request;
	}

	private void comment(ArticleVO article, Accounts.Account user, String content) throws Exception {
		SalonRequest request = about(article, user);
		request.setContent(content);
		// Asserts that the comment was accepted, so a failure shows up at the seeding step.
		assertTrue(Backend.post(SystemConstant.TYPE_SALON_ADD_COMMENT, request, SalonCommentAndReplyResult.class).flag);
	}

	@Test
	public void readsTheAgencysSalonArticlesCommentsRepliesAndLikes() throws Exception {
		SalonVO salon = server.salons.addSalon(agentId, "恋爱沙龙", "聊聊恋爱", new byte[] { 1 });
		// Belongs to a different id, so the listing below must still hold only one salon.
		server.salons.addSalon(server.nextId(), "别家的沙龙", "不是我的机构");
		ArticleVO newest = null;
		for (int i = 1; i <= 25; i++) {
			// Only article 25, the newest, gets two image byte arrays; the others have none.
			newest = i < 25 ? server.salons.addArticle(salon.getId(), "文章" + i, "内容" + i)
					: server.salons.addArticle(salon.getId(), "文章" + i, "内容" + i, new byte[] { 2 }, new byte[] { 3 });
		}
		Accounts.Account other = Backend.member(server, "小别");
		// Seeds one comment by another member before the app opens.
		comment(newest, other, "第一个评论");

		Activity home = Screens.logIn(me);
		SalonMainActivity salons = (SalonMainActivity) Screens.memberCenter(home, R.id.member_center_main_salon);
		ListView salonList = (ListView) salons.findViewById(R.id.consult_main_listView);
		Screens.idleUntil(() -> salonList.getAdapter() != null, 20000);
		assertEquals(1, salonList.getAdapter().getCount());
		assertEquals("恋爱沙龙", Screens.text(Screens.row(salonList, 0), R.id.consult_main_item_consultName));
		// The salon row counts all 25 articles, not just one page.
		assertEquals("25", Screens.text(Screens.row(salonList, 0), R.id.consult_main_item_consultArticleNum));

		Screens.tap(salonList, 0);
		SalonArticleListActivity articles = (SalonArticleListActivity) Screens.next(salons);
		ListView articleList = (ListView) articles.findViewById(R.id.consult_detail_list_listView);
		// 一页 20 篇加上“加载更多”
		Screens.idleUntil(() -> articleList.getAdapter() != null && articleList.getAdapter().getCount() == 21, 20000);
		assertEquals("文章25", Screens.text(Screens.row(articleList, 0), R.id.consult_detail_list_item_articleName));
		Members.loadMore(articleList);
		// The second page adds the remaining five, 20 + 5 = 25 entries, and the footer is gone.
		Screens.idleUntil(() -> articleList.getAdapter().getCount() == 25, 20000);
		articleList.setSelection(24);
		assertEquals("文章1", Screens.text(Screens.row(articleList, 24), R.id.consult_detail_list_item_articleName));

		articleList.setSelection(0);
		Screens.tap(articleList, 0);
		SalonArticleDetailShowActivity article = (SalonArticleDetailShowActivity) Screens.next(articles);
		assertEquals("文章25", Screens.text(article.getWindow().getDecorView(), R.id.consult_detail_show_contextTitle));
		// Reads the private image adapter by reflection. Its two entries are the two images given
		// to article 25.
		assertEquals(2, ((BaseAdapter) ReflectionHelpers.getField(article, "mImageAdapter")).getCount());
		ListView comments = (ListView) article.findViewById(R.id.consult_detail_show_listview);
		Screens.idleUntil(() -> comments.getAdapter() != null, 20000);
		assertEquals("小别: 第一个评论", Screens.text(Screens.row(comments, 0), R.id.collage_comment_context));

		// 回复别人的评论
		Screens.tap(comments, 0);
		// Tapping a comment opens a reply dialog, and the reply text goes into its field.
		ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.collage_comment_dialog_context).setText("说得对");
		ShadowDialog.getLatestDialog().findViewById(R.id.collage_comment_dialog_send).performClick();
		// The reply counts as a comment, so the count goes from 1 to 2. The reply then sits at row
		// 0, above the comment it answers.
		Screens.idleUntil(() -> "2".equals(Screens.text(article.getWindow().getDecorView(), R.id.consult_detail_show_commentNum)), 20000);
		assertEquals("小沙回复小别: 说得对", Screens.text(Screens.row(comments, 0), R.id.collage_comment_context));

		// 点赞
		article.findViewById(R.id.consult_detail_show_praise).performClick();
		// The praise view shows the like count. A second like sent directly must be refused.
		Screens.idleUntil(() -> "1".equals(Screens.text(article.getWindow().getDecorView(), R.id.consult_detail_show_praise)), 20000);
		SalonRequest likeAgain = about(newest, me);
		ArticleLikeResult again = Backend.post(SystemConstant.TYPE_SALON_ADD_PRAISE, likeAgain, ArticleLikeResult.class);
		assertFalse(again.flag);
		assertEquals("已经赞过了", again.msg);
	}

	@Test
	public void commentsComeTenAtATimeAndOnlyTheAgencysSalonsAreListed() throws Exception {
		SalonVO salon = server.salons.addSalon(agentId, "读书沙龙", "一起读书");
		ArticleVO article = server.salons.addArticle(salon.getId(), "好书推荐", "三本书");
		Accounts.Account other = Backend.member(server, "小读");
		for (int i = 1; i <= 12; i++) {
			comment(article, other, "评论" + i);
		}
		// Added after the comments, so it is the newest and sits at row 0 with no comments.
		server.salons.addArticle(salon.getId(), "新书上架", "两本书");
		SalonRequest forOther = new SalonRequest();
		forOther.setAgentId(server.nextId());
		forOther.setPageNumber(1);
		// An agency id other than the member's gets an empty salon list, even with a page this
		// large.
		forOther.setPageRowsSize(10000);
		SalonResult otherAgency = Backend.post(SystemConstant.TYPE_SALON_LIST, forOther, SalonResult.class);
		assertTrue(otherAgency.getSalonPagination().getListResult().isEmpty());

		Activity home = Screens.logIn(me);
		SalonMainActivity salons = (SalonMainActivity) Screens.memberCenter(home, R.id.member_center_main_salon);
		ListView salonList = (ListView) salons.findViewById(R.id.consult_main_listView);
		Screens.idleUntil(() -> salonList.getAdapter() != null, 20000);
		Screens.tap(salonList, 0);
		SalonArticleListActivity articles = (SalonArticleListActivity) Screens.next(salons);
		ListView articleList = (ListView) articles.findViewById(R.id.consult_detail_list_listView);
		Screens.idleUntil(() -> articleList.getAdapter() != null && articleList.getAdapter().getCount() == 2, 20000);
		// 两篇不满一页：没有“加载更多”
		assertEquals(0, articleList.getFooterViewsCount());
		assertEquals("0", Screens.text(Screens.row(articleList, 0), R.id.consult_detail_list_item_commentNum));
		assertEquals("12", Screens.text(Screens.row(articleList, 1), R.id.consult_detail_list_item_commentNum));

		Screens.tap(articleList, 1);
		SalonArticleDetailShowActivity detail = (SalonArticleDetailShowActivity) Screens.next(articles);
		ListView comments = (ListView) detail.findViewById(R.id.consult_detail_show_listview);
		Button more = (Button) detail.findViewById(R.id.consult_detail_show_commentBtn);
		Screens.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 10, 20000);
		// Ten of the twelve comments show first, and the button tells how many remain: 12 − 10 =
		// 2.
		assertEquals("还有2条评论，点击加载更多", more.getText().toString());
		assertEquals("小读: 评论12", Screens.text(Screens.row(comments, 0), R.id.collage_comment_context));
		more.performClick();
		Screens.idleUntil(() -> comments.getAdapter().getCount() == 12, 20000);
		// Once all twelve have loaded, the button goes back to inviting a new comment.
		assertEquals("发表评论", more.getText().toString());
	}
}
