/*
 * Supplies one CollageMainView row per CollageVo. setData stores the list, getCount sizes the list
 * from it, and getView fills a new or recycled row with the entry at that position.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterix.mmy.activity.membercenter.view.CollageMainView;
import com.renterix.mmy.share.params.common.CollageVo;

import java.util.ArrayList;

public class CollageMainAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts null, giving zero rows until setData supplies a list.
	 */
	private ArrayList<CollageVo> mCollageVos = null;
	public CollageMainAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<CollageVo> mCollageVos) {
		this.mCollageVos = mCollageVos;
	}

	@Override
	public int getCount() {
		return mCollageVos == null ? 0 : mCollageVos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollageMainView collageMainView = null;
		if (convertView == null) {
			collageMainView = new CollageMainView(context);
		} else {
			collageMainView = (CollageMainView) convertView;
		}
		// setDatas runs on recycled rows too, so each row is rewritten with its current entry.
		collageMainView.setDatas(mCollageVos.get(position));
		return collageMainView;
	}

}
