/*
 * Lists matchmaking agencies fetched from the server and opens an agency's detail screen when a
 * row is tapped. init wires the buttons and an adapter over mAgentVos, then starts the list
 * request. endNetWork refills that list from the result, refreshes the adapter and toggles the
 * empty-state view. The adapter reads mAgentVos directly, so every change to the list must be
 * followed by notifyDataSetChanged.
 */
package com.renterix.mmy.activity.matchmaking;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.user.agentList.AgentListRequest;
import com.renterix.mmy.share.params.user.agentList.AgentListResult;
import com.renterix.mmy.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 媒婆机构列表，点击一行进入机构详情
 */
public class MakingMianActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private MakingListAdapter mAdapter;
	/** 媒婆机构列表 */
	private ArrayList<AgentVo> mAgentVos;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.making_main);
	}

	@Override
	public void init() {
		// The list is created before the adapter, since getCount reads it on the first layout.
		mAgentVos = new ArrayList<AgentVo>();
		aq.id(R.id.making_main_back).clicked(this);
		aq.id(R.id.making_main_multifunction).clicked(this);
		// The empty hint stays hidden until a response arrives.
		aq.id(R.id.making_main_noData).gone();

		mListView = aq.id(R.id.making_main_listView).getListView();
		mAdapter = new MakingListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		NetParam param = new NetParam(SystemConstant.TYPE_USER_MAKINGLIST, new AgentListRequest(),
				new AgentListResult());
		startNetWork(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.making_main_back:
			finish();
			break;
		case R.id.making_main_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.making_main_multifunction).getView());
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_MAKINGLIST:
			AgentListResult result = (AgentListResult) param.resultObj;
			// A null result is shown as a server error and leaves the current list untouched.
			if (result == null) {
				showToast(R.string.servlet_error);
				break;
			}
			// Clears and refills the same list instance the adapter holds rather than replacing
			// it.
			mAgentVos.clear();
			if (result.getAgentVos() != null) {
				mAgentVos.addAll(result.getAgentVos());
			}
			mAdapter.notifyDataSetChanged();
			if (mAgentVos.size() == 0) {
				aq.id(R.id.making_main_noData).visible();
			} else {
				aq.id(R.id.making_main_noData).gone();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MakingInfoShowActivity.class);
		// position maps straight into mAgentVos because no header rows are added to this list.
		intent.putExtra(MakingConstant.AGENT_ID, mAgentVos.get(position).getAgentId());
		startActivity(intent);
	}

	/**
	 * 每行：机构logo、机构名称
	 */
	private class MakingListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAgentVos.size();
		}

		@Override
		public Object getItem(int position) {
			return mAgentVos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position also serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when given, so inflation happens only for new rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(MakingMianActivity.this).inflate(R.layout.making_main_item, null);
			}
			AgentVo agentVo = mAgentVos.get(position);
			AQuery itemAq = new AQuery(convertView);
			ImageUtils.setSmallImageFromPath(itemAq, R.id.making_main_item_img, agentVo.getLogoPath());
			itemAq.id(R.id.making_main_item_name).text(agentVo.getName());
			return convertView;
		}
	}
}
