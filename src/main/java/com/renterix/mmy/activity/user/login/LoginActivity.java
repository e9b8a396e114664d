/*
 * Login screen. init reads the UMENG_CHANNEL meta-data and, for one channel, asks the server about
 * a newer version, then fills the name and, if remembered, the password from the LoginUser stored
 * in XmlUtils. The login button sends a LoginRequest when a connection is up, and endNetWork
 * routes the returned user by role; offline, the typed name and password are compared with the
 * stored ones and the same role routing runs on the stored user. A version result either starts
 * the download at once or shows a dialog whose OK calls updateVersion. The download runs through
 * NetTask and is opened only when its package name and signatures match the installed app.
 */
package com.renterix.mmy.activity.user.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.UserConstant;
import com.renterix.mmy.activity.user.findpsw.FindPswActivityAuth;
import com.renterix.mmy.activity.user.findpsw.FindPswActivityQuestion;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.register.RegisterBaseInfoActivity;
import com.renterix.mmy.activity.user.register.RegisterMainActivity;
import com.renterix.mmy.activity.user.setting.settinglogininfo.SettingLoginInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.net.NetTask;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.normalInterface.DialogInterfaceVisions;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionRequest;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionResult;
import com.renterix.mmy.share.params.user.login.LoginRequest;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;
import com.renterix.utils.StringUtils;

import java.io.File;
import java.util.Arrays;

