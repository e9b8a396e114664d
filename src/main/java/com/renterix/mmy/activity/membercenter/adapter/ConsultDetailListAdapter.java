/*
 * Fills article rows for a list from ArticleVO entries: title, content, like and comment counts,
 * and a small image from the first media entry. setData stores the list that getCount and getView
 * read. getView reuses the recycled row when one is given and writes every field through AQuery.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.module.shared.salon.utils.ArticleVO;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.utils.ImageUtils;

import java.util.ArrayList;

public class ConsultDetailListAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<ArticleVO> mArticleVOs;
	public ConsultDetailListAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	public void setData(ArrayList<ArticleVO> mArticleVOs) {
		this.mArticleVOs = mArticleVOs;
	}
	@Override
	public int getCount() {
		return mArticleVOs == null ? 0 : mArticleVOs.size();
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
		ArticleVO articleVO = mArticleVOs.get(position);
		if (articleVO != null) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.consult_detail_list_item, null);
			}

			AQuery aq = new AQuery(convertView);

			aq.id(R.id.consult_detail_list_item_articleName).text(articleVO.getTitle());
			aq.id(R.id.consult_detail_list_item_articleContent).text(articleVO.getContent());
			// A null count is shown as "0"; otherwise the value is turned into text, so 12 shows
			// as "12".
			if (articleVO.getUserLikeCount() == null) {
				aq.id(R.id.consult_detail_list_item_praiseNum).text("0");
			} else {
				aq.id(R.id.consult_detail_list_item_praiseNum).text(""+articleVO.getUserLikeCount());
			}

			if (articleVO.getCommentCount() == null) {
				aq.id(R.id.consult_detail_list_item_commentNum).text("0");
			} else {
				aq.id(R.id.consult_detail_list_item_commentNum).text(""+articleVO.getCommentCount());
			}
			// Resets the image view first, so a recycled row does not keep the picture of its
			// previous article when this one has no usable media.
			aq.id(R.id.consult_detail_list_item_articleImg).image(0);
			if (articleVO.getMediaList() != null && articleVO.getMediaList().size() != 0) {
				// Only index 0 is checked: if the first media entry is null, no image is loaded
				// even when later entries exist; the entry is cast to MediaVo to read its id.
				if (articleVO.getMediaList().get(0) != null) {
					ImageUtils.setSmallImageFromMedia(aq, R.id.consult_detail_list_item_articleImg, ((MediaVo) articleVO.getMediaList().get(0)).getMediaId());
				}
			}
			return convertView;
		}
		return view;
	}

}
