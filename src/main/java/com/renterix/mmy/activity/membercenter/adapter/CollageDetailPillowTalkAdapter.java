/*
 * Supplies private-message rows for a list, each a CollageDetailPillowTalkView built with the
 * CollageVo given at construction and filled from one CollagePrivateMsgVo. setData stores the
 * message list read by getCount and getView, and recycled rows are refilled rather than rebuilt.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.mmy.activity.membercenter.view.CollageDetailPillowTalkView;
import com.renterix.mmy.base.BaseMyAdapter;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.CollageVo;

import java.util.ArrayList;

public class CollageDetailPillowTalkAdapter extends BaseMyAdapter {
	private Context mContext;
	private ArrayList<CollagePrivateMsgVo> mCollagePrivateMsgVos;
	/**
	 * Passed in only when a row view is first created; a recycled view keeps the CollageVo it was
	 * built with, which is this same one.
	 */
	private CollageVo mCollageVo;
	public CollageDetailPillowTalkAdapter(Context context, CollageVo collageVo) {
		super(context);
		this.mContext = context;
		this.mCollageVo = collageVo;
	}
	
	public void setData(ArrayList<CollagePrivateMsgVo> mCollagePrivateMsgVos) {
		this.mCollagePrivateMsgVos = mCollagePrivateMsgVos;
	}

	@Override
	public int getCount() {
		return mCollagePrivateMsgVos == null ? 0 : mCollagePrivateMsgVos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, so getItem(2) yields 2, not the message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollageDetailPillowTalkView mCollagePillowTalkVos = null;
		if (convertView == null) {
			mCollagePillowTalkVos = new CollageDetailPillowTalkView(mContext,mCollageVo);
		} else {
			mCollagePillowTalkVos = (CollageDetailPillowTalkView) convertView;
		}
		mCollagePillowTalkVos.setDatas(mCollagePrivateMsgVos.get(position));
		return mCollagePillowTalkVos;
	}

}
