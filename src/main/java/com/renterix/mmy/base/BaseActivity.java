/*
 * Base activity that fixes the startup order for every screen: onCreateExt runs first (for
 * setContentView and reading extras), then an AQuery is built, then init sets up views, then the
 * activity joins a static list. Network requests go out through a NetWorkUtils that holds this
 * activity as its callback, and results come back through endNetWork. Picking the exit menu item
 * runs exitApplication. That closes the database, asks TalkService to drop its connection, trims
 * the AQuery cache, finishes every listed activity and kills the process. Analytics sessions
 * follow onResume and onPause.
 */
package com.renterix.mmy.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.dialog.NetDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.utils.NetWorkUtils;
import com.renterix.mmy.utils.ToNetWork;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("HandlerLeak") 
public abstract class BaseActivity extends Activity
	        implements View.OnClickListener,ToNetWork {
	
	/**
	 * Static, so it is shared by all subclasses: each activity adds itself in onCreate and removes
	 * itself in onDestroy, and closeActivityAll finishes whatever is still listed.
	 */
	protected static ArrayList<Activity> activitys = new ArrayList<Activity>();
	
	/* 自定义对话框 */
	protected NetDialog dialog;
	
	/*网络请求工具类*/
	protected NetWorkUtils netWorkUtils = new NetWorkUtils(this, this);
	
	/*发起网络请求*/
	public void startNetWork(NetParam netParam){
		netWorkUtils.startNetWork(netParam);	
	}

	/**
	 * 容器
	 */
	protected AQuery aq;
	
	/**
	 * Final, so subclasses can hook in only through onCreateExt and init; init runs after aq
	 * exists, so it may use aq, and onCreateExt must have set the content view before init looks
	 * views up.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateExt();
		aq = new AQuery(this);
		
		init();
		
		activitys.add(this);
	}
		
	/**
	 * 注意在执行onCreate之前做一些事情 
	 * 比如获取外部传值 setConentView之类的
	 */
	protected abstract void onCreateExt();
	
    /**
     * 一些View组件的实例化
     * (注意在setContentView之后初始化)
     */
    public abstract void init();
	
	/**
	 * 处理请求完成后返回的数据
	 */
	@Override
	public abstract void endNetWork(NetParam netParam);
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		activitys.remove(this);
	}
	
	
	
	/**=================================退出业务处理====================================*/
	
	/**
	 * 忙活类，在每个界面清空单个资源，如数据的内存垃圾
	 */
	public void exitAppForOthers(){
	
	}
	
	/**
	 *	退出程序，此处同时写了使用在不同情况下程序的退出
	 */
	public void exitApplication() {		
		/* 关闭数据库 */
		DatabaseHelper.closeDatabase();
		
		/* 关闭openfirt监听服务 */
		stopToOpenfire();
		
		//清除本地缓存
		clearCache();
		
		/* 关闭所有MyActivity */
		closeActivityAll();
	}
	
	/**
	 * 启动TalkService服务
	 */
	public void startToOpenfire() {
		// The service start runs on a new thread, so this call returns at once; it goes through
		// the application context with the dispatch extra set to connect.
		Thread th = new Thread() {
			@Override
			public void run() {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt(TalkService.TALKSERVICE_DISPATCHTYPE, TalkService.TALKSERVICE_CONNECT); //0 为启动服务
				intent.putExtras(bundle);
				intent.setClass(MainApp.getContext(), TalkService.class);
				MainApp.getContext().startService(intent);
			}
		};
		th.start();
	}
	
	
	/*关闭openfirt*/
	public void stopToOpenfire() {
		// Sends an intent to the same TalkService, differing only in the dispatch value, which
		// asks it to close the connection.
		Thread th = new Thread() {
			@Override
			public void run() {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt(TalkService.TALKSERVICE_DISPATCHTYPE, TalkService.TALKSERVICE_CLOSECONN); //1 为软件正常退出
				intent.putExtras(bundle);
				intent.setClass(MainApp.getContext(), TalkService.class);
				MainApp.getContext().startService(intent);
			}
		};
		th.start();
	}
	
	
	/**
	 * 关闭所有MyActivity
	 */
	private void closeActivityAll() {
		try {
			// Each finish is wrapped on its own, so one failing activity does not stop the rest
			// from being finished.
			for (Activity activity : this.activitys) {
				try {
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Ends this process right after the loop, so exitApplication is the last thing to run.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 	删除缓存========退出时调用删除
	 */
	public void clearCache() {
		// AQuery file cache: cleaning starts once it exceeds 20,000,000 bytes and trims it to
		// 10,000,000. It runs here and not in the background, as exitApplication ends the
		// process right after.
		final long triggerSize = 20000000L;
		final long targetSize = 10000000L;

		    AQUtility.cleanCache(AQUtility.getCacheDir(this), triggerSize, targetSize);
	}
	/**
	 * 显示网络连接失败的toast
	 */
	public void showConnectFailedToast() {
		Toast.makeText(this, R.string.error_not_network, Toast.LENGTH_SHORT).show();
	}
	
	public void showGetDataFailedToast(){
		Toast.makeText(this, R.string.servlet_error, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示响应后返回的toast
	 * @param text
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(int rid) {
		Toast.makeText(this, rid, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {

	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		 // Both items go in group 100; their ids, Menu.FIRST for cancel and Menu.FIRST+1 for exit,
		 // are the values onOptionsItemSelected switches on.
		 menu.add(100, Menu.FIRST, 1, R.string.btn_cancle).setIcon(android.R.drawable.ic_menu_delete);
		 menu.add(100, Menu.FIRST+1, 2, R.string.btn_exit).setIcon(android.R.drawable.ic_menu_save);
		 return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the exit id has a case; any other item, cancel included, does nothing but is still
		// reported as handled by returning true.
		switch (item.getItemId()) {  
        case Menu.FIRST+1:
        	exitApplication();
            break;
        }
		return true;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume below, so each visible period of the screen is timed
		// as one analytics session.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