//登录页面
public class LoginActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, DialogInterfaceVisions,
		DialogDeleteInterface {
 

	static {
		// Class.forName initialises the named class, running its static initialiser when
		// LoginActivity is first loaded; a failure is only printed, so the screen still loads.
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The last saved user from XmlUtils, or an empty LoginUser, so it is never null after init;
	 * used for prefill, password recovery and the offline check.
	 */
	private LoginUser mLoginUser;
	private String mLoginUserName;
	private String versionName = new String();
	/**
	 * Set from the version-check result in endNetWork and read again by btnOkOnClick, so that
	 * result must arrive before the dialog's OK is pressed.
	 */
	private String downUrl;
	private File file = new File(SystemConstant.IMAGEPATH);
	/**
	 * versionDialog and bar are assigned only in dialoginit; the download task dismisses the
	 * dialog and hands the bar to downLoadFile.
	 */
	private Dialog versionDialog;
	private ProgressBar bar;
	private EditTextView mLginNameEditText;
	private EditTextView mLginPswEditText;
	private String umengChannel =new String();

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void init() {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Any failure here, such as missing meta-data or a missing key making equals throw,
			// lands in the catch below and skips the version check, while the rest of init still
			// runs.
			umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			// The version check only runs for the "duno" channel.
			if(umengChannel.equals("duno")) {
				versionName = getPackageManager().getPackageInfo(
						"com.renterix.mmy", 0).versionName;
				
				checkVersion();
				System.out.println("versionName"+versionName+"umengChannel"+umengChannel);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		ShareSDK.initSDK(this);
		mLoginUser = XmlUtils.getInstance().get();
		
		if (mLoginUser == null) {
			mLoginUser = new LoginUser();
		}

		mLginNameEditText = (EditTextView) findViewById(R.id.login_name);
		mLginPswEditText = (EditTextView) findViewById(R.id.login_psw);

		// Editing the name clears the password, so a remembered password never stays next to a
		// different name.
		mLginNameEditText
				.setEditChangeListener(new EditTextView.EditTextViewInterface() {
					@Override
					public void changeEditText() {
						mLginPswEditText.setEditText("");
					}
				});

		mLginPswEditText.setImageResource(R.drawable.edit_img_psw);
		mLginPswEditText.setEditHint("密码");
		mLginPswEditText.setEditTextPsw();
		TextView findpsw = aq.id(R.id.login_find_psw).getTextView();
		TextView loginRegister = aq.id(R.id.login_register_btn).getTextView();
		findpsw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		loginRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		

		aq.id(R.id.login_btn).clicked(this);
		aq.id(R.id.login_register_btn).clicked(this);
		aq.id(R.id.login_find_psw).clicked(this);
		aq.id(R.id.remeberpsw_agree_main).getCheckBox()
				.setOnCheckedChangeListener(this);

		if (mLoginUser != null) {
			setUserLoginName();
			String remeberPsw = XmlUtils.getInstance().get(
					"remeber_psw");
			// The password is restored only when the remember flag is "true" and setUserLoginName
			// filled the name, which needs a stored role.
			if (StringUtils.isNotEmpty(remeberPsw)
					&& "true".equals(remeberPsw)
					&& StringUtils.isNotEmpty(mLginNameEditText
							.getEditTextString())) {
				mLginPswEditText.setEditText(XmlUtils.getInstance().get(
						"mmy_psw"));
				aq.id(R.id.remeberpsw_agree_main).getCheckBox()
						.setChecked(true);
			} else {
				mLginPswEditText.setEditText("");
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.remeberpsw_agree_main:

			if (isChecked) {
				// Ticking the box with an empty name unticks it again; that setChecked(false)
				// calls this listener again with isChecked false, which stores "false".
				if (StringUtils.isEmpty(mLginNameEditText.getEditTextString())) {
					aq.id(R.id.remeberpsw_agree_main).getCheckBox()
							.setChecked(false);
					showToast(getString(R.string.register_activity_username));
					return;
				}
				XmlUtils.getInstance().put("remeber_psw", "true");
			} else {
				XmlUtils.getInstance().put("remeber_psw", "false");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_find_psw:
			// Password recovery needs a stored user with a role.
			if (mLoginUser.getRole() == null) {
				showToast(R.string.user_acticity_userNameIsNull);
			} else {
				String name = mLginNameEditText.getEditTextString().trim();
				Integer role = mLoginUser.getRole();

				if (StringUtils.isEmpty(name)) {
					showToast(R.string.user_acticity_userNameIsNull);
				} else {
					// This reads as (role not 7 and not 8) or a phone-like or email-like name:
					// role 5 always goes to the verification screen, while role 7 with a plain
					// account name goes to the security-question screen.
					if (!role.equals(7)
							&& !role.equals(8)
							|| DateformUtils.isMobile(name)
							|| DateformUtils.isEmail(name)) {
						intent = new Intent(this, FindPswActivityAuth.class);
						// The verification screen gets the stored phone, falling back to the
						// stored email, not the typed name.
						if (mLoginUser.getPhone() != null) {
							intent.putExtra("user_name",
									mLoginUser.getPhone());
						} else {
							intent.putExtra("user_name",
									mLoginUser.getEmail());
						}

					} else {
						intent = new Intent(this, FindPswActivityQuestion.class);
						intent.putExtra("user_name", name);
					}
					startActivity(intent);
				}
			}
			break;
		case R.id.login_btn:
			String userName = mLginNameEditText.getEditTextString();
			String password = mLginPswEditText.getEditTextString();
			if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
				showToast(R.string.login_activity_username);
				
			} else {
				// With a connection the server decides; without one, only the locally saved user
				// can log in.
				if (CommonUtils.updateConnectedFlags()) {
					loginRequestMothed(userName, password);
				} else {
					// Offline login passes when the typed name equals the stored signed name,
					// email or phone, and the password equals the saved "mmy_psw".
					if ((userName.equals(mLoginUser.getSigned())
							|| userName.equals(mLoginUser.getEmail()) || userName
								.equals(mLoginUser.getPhone()))
							&& password.equals(XmlUtils.getInstance().get(
									"mmy_psw")))
						checkLoginWhichActivityByLocal(mLoginUser);
				}
			}
			break;

		case R.id.login_register_btn:
			intent = new Intent(this, RegisterMainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void endNetWork(NetParam param) {

		switch (param.type) {
		case SystemConstant.TYPE_USER_LOGIN:
			LoginUser result = (LoginUser) param.resultObj;
			checkLoginWhichActivityBynetwork(result);
			break;
		case SystemConstant.TYPE_COMMON_CHECKVERSION:
			final CheckVersionResult checkVersionResult = (CheckVersionResult) param.resultObj;
			// The server returns a relative path, which is prefixed with MEDIA_LOGO_PATH.
			downUrl = SystemConstant.MEDIA_LOGO_PATH + checkVersionResult.getDownUrl();
			// isUpdate 1 with importance 1 starts the download at once; any other importance shows
			// a dialog whose OK reaches updateVersion through btnOkOnClick.
			if (checkVersionResult.getIsUpdate() == 1) {
				if( checkVersionResult.getImportance() == 1) {
					updateVersion(downUrl);
				}else {
					UserInfoDialog.deleteData(this, this, R.string.app_need_updata);
				}
			}
			break;
		}
	}

	private void updateVersion(final String downUrl) {
		UserInfoDialog.versionsUpdateDialog(this, this,
				R.string.app_need_updata);
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void doInBackground() {
				// The file stored here is what onUpdataUiThread checks before opening it.
				file = CommonUtils.downLoadFile(downUrl, bar);
			}

			@Override
			public void onUpdataUiThread() {
				versionDialog.dismiss();
				// The downloaded package is opened only if isSignedLikeThisApp accepts it;
				// otherwise a server-error toast is shown.
				if (isSignedLikeThisApp(file)) {
					CommonUtils.openFile(file);
				} else {
					showToast(R.string.servlet_error);
				}
			}
		});
		task.execute();
	}

	// 校验下载的安装包与当前应用包名及签名一致
	private boolean isSignedLikeThisApp(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		// getPackageArchiveInfo parses the downloaded APK; an APK that cannot be parsed or has no
		// signatures is rejected above.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Both the package name and the full signature arrays must match; Arrays.equals
			// compares them element by element and in order.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("UseValueOf")
	private void checkLoginWhichActivityBynetwork(LoginUser resultLoginUser) {
		if (resultLoginUser == null) {
			showToast(R.string.servlet_error);
		} else {
			Integer role = resultLoginUser.getRole();
			UserinfoVo loginUserInfo = resultLoginUser.getUserinfoVo();
			if (role == null) {
				showToast(R.string.login_activity_error);
			} else {
				Intent intent;
				// The user and the typed password are saved before the role check, so even
				// rejected roles 1 to 4 end up stored for later offline use.
				XmlUtils.getInstance().save(resultLoginUser);
				XmlUtils.getInstance().put("mmy_psw",
						mLginPswEditText.getEditTextString());
				// 0 is compared against getFirstUpdate to tell whether the login details were ever
				// updated.
				Integer isfirstLogin = new Integer(0);
				if (role.equals(1)
						|| role.equals(2)
						|| role.equals(3)
						|| role.equals(4)) {// 这些角色不能登入
					showToast(R.string.user_acticity_error_login);
				} else {

					if (loginUserInfo == null) {
						intent = new Intent(this, RegisterBaseInfoActivity.class);
						startActivity(intent);
						finish();
					} else {
						// Roles 7 and 8 with neither a valid phone nor a valid email and
						// firstUpdate 0 must first set their login details; every other allowed
						// user starts Openfire and goes to the home page.
						if ((role.equals(7)
								|| role.equals(8))
								&& !DateformUtils.isMobile(resultLoginUser
										.getPhone())
								&& !DateformUtils.isEmail(resultLoginUser
										.getEmail()) && isfirstLogin
									.equals(resultLoginUser.getFirstUpdate())) {
							intent = new Intent(this,SettingLoginInfoActivity.class);
							startActivity(intent);
						} else {
							startToOpenfire();
							intent = new Intent(this, HomePage3DActivity.class);
							startActivity(intent);
						}
					}
					// Every allowed role ends here and closes the login screen; users without user
					// info have already gone to RegisterBaseInfoActivity.
					UserConstant.IS_FIRST_LOGIN_FOR_UPLOAD_HEANIMAGE = true;
					finish();
				}
			}
		}
	}

	// 登录请求
	private void loginRequestMothed(String userName, String password) {
		LoginRequest loginuser = new LoginRequest();
		loginuser.setSigned(userName);
		loginuser.setPassword(password);
		// The response is delivered to endNetWork under TYPE_USER_LOGIN and handled by
		// checkLoginWhichActivityBynetwork.
		NetParam param = new NetParam(SystemConstant.TYPE_USER_LOGIN,
				loginuser, new LoginUser());
		startNetWork(param);
	}

	// 无网络时使用本地保存的用户信息登录
	@SuppressLint("UseValueOf")
	private void checkLoginWhichActivityByLocal(LoginUser resultLoginUser) {
		// Mirrors the network routing but takes the stored user, which is never null, and saves
		// nothing.
		Integer role = resultLoginUser.getRole();
		UserinfoVo loginUserInfo = resultLoginUser.getUserinfoVo();

		if (role == null) {
			showToast(R.string.login_activity_error);
		} else {

			Intent intent;
			Integer isfirstLogin = new Integer(0);
			if (role.equals(1)
					|| role.equals(2)
					|| role.equals(3)
					|| role.equals(4)) {// 这些角色不能登入
				showToast(R.string.user_acticity_error_login);
			} else {

				if (loginUserInfo == null) {
					intent = new Intent(this, RegisterBaseInfoActivity.class);
					startActivity(intent);
					finish();
				}
				
				else {
					if ((role.equals(7)
							|| role.equals(8))
							&& !DateformUtils.isMobile(resultLoginUser
									.getPhone())
							&& !DateformUtils.isEmail(resultLoginUser
									.getEmail()) && isfirstLogin
								.equals(resultLoginUser.getFirstUpdate())) {
						intent = new Intent(this,SettingLoginInfoActivity.class);
						startActivity(intent);
					} else {
						startToOpenfire();
						intent = new Intent(this, HomePage3DActivity.class);
						startActivity(intent);
					}

				}
				UserConstant.IS_FIRST_LOGIN_FOR_UPLOAD_HEANIMAGE = true;
				finish();
			}
		}
	}

	// 设置登录名称
	private void setUserLoginName() {
		// The name is filled only for a stored user with a role, preferring the phone, then the
		// email, then the signed name; e.g. an empty phone with a stored email shows the email.
		Integer role = mLoginUser.getRole();
		if (role != null) {
			String phone = mLoginUser.getPhone();
			String email = mLoginUser.getEmail();
			if (StringUtils.isNotEmpty(phone)) {
				mLoginUserName = phone;
			} else if (StringUtils.isNotEmpty(email)) {
				mLoginUserName = email;
			} else {
				mLoginUserName = mLoginUser.getSigned();
			}
			mLginNameEditText.setEditText(mLoginUserName);
		}
	}

	@Override
	public void btnOkOnClick() {
		updateVersion(downUrl);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the login screen exits the whole application rather than returning to an earlier
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 按下的如果是BACK则退出应用
			exitApplication();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void dialoginit(AQuery visionAq,Dialog dialog) {
		this.versionDialog = dialog;
		// This progress bar inside the update dialog is the one downLoadFile receives in
		// updateVersion.
		bar = visionAq.id(R.id.dialog_progress_item_progerss).getProgressBar();
	}

	private void checkVersion() {
		CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
		// The installed versionName read in init is sent, so the server can decide on isUpdate and
		// importance.
		checkVersionRequest.setVersion(versionName);
		NetParam netparam = new NetParam(SystemConstant.TYPE_COMMON_CHECKVERSION,
				checkVersionRequest, new CheckVersionResult());
		netparam.isLock = false;
		startNetWork(netparam);
	}
}
