/*
 * Backs a list of ProductVo entries, each row one text line built from the product's summary, its
 * price and a fixed currency string. The list is replaced by setData and read by position in
 * getView, and getCount reports 0 until a list is set.
 */
package com.renterix.mmy.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.ProductVo;

import java.util.ArrayList;

/***
 * 金豆适配器
 */
public class GoldBeansDialogAdapter extends BaseAdapter {

	private LayoutInflater							mLayoutInflater;
	private ArrayList<ProductVo>	productVos;
	private Context											mContext;

	public GoldBeansDialogAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<ProductVo> productVos) {
		this.productVos = productVos;
	}

	@Override
	public int getCount() {
		return productVos == null ? 0 : productVos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ProductVo; a caller wanting the product must index
		// its own list.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ProductVo productVo = productVos.get(position);
		// A null entry yields a null row view.
		if (null != productVo) {
			if (convertView == null)
				convertView = mLayoutInflater.inflate(R.layout.goldbeans_dialog_item, null);

			// The three parts are joined with no separator, e.g. summary "Pack", price 10 and the
			// currency string give "Pack10" followed by it.
			new AQuery(convertView).id(R.id.consult_main_item_consultName).text(productVo.getSummary() + productVo.getPrice() + mContext.getString(R.string.goldenbeans_rmb));

			view = convertView;
		}
		return view;
	}

}
