/*
 * Tests the matchmaking agency screens against the stub server. Setup registers one agency with a
 * matchmaker, and each test reaches the agency's detail page from the member center's list through
 * detail, which relies on position to find the agency's row. The first test checks the details
 * shown, switches a vote from good to bad and applies for membership. The second seeds a vote and
 * an application straight into the server, then checks that the page restores them and that a
 * member of the agency cannot apply. Screens.endProcess runs after each test and also between the
 * two logins of the second test.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.matchmaking.MakingInfoShowActivity;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppRequest;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MakingTest {

	private StubServer server;
	/**
	 * The agency created in setup; position finds its row by agent id and detail waits for its
	 * name.
	 */
	private AgentVo agency;

	@Before
	public void anAgencyWithAMatchmakerAndAMember() throws Exception {
		server = StubServer.start();
		// The founding day, which the first test expects to see on the detail page in
		// year-month-day form.
		Calendar founded = Calendar.getInstance();
		founded.set(2010, Calendar.MAY, 1, 12, 0, 0);
		// The name gets a clock suffix so this agency is told apart from agencies other tests add.
		// Three photos are passed, and the detail page's photo strip is expected to have two
		// pages.
		agency = server.faceLuck.addAgent("红线" + System.nanoTime() % 100000, "上海市黄浦区南京东路1号", "上海全市",
				founded.getTime(), Members.photo(0xcc0000, 0xcc0000, 0xffffff), Members.photo(0x112233, 0, 0),
				Members.photo(0x332211, 0, 0));
		// Makes this account the agency's matchmaker by setting ROLE_M0 and the agency on its user
		// object.
		Accounts.Account matchmaker = Members.member(server, "王媒婆", 'f', null);
		matchmaker.user.setRole(UserExplanationConstants.ROLE_M0);
		matchmaker.user.setAgentVo(agency);
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/**
	 * Adds an ordinary member (ROLE_V0) of the agency; with the matchmaker from setup, each of the
	 * detail page's two counts reads 1.
	 */
	private Accounts.Account memberOfTheAgency() throws Exception {
		Accounts.Account member = Members.member(server, "小会员", 'f', null);
		member.user.setRole(UserExplanationConstants.ROLE_V0);
		member.user.setAgentVo(agency);
		return member;
	}

	/** From the member center to the agency list, then the agency's detail. */
	private MakingInfoShowActivity detail(Activity home) {
		// Waits until the list holds the agency row before clicking it, and returns only once the
		// detail page shows the agency name, which means its data has arrived.
		MakingMianActivity list = (MakingMianActivity) Screens.memberCenter(home, R.id.member_center_main_matchMaking);
		ListView rows = (ListView) list.findViewById(R.id.making_main_listView);
		Screens.idleUntil(() -> position(rows) >= 0, 20000);
		list.onItemClick(rows, null, position(rows), 0);
		MakingInfoShowActivity detail = (MakingInfoShowActivity) Screens.next(list);
		Screens.idleUntil(() -> agency.getName().equals(Screens.text(detail, R.id.making_info_name1)), 20000);
		return detail;
	}

	/**
	 * Linear search of the list's rows by agent id; returns -1 while the agency is not in the
	 * list.
	 */
	private int position(ListView rows) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (agency.getAgentId().equals(((AgentVo) rows.getAdapter().getItem(i)).getAgentId())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theListLeadsToAnAgencyToVoteOnAndApplyTo() throws Exception {
		// Called for its effect on the member count; the returned account is not needed.
		memberOfTheAgency();
		Accounts.Account me = Members.member(server, "阿申", 'm', null);
		MakingInfoShowActivity detail = detail(Screens.logIn(me));
		assertEquals("上海市黄浦区南京东路1号", Screens.text(detail, R.id.making_info_address));
		assertEquals("上海全市", Screens.text(detail, R.id.making_info_servePlaceRange));
		// The founding day set in setup, shown in year-month-day form.
		assertEquals("2010-05-01", Screens.text(detail, R.id.making_info_date));
		assertEquals("1", Screens.text(detail, R.id.making_info_memberNum));
		assertEquals("1", Screens.text(detail, R.id.making_info_HNNum));
		assertEquals(2, ((ViewFlow) detail.findViewById(R.id.viewflow)).getAdapter().getCount());
		assertEquals("0", Screens.text(detail, R.id.making_info_praiseGood));

		// Voting good raises the good count to 1; voting bad then moves the vote, so bad shows -1
		// and good drops back to 0.
		detail.findViewById(R.id.making_info_praiseGood).performClick();
		Screens.idleUntil(() -> "1".equals(Screens.text(detail, R.id.making_info_praiseGood)), 20000);
		detail.findViewById(R.id.making_info_praiseBad).performClick();
		Screens.idleUntil(() -> "-1".equals(Screens.text(detail, R.id.making_info_praiseBad)), 20000);
		assertEquals("0", Screens.text(detail, R.id.making_info_praiseGood));

		// Applying disables the button, changes its label, and makes the server record the
		// applicant.
		TextView apply = (TextView) detail.findViewById(R.id.making_info_applyMember);
		assertTrue(apply.isEnabled());
		apply.performClick();
		Screens.idleUntil(() -> detail.getString(R.string.making_apply_succ).equals(ShadowToast.getTextOfLatestToast()),
				20000);
		assertEquals(detail.getString(R.string.making_activity_apply), apply.getText().toString());
		assertFalse(apply.isEnabled());
		assertTrue(server.faceLuck.agents.get(agency.getAgentId()).applicants.contains(me.user.getId()));
	}

	@Test
	public void aReturnSeesTheVoteAndTheApplicationAndItsMembersCannotApply() throws Exception {
		Accounts.Account me = Members.member(server, "阿回", 'm', null);
		// Seeds a bad vote for this member directly in the server's agency record, before any
		// screen is opened.
		server.faceLuck.agents.get(agency.getAgentId()).praises.put(me.user.getId(), UserExplanationConstants.PRAISE_NO);
		AddMemberAppRequest request = new AddMemberAppRequest();
		request.setUserId(me.user.getId());
		request.setAgentId(agency.getAgentId());
		// The first direct application succeeds; a second one from the same member is refused.
		assertTrue(Backend.post(SystemConstant.TYPE_MAKING_ADDMEMBERAPP, request, AddMemberAppResult.class).flag);
		AddMemberAppResult twice = Backend.post(SystemConstant.TYPE_MAKING_ADDMEMBERAPP, request, AddMemberAppResult.class);
		assertFalse(twice.flag);

		MakingInfoShowActivity detail = detail(Screens.logIn(me));
		// On return the bad vote is checked and counted, and the apply button is already disabled
		// with its applied label.
		assertTrue(((RadioButton) detail.findViewById(R.id.making_info_praiseBad)).isChecked());
		assertEquals("-1", Screens.text(detail, R.id.making_info_praiseBad));
		assertFalse(detail.findViewById(R.id.making_info_applyMember).isEnabled());
		assertEquals(detail.getString(R.string.making_activity_apply), Screens.text(detail, R.id.making_info_applyMember));
		// Ends the first session so the agency member below can log in.
		Screens.endProcess();

		Accounts.Account member = memberOfTheAgency();
		MakingInfoShowActivity members = detail(Screens.logIn(member));
		// For a member of the agency the apply button is hidden, and the server also refuses a
		// direct application with that member's id.
		assertEquals(View.GONE, members.findViewById(R.id.making_info_applyMember).getVisibility());
		request.setUserId(member.user.getId());
		assertFalse(Backend.post(SystemConstant.TYPE_MAKING_ADDMEMBERAPP, request, AddMemberAppResult.class).flag);
	}
}
