/*
 * Screen for changing an existing dating passed as the localdating extra. init fills the partner's
 * nickname, time, place and reason from that record, and closes at once if the record or the
 * logged-in user is missing. The date and time pickers work as on the add screen but keep the
 * parts as ints. The confirm button opens a dialog whose OK callback, btnOkOnClick, validates the
 * fields and sends an update request. endNetWork writes the server's copy back to the local table,
 * flags it as modified by this user, broadcasts datingchanged and closes.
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
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.dating.updateDating.UpdateDatingRequest;
import com.renterix.mmy.share.params.dating.updateDating.UpdateDatingResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.renterix.utils.StringUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Calendar;

public class DatingAmendDate extends BaseActivity implements
		DialogDeleteInterface {

	private LocalDating mLocalDating;
	private LoginUser mLoginUser;
	private String mOtherNickName;

	/**
	 * Filled by the pickers; mon stays zero-based and gets 1 added when the time text is built, so
	 * month 0 prints as 1.
	 */
	private int yearShow = 0;
	private int mon = 0;
	private int day = 0;
	private int hour = 0;
	private String min = null;

	private RuntimeExceptionDao<LocalDating, Long> mDatingDao = null;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.dating_amend_date);
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {
			yearShow = year;
			mon = month;
			day = dayOfMonth;

		}
	};

	TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			// Only minutes are zero-padded; month, day and hour print as plain numbers.
			if (minute < 10) {
				min = "0" + minute;
			} else if (minute > 9) {
				min = minute + "";
			}
			long setTime = DateUtils.parseMinuteTimeStringToDate(
					yearShow + "-" + (mon + 1) + "-" + day + " " + hour + ":"
							+ min).getTime();
			long currentTime = System.currentTimeMillis();
			// A time already past shows a toast and leaves the displayed time as it was.
			if (currentTime > setTime) {
				showToast(R.string.dating_activity_time_error);
			} else {
				aq.id(R.id.dating_amend_datetime).text(
						yearShow + "-" + (mon + 1) + "-" + day + " " + hour
								+ ":" + min);

			}
		}
	};

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mLocalDating = (LocalDating) getIntent().getSerializableExtra(
				"localdating");

		mDatingDao = DatabaseHelper.getInstance().getDatingDao();

		// Without the record or a logged-in user nothing below can run, so the screen closes
		// before any view or click handler is bound.
		if (mLocalDating == null || mLoginUser == null) {
			finish();
			return;
		}

		mOtherNickName = getUserName(mLoginUser, mLocalDating);
		aq.id(R.id.dating_amend_date_nickName).text(mOtherNickName);

		// Shown as yyyy-MM-dd HH:mm, which the datetime case of onClick splits on "-", a space and
		// ":".
		aq.id(R.id.dating_amend_datetime).text(DateUtils.formotDate(mLocalDating.getDatingTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.dating_amend_dateaddress).text(mLocalDating.getDatingPlace());
		aq.id(R.id.dating_amend_date_cause).text(mLocalDating.getContent());

		aq.id(R.id.dating_amend_date_cancel_amend).clicked(this);
		aq.id(R.id.dating_amend_date_sure_amend).clicked(this);
		aq.id(R.id.dating_amend_date_back).clicked(this);
		aq.id(R.id.dating_amend_date_cause_layout).clicked(this);
		aq.id(R.id.dating_amend_datetime_layout).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dating_amend_date_back:
			finish();
			break;

		case R.id.dating_amend_datetime_layout:
			final Calendar ca = Calendar.getInstance();

			// init fills this field, so this branch with the current time applies only when that
			// text is empty; unlike the add screen, it does not seed the date fields, so they stay
			// 0 until the date dialog reports a choice.
			if (aq.id(R.id.dating_amend_datetime).getText() == null
					|| "".equals(aq.id(R.id.dating_amend_datetime).getText())) {
				TimePickerDialog time = new TimePickerDialog(DatingAmendDate.this, timeListener, ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), true);
				time.show();
				DatePickerDialog dialog = new DatePickerDialog(DatingAmendDate.this, dateListener, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				break;
			}

			if (aq.id(R.id.dating_amend_datetime).getText() != null
					|| !"".equals(aq.id(R.id.dating_amend_datetime).getText())) {

				String nowtime = aq.id(R.id.dating_amend_datetime).getText().toString();
				String[] time1 = nowtime.split("-");
				String[] day1 = time1[2].split(" ");
				int year = Integer.parseInt(time1[0]);
				int month = Integer.parseInt(time1[1]);
				int day = Integer.parseInt(day1[0]);
				String[] time2 = day1[1].split(":");
				int hour = Integer.parseInt(time2[0]);
				int min = Integer.parseInt(time2[1]);
				TimePickerDialog time = new TimePickerDialog(DatingAmendDate.this, timeListener, hour,min, true);
				time.show();
				// The text's month is one-based, so month - 1 goes to the dialog; the time dialog
				// opens first and the date dialog after it.
				DatePickerDialog dialog = new DatePickerDialog(DatingAmendDate.this, dateListener, year, month - 1, day);
				dialog.show();
			}

			break;

		case R.id.dating_amend_date_cause_layout:

			UserInfoDialog.SingleChoicedialog(DatingAmendDate.this,
					R.array.dating_cause, aq.id(R.id.dating_amend_date_cause).getTextView(),
					getString(R.string.dating_activity_cause));
			break;

		// 修改约会
		case R.id.dating_amend_date_cancel_amend:
			finish();
			break;

		case R.id.dating_amend_date_sure_amend:
			// The prompt text is two strings placed around the partner's nickname; OK on this
			// dialog leads to btnOkOnClick.
			String titleMessage = getString(R.string.dating_activity_amend_dating)
					+ mOtherNickName + getString(R.string.dating_activity_amend_dating1);
			UserInfoDialog.deleteData(this, this, titleMessage);
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_DATING_UPDATEDATING:
			UpdateDatingResult updateDatingResult =  (UpdateDatingResult) param.resultObj;
			// A missing result or DatingVo counts as a failed amendment, and the screen stays
			// open.
			if (updateDatingResult != null && updateDatingResult.getDatingVo() != null) {
				LocalDating dating = ConversionUtils.DatingVoToLocalDating(updateDatingResult.getDatingVo());
				showToast(R.string.dating_activity_amendDating_success);
				dating.setIsMeModify(1);
				// update writes the converted record by its id, replacing the local row with the
				// server's values.
				mDatingDao.update(dating);
				Intent intent = new Intent();
				intent.setAction("android.intent.marryaction.datingchanged");
				sendBroadcast(intent);
				finish();
			} else {
				showToast(R.string.dating_activity_amendDating_fail);
			}
			break;
		}
	}

	@Override
	public void btnOkOnClick() {
		String newPlace = aq.id(R.id.dating_amend_dateaddress).getText().toString();
		String newDate = aq.id(R.id.dating_amend_datetime).getText().toString().trim();
		String newCause = aq.id(R.id.dating_amend_date_cause).getText().toString();

		// Place, time and reason must all be non-empty, and the time must still lie in the future
		// at the moment OK is pressed.
		if (StringUtils.isEmpty(newPlace) || StringUtils.isEmpty(newDate)
				|| StringUtils.isEmpty(newCause)) {
			showToast(R.string.dating_activity_infos);
			return;
		}

		if (System.currentTimeMillis() > DateUtils.parseMinuteTimeStringToDate(
				newDate).getTime()) {
			showToast(R.string.dating_activity_time_deadline);
			return;
		}

		UpdateDatingRequest request = new UpdateDatingRequest();
		// The dating id and the acting user's id identify the change; place, reason and time go as
		// new values, the time in epoch milliseconds.
		request.setDatingId(mLocalDating.getDatingId());
		request.setHandleUserId(mLoginUser.getId());
		request.setPlace(newPlace);
		request.setContent(newCause);
		request.setDatingTime(DateUtils.parseMinuteTimeStringToDate(newDate)
				.getTime());
		NetParam param = new NetParam(
				SystemConstant.TYPE_DATING_UPDATEDATING, request,
				new UpdateDatingResult());
		startNetWork(param);
	}

	/**
	 * Returns the other party's nickname: the receiver's when the user launched the dating, the
	 * launcher's when the user received it, and an empty string when the user is neither.
	 */
	private String getUserName(LoginUser mLoginUser, LocalDating mLocalDating) {
		String result = new String();
		if (mLoginUser.getId().equals(mLocalDating.getLaunchUserId())) {
			result = mLocalDating.getReceiveNickname();
		} else if (mLoginUser.getId().equals(mLocalDating.getReceiveUserId())) {
			result = mLocalDating.getLaunchNickname();
		}
		return result;
	}
}
