/*
 * Sends JSON requests and delivers the replies on the thread that built the instance. startNetWork
 * may show a shared NetDialog, then starts a worker thread that checks connectivity and posts the
 * serialized requestObj through AQuery. The callback parses the body into the class of
 * param.resultObj and posts the param to handler. handler closes the dialog once every locked
 * request has answered, and calls endNetWork only for a 200 reply whose result has flag set; every
 * other case shows a toast.
 */
package com.renterix.mmy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.dialog.NetDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.base.BaseResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

@SuppressLint("HandlerLeak")
public class NetWorkUtils {

	private Context context;

	/**
	 * Compared with the AjaxStatus code; any other code takes the failure path.
	 */
	private static final int NET_RESULT_SUCCESS = 200;// 请求成功

	/**
	 * Sent when there is no connection; it is never an HTTP code.
	 */
	private static final int NET_CONNEXT_ERROR = -1;// 无网络

	private ToNetWork toNetWork;// 回调

	private NetDialog dialog;

	/**
	 * Two overlapping locked requests give a count of 2. The first reply brings it to 1 and keeps
	 * the dialog open, and the second brings it to 0 and dismisses it.
	 */
	private int lockCount;// 未返回的锁定请求数

	/**
	 * Written by the worker threads and read in handler. Requests share it, so overlapping
	 * failures show whichever text was written last.
	 */
	private String netWorkResultString;// 网络请求结果提示

	private AQuery mAq;// AQuery

	public NetWorkUtils(Context context, ToNetWork toNetWork) {
		this.context = context;
		this.toNetWork = toNetWork;
		mAq = new AQuery(context);
	}

	public synchronized void startNetWork(NetParam param) {

		// Each request's thread keeps the param it started with, so a second start before the
		// first reply doesn't take over that reply.
		if (param.isLock) {
			// Reuses a dialog that is still showing, so overlapping locked requests share one
			// dialog.
			if (dialog == null || !dialog.isShowing()) {
				dialog = new NetDialog(context);
				dialog.show();
			}
			lockCount++;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				NetWorkUtils.this.run(param);
			}
		}).start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the instance must
	 * be built on a thread with a Looper.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			NetParam param = (NetParam) msg.obj;

			// Only locked requests decrement the counter.
			if (param.isLock && --lockCount <= 0 && dialog != null && dialog.isShowing())
				dialog.dismiss();

			BaseResult result = (BaseResult) param.resultObj;

			if (msg.what == NET_RESULT_SUCCESS) {
				if (result == null)
					showGetDataFailedToast();
				else if (result.flag)
					toNetWork.endNetWork(param);
				else if (result.msg != null) {
					showToast(result.msg);
				} else {
					showGetDataFailedToast();
				}
			} else
				showToast(netWorkResultString);

		};

	};

	private void run(final NetParam param) {
		if (param != null) {

			if (!CommonUtils.updateConnectedFlags()) {

				Message msg = new Message();
				msg.what = NET_CONNEXT_ERROR;
				netWorkResultString = context.getString(R.string.error_not_network);
				msg.obj = param;
				handler.sendMessage(msg);

			} else
				try {

					Map<String, Object> requestParams = new HashMap<String, Object>();
					Gson gson = new Gson();
					// AQuery sends the "%entity" parameter as the raw POST body, so the whole JSON
					// is the request body.
					requestParams.put("%entity", new StringEntity(gson.toJson(param.requestObj), "UTF-8"));
					AjaxCallback<String> cb = new AjaxCallback<String>() {
						public void callback(String url, String object, AjaxStatus status) {

							super.callback(url, object, status);

							Message msg = new Message();

							msg.what = status.getCode();

							// 不能连接服务器

							if (msg.what != NET_RESULT_SUCCESS) {
								netWorkResultString = context.getString(R.string.servlet_error);
							}

							// Parses into the class of the result object the caller supplied,
							// replacing that object. An empty or unparsable body gives null.
							try {
								// Needs a non-null resultObj before the request, because its class
								// selects the parse target.
								param.resultObj = new Gson().fromJson(object, param.resultObj.getClass());
							} catch (JsonParseException e) {
								param.resultObj = null;
							}

							msg.obj = param;
							handler.sendMessage(msg);
						}
					};

					cb.header("Content-Type", "application/json;charset=UTF-8");
					// Gives up after 15000 ms; the timeout then arrives as a non-200 code.
					cb.timeout(15000);
					mAq.ajax(SystemConstant.getType(param.type), requestParams, String.class, cb);
					System.out.println("请求地址： " + SystemConstant.getType(param.type));
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
		}
	}

	public void showConnectFailedToast() {
		Toast.makeText(context, R.string.error_not_network, Toast.LENGTH_SHORT).show();
	}

	public void showGetDataFailedToast() {
		Toast.makeText(context, R.string.servlet_error, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int rid) {
		Toast.makeText(context, rid, Toast.LENGTH_SHORT).show();
	}

	protected static List<Activity> activitys = new ArrayList<Activity>();

}
