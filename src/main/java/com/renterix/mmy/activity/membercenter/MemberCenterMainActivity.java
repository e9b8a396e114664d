/*
 * Acts as the member-centre hub: each tile opens its own screen, and a badge shows how many
 * interaction messages in the local database are unread. init loads the logged-in user and message
 * DAO, wires the clicks, registers a receiver for two custom broadcast actions and draws the badge
 * once. Each such broadcast recounts and redraws the badge. The receiver is registered in init and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.renterix.mmy.activity.membercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.activity.membercenter.activites.ActivitesMainActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageMainActivity;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.membercenter.match.MemberMatchHostActivity;
import com.renterix.mmy.activity.membercenter.message.MessageHostActivity;
import com.renterix.mmy.activity.membercenter.salon.SalonMainActivity;
import com.renterix.mmy.activity.pay.PayMainActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 会员中心：我的缘分、沙龙、媒婆机构、拼贴墙、互动消息（未读数）、活动、金豆、支付记录
 */
public class MemberCenterMainActivity extends BaseActivity {

	private LoginUser mLoginUser;
	private RuntimeExceptionDao<LocalMessage, Long> mMessageDao;
	private MessageDao mMessageDaoMothed;
	/** 互动消息变化时刷新未读数 */
	private MessageChangedReceiver mMessageChangedReceiver;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.member_center_main);
	}

	@Override
	public void init() {
		// This may be null when no user is stored, and updateUnreadNum then shows no badge.
		mLoginUser = XmlUtils.getInstance().get();
		mMessageDao = DatabaseHelper.getInstance().getMessageDao();
		mMessageDaoMothed = new MessageDao();

		aq.id(R.id.member_center_main_back).clicked(this);
		aq.id(R.id.member_center_main_multifunction).clicked(this);
		aq.id(R.id.member_center_main_match).clicked(this);
		aq.id(R.id.member_center_main_salon).clicked(this);
		aq.id(R.id.member_center_main_matchMaking).clicked(this);
		aq.id(R.id.member_center_main_collage).clicked(this);
		aq.id(R.id.member_center_main_message).clicked(this);
		aq.id(R.id.member_center_main_activity).clicked(this);
		aq.id(R.id.member_center_main_goldens).clicked(this);
		aq.id(R.id.member_center_main_pay).clicked(this);

		IntentFilter filter = new IntentFilter();
		// Either action triggers the same recount.
		filter.addAction("android.intent.marryaction.interactive");
		filter.addAction("android.intent.marryaction.messagedchanged");
		mMessageChangedReceiver = new MessageChangedReceiver();
		// Registered at runtime, so it is active only while this activity exists.
		registerReceiver(mMessageChangedReceiver, filter);

		updateUnreadNum();
	}

	/**
	 * 本地未读互动消息数，0 时隐藏
	 */
	private void updateUnreadNum() {
		int unReadNum = 0;
		// Without a user the count stays 0 and the badge is hidden.
		if (mLoginUser != null) {
			// The user's signed value goes through CommonUtils.toUpperCaseFirstOne before the
			// lookup.
			unReadNum = mMessageDaoMothed.findInteractMessageRecordUnreadNum(mMessageDao,
					CommonUtils.toUpperCaseFirstOne(mLoginUser.getSigned()));
		}
		// Any positive count is shown as a number. Zero or less hides the badge.
		if (unReadNum > 0) {
			aq.id(R.id.member_center_main_messageNum).text(String.valueOf(unReadNum)).visible();
		} else {
			aq.id(R.id.member_center_main_messageNum).gone();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_center_main_back:
			finish();
			break;
		case R.id.member_center_main_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.member_center_main_multifunction).getView());
			break;
		case R.id.member_center_main_match:
			startActivity(new Intent(this, MemberMatchHostActivity.class));
			break;
		case R.id.member_center_main_salon:
			startActivity(new Intent(this, SalonMainActivity.class));
			break;
		case R.id.member_center_main_matchMaking:
			startActivity(new Intent(this, MakingMianActivity.class));
			break;
		case R.id.member_center_main_collage:
			startActivity(new Intent(this, CollageMainActivity.class));
			break;
		case R.id.member_center_main_message:
			startActivity(new Intent(this, MessageHostActivity.class));
			break;
		case R.id.member_center_main_activity:
			startActivity(new Intent(this, ActivitesMainActivity.class));
			break;
		case R.id.member_center_main_goldens:
			startActivity(new Intent(this, GoldBeansMainActivity.class));
			break;
		case R.id.member_center_main_pay:
			startActivity(new Intent(this, PayMainActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 本页不发网络请求
	 */
	@Override
	public void endNetWork(NetParam param) {

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in init so the receiver does not outlive the activity.
		unregisterReceiver(mMessageChangedReceiver);
		super.onDestroy();
	}

	public class MessageChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver registered without a handler runs on the main thread, so it can update
			// the views directly.
			updateUnreadNum();
		}
	}
}
