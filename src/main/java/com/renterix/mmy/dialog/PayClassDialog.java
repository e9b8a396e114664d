/*
 * Shows a three-option filter popup of check boxes, placed 20px in from the right at the vertical
 * middle of v, with the caller's current choice pre-checked. A tap on any box reports that option
 * to the caller's PayClassInterface and closes the dialog. Outside touches also close it.
 */
package com.renterix.mmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;

import cn.sharesdk.framework.PlatformActionListener;

import com.androidquery.AQuery;
import com.renterix.mmy.R;

/**
 * description : 全部的下拉框
 */
public abstract class PayClassDialog implements PlatformActionListener {

	public static void showSetInfoDialog(final Context context,View v,final PayClassInterface payClassInterface,int whichSelect){
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		final Dialog dialog = new Dialog(context, R.style.dialog_bg_transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.dialog_pay_class_show, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		lp.x = 20;
		lp.y = pos[1] + (v.getHeight()/2);
		dialogWindow.setAttributes(lp);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		AQuery aq = new AQuery(view);
		// AQuery finds each CheckBox inside the inflated view, so the ids must exist in
		// dialog_pay_class_show.
		final CheckBox allCh = aq.id(R.id.dialog_pay_class_all).getCheckBox();
		final CheckBox activitesCh = aq.id(R.id.dialog_pay_class_activites).getCheckBox();
		final CheckBox interactionCh = aq.id(R.id.dialog_pay_class_interaction).getCheckBox();
		// whichSelect 1, 2 and 3 select all, activities and interaction; any other value, such as
		// 0, falls back to all.
		switch (whichSelect) {
		case 1:
			allCh.setChecked(true);
			break;
		case 2:
			activitesCh.setChecked(true);
			break;
		case 3:
			interactionCh.setChecked(true);
			break;
		default:
			allCh.setChecked(true);
			break;
		}
		allCh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the caller learns the choice even if its
				// handler reopens or replaces the popup.
				payClassInterface.clickAll();
				dialog.dismiss();
			}
		});
		activitesCh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payClassInterface.clickActivites();
				dialog.dismiss();
			}
		});
		interactionCh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payClassInterface.clickInteraction();
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Receives the tapped popup option, one method per check box.
	 */
	public interface PayClassInterface{
		public void clickAll();
		public void clickActivites();
		public void clickInteraction();
	}

}
