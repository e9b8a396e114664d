/*
 * Builds small popup menus and message boxes placed relative to an anchor view, and hands share
 * requests to email apps or ShareSDK platforms. Each static method inflates a layout into a
 * Dialog, positions its window using the anchor's window coordinates, and shows it. It then wires
 * item clicks that start an activity, share, or call back into a caller-supplied interface,
 * dismissing the dialog on each tap. The share paths rely on two statics: TEST_IMAGE, which
 * showSendDialogRight fills through initImagePath before its buttons are wired, and mHandler,
 * which turns platform results into toasts.
 */
package com.renterix.mmy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.messagecenter.MemberLeverAcitvity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingMyInfoActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingUserFriendsActivity;
import com.renterix.mmy.activity.user.setting.settingsystem.SettingChangePswActivity;
import com.renterix.mmy.utils.ImageUtils;

/**
 * description : 系统自带弹出框
 */
public abstract class NewLocationDialog implements OnClickListener,
		PlatformActionListener {

	/**
	 * Absolute path of the image shared by email, WeChat and Weibo; it is null until initImagePath
	 * runs, and set back to null if that lookup throws.
	 */
	public static String TEST_IMAGE;
	/**
	 * Appended straight to the external storage root, so the leading slash supplies the separator.
	 */
	public final static String FILE_NAME = "/marryImage.png";

	@SuppressLint("HandlerLeak")
	static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dispatches on arg1, not on what: 0 shows the WeChat missing or too old message, 1
			// shows the success message, and any other value does nothing.
			switch (msg.arg1) {
			case 0: {
				Toast.makeText(MainApp.getContext(), "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_LONG).show();
			}
				break;
			case 1: {
				Toast.makeText(MainApp.getContext(), "分享成功", Toast.LENGTH_LONG).show();
			}
				break;
			}
		}
	};

	/**
	 * Settings shortcut popup: each visible item starts its activity and then dismisses the
	 * dialog; outside touches keep the window style's default behaviour because
	 * setCanceledOnTouchOutside is not called here.
	 */
	public static void showSetInfoDialog(final Context context,View v){
		int[] pos = new int[2];
		// pos receives v's top-left corner in window coordinates; only pos[1] is used below.
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_multifunction_show, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With RIGHT|TOP gravity, lp.x is measured from the right edge and lp.y from the top, so
		// the popup sits 20px in from the right with its top level with v's centre: for example, v
		// at y=300 with height 80 gives lp.y=340.
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		lp.x = 20;
		lp.y = pos[1] + (v.getHeight()/2);
		dialogWindow.setAttributes(lp);
		dialog.show();
		TextView setUserInfo = (TextView) view.findViewById(R.id.dialog_multifunction_setUserInfo);
		setUserInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingMyInfoActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setUserInfo1 = (TextView) view.findViewById(R.id.dialog_multifunction_setUserFriend);
		setUserInfo1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingUserFriendsActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setUserPassword = (TextView) view.findViewById(R.id.dialog_multifunction_setPassword);
		setUserPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingChangePswActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setGradeCondition = (TextView) view.findViewById(R.id.dialog_multifunction_setMatchCondition);
		TextView setGradeConditionLine = (TextView) view.findViewById(R.id.dialog_multifunction_setMatchConditionLine);
		// The match-condition item and its divider start hidden, so the listener below cannot be
		// reached while they stay GONE.
		setGradeCondition.setVisibility(View.GONE);
		setGradeConditionLine.setVisibility(View.GONE);
		setGradeCondition.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,MemberLeverAcitvity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
	}


	/**
	 * Sets TEST_IMAGE to marryImage.png under the external storage root; any Throwable from the
	 * storage lookup leaves TEST_IMAGE null, so later shares get no image path.
	 */
	private static void initImagePath() {
		try {
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						+ FILE_NAME;
			} else {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						+ FILE_NAME;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	public static void showSendDialogRight(final Context context,View v){
		// Runs before the buttons are wired, so every share handler below reads the path it sets.
		initImagePath();
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_send_show_right, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		lp.x = 20;
		// Same anchoring as showSetInfoDialog, raised by 15px: v at y=300 with height 80 gives
		// lp.y=325.
		lp.y = pos[1] + (v.getHeight()/2) - 15;
		dialogWindow.setAttributes(lp);
		dialog.show();
		TextView setEmail = (TextView) view.findViewById(R.id.dialog_sendTo_email);
		setEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the subject, the text and the image as a file URI into an ACTION_SEND
				// intent and routes it through a system chooser, so the user picks the receiving
				// app.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, "面面缘");
				intent.putExtra(Intent.EXTRA_TEXT, "面面缘匹配");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + TEST_IMAGE));
				intent.setType("image/*");
				intent.setType("message/rfc882");
				intent.setType("text/plain");
				context.startActivity(Intent.createChooser(intent, "面面缘"));
				dialog.dismiss();
			}
		});
		TextView setWeixinO = (TextView) view.findViewById(R.id.dialog_sendTo_weixin_o);
		setWeixinO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares straight to WeChat Moments through the platform API without the one-key
				// share screen; results arrive through the listener below.
				Platform plat = ShareSDK.getPlatform(context,"WechatMoments");
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						// Results are forwarded as a Message with arg1 set rather than shown
						// directly, so the toast is displayed on mHandler's thread.
						Message msg = new Message();
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						Message msg = new Message();
						msg.arg1 = 1;
						mHandler.sendMessage(msg);
					}
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				// Builds the share parameters from the app's string resources and the image at
				// TEST_IMAGE.
				WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

				sp.title = context.getString(R.string.next);
				sp.text = context.getString(R.string.summary);
				sp.shareType = 1;
				sp.shareType = 2;
				sp.imagePath = TEST_IMAGE;
				Platform.ShareParams spShare = sp;

				plat.share(spShare);
				// Dismissed right after the share request is made; the result toast arrives later
				// through mHandler.
				dialog.dismiss();
							
			}
		});
		TextView setWeibo = (TextView) view.findViewById(R.id.dialog_sendTo_weibo);
		setWeibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weibo goes through showShare with silent set to true and the platform name, so
				// the one-key share targets SinaWeibo only.
				NewLocationDialog.showShare(context, true, "SinaWeibo");
				dialog.dismiss();
				
			}
		});
		TextView setweixin = (TextView) view.findViewById(R.id.dialog_sendTo_weixin);
		setweixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the Moments button, but it targets the WeChat chat platform.
				Platform plat = ShareSDK.getPlatform(context,"Wechat");
				plat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable t) {
						// sendEmptyMessage sets only what, so arg1 stays 0 and the handler shows
						// the WeChat missing or too old toast.
						mHandler.sendEmptyMessage(0);
					}
					@Override
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						// the handler reads arg1, so the success code goes there
						Message msg = new Message();
						msg.arg1 = 1;
						mHandler.sendMessage(msg);
					}
					@Override
					public void onCancel(Platform platform, int action) {
					}
				});
				
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.title = context.getString(R.string.next);
				sp.text = context.getString(R.string.summary);
				sp.shareType = 1;
				sp.shareType = 2;
				sp.imagePath = TEST_IMAGE;
				sp.shareType = 2;
				Platform.ShareParams spShare = sp;
				
				plat.share(spShare);
				dialog.dismiss();
				
			}
		});
	}

	/**
	 * Configures a OnekeyShare with app-name title, text, comment and site, the image at
	 * TEST_IMAGE and fixed link fields, then shows it. The platform is applied only when it is
	 * non-null.
	 */
	private static void showShare(Context context,boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle(context.getString(R.string.app_name));
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText(context.getString(R.string.app_name));
		oks.setImagePath(TEST_IMAGE);
		oks.setUrl("http://www.sharesdk.cn");
		oks.setComment(context.getString(R.string.app_name));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		oks.setVenueName("Southeast in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
	}

	/**
	 * Uses the same layout and anchoring as showSetInfoDialog, but this popup closes on outside
	 * touches. It also hides only the match-condition item and leaves that item's divider visible,
	 * and that item's listener only dismisses.
	 */
	public static void showSetFaceLuckDialog(final Context context,View v){
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_multifunction_show, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		lp.x = 20;
		lp.y = pos[1] + (v.getHeight()/2);
		dialogWindow.setAttributes(lp);
		dialog.show();
		// Called after show; it lets a tap outside the popup close it.
		dialog.setCanceledOnTouchOutside(true);
		TextView setUserInfo = (TextView) view.findViewById(R.id.dialog_multifunction_setUserInfo);
		setUserInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingMyInfoActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setUserInfo1 = (TextView) view.findViewById(R.id.dialog_multifunction_setUserFriend);
		setUserInfo1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingUserFriendsActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setUserPassword = (TextView) view.findViewById(R.id.dialog_multifunction_setPassword);
		setUserPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,SettingChangePswActivity.class);
				context.startActivity(it);
				dialog.dismiss();
			}
		});
		TextView setMatchCondition = (TextView) view.findViewById(R.id.dialog_multifunction_setMatchCondition);
		setMatchCondition.setVisibility(View.GONE);
		setMatchCondition.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows message in a box 80% of the display width, centred horizontally and raised above v:
	 * for example, v at y=900 with height 100 gives lp.y=900-100-250=550.
	 */
	public static void showStatusDialog(final Context context,View v,String message){
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_status_show, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView setUserInfo = (TextView) view.findViewById(R.id.dialog_status_message);
		setUserInfo.setText(message);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		lp.x = 0;
		lp.y = pos[1] - v.getHeight() - 250;
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		lp.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Uses the same message layout as showStatusDialog but with dialog_normal style and no gravity
	 * override, and it closes itself after five seconds.
	 */
	public static void showPromptDialog(final Context context,View v,String message){
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_normal);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_status_show, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView setUserInfo = (TextView) view.findViewById(R.id.dialog_status_message);
		setUserInfo.setText(message);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		lp.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		
		// The thread sleeps 5000 ms and then calls dismiss; an interrupt skips the dismiss and
		// only prints the trace.
		Thread thread = new Thread(){
			public void run() {
				try {
					Thread.sleep(5000);
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			};
		};
		thread.start();
	}

	/**
	 * 设置性格集结点赞
	 * @param context
	 * @param v
	 * @param collageClickInterface
	 * @param isPraise 1是0未点赞 2是1已点赞
	 */
	public static void showCollagePraise(final Context context,View v,final CollageClickInterface collageClickInterface,int isPraise){
		// The window coordinates of v drive the placement; the popup opens to the left of v and
		// above it.
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_item_collage_praise, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		Activity activity = (Activity) context;
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// With RIGHT gravity, lp.x is the distance from the right edge, so width - pos[0] puts the
		// popup's right edge at v's left edge when the window spans the display: for example, a
		// display width of 1080 and v at x=900 give lp.x=180.
		lp.x = width - pos[0];
		// Lifts the popup's top four view-heights above v's top: v at y=800 with height 50 gives
		// lp.y=600.
		lp.y = pos[1] - (v.getHeight() * 4);
		dialogWindow.setAttributes(lp);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		TextView praiseBtn = (TextView) view.findViewById(R.id.dialog_collage_praise);
		// isPraise 1 shows the remove-praise label and 2 shows the add-praise label; any other
		// value keeps the layout's own text.
		switch (isPraise) {
		case 1:
			praiseBtn.setText(R.string.collage_activity_praiseRemove);
			break;
		case 2:
			praiseBtn.setText(R.string.collage_activity_praiseAdd);
			break;
		}
		praiseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item dismisses first and then calls its callback, so collageClickInterface
				// must be non-null or the tap throws NullPointerException.
				dialog.dismiss();
				collageClickInterface.clickPraise();
			}
		});
		TextView pillowTalkBtn = (TextView) view.findViewById(R.id.dialog_collage_pillowTalk);
		pillowTalkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				collageClickInterface.clickPillowTalk();
			}
		});
		TextView commentBtn = (TextView) view.findViewById(R.id.dialog_collage_comment);
		commentBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				collageClickInterface.clickComment();
			}
		});
	}
	
	/**
	 * Callbacks for the three items of showCollagePraise, one method per item.
	 */
	public interface CollageClickInterface{
		public void clickPraise();
		public void clickPillowTalk();
		public void clickComment();
	}

	/**
	 * 显示大图
	 * @param context
	 * @param imageId
	 * @param type 1 原图，2 模糊图片
	 */
	public static void showImage(final Context context,Long imageId,int type){
		// type 1 loads the image through setImageBig, and type 2 loads it through
		// setImageBigFromMedia with default_img300 passed as a drawable. Any other type leaves the
		// image view as inflated, and the dialog is still shown.
		final Dialog dialog = new Dialog(context, R.style.dialog_showImage);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_show_image, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		AQuery aq = new AQuery(view);
		switch (type) {
		case 1:
			ImageUtils.setImageBig(aq,R.id.dialog_show_imageview, imageId);
			break;
		case 2:
			ImageUtils.setImageBigFromMedia(aq, R.id.dialog_show_imageview, imageId, R.drawable.default_img300);
			break;
		}
		dialog.setContentView(view);
		dialog.show();
	}

}
