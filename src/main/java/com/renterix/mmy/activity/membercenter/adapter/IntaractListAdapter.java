/*
 * Fills profile rows for a list of InteractiveVo records, each of which names an applying user and
 * a receiving user. The logged-in user is read once at construction. For each row, getView picks
 * the other party of the record relative to that user. It then shows that party's nickname, head
 * image, age, location, height, sex icon and a match score. setData stores the list read by
 * getCount and getView, and recycled rows are reused.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

public class IntaractListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<InteractiveVo> mInteractiveVos;
	/**
	 * Read once in the constructor, so an existing adapter does not see a later change of
	 * logged-in user.
	 */
	private LoginUser mLoginUser;
	public IntaractListAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
		mLoginUser = XmlUtils.getInstance().get();
	}

	public void setData(ArrayList<InteractiveVo> mInteractiveVos) {
		this.mInteractiveVos = mInteractiveVos;
	}

	@Override
	public int getCount() {
		return mInteractiveVos == null ? 0 : mInteractiveVos.size();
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
		InteractiveVo interactiveVo = mInteractiveVos.get(position);
		if (interactiveVo != null) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.ranking_recommend_item, null);
			}
			AQuery aq = new AQuery(convertView);
			// Kept so the sex icon can be attached to the username text below.
			TextView textView = aq.id(R.id.ranking_recommend_item_username).getTextView();

			Long imageid = null;
			String nickName = null;
			Character sex = null;
			String age = null;
			String city = null;
			String province = null;
			String height = null;

			// When the logged-in user made the application, the row shows the receiver; when they
			// received it, the row shows the applicant. If neither id matches, all the locals stay
			// null and the null-guarded writes below are skipped.
			if (mLoginUser.getId().equals(interactiveVo.getApplyUserId())) {
				imageid = interactiveVo.getReceiveHeadImageId();
				nickName = interactiveVo.getReceiveNickname();
				sex = interactiveVo.getReceiveSex();
				age = String.valueOf(interactiveVo.getReceiveAge());
				city = interactiveVo.getReceiveCity();
				province = interactiveVo.getReceiveProvince();
				height = String.valueOf(interactiveVo.getReceiveHeight());
			} else if (mLoginUser.getId().equals(interactiveVo.getReceiveUserId())) {
				imageid = interactiveVo.getApplyHeadImageId();
				nickName = interactiveVo.getApplyNickname();
				sex = interactiveVo.getApplySex();
				age = String.valueOf(interactiveVo.getApplyAge());
				city = interactiveVo.getApplyCity();
				province = interactiveVo.getApplyProvince();
				height = String.valueOf(interactiveVo.getApplyHeight());
			}

			if (StringUtils.isNotEmpty(nickName)) {
				aq.id(R.id.ranking_recommend_item_username).text(nickName);
			}

			if (imageid != null) {
				ImageUtils.setSmallImage(aq, R.id.ranking_recommend_item_userimg, imageid);
			}
			if (age != null) {
				aq.id(R.id.ranking_recommend_item_age).text(String.valueOf(age)+ mContext.getString(R.string.user_activity_friend_ageYear));
			}
			// Location is written only when both parts are present, province first, then city with
			// no separator.
			if (StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(province)) {
				aq.id(R.id.ranking_recommend_item_address).text(String.valueOf(province)+ String.valueOf(city));
			}
			if (height != null) {
				aq.id(R.id.ranking_recommend_item_userheight).text(String.valueOf(height)+"cm");
			}

			// Always blanked, so a recycled row shows no text here.
			aq.id(R.id.ranking_recommend_item_userConstellations).text("");

			if (sex != null) {
				if ("f".equals(String.valueOf(sex))) {
					Drawable drawable = MainApp.getContext().getResources()
							.getDrawable(R.drawable.girl_2x);
					// setCompoundDrawables uses the drawable's existing bounds, so they are set to
					// its minimum size first; the icon goes in the right-hand slot of the username
					// text.
					drawable.setBounds(0, 0,
							drawable.getMinimumWidth(), drawable.getMinimumHeight());
					textView.setCompoundDrawables(null, null, drawable, null);
				} else if ("m".equals(String.valueOf(sex))) {
					Drawable drawable = MainApp.getContext().getResources()
							.getDrawable(R.drawable.boy_2x);
					drawable.setBounds(0, 0,
							drawable.getMinimumWidth(), drawable.getMinimumHeight());
					textView.setCompoundDrawables(null, null, drawable, null);
				}
			} else {
				textView.setCompoundDrawables(null,null,null,null);
			}
			if (interactiveVo.getMatchingValue() != null) {
				// The score is scaled by 100, truncated to an int and made positive: 0.876 gives
				// 87, -0.5 gives 50, and 0.004 gives 0.
				int matchValue = Math.abs((int) (interactiveVo.getMatchingValue() * 100));
				// A score of 0 hides the view, as does a missing score below.
				if (matchValue == 0) {
					aq.id(R.id.ranking_recommend_item_matchNum).gone();
				} else {
					aq.id(R.id.ranking_recommend_item_matchNum).visible();
					aq.id(R.id.ranking_recommend_item_matchNum).text(String.valueOf(matchValue));
				}
			} else {
				aq.id(R.id.ranking_recommend_item_matchNum).gone();
			}

			return convertView;
		}
		return view;
	}

}
