/*
 * Supplies one row per UserAccountVo for a list. It inflates the message_pay_item layout for each
 * new row and reuses recycled rows. setData stores the list that getCount and getView read.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.UserAccountVo;

import java.util.ArrayList;

public class MessagePayAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<UserAccountVo> mUserAccountVos;
	public MessagePayAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<UserAccountVo> userAccountVos) {
		this.mUserAccountVos = userAccountVos;
	}

	@Override
	public int getCount() {
		// A null list, as before setData is called, yields zero rows.
		return mUserAccountVos == null ? 0 : mUserAccountVos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, so getItem(1) yields 1 rather than the account entry.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		UserAccountVo userAccountVo = mUserAccountVos.get(position);
		if (userAccountVo != null) {
			if (convertView == null) {
				// Inflated with no parent; later calls can get this row back as convertView.
				convertView = mLayoutInflater.inflate(R.layout.message_pay_item, null);
			}

			return convertView;
		}
		return view;
	}

}
