/*
 * Supplies comment rows for a list, each a CollageDetailCommentView filled from one
 * CollageCommentVo. setData stores the list that getCount and getView read. getView creates a view
 * only when no recycled one is offered, and otherwise refills the recycled one.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.mmy.activity.membercenter.view.CollageDetailCommentView;
import com.renterix.mmy.base.BaseMyAdapter;
import com.renterix.mmy.share.params.common.CollageCommentVo;

import java.util.ArrayList;

public class CollageDetailCommentAdapter extends BaseMyAdapter {
	private Context mContext;
	private ArrayList<CollageCommentVo> mCollageCommentVos;
	public CollageDetailCommentAdapter(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public void setData(ArrayList<CollageCommentVo> mCollageCommentVos) {
		this.mCollageCommentVos = mCollageCommentVos;
	}

	@Override
	public int getCount() {
		// A null list, as before setData is first called, yields zero rows, so getView is not
		// asked for any position.
		return mCollageCommentVos == null ? 0 : mCollageCommentVos.size();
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
		CollageDetailCommentView collageDetailCommentView = null;
		if (convertView == null) {
			collageDetailCommentView = new CollageDetailCommentView(mContext);
		} else {
			// The cast holds because every row this adapter returns is a CollageDetailCommentView.
			collageDetailCommentView = (CollageDetailCommentView) convertView;
		}
		collageDetailCommentView.setDatas(mCollageCommentVos.get(position));
		return collageDetailCommentView;
	}

}
