/*
 * Feeds face-luck results to a ViewFlow, one page per result, each showing the matched album image
 * through ImageUtils.setNdisplayImage. setData stores the list, and taps go to the shared
 * ViewFlowClickInterface with the page position.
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

import java.util.List;

/**
 * ViewFlow的普通图适配器：每页显示一条缘分结果中匹配到的那张相册图片，点击回调viewflowClick(位置)。
 */
public class ViewFlowNormalImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Uses the click interface declared in ViewFlowBigImageAdapter, so one handler can serve both
	 * adapters.
	 */
	private ViewFlowBigImageAdapter.ViewFlowClickInterface mClickInterface;
	private List<FaceLuckVo> mFaceLuckVos;

	public ViewFlowNormalImageAdapter(Context context,
			ViewFlowBigImageAdapter.ViewFlowClickInterface clickInterface) {
		mInflater = LayoutInflater.from(context);
		mClickInterface = clickInterface;
	}

	public void setData(List<FaceLuckVo> faceLuckVos) {
		mFaceLuckVos = faceLuckVos;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
		}
		AQuery aq = new AQuery(convertView);
		ImageUtils.setNdisplayImage(aq, R.id.imgView, mFaceLuckVos.get(position).getMathingAlbumImageId());
		// With no click interface no listener is attached. Otherwise each bind sets a new
		// listener, so a reused page reports its current position.
		if (mClickInterface != null) {
			convertView.findViewById(R.id.imgView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mClickInterface.viewflowClick(position);
				}
			});
		}
		return convertView;
	}
}
