/*
 * Shows a month calendar of all datings between the logged-in user and one other member, and lets
 * the user accept, refuse or amend a dating, or ask for a reminder. init reads both user ids,
 * draws the current month at once, then loads the datings from the local database through a
 * NetTask and redraws. Tapping a day that has a dating marks it read and opens DatingDialog, whose
 * callbacks come back to this activity. For accept and refuse, endNetWork stores the server's
 * reply and broadcasts a change, which this page's own receiver answers by reloading.
 */
package com.renterix.mmy.activity.dating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.dating.adapter.DatingGridViewAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.DatingDao;
import com.renterix.mmy.dialog.DatingDialog;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.net.NetTask;
import com.renterix.mmy.share.constants.DatingExplanationConstants;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingRequest;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingResult;
import com.renterix.mmy.share.params.dating.remindDating.RemindDatingRequest;
import com.renterix.mmy.share.params.dating.remindDating.RemindDatingResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 约会日历：我和某一位会员的全部约会，按月显示
 */
public class DatingMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		DatingDialog.DatingDialogInterface {

	private LoginUser mLoginUser;
	/** 对方的ID和昵称 */
	private Long mOtherUserId;
	private String mOtherNickName;

	private RuntimeExceptionDao<LocalDating, Long> mDatingDao;
	private DatingDao mDatingDaoMothed;
	/**
	 * getDataFromLocal replaces this list as a whole and never sets it to null; each new adapter
	 * gets the current list.
	 */
	private ArrayList<LocalDating> mLocalDatings;

	/** 当前显示的月份 */
	private Calendar mShowMonth;
	private GridView mGridView;
	private DatingGridViewAdapter mAdapter;
	/** 点开的约会 */
	private LocalDating mCurrentDating;

	private DatingChangedReceiver mDatingChangedReceiver;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.calendar_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mOtherUserId = getIntent().getLongExtra("user_id", -1L);
		mOtherNickName = getIntent().getStringExtra("user_nickname");
		// Without a logged-in user or the other member's id nothing can be queried, so the page
		// shows an error and closes. Returning here also means the receiver is never registered.
		if (mLoginUser == null || mOtherUserId.longValue() == -1L) {
			showToast(R.string.servlet_error);
			finish();
			return;
		}
		// 从通知栏进入时把该消息设为已读
		Long messageId = getIntent().getLongExtra("message_id", -1L);
		if (messageId.longValue() != -1L) {
			ManageMessage.updateMessageIsRead(messageId);
		}

		mDatingDao = DatabaseHelper.getInstance().getDatingDao();
		mDatingDaoMothed = new DatingDao();
		mLocalDatings = new ArrayList<LocalDating>();
		mShowMonth = Calendar.getInstance();

		aq.id(R.id.calendar_name).text(mOtherNickName);
		aq.id(R.id.calendar_main_back).clicked(this);
		aq.id(R.id.calendar_add_dating).clicked(this);
		aq.id(R.id.calendar_back).clicked(this);
		aq.id(R.id.calendar_previou).clicked(this);
		aq.id(R.id.calendar_next).clicked(this);
		mGridView = aq.id(R.id.calendar_addView).getGridView();
		mGridView.setOnItemClickListener(this);

		// This is the same action that endNetWork broadcasts after a dating changes.
		IntentFilter datingFilter = new IntentFilter("android.intent.marryaction.datingchanged");
		mDatingChangedReceiver = new DatingChangedReceiver();
		registerReceiver(mDatingChangedReceiver, datingFilter);

