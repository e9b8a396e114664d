/*
 * Screen for inviting the user named by the user_nickname and user_id extras to a date. Picking a
 * date and time fills dating_add_datetime with text of the form year-month-day hour:minute, which
 * onClick later splits apart again to reopen the pickers at that value. Sending validates the
 * fields, drops local datings with this user at the same time, and posts a create request.
 * endNetWork stores the returned dating as read, broadcasts the datingchanged action and closes
 * the screen.
 */
package com.renterix.mmy.activity.dating;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.DatingDao;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingRequest;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.renterix.utils.StringUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Calendar;
import java.util.Date;

public class DatingAddDate extends BaseActivity {

	/**
	 * Date parts from dateListener, kept as strings; mon keeps the picker's zero-based month and
	 * is incremented only when the text is built.
	 */
	private String day;
	private String mon;
	private String yearShow;

	private LoginUser mLoginUser;
	private RuntimeExceptionDao<LocalDating, Long> mDatingDao;
	private DatingDao mDatingDaoMothed;
	
	private String nickName;
	/**
	 * Falls back to -1 when the intent carries no user_id extra.
	 */
	private Long userId;

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {

				yearShow = year + "";
				// The month is zero-based here, so the 2 that the picker reports for March becomes
				// "02"; Integer.parseInt later reads it back as 2 and the text prints 3.
				if (month < 9) {
					mon = "0" + month;
				} else {
					mon = month + "";
				}
				if (dayOfMonth < 10) {
					day = "0" + dayOfMonth;
				} else {
					day = dayOfMonth + "";
				}
		}
	};

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.dating_add_date);
	}

	/**
	 * Reads yearShow, mon and day written by dateListener, so the date should be set before the
	 * time. onClick fills them with today's date before it first opens the dialogs.
	 */
	TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			int hour = hourOfDay;
			String min = null;
			// Minutes are padded to two digits, so minute 5 gives "05"; month and hour stay
			// unpadded in the text.
			if (minute < 10) {
				min = "0" + minute;
			} else if (minute > 9) {
				min = minute + "";
			}
			long setTime = DateUtils.parseMinuteTimeStringToDate(yearShow + "-"
					+ (Integer.parseInt(mon) + 1) + "-" + day + " " + hour
					+ ":" + min).getTime();
			long currentTime = System.currentTimeMillis();
			// A moment already past is rejected with a toast and leaves the field text unchanged.
			if (currentTime > setTime) {
				showToast(R.string.dating_activity_time_error);
			} else {
				aq.id(R.id.dating_add_datetime).text(
						yearShow + "-" + (Integer.parseInt(mon) + 1) + "-"
								+ day + " " + hour + ":" + min);
			}
		}
	};

	@Override
	public void init() {

		mDatingDao = DatabaseHelper.getInstance().getDatingDao();
		mDatingDaoMothed = new DatingDao();
		mLoginUser = XmlUtils.getInstance().get();

		nickName = getIntent().getStringExtra("user_nickname");
		userId = getIntent().getLongExtra("user_id", -1);
		// Every click handler, back included, is registered only here, and only when a nickname
		// arrived.
		if (StringUtils.isNotEmpty(nickName)) {

			aq.id(R.id.dating_add_date_nickName).text(nickName);
			aq.id(R.id.dating_add_date_nickName).enabled(false);

			aq.id(R.id.dating_add_date_back).clicked(this);
			aq.id(R.id.dating_add_datetime_layout).clicked(this);
			aq.id(R.id.dating_add_date_cause_layout).clicked(this);
			aq.id(R.id.dating_add_date_cancel_invite).clicked(this);
			aq.id(R.id.dating_add_date_add_invite).clicked(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dating_add_date_back:
			finish();
			break;

		case R.id.dating_add_datetime_layout:

			final Calendar ca = Calendar.getInstance();
			String datingTime = aq.id(R.id.dating_add_datetime).getText().toString();

			if (StringUtils.isEmpty(datingTime)) {
				// Seeds yearShow, mon and day with today's date, so timeListener has values even
				// if the user never changes the date dialog.
				dateListener.onDateSet(null, ca.get(Calendar.YEAR),
						ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
				TimePickerDialog time = new TimePickerDialog(
						DatingAddDate.this, timeListener, ca
								.get(Calendar.HOUR_OF_DAY), ca
								.get(Calendar.MINUTE), true);
				time.show();
				DatePickerDialog dialog = new DatePickerDialog(
						DatingAddDate.this, dateListener, ca.get(Calendar.YEAR),
						ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				break;
			}

			if (StringUtils.isNotEmpty(datingTime)) {
				String nowtime = aq.id(R.id.dating_add_datetime).getText().toString();
				// Parses the text back. Splitting on "-" gives year, month and "day hour:minute",
				// and splitting that on a space and then on ":" gives the rest. The text's month
				// is one-based, so month - 1 goes to the dialog.
				String[] time1 = nowtime.split("-");
				String[] day1 = time1[2].split(" ");
				int year = Integer.parseInt(time1[0]);
				int month = Integer.parseInt(time1[1]);
				int day = Integer.parseInt(day1[0]);
				String[] time2 = day1[1].split(":");
				int hour = Integer.parseInt(time2[0]);
				int min = Integer.parseInt(time2[1]);
				TimePickerDialog time = new TimePickerDialog(
						DatingAddDate.this, timeListener, hour, min, true);
				time.show();
				DatePickerDialog dialog = new DatePickerDialog(
						DatingAddDate.this, dateListener, year, month - 1, day);
				dialog.show();
			}

			break;

		case R.id.dating_add_date_cause_layout:

			UserInfoDialog.SingleChoicedialog(DatingAddDate.this,
					R.array.dating_cause, aq.id(R.id.dating_add_date_cause).getTextView(),
					getString(R.string.dating_activity_cause));

			break;

		// 发送约会邀请
		case R.id.dating_add_date_cancel_invite:

			finish();
			break;

		case R.id.dating_add_date_add_invite:
			String dateTime = aq.id(R.id.dating_add_datetime).getText().toString();
			String dateName = aq.id(R.id.dating_add_date_nickName).getText().toString();
			String dateAdrress = aq.id(R.id.dating_add_dateaddress).getText().toString();
			String dateContent = aq.id(R.id.dating_add_date_cause).getText().toString();

			if (StringUtils.isEmpty(dateTime) || StringUtils.isEmpty(dateName)
					|| StringUtils.isEmpty(dateAdrress) || StringUtils.isEmpty(dateContent)) {
				showToast(R.string.dating_activity_infos);
				break;
			}

			if (System.currentTimeMillis() > DateUtils.parseMinuteTimeStringToDate(dateTime).getTime()) {
				showToast(R.string.dating_activity_time_deadline);
				break;
			}

			// 判断是否自己和自己约会
			if (mLoginUser.getUserinfoVo().getNickname().equals(dateName)) {
				// Reached when the logged-in user's nickname equals the invitee name; this check
				// compares nicknames, not ids.
				showToast(R.string.dating_activity_datingMyself);
				break;
			}

			Date datingDate = DateUtils.parseMinuteTimeStringToDate(dateTime);

			// Every local dating between these two users whose time DateformUtils.equalsDate
			// matches the new one is deleted before the request is sent, whatever the server later
			// answers.
			for (LocalDating tempLocalDating : mDatingDaoMothed.findOneOfAll(mDatingDao,mLoginUser.getId(),userId)) {
				if (DateformUtils.equalsDate(tempLocalDating.getDatingTime(),datingDate)) {
					// 删除本地已有的同一时间的约会
					mDatingDao.delete(tempLocalDating);
				}
			}
			// 提交约会请求

			CreateDatingRequest createDatingRequest = new CreateDatingRequest();
			createDatingRequest.setLaunchUserId(mLoginUser.getId());
			createDatingRequest.setReceiveUserId(userId);
			createDatingRequest.setDatingPlace(dateAdrress);
			// The time is sent as epoch milliseconds parsed from the displayed minute-precision
			// text.
			createDatingRequest.setDatingTime(datingDate.getTime());
			createDatingRequest.setContent(dateContent);
			NetParam datingParam = new NetParam(
					SystemConstant.TYPE_DATING_CREATEDATING, createDatingRequest,
					new CreateDatingResult());
			startNetWork(datingParam);

			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_DATING_CREATEDATING:
			CreateDatingResult datingResult =  (CreateDatingResult) param.resultObj;
			// A missing result, or a result without a DatingVo, is treated as a server error and
			// the screen stays open.
			if (datingResult != null && datingResult.getDatingVo() != null) {
				showToast(R.string.dating_activity_sendDating_success);
				DatingVo datingVo = datingResult.getDatingVo();
				LocalDating localDating = ConversionUtils.DatingVoToLocalDating(datingVo);
				localDating.setIsRead(1);
				// createIfNotExists inserts only when no row with the same id already exists.
				mDatingDao.createIfNotExists(localDating);
				Intent intent = new Intent();
				// The datingchanged broadcast goes out only on success, before the screen
				// finishes.
				intent.setAction("android.intent.marryaction.datingchanged");
				sendBroadcast(intent);
				finish();
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		}
	}
}
