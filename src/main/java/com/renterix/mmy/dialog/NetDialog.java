/*
 * Shows a styled waiting dialog with one text line that can be set when built or changed at any
 * time later.
 */
package com.renterix.mmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renterix.mmy.R;

/**
 * 网络等待框：转圈和一行提示文字
 */
public class NetDialog extends Dialog {

	/** 提示文字 */
	private TextView mTextView;

	/**
	 * 使用布局里默认的提示文字
	 */
	public NetDialog(Context context) {
		super(context, R.style.dialog_netDialog);
		setContentView(R.layout.dialog_network);
		mTextView = (TextView) findViewById(R.id.dialog_message);
		// 点击外部不消失，返回键可取消
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @param text 提示文字
	 */
	public NetDialog(Context context, String text) {
		// Must come first: it sets the content view and finds mTextView, which setContext then
		// writes to.
		this(context);
		setContext(text);
	}

	/**
	 * 更换提示文字（显示中也可调用）
	 */
	public void setContext(String text) {
		mTextView.setText(text);
	}
}