		// The grid is drawn first with the empty list so it appears before the query ends;
		// getDataFromLocal redraws it once the data is in.
		showMonth();
		getDataFromLocal();
	}

	/**
	 * 从本地数据库读取我和对方的全部约会
	 */
	private void getDataFromLocal() {
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void doInBackground() {
				ArrayList<LocalDating> datings = mDatingDaoMothed.findOneOfAll(mDatingDao,
						mLoginUser.getId(), mOtherUserId);
				// A null query result becomes an empty list, so showMonth always gets a list to
				// hand to the adapter.
				mLocalDatings = datings == null ? new ArrayList<LocalDating>() : datings;
			}

			@Override
			public void onUpdataUiThread() {
				showMonth();
			}
		});
		task.execute();
	}

	/**
	 * 按 mShowMonth 重画月份标题和日历格子
	 */
	private void showMonth() {
		aq.id(R.id.calendar_nowTimeShow).text(DateUtils.formotDate(mShowMonth.getTime(), "yyyy-MM"));
		// 适配器会改动传入的Calendar，所以传副本
		mAdapter = new DatingGridViewAdapter(this, (Calendar) mShowMonth.clone(), mLocalDatings);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_main_back:
			finish();
			break;
		case R.id.calendar_add_dating:
			addDating();
			break;
		case R.id.calendar_back:
			// 我的约会：和每位会员最新的一条约会
			startActivity(new Intent(this, DatingListActivty.class));
			break;
		case R.id.calendar_previou:
			// Calendar.add carries across years: one month back from January shows December of the
			// year before.
			mShowMonth.add(Calendar.MONTH, -1);
			showMonth();
			break;
		case R.id.calendar_next:
			mShowMonth.add(Calendar.MONTH, 1);
			showMonth();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag on the tapped cell pairs a day with its dating. A cell with no tag or no dating
		// starts a new dating instead.
		DatingGridViewAdapter.DateAndDating dateAndDating = (DatingGridViewAdapter.DateAndDating) view.getTag();
		if (dateAndDating == null || dateAndDating.localDating == null) {
			// 当天没有约会，新建约会
			addDating();
			return;
		}
		mCurrentDating = dateAndDating.localDating;
		// 打开即为已读
		if (mCurrentDating.getIsRead() == null || mCurrentDating.getIsRead() == 0) {
			mCurrentDating.setIsRead(1);
			mDatingDao.update(mCurrentDating);
			mAdapter.notifyDataSetChanged();
		}
		// This activity is passed as the callback target, so the dialog's buttons land in the
		// clickDating methods below.
		DatingDialog.getInstance().showDatingInfoDialog(this, this, mCurrentDating);
	}

	private void addDating() {
		Intent intent = new Intent(this, DatingAddDate.class);
		intent.putExtra("user_id", mOtherUserId);
		intent.putExtra("user_nickname", mOtherNickName);
		startActivity(intent);
	}

	/**
	 * 接受或拒绝约会
	 * @param step 2 接受，3 拒绝
	 * @param status 对应的约会状态
	 */
	private void handleDating(int step, int status) {
		// Sends the step and its matching status for mCurrentDating; the reply arrives in
		// endNetWork under TYPE_DATING_HANDLEDATING.
		HandleDatingRequest request = new HandleDatingRequest();
		request.setDatingId(mCurrentDating.getDatingId());
		request.setHandleUserId(mLoginUser.getId());
		request.setHandleStep(step);
		request.setHandleStatus(status);
		NetParam param = new NetParam(SystemConstant.TYPE_DATING_HANDLEDATING, request,
				new HandleDatingResult());
		startNetWork(param);
	}

	@Override
	public void clickDatingSure() {
		handleDating(2, DatingExplanationConstants.DATING_ATATUS_AGREED);
	}

	@Override
	public void clickDatingAmend() {
		Intent intent = new Intent(this, DatingAmendDate.class);
		intent.putExtra(DatingConstant.DATING_LOCALDATING, mCurrentDating);
		startActivity(intent);
	}

	@Override
	public void clickDatingRefuse() {
		handleDating(3, DatingExplanationConstants.DATING_ATATUS_REFUSED);
	}

	@Override
	public void clickDatingRemind() {
		RemindDatingRequest request = new RemindDatingRequest();
		request.setUserId(mLoginUser.getId());
		request.setDatingId(mCurrentDating.getDatingId());
		NetParam param = new NetParam(SystemConstant.TYPE_DATING_REMINDDATING, request,
				new RemindDatingResult());
		startNetWork(param);
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_DATING_HANDLEDATING:
			HandleDatingResult handleDatingResult = (HandleDatingResult) param.resultObj;
			// A missing result, or one without a dating, counts as a failure and nothing is
			// stored.
			if (handleDatingResult != null && handleDatingResult.getDatingVo() != null) {
				LocalDating localDating = ConversionUtils.DatingVoToLocalDating(handleDatingResult.getDatingVo());
				// The user has just acted on this dating, so the stored copy is marked read.
				// createOrUpdate inserts it if it is not stored yet.
				localDating.setIsRead(1);
				mDatingDao.createOrUpdate(localDating);
				// The step is read back from the request, so one result type serves both accept
				// and refuse.
				if (((HandleDatingRequest) param.requestObj).getHandleStep() == 2) {
					showToast(R.string.dating_activity_datingAccept);
				} else {
					showToast(R.string.dating_activity_datingRefuse);
				}
				// 本页和约会列表都会收到并刷新
				Intent intent = new Intent();
				intent.setAction("android.intent.marryaction.datingchanged");
				sendBroadcast(intent);
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		case SystemConstant.TYPE_DATING_REMINDDATING:
			RemindDatingResult remindDatingResult = (RemindDatingResult) param.resultObj;
			// Any non-null result counts as success.
			if (remindDatingResult != null) {
				showToast(R.string.success);
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// 在本页时不弹约会通知
		DatingConstant.DATING_IS_NOTIFY = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Turned back on when the page leaves the foreground, so dating notifications show again
		// elsewhere.
		DatingConstant.DATING_IS_NOTIFY = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when init closed the page before registering it; unregistering a
		// receiver that was never registered would throw.
		if (mDatingChangedReceiver != null) {
			unregisterReceiver(mDatingChangedReceiver);
		}
		super.onDestroy();
	}

	public class DatingChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloading from the database also redraws the month that is shown.
			getDataFromLocal();
		}
	}
}
