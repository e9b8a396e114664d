/*
 * Supplies chat records to a ListView. Each row is a ChatContentListItemView, reused from
 * convertView when the list offers one and created otherwise, then bound to the record at that
 * position through setDatas.
 */
package com.renterix.mmy.activity.chatting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterix.mmy.activity.chatting.view.ChatContentListItemView;
import com.renterix.mmy.model.LocalChat;

import java.util.ArrayList;

public class ChatContentListAdapter extends BaseAdapter {

	private ArrayList<LocalChat> mChatRecordList = null;
	private Context mContext;
	
	public ChatContentListAdapter(Context context) {
		this.mContext = context;
		this.mChatRecordList = new ArrayList<LocalChat>();
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list reach the
	 * rows once ListView redraws; a null list makes getCount report zero rows.
	 */
	public void setChatRecordList(ArrayList<LocalChat> mChatRecordList) {
		this.mChatRecordList = mChatRecordList;
	}

	@Override
	public int getCount() {
		return mChatRecordList == null?0:mChatRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatContentListItemView chatMessageListItemView = null;
		if(convertView == null){
			chatMessageListItemView = new ChatContentListItemView(mContext);
		}else{
			chatMessageListItemView = (ChatContentListItemView)convertView;
		}
		chatMessageListItemView.setDatas(mChatRecordList.get(position)); 
		return chatMessageListItemView;
	}
}
