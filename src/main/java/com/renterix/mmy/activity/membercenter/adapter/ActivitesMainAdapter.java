/*
 * Feeds a list view with one row per ActivityVo, showing its name and an image fetched from its
 * first media entry. A caller hands over the list through setData, and getCount sizes the list
 * from it. getView looks up the entry by position, reuses a recycled row when one is offered, and
 * binds the fields through AQuery.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.common.MediaVo;

import java.util.ArrayList;
import java.util.List;

public class ActivitesMainAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Holds the caller's list itself, not a copy, so later edits to it appear on the next getView;
	 * null means an empty list.
	 */
	private ArrayList<ActivityVo> mActivityVos;
	public ActivitesMainAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<ActivityVo> acitivityVos) {
		this.mActivityVos = acitivityVos;
	}

	@Override
	public int getCount() {
		return mActivityVos == null ? 0 : mActivityVos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed, so getItem(3) yields 3 rather than the ActivityVo.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ActivityVo activityVo = mActivityVos.get(position);
		if (activityVo != null) {
			if (convertView == null) {
				// Inflated with no parent; later calls can get this same row back as convertView.
				convertView = mLayoutInflater.inflate(R.layout.activites_main_item, null);
			}

			AQuery aq = new AQuery(convertView);

			aq.id(R.id.activites_main_item_message).text(activityVo.getName());

			List<MediaVo> media = activityVo.getMedias();
			Log.i("tester-----", (media == null ? 0 : media.size()) + "=========" + media);
			// Only the first media entry is shown; the image URL is SystemConstant.getType(SystemConstant.TYPE_MEDIA_DOWNLOAD),
			// then the media type, "/" and the media id.
			if (media != null && media.size() > 0) {
				Log.i("acme========", SystemConstant.getType(SystemConstant.TYPE_MEDIA_DOWNLOAD) + media.get(0).getMediaType() + "/" + media.get(0).getMediaId());
				aq.id(R.id.activites_main_item_img).image(SystemConstant.getType(SystemConstant.TYPE_MEDIA_DOWNLOAD) + media.get(0).getMediaType() + "/" + media.get(0).getMediaId());
			} else {
				// Clearing matters because rows are recycled: without it, a row whose entry has no
				// media would keep the image of the entry it showed before.
				aq.id(R.id.activites_main_item_img).clear();
			}
			return convertView;
		}
		return view;
	}

}
