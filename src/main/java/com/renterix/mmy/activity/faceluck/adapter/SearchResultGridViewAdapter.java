/*
 * Backs the face-luck search result grid. setData stores the results, getCount stays 0 until then,
 * and getView binds each reused cell's image to the result's head image id through
 * ImageUtils.setSmallImage.
 */
package com.renterix.mmy.activity.faceluck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.faceluck.search.SearchVo;
import com.renterix.mmy.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 颜缘搜索结果宫格：每格一个用户头像
 */
public class SearchResultGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<SearchVo> mSearchVos;

	public SearchResultGridViewAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Stores the reference only; notifyDataSetChanged must follow for the grid to show the new
	 * list.
	 */
	public void setData(ArrayList<SearchVo> searchVos) {
		this.mSearchVos = searchVos;
	}

	@Override
	public int getCount() {
		return mSearchVos == null ? 0 : mSearchVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.match_search_result_item, null);
		}
		// AQuery wraps the reused cell on every bind, so the image is always set for the current
		// position.
		AQuery aq = new AQuery(convertView);
		// 头像
		ImageUtils.setSmallImage(aq, R.id.match_result_item_img, mSearchVos.get(position).getHeadImageId());
		return convertView;
	}

}
