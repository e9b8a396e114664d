/*
 * Feeds a list of image ids to a ViewFlow, one page each. setdata stores the ids. getView picks
 * the ImageUtils loader by the type given at construction, and when a click interface was given it
 * reports taps as the page position.
 */
package com.renterix.mmy.activity.faceluck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.utils.ImageUtils;

import java.util.List;

/**
 * ViewFlow的大图适配器，每页一张图。
 * type决定用哪个加载方法：2 是媒体id（活动、沙龙、机构的图片）；3 是缘分匹配结果的相册图片；
 * 其余（0 默认、1 自己的相册）是相册图片id。
 * 给了ViewFlowClickInterface时点击图片回调viewflowClick(位置)。
 */
public class ViewFlowBigImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mType;
	private ViewFlowClickInterface mClickInterface;
	private List<Long> mImageIds;

	/**
	 * The shorter constructors chain to the full one, which gives type 0 and no click callback.
	 */
	public ViewFlowBigImageAdapter(Context context) {
		this(context, 0, null);
	}

	public ViewFlowBigImageAdapter(Context context, int type) {
		this(context, type, null);
	}

	public ViewFlowBigImageAdapter(Context context, int type, ViewFlowClickInterface clickInterface) {
		mInflater = LayoutInflater.from(context);
		mType = type;
		mClickInterface = clickInterface;
	}

	/**
	 * Stores the reference; no redraw is requested here.
	 */
	public void setdata(List<Long> imageIds) {
		mImageIds = imageIds;
	}

	@Override
	public int getCount() {
		return mImageIds == null ? 0 : mImageIds.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageIds.get(position);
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
		Long imageId = mImageIds.get(position);
		// Any type other than 2 or 3 uses the default big-image loader.
		switch (mType) {
		case 2:
			ImageUtils.setImageBigFromMedia(aq, R.id.imgView, imageId, R.drawable.default_img300);
			break;
		case 3:
			// 缘分匹配结果的图片只看一次，不放内存缓存
			ImageUtils.setNdisplayImage(aq, R.id.imgView, imageId);
			break;
		default:
			ImageUtils.setImageBig(aq, R.id.imgView, imageId);
			break;
		}
		if (mClickInterface != null) {
			// A new listener is set on each bind, so a reused page reports its current position
			// and not the one it was first created for.
			convertView.findViewById(R.id.imgView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mClickInterface.viewflowClick(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * 点击ViewFlow中图片的回调
	 */
	public interface ViewFlowClickInterface {
		public void viewflowClick(int position);
	}
}
