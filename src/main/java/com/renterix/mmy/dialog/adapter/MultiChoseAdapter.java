/*
 * Shows one row per label with a checkbox whose state is read from a boolean array kept by
 * reference, and getBoolean hands back that same array. The row count comes from the label array,
 * so selected must be at least as long, and this adapter itself writes nothing into selected.
 */
package com.renterix.mmy.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterix.mmy.R;

public class MultiChoseAdapter extends BaseAdapter {

	private LayoutInflater	mInflater;
	Context								context;
	String[]							picturename;
	boolean[] selected = null;

	public MultiChoseAdapter(Context context,String[] pictureStrings, boolean[] selected) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.picturename = pictureStrings;
		this.selected = selected;
	}

	public int getCount() {
		return picturename.length;
	}

	public Object getItem(int position) {
		return picturename[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made each call but is thrown away when a recycled view already carries
		// one in its tag.
		MyView myView = new MyView();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_multichose_item, null);

			myView.text = (TextView) convertView.findViewById(R.id.multichose_item_text);
			myView.check = (CheckBox) convertView.findViewById(R.id.multichose_item_checkbox);

		} else {
			myView = (MyView) convertView.getTag();
		}

		myView.check.setChecked(selected[position]);
		myView.text.setText(picturename[position]);
		// Storing the holder as the tag is what lets the recycled path at the else branch find the
		// row's TextView and CheckBox.
		convertView.setTag(myView);

		return convertView;
	}

	private class MyView {
		CheckBox	check;
		TextView	text;
	}

	public boolean[] getBoolean() {
		return selected;
	}

}
