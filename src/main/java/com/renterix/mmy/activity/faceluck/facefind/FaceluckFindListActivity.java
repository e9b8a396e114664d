/*
 * Lists every match from the result in the "matchresult" intent extra and opens the matched user's
 * profile when a row is tapped. init binds the list to the adapter and wires the back and
 * more-functions buttons; a missing result shows an error toast and closes the screen.
 */
package com.renterix.mmy.activity.faceluck.facefind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.activity.faceluck.adapter.MatchFindListAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.match.FindMatchResult;

import java.util.ArrayList;

public class FaceluckFindListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView mListView;
	private MatchFindListAdapter adapter;
	/**
	 * The same list is handed to the adapter, so a row position indexes it directly.
	 */
	private ArrayList<FaceLuckVo> faceLuckVos;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_find_list);
	}

	@Override
	public void init() {
		FindMatchResult findMatchResult = (FindMatchResult) getIntent()
				.getSerializableExtra("matchresult");
		if (findMatchResult != null) {
			faceLuckVos = (ArrayList<FaceLuckVo>) findMatchResult.getFaceLuckVos();
			aq.id(R.id.match_find_list_back).clicked(this);
			aq.id(R.id.match_find_list_multifunction).clicked(this);
			mListView = aq.id(R.id.match_find_listView).getListView();
			// The first call builds the adapter and attaches the row click listener; a later call
			// only swaps the data and refreshes.
			if (adapter == null) {
				adapter = new MatchFindListAdapter(this);
				adapter.setData(faceLuckVos);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(this);
			} else {
				adapter.setData(faceLuckVos);
				adapter.notifyDataSetChanged();
			}
		} else {
			// With no result the screen closes instead of showing an empty list.
			showToast(R.string.servlet_error);
			finish();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_find_list_back:
			finish();
			break;
		case R.id.match_find_list_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq
					.id(R.id.match_find_list_multifunction).getView());
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent userInfoIntent = new Intent(this, UserBaseInfoActivity.class);
		// Reads the matched user id at the tapped row's index in the list given to the adapter.
		userInfoIntent.putExtra("user_id", faceLuckVos.get(position).getMathingUserId());
		startActivity(userInfoIntent);
	}

}
