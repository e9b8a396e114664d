/*
 * Fills salon rows for a list from SalonVO entries: title, content, article count and a small
 * image. setData stores the list read by getCount and getView. getView reuses a recycled row when
 * one is offered and rewrites each of these fields, so no value from an earlier entry remains.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.module.shared.salon.utils.SalonVO;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

public class ConsultMainAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<SalonVO> mSalonVOs;
	public ConsultMainAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	public void setData(ArrayList<SalonVO> mSalonVOs) {
		this.mSalonVOs = mSalonVOs;
	}

	@Override
	public int getCount() {
		return mSalonVOs == null ? 0 : mSalonVOs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SalonVO salonVO = mSalonVOs.get(position);
		if (salonVO != null) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.consult_mian_item, null);
			}

			AQuery aq = new AQuery(convertView);
			aq.id(R.id.consult_main_item_consultName).text(salonVO.getTitle());
			// Content is only written when non-empty; an empty value clears the TextView.
			if (StringUtils.isNotEmpty(salonVO.getContent())) {
				aq.id(R.id.consult_main_item_consultContent).text(salonVO.getContent());
			} else {
				aq.id(R.id.consult_main_item_consultContent).text("");
			}
			// Prefixing "" turns the count into text, so 5 shows as "5".
			aq.id(R.id.consult_main_item_consultArticleNum).text(""+salonVO.getArticleCount());
			// Clears the image before any load, so a recycled row is blank when no media entry
			// qualifies.
			aq.id(R.id.consult_main_item_consultImg).clear();
			if (salonVO.getMediaList() != null && salonVO.getMediaList().size() != 0) {
				// Scans for the first non-null media entry and loads only that one; with [null, a,
				// b] it loads a, and the break stops before b.
				for (int i = 0; i < salonVO.getMediaList().size(); i++) {
					if (salonVO.getMediaList().get(i) != null) {
						ImageUtils.setSmallImageFromMedia(aq, R.id.consult_main_item_consultImg, ((MediaVo) salonVO.getMediaList().get(i)).getMediaId());
						break;
					}
				}
			}
			return convertView;
		}
		return view;
	}

}
