/*
 * Shows a small popup under a status TextView where the user picks online, invisible or offline,
 * then stores the choice in the LoginUser read through XmlUtils and updates the TextView's
 * right-hand icon. Each choice builds a throwaway BaseActivity subclass whose exitAppForOthers
 * override runs startToOpenfire or stopToOpenfire before the base behaviour. The handlers share
 * the mLoginUser field, which is reloaded each time setUserStatusDialog opens the popup.
 * setUserStatus does the same store-and-icon step for a given status without any popup.
 */
package com.renterix.mmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.XmlUtils;

public class UserStatusDialog {

	/**
	 * Eagerly created single instance; because mLoginUser lives on it, every popup opened through
	 * it shares one user field.
	 */
	private static UserStatusDialog instance = new UserStatusDialog();

	public static UserStatusDialog getInstance() {
		return instance;
	}
	
	private  LoginUser mLoginUser;
	
	public void setUserStatusDialog(final Context context, final TextView textView) {
		// Reloaded on every open, so the click handlers below act on the user as stored when the
		// popup was last shown, not when a row is tapped.
		mLoginUser = XmlUtils.getInstance().get();
		
		// With TOP gravity lp.y is an offset from the top of the window; e.g. a TextView at window
		// y=200 with height 40 gives lp.y = 200 + 20 = 220, so the popup's top sits at the
		// TextView's vertical middle.
		int[] location = new int[2];  
		textView.getLocationInWindow( location);
		final Dialog dialog = new Dialog(context,
				R.style.dialog_bg_transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_status, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		lp.y = location[1] + textView.getHeight()/2;
		
		dialogWindow.setAttributes(lp);
		dialog.show();
		// Set after show(); a touch outside the popup cancels it without running any of the three
		// handlers.
		dialog.setCanceledOnTouchOutside(true);
		
		//在线
		TextView userStateOnLine = (TextView) view.findViewById(R.id.dialog_userState_onLine);
		userStateOnLine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the online choice checks the network; with no connection it shows a toast
				// and changes nothing, and the popup is still dismissed at the end. When
				// connected, work is done only if the stored status is not already USER_ONLINE, so
				// choosing online twice does not call startToOpenfire again.
				if(!CommonUtils.updateConnectedFlags()) {
					Toast.makeText(context,R.string.error_not_network, Toast.LENGTH_SHORT).show();
				} else {
					//如果修改的不一样才更改 
					if(!mLoginUser.getAvailable().equals(ExplanationConstants.USER_ONLINE)) {
						//启动openfire
						BaseActivity onLineActivty = new BaseActivity() {
							@Override
							public void onClick(View v) {
							}
							@Override
							public void init() {
							}
							@Override
							public void endNetWork(NetParam param) {
							}
							@Override
							protected void onCreateExt() {
							}
							@Override
							public void exitAppForOthers() {
								this.startToOpenfire();
								super.exitAppForOthers();
							}
						};
						// The anonymous activity is only constructed to call this method, which
						// runs startToOpenfire and then the base exitAppForOthers.
						onLineActivty.exitAppForOthers();
						
						// Field, icon and storage are updated together so the shown icon matches
						// what XmlUtils holds.
						mLoginUser.setAvailable(ExplanationConstants.USER_ONLINE);
						setTextViewImg(textView,R.drawable.user_online);
						XmlUtils.getInstance().save(mLoginUser);
					}
				}
				dialog.dismiss();
			}
		});
		
		//隐身
		TextView userStateInvisibility = (TextView) view.findViewById(R.id.dialog_userState_invisibility);
		// Invisible stores the same USER_OFFLINE value as the offline row; it differs only in
		// keeping this screen, updating the icon and closing the popup. It skips the network and
		// equality checks, so stopToOpenfire runs every time.
		userStateInvisibility.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//结束openfire
				BaseActivity offlineBaseA = new BaseActivity() {
					@Override
					public void onClick(View v) {
					}
					@Override
					public void init() {
					}
					@Override
					public void endNetWork(NetParam param) {
					}
					@Override
					protected void onCreateExt() {
					}
					@Override
					public void exitAppForOthers() {
						stopToOpenfire();
						super.exitAppForOthers();
					}
				};
				offlineBaseA.exitAppForOthers();
				
				mLoginUser.setAvailable(ExplanationConstants.USER_OFFLINE);
				setTextViewImg(textView,R.drawable.user_offline);
				XmlUtils.getInstance().save(mLoginUser);
				dialog.dismiss();
			}
		});
		
		//离线
		TextView userStateOffLine = (TextView) view.findViewById(R.id.dialog_userState_offLine);
		// Offline stops the connection and stores USER_OFFLINE but neither changes the icon nor
		// dismisses the popup; it goes straight to LoginActivity.
		userStateOffLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//结束openfire
				BaseActivity baseActivity = new BaseActivity() {

					@Override
					public void init() {
					}
					@Override
					public void endNetWork(NetParam param) {
					}
					@Override
					protected void onCreateExt() {
					}
					@Override
					public void onClick(View view) {
					}
					@Override
					public void exitAppForOthers() {
						stopToOpenfire();
						super.exitAppForOthers();
					}
				};
				baseActivity.exitAppForOthers();
				
				mLoginUser.setAvailable(ExplanationConstants.USER_OFFLINE);
				XmlUtils.getInstance().save(mLoginUser);
				
				Intent intent = new Intent(context,LoginActivity.class);
				// setFlags replaces the flags set by addFlags, so the started intent carries only
				// FLAG_ACTIVITY_SINGLE_TOP.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        context.startActivity(intent);
			}
		});
	}
	
	/**
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
	 * bounds as given; the drawable goes on the right side. v must be a TextView or the cast
	 * throws.
	 */
	public static void setTextViewImg(View v,int id) {
		Drawable img = MainApp.getContext().getResources().getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		((TextView) v).setCompoundDrawables(null, null, img, null);
	}
	
	/**
	 * 设置用户状态
	 * @param v 显示状态图标的TextView
	 * @param statusType 状态值
	 */
	public static void setUserStatus(View v,int statusType) {
		// The status is saved only if a user is stored, but the icon is set either way; a status
		// other than USER_ONLINE or USER_OFFLINE is saved while the icon is left as it was.
		LoginUser loginUser = XmlUtils.getInstance().get();
		if(loginUser != null) {
			loginUser.setAvailable(statusType);
			XmlUtils.getInstance().save(loginUser);
		}
		
		if(statusType == ExplanationConstants.USER_ONLINE) {
			setTextViewImg(v,R.drawable.user_online);
		} else if (statusType == ExplanationConstants.USER_OFFLINE) {
			setTextViewImg(v,R.drawable.user_offline);
		}
	}
}
