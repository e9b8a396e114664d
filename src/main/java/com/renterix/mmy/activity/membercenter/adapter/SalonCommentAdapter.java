/*
 * Feeds a list with one SalonCommentView per comment-and-reply item. A recycled view is reused
 * when present and refilled through setDatas; otherwise a new one is created. setData supplies the
 * list, and getCount reports zero while it is null.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.mmy.activity.membercenter.view.SalonCommentView;
import com.renterix.mmy.base.BaseMyAdapter;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyVO;

import java.util.ArrayList;

public class SalonCommentAdapter extends BaseMyAdapter{

	private ArrayList<SalonCommentAndReplyVO> mSalonCommentAndReplyVOs;
	private Context mContext;
	
	public SalonCommentAdapter(Context ctx) {
		super(ctx);
		mContext = ctx;
	}
	
	public void setData(ArrayList<SalonCommentAndReplyVO> salonCommentAndReplyVOs){
		mSalonCommentAndReplyVOs = salonCommentAndReplyVOs;
	}

	@Override
	public int getCount() {
		
		return mSalonCommentAndReplyVOs == null ? 0 : mSalonCommentAndReplyVOs.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position, not the comment item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		SalonCommentView salonCommentView;
		
		if (view == null) {
			salonCommentView = new SalonCommentView(mContext);
		} else {
			// The cast relies on every recycled view coming from this adapter, which only ever
			// returns SalonCommentView instances.
			salonCommentView = (SalonCommentView) view;
		}
		
		salonCommentView.setDatas(mSalonCommentAndReplyVOs.get(position));
		
		return salonCommentView;
	}

}
