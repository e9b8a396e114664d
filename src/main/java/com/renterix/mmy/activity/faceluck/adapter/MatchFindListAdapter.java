/*
 * Feeds face-luck find results to a list. setData stores the results, getCount reports 0 until
 * then, and getView fills each reused row with two avatar images and the match value as a whole
 * percentage.
 */
package com.renterix.mmy.activity.faceluck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 颜缘寻找结果列表：每行 我的头像、匹配者头像、相似度
 */
public class MatchFindListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<FaceLuckVo> mFaceLuckVos;

	public MatchFindListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only stores the reference; the caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ArrayList<FaceLuckVo> faceLuckVos) {
		this.mFaceLuckVos = faceLuckVos;
	}

	@Override
	public int getCount() {
		return mFaceLuckVos == null ? 0 : mFaceLuckVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mFaceLuckVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and reused, so every field is set on each bind to keep an old
			// item's content from showing.
			convertView = mInflater.inflate(R.layout.ranking_match_item, null);
		}
		FaceLuckVo faceLuckVo = mFaceLuckVos.get(position);
		AQuery aq = new AQuery(convertView);
		// 发起者（我）的头像
		ImageUtils.setNdisplayImage(aq, R.id.ranking_match_img1, faceLuckVo.getInitiatorAlbumImageId());
		// 匹配者的头像
		ImageUtils.setNdisplayImage(aq, R.id.ranking_match_img2, faceLuckVo.getMathingAlbumImageId());
		// 相似度，百分数
		if (faceLuckVo.getMatchingValue() != null) {
			// The fraction is scaled and truncated: 0.876 becomes "87". A null value clears the
			// text so a reused row does not keep the old number.
			aq.id(R.id.ranking_match_num).text(String.valueOf((int) (faceLuckVo.getMatchingValue() * 100)));
		} else {
			aq.id(R.id.ranking_match_num).text("");
		}
		return convertView;
	}

}
