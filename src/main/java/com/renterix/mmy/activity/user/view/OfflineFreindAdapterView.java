/*
 * Inflates the friendoffline_main_item layout into this LinearLayout and sends clicks on its image
 * to this view's own onClick.
 */
package com.renterix.mmy.activity.user.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.renterix.mmy.R;

public class OfflineFreindAdapterView extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private AQuery mAq;
	public OfflineFreindAdapterView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	
	private void init(){
		 View view = View.inflate(mContext, R.layout.friendoffline_main_item, null);
		 // Inflating with a null parent leaves the root without layout params, so they are set
		 // here to fill this container.
		 view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		 addView(view);
		 
		 // AQuery is bound to the inflated row, so its id lookups stay inside this row.
		 mAq = new AQuery(view);
		 mAq.id(R.id.friendoffline_main_item_img).clicked(this);
	}
	
	
	
	
	
	
	/**
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.friendoffline_main_item_img:
			break;
		}
	}

}
