/*
 * A dialog whose content comes from the caller, which inflates the given layout resource and hands
 * an AQuery over it to the supplied callback for setup.
 */
package com.renterix.mmy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogInterface;

public class GetAddFriendDialog extends BaseDialog {
	AQuery dialogAq;
	DialogInterface normalDialog;
	/**
	 * Layout resource id inflated in onCreate, so it must name a layout.
	 */
	int Rid;

	public GetAddFriendDialog(Context context, DialogInterface myDialog,
			int Rid) {
		super(context);
		this.normalDialog = myDialog;
		this.Rid = Rid;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LinearLayout.inflate(getContext(), Rid, null);
		setContentView(view);
		dialogAq = new AQuery(view);
		// Runs after setContentView, so the callback can find and wire the inflated views.
		normalDialog.dialoginit(dialogAq);

	}

	@Override
	public void endNetWork(NetParam param) {

	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View view) {

	}
}
