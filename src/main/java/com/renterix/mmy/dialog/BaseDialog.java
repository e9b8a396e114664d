/*
 * Abstract dialog that sends a JSON request on a worker thread and reports the result back through
 * a Handler. A subclass calls startNetWork with a NetParam. The request object is serialized with
 * Gson and posted with AQuery to the URL that SystemConstant.getType gives for param.type, and the
 * callback parses the reply into param.resultObj. The handler then dismisses the optional wait
 * dialog and either shows an error toast or passes the parsed NetParam to endNetWork.
 * netWorkResultString is written on the request side and read by the handler.
 */
package com.renterix.mmy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * @Description:包含了网络操作(使用Androidquery),点击事件，dialog的消失需要自己写
 * 初始化方法，具体的网络实现方法。
 * 
 */
@SuppressLint("HandlerLeak")
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	private NetDialog dialog;
	private AQuery mAq;
	/**
	 * Any msg.what other than 200, including this -1, takes the error branch, which shows
	 * netWorkResultString.
	 */
	private static final int NET_CONNEXT_ERROR = -1;	// 网络无连接的错误
	private static final int NET_RESULT_SUCCESS = 200;	// 获取数据成功！
	private String netWorkResultString;

	/**
	 * 方法需要的参数都在入参对象中return
	 * 
	 * @param param
	 */
	public abstract void endNetWork(NetParam param);

	public abstract void init();

	/**
	 * Handler() binds to the Looper of the thread that constructs the dialog, so endNetWork and
	 * the toasts run on that thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			NetParam param = (NetParam) msg.obj;
			// Dismisses the dialog that startNetWork showed for this same param; isLock must not
			// change between the two calls.
			if (param.isLock) {
				dialog.dismiss();
			}
			// resultObj must be a BaseResult subtype, or this cast throws.
			BaseResult result = (BaseResult) param.resultObj;
			if (msg.what != NET_RESULT_SUCCESS) {// 错误
				showToast(netWorkResultString);
			} else if (result == null) {
				showGetDataFailedToast();
			} else if (result.flag) {// 成功
				endNetWork(param);
			} else {
				if (result.msg != null) {
					showToast(result.msg);
				} else {
					showGetDataFailedToast();
				}
			}
		};
	};

	/**
	 * 
	 * 初始化网络，dialog，url等参数
	 * 
	 * @param param
	 *            请求参数，isLock 时显示等待框
	 */
	public void startNetWork(final NetParam param) {
		if (param.isLock) {
			dialog = new NetDialog(getContext());
			dialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!CommonUtils.updateConnectedFlags()) {// 无网络连接
					Message msg = new Message();
					msg.what = NET_CONNEXT_ERROR;
					msg.obj = param;
					// Set before sendMessage so the handler finds this text when it shows the
					// error.
					netWorkResultString = MainApp.getContext().getString(R.string.error_not_network);
					handler.sendMessage(msg);
				}else {
					try {
						Map<String, Object> params = new HashMap<String, Object>();
						//解析成json,把他塞入AqueryParam的工具类中参数名要改成（%entity）
						Gson gson = new Gson();
						StringEntity strEntity =new StringEntity(gson.toJson(param.requestObj),"UTF-8");
						// The "%entity" key makes AQuery send the JSON as the raw POST body rather
						// than as form fields.
						params.put("%entity", strEntity);
						AjaxCallback<String> cb = new AjaxCallback<String>() {
							@Override
							public void callback(String url, String object, AjaxStatus status) {
								super.callback(url, object, status);
								Message msg = new Message();
								// The HTTP status becomes msg.what; for example, 500 sets the
								// servlet_error text and the handler shows it even if the body
								// parsed.
								msg.what = status.getCode();
								if (msg.what != NET_RESULT_SUCCESS) {
									netWorkResultString = MainApp.getContext().getString(R.string.servlet_error);
								}
								Gson gson = new Gson();
								// resultObj must be a non-null instance before the call; its
								// runtime class picks the Gson target. If object is null or
								// cannot be parsed, resultObj becomes null.
								try {
									param.resultObj = gson.fromJson(object, param.resultObj.getClass());
								} catch (JsonParseException e) {
									param.resultObj = null;
								}
								msg.obj = param;
								handler.sendMessage(msg);
							};
						};
								//headers
						cb.header("Content-Type", "application/json;charset=UTF-8");
						cb.timeout(15000);
						mAq.ajax(SystemConstant.getType(param.type), params, String.class, cb);
								System.out.println("请求地址： "+ SystemConstant.getType(param.type));
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					}
				}
				
			}
		}).start();
	}
	/**
	 * The AQuery built here is what startNetWork posts through.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.dialog_netDialog);
		mAq = new AQuery(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, R.style.dialog_netDialog);
		mAq = new AQuery(context);
	}
	/**
	 * 此方法可在handler里面的endnetwork里跑，也可以在放置onclick方法中跑
	 * @param text
	 */
	public void showToast(String text) {
		Toast.makeText(MainApp.getContext(), text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获取数据失败
	 */
	public void showGetDataFailedToast() {
		Toast.makeText(MainApp.getContext(), R.string.servlet_error, Toast.LENGTH_SHORT).show();
	}
}
