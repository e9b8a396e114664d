/*
 * Base list adapter that gives subclasses a NetWorkUtils built on the given context, with this
 * adapter as its callback: startNetWork sends a request and the result returns through endNetWork.
 * It also gives them an AQuery on the same context. The click and result handlers are empty
 * defaults for subclasses to override.
 */
package com.renterix.mmy.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.utils.NetWorkUtils;
import com.renterix.mmy.utils.ToNetWork;

/**
 * 封装BaseAdapter增加了一些常用方法
 * 
 */
@SuppressLint("HandlerLeak")
public abstract class BaseMyAdapter extends BaseAdapter 
		  implements View.OnClickListener,ToNetWork {
	
	private NetWorkUtils netWorkUtils;

	AQuery aqAdapter;
	
	public BaseMyAdapter(Context context) {
		netWorkUtils = new NetWorkUtils(context,this);
		aqAdapter = new AQuery(context);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/*发起网络请求*/
	public void startNetWork(NetParam netParam){
		netWorkUtils.startNetWork(netParam);	
	}	
	
	@Override
	public void endNetWork(NetParam netParam) {

	}
}
