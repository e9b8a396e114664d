/*
 * Shows each LocalDating as a row with the other party's small head image, nickname and the dating
 * date as yyyy-MM-dd. setData stores the list by reference, and the caller must call
 * notifyDataSetChanged afterwards. getCount treats a null list as empty, and rows reuse
 * convertView when it is given.
 */
package com.renterix.mmy.activity.dating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

/** 
 *@Description: 约会列表适配器
 */
public class DatingListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private ArrayList<LocalDating> localDatings;
	
	private LayoutInflater mInflater;
	
	public DatingListAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ArrayList<LocalDating> getData(){
		return localDatings;
	}
	
	public void setData(ArrayList<LocalDating> localDatings){
		this.localDatings = localDatings;
	}

	@Override
	public int getCount() {
		return localDatings==null?0:localDatings.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the LocalDating at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalDating localDating = localDatings.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dating_list_item,
					null);
		}
		AQuery aq = new AQuery(convertView);
		// Reads the logged-in user again for each row. If that user is neither the launcher nor
		// the receiver, the head image id stays null and the nickname stays empty.
		Long myId = XmlUtils.getInstance().get().getId();
		Long sendId = localDating.getLaunchUserId();
		Long recever = localDating.getReceiveUserId();
		Long headImageId = null;
		String nickName = new String();
		
		if(myId.equals(sendId)){
			headImageId = localDating.getReceiveHeadImageId();
			nickName = localDating.getReceiveNickname();
		}else if(myId.equals(recever)){
			headImageId = localDating.getLaunchHeadImageId();
			nickName = localDating.getLaunchNickname();
		}
		ImageUtils.setSmallImage(aq, R.id.dating_list_item_img, headImageId);
		aq.id(R.id.dating_list_item_nickName).text(nickName);
		
		aq.id(R.id.dating_list_item_time).text(DateUtils.formotDate(localDating.
				getDatingTime()
				, "yyyy-MM-dd"));
		// An isRead value of 0 selects the unread background; null or any other value gets the
		// normal one. Both cases are set every time because rows are reused.
		if(localDating.getIsRead()!=null&&localDating.getIsRead().equals(0)){
			aq.id(R.id.dating_list_layout).background(R.drawable.listview_item_main_bg_unread);
		}else{
			aq.id(R.id.dating_list_layout).background(R.drawable.listview_item_main_bg);
		}
		return convertView;
	}


}
