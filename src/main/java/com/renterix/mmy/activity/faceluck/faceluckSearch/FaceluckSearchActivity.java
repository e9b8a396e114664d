/*
 * Lets the user build a space-separated tag search, then opens the result screen. Up to six hot
 * tags are fetched into six buttons, and tapping a button puts its text in the edit box. Every
 * second shake vibrates, plays a sound and, after a two-second pause, fetches a fresh set of tags.
 * The shake listener is stopped on each shake and restarted by a delayed task. The mShakeEnabled
 * flag keeps that task from restarting it after a search or destroy; onRestart turns listening
 * back on.
 */
package com.renterix.mmy.activity.faceluck.faceluckSearch;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.user.tagList.TagListRequest;
import com.renterix.mmy.share.params.user.tagList.TagListResult;

import java.util.ArrayList;

public class FaceluckSearchActivity extends BaseActivity {

	private Vibrator mVibrator;
	private ShakeListener mShakeListener = null;
	/**
	 * Shake counter starting at 1 and incremented on each shake; feedback and a tag refresh happen
	 * only when it becomes even. For example, the first shake gives 2 and refreshes, and the
	 * second gives 3 and does nothing but re-arm.
	 */
	private int i = 1;
	/** False while shake listening must stay off, so the delayed task does not restart it. */
	private boolean mShakeEnabled = true;
	private Button button1, button2, button3, button4, button5, button6;
	/**
	 * Replaced by the server's list in endNetWork; setTag reads from it.
	 */
	private ArrayList<TagVo> mTags = null;
	/**
	 * Rebuilt from the edit box on each search tap and passed to the result screen as the
	 * "mSearchTags" extra.
	 */
	private ArrayList<TagVo> mSearchTags = null;
	private ImageView functionsBtn;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_search_main);
	}

	@Override
	public void init() {
		mTags = new ArrayList<TagVo>();
		mSearchTags = new ArrayList<TagVo>();
		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		aq.id(R.id.match_search_back).clicked(this);
		aq.id(R.id.match_search_search).clicked(this);
		aq.id(R.id.match_search_multifunction).clicked(this);
		button1 = aq.id(R.id.match_search_btn1).getButton();
		button2 = aq.id(R.id.match_search_btn2).getButton();
		button3 = aq.id(R.id.match_search_btn3).getButton();
		button4 = aq.id(R.id.match_search_btn4).getButton();
		button5 = aq.id(R.id.match_search_btn5).getButton();
		button6 = aq.id(R.id.match_search_btn6).getButton();
		functionsBtn=(ImageView)findViewById(R.id.match_search_multifunction);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);

		// The first tag request goes out before the shake listener is created, so the buttons fill
		// without a shake.
		getTag();
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				i++;
				// Listening stops at once so shakes during the two-second pause are not counted;
				// the delayed task below restarts it.
				mShakeListener.stop();
				if (i % 2 == 0) {
					startVibrato(); // 开始 震动
					MediaPlayer mediaPlayer = MediaPlayer.create(
							FaceluckSearchActivity.this, R.raw.alarm01); // 铃声
					mediaPlayer.start(); // 开始播放
					
					
					Toast mtoast = Toast.makeText(getApplicationContext(),
							R.string.faceluck_activity_Shake_Success, Toast.LENGTH_SHORT);
					mtoast.setGravity(Gravity.CENTER, 0, 0);
					mtoast.show();
					
				}
				// 要抖动停止之后才可以接着摇下次
				new Handler().postDelayed(new Runnable() {
					public void run() {
						
						if (i % 2 == 0) {
							//获取另一组热词
							getTag();
						}
						mVibrator.cancel(); // 停止震动
						// The flag covers a delayed task that fires after a search has started or
						// the activity was destroyed.
						if (mShakeEnabled) {
							mShakeListener.start(); // 启动摇动监听功能
						}
					}
				}, 2000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_search_back:
			this.finish();
			break;
		case R.id.match_search_multifunction:
			NewLocationDialog.showSetInfoDialog(FaceluckSearchActivity.this, functionsBtn);
			break;
		case R.id.match_search_search:
			// Cleared before parsing so tags from an earlier search do not carry over into this
			// one.
			mSearchTags.clear();
			stringToTagVo();
			// The list is empty when the edit box is blank or holds only spaces.
			if (mSearchTags != null && mSearchTags.size() != 0) {
				Intent it = new Intent(this, FaceluckSearchResultActivity.class);
				it.putExtra("mSearchTags", mSearchTags);
				startActivity(it);
				
				if (mShakeListener != null) {
					// The flag is cleared before stopping so a delayed shake task still pending
					// does not start listening again.
					mShakeEnabled = false;
					mShakeListener.stop();
					System.out.println("stop---------------------");
				}
			} else {
				showToast(R.string.faceluck_activity_editNoTag);
			}
			break;
		case R.id.match_search_btn1:
			ChangeEditText(button1.getText().toString());
			break;
		case R.id.match_search_btn2:
			ChangeEditText(button2.getText().toString());
			break;
		case R.id.match_search_btn3:
			ChangeEditText(button3.getText().toString());
			break;
		case R.id.match_search_btn4:
			ChangeEditText(button4.getText().toString());
			break;
		case R.id.match_search_btn5:
			ChangeEditText(button5.getText().toString());
			break;
		case R.id.match_search_btn6:
			ChangeEditText(button6.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_TAGLIST:
			TagListResult mTagListResult = (TagListResult) param.resultObj;
			if (mTagListResult != null) {
				mTags.clear();
				// The result's list replaces the field outright; a null or empty list leaves the
				// buttons as they were and shows a toast.
				mTags = (ArrayList<TagVo>) mTagListResult.getTagVos();
				if (mTags != null && mTags.size() != 0) {
					setTag();
				} else {
					showToast(R.string.faceluck_activity_noTag);
				}
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		default:
			break;
		}
	}
	//返回此页面的时候，再次监听震动
	@Override
	protected void onRestart() {
		// Re-enables shake listening when the user comes back from the result screen, undoing the
		// stop done on search.
		if (mShakeListener != null) {
			mShakeEnabled = true;
			mShakeListener.start();
			System.out.println("onrestart---------------------");
		}
		super.onRestart();
	}
	

	/* 改变EditText的值 */
	private void ChangeEditText(String btnText) {
		// The trimmed button text replaces the whole edit box content rather than being appended.
		aq.id(R.id.match_search_edittext).text(btnText.trim());

	}

	/* 震动 */
	public void startVibrato() {
		// Android reads the pattern as alternating off and on times: wait 500 ms, vibrate 200 ms,
		// wait 500 ms, vibrate 200 ms. A repeat index of -1 plays it once.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag stops a delayed task still queued after destruction from restarting
		// the listener.
		mShakeEnabled = false;
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	/* 将mTags里的值替换button中的值 */
	private void setTag() {
		// Reads indexes 0 to 5; buttons without a matching entry are left blank.
		Button[] buttons = { button1, button2, button3, button4, button5, button6 };
		for (int k = 0; k < buttons.length; k++) {
			buttons[k].setText(k < mTags.size() ? mTags.get(k).getName() : "");
		}
	}

	/* 获取热词 */
	private void getTag() {
		TagListRequest mTagListRequest = new TagListRequest();
		// Six matches the six buttons that setTag fills.
		mTagListRequest.setMaxResult(6);

		NetParam param = new NetParam(SystemConstant.TYPE_USER_TAGLIST,
				mTagListRequest,new TagListResult());
		startNetWork(param);
	}

	/* 将EditText框中的值转为TagVo 并存到mSearchTags里 */
	private void stringToTagVo() {
		String allTag = aq.id(R.id.match_search_edittext).getText().toString()
				.trim();
		if (allTag != null && !allTag.equals("")) {
			// The split is on single spaces, so double spaces yield empty pieces, which the check
			// below skips. For example, "red  blue" gives "red", "" and "blue", so two tags. Each
			// kept piece is stored as split, untrimmed.
			String[] strs = allTag.split(" ");

			for (int i = 0, size = strs.length; i < size; i++) {
				if (strs[i].trim() != null && !strs[i].trim().equals("")) {
					TagVo tagVo = new TagVo();
					tagVo.setName(strs[i]);
					mSearchTags.add(tagVo);
				}
			}
		} else {
			showToast(R.string.faceluck_activity_editNoTag);
		}

	}

}
