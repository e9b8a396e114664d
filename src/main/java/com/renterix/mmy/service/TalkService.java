/*
 * Started service that keeps one XMPP login to the Openfire server and reports online or offline
 * state to the app. Each start runs on a new thread. A connect request logs in, attaches a
 * listener for Smack's close and reconnect events, and starts at most one watchdog that polls
 * every ten seconds. The static connection and CHECK_OPENFIRE_CONNECTION flag are shared by all
 * these threads. State changes reach the UI as mHandler messages 1 (offline) and 2 (online).
 */
package com.renterix.mmy.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.openfire.OpenfireProvider;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;

@SuppressLint("HandlerLeak")
public class TalkService extends Service implements Runnable {
	/**
	 * Values of the TALKSERVICE_DISPATCHTYPE extra that run acts on; a missing extra gives -1,
	 * which matches neither case, so nothing happens.
	 */
	public static final int TALKSERVICE_CONNECT = 0;
	public static final int TALKSERVICE_CLOSECONN = 1;
	public static final String TALKSERVICE_DISPATCHTYPE = "disPatchType";

	private Intent intent = null;
	protected int startId = 0;

	private static final String TAG = "TalkServicexxxxxxxxxxx";
	/**
	 * 连接配置信息
	 */
	private ConnectionConfiguration connectionConfig;
	/**
	 * XMPP的连接
	 */
	private static XMPPConnection connection = null;
	/**
	 * 用户登陆信息
	 */
	public LoginUser mLoginUser;
	/**
	 * 检测openfire网路连接的标志
	 */
	public static boolean CHECK_OPENFIRE_CONNECTION = true;
	/**
	 * 发送openfire用户连接状态是否需要发送
	 */
	private boolean isSendOpenfireStatus = false;
	/**
	 * Whether a watchdog thread is already running
	 */
	private static final AtomicBoolean WATCHDOG_RUNNING = new AtomicBoolean(false);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Connecting blocks on the network, so it runs off the calling thread; each start spawns a
	 * fresh thread, and overlapping starts execute run in parallel.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		this.intent = intent;
		this.startId = startId;
		new Thread(this).start();
	}

	@Override
	public void run() {
		mLoginUser = XmlUtils.getInstance().get();
		if (intent != null) {
			int type = intent.getExtras().getInt(TALKSERVICE_DISPATCHTYPE, -1);
			switch (type) {
			case TALKSERVICE_CONNECT:// 连接服务器
				getConnection(mLoginUser.getSigned(), XmlUtils.getInstance()
						.get("mmy_psw"));
				// The listener and watchdog are set up only after a successful login; a failed
				// login leaves both out until the next connect request.
				if (connection != null && connection.isConnected()) {
					connectionConfig.setReconnectionAllowed(true);
					//监听连接状态
					connection.addConnectionListener(new ConnectionListener() {

						@Override
						public void reconnectionSuccessful() {
							CHECK_OPENFIRE_CONNECTION = true;
							Log.d(TAG,
									"reconnectionSuccessful openfire断了，重新链接openfire成功");
							mHandler.sendEmptyMessage(2);
						}

						@Override
						public void reconnectionFailed(Exception e) {
							CHECK_OPENFIRE_CONNECTION = true;
							Log.d(TAG,
									"reconnectionFailed openfire断了，正在重新链接openfire");
						}

						@Override
						public void reconnectingIn(int seconds) {
							// Clearing the flag while Smack retries on its own ends the watchdog
							// loop at its next check.
							CHECK_OPENFIRE_CONNECTION = false;
							Log.d(TAG,
									"reconnectingIn openfire断了，正在重新链接openfire");
						}

						@Override
						public void connectionClosedOnError(Exception e) {
							// closeConn leaves connection null or already disconnected, so the
							// check below normally starts a fresh login at once; the flag is set
							// true again after closeConn cleared it.
							closeConn();
							CHECK_OPENFIRE_CONNECTION = true;
							Log.d(TAG,
									"connectionClosedOnError openfire断了，正在准备重新链接openfire");
							mHandler.sendEmptyMessage(1);
							if (connection == null
									|| !connection.isConnected()) {
								getConnection(mLoginUser.getSigned(),
										XmlUtils.getInstance().get(
												"mmy_psw"));
							}
						}

						@Override
						public void connectionClosed() {
							// Only closeConn's disconnect closes without error: stay offline.
							closeConn();
							CHECK_OPENFIRE_CONNECTION = false;
							Log.d(TAG,
									"connectionClosed openfire已断开");
							mHandler.sendEmptyMessage(1);
						}
					});
					// compareAndSet lets only one watchdog run at a time, even after several
					// successful connects; the finally block releases the slot when the loop ends,
					// so a later connect can start a new watchdog.
					if (WATCHDOG_RUNNING.compareAndSet(false, true)) {
						new Thread() {
							public void run() {
								try {
									while (CHECK_OPENFIRE_CONNECTION) {
										try {
											// With no network the watchdog only reports offline;
											// with network it logs in again whenever the
											// connection is missing, then waits ten seconds.
											if (!CommonUtils.updateConnectedFlags()) {
												Log.d(TAG, "wifi断了");
												mHandler.sendEmptyMessage(1);
											} else {
												if (connection == null
														|| !connection.isConnected()) {
													getConnection(
															mLoginUser.getSigned(),
															XmlUtils.getInstance().get(
																	"mmy_psw"));
												}
											}
											sleep(10000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} finally {
									WATCHDOG_RUNNING.set(false);
								}
							};
						}.start();
					}
				}
				break;
			case TALKSERVICE_CLOSECONN:
				closeConn();
				break;
			}
		}
	}

	public void getConnection(String username, String password) {
		// Takes the class lock because run, the watchdog and the listener all call this; otherwise
		// they could interleave closing and replacing the shared static connection.
		synchronized (TalkService.class) {
			// closeConn clears the watchdog flag, so the flag is set back to true right after to
			// keep polling during the new attempt.
			closeConn();
			CHECK_OPENFIRE_CONNECTION = true;
			try {
				Collection<Object> iqProviders = ProviderManager.getInstance()
						.getIQProviders();
				for (Object provider : iqProviders) {
					Log.e("iqProviders", provider.toString());
				}
				// Registers OpenfireProvider, so IQ packets whose child element and namespace
				// match its constants are parsed by its parseIQ.
				ProviderManager.getInstance().addIQProvider(OpenfireProvider.ELEMENT,
						OpenfireProvider.NAMESPACE, new OpenfireProvider());//xml消息解析
				XMPPConnection.DEBUG_ENABLED = true;

				connectionConfig = new ConnectionConfiguration(SystemConstant.OPENFIRE_HOST, SystemConstant.OPENFIRE_PORT);
				connection = new XMPPConnection(connectionConfig);
				connection.connect();
				connection.login(username, password, "Smack");

				mHandler.sendEmptyMessage(2);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				// On failure a half-open connection is closed and connection is set to null, so
				// the watchdog's null check retries it on the next pass.
				if (connection != null && connection.isConnected()) {
					connection.disconnect();
				}
				connection = null;
			}
		}
	}

	public void closeConn() {
		CHECK_OPENFIRE_CONNECTION = false;
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
			connection = null;
		}

		ProviderManager.getInstance().removeExtensionProvider(OpenfireProvider.ELEMENT, OpenfireProvider.NAMESPACE);
		onDestroy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			switch (msg.what) {
			case 1:
				// 用户离线
				MainApp.setOpenfireStatus(ExplanationConstants.USER_OFFLINE);

				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setAction("android.intent.marryaction.openfirestaus");
						MainApp.getContext().sendBroadcast(intent);
						isSendOpenfireStatus = true;
					}
				});
				break;
			case 2:
				Log.d(TAG, "openfire链接 Successful");
				// 用户在线
				MainApp.setOpenfireStatus(ExplanationConstants.USER_ONLINE);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Example: the first login sends message 2 while the flag is false, so
						// there is no broadcast. A drop then broadcasts and sets the flag. The
						// next login broadcasts again and clears it.
						if (isSendOpenfireStatus) {
							Intent intent = new Intent();
							intent.setAction("android.intent.marryaction.openfirestaus");
							MainApp.getContext().sendBroadcast(intent);
							isSendOpenfireStatus = false;
						}
					}
				});
				break;
			case 3:
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
					}
				});
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
