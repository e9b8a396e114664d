/*
 * Lists the logged-in user's payment orders in two tabs, finished and in progress, each with a
 * filter for all, activity or interaction records. init shows the user header, wires the list,
 * radio group and filter dialog, then requests the order list. endNetWork sorts the reply into
 * finshOrderVos and unFinishOrderVos and shows the finished list. The pair isFinish and type
 * records which subset the adapter currently shows. onItemClick rebuilds that same subset through
 * getItemType to map the tapped position to an order, then opens PayItemDetailActivity with it.
 */
package com.renterix.mmy.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.PayMainAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.PayClassDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.OrderVo;
import com.renterix.mmy.share.params.payment.orderList.OrderListRequest;
import com.renterix.mmy.share.params.payment.orderList.OrderListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * 支付 主界面
 */
public class PayMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		PayClassDialog.PayClassInterface, AdapterView.OnItemClickListener {
	private LoginUser mLoginUser;

	private PayMainAdapter mPayMainAdapter;
	private ListView mBaselListView;

	/**
	 * True while the finished tab is selected. Together with type, it must match the list given to
	 * the adapter, or a tap opens the wrong order.
	 */
	private boolean isFinish = true;

	private RadioGroup mRadioGroup;

	/**
	 * Filled only by endNetWork, which appends to them and never clears them; the filters build
	 * new lists from them.
	 */
	private ArrayList<OrderVo> finshOrderVos, unFinishOrderVos;
	private static final int TYPE_ALL = 1;
	private static final int TYPE_ACTIVITY = 2;
	private static final int TYPE_INTERACT = 3;

	/**
	 * Current filter; reset to TYPE_ALL whenever the tab changes.
	 */
	private int type = TYPE_ALL;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.pay_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		finshOrderVos = new ArrayList<OrderVo>();
		unFinishOrderVos = new ArrayList<OrderVo>();

		aq.id(R.id.pay_main_nickname).text(mLoginUser.getUserinfoVo().getNickname());
		aq.id(R.id.pay_main_balance).text(String.valueOf(mLoginUser.getBeansNum()));

		ImageUtils.setSmallImage(aq, R.id.pay_main_img, mLoginUser.getHeadImageId());

		aq.id(R.id.pay_main_back).clicked(this);// 返回
		aq.id(R.id.pay_main_filtrate).clicked(this);// 分类筛选
		aq.id(R.id.pay_main_nickname).clicked(this);// 昵称
		aq.id(R.id.pay_main_img).clicked(this);// 头像

		mBaselListView = aq.id(R.id.pay_main_listView).getListView();
		mRadioGroup = (RadioGroup) aq.id(R.id.pay_main_radio).getView();

		mRadioGroup.setOnCheckedChangeListener(this);

		mPayMainAdapter = new PayMainAdapter(this);
		mBaselListView.setAdapter(mPayMainAdapter);

		mBaselListView.setOnItemClickListener(this);

		// Runs last, so the lists, adapter and listeners already exist when the reply is handled.
		requestForPaylist();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_main_back:// 返回
				finish();
				break;
			case R.id.pay_main_filtrate: {// 分类筛选
				// The dialog is given this activity as its PayClassInterface, so the choice comes
				// back through clickAll, clickInteraction or clickActivites.
				PayClassDialog.showSetInfoDialog(this, aq.id(R.id.pay_main_filtrate).getView(), this, 1);
			}
				break;
		}
	}

	@Override
	public void endNetWork(NetParam netParam) {
		switch (netParam.type) {
			case SystemConstant.TYPE_PAYMENT_ORDERLIST: {// 获得支付列表
				OrderListResult orderListResult = (OrderListResult) netParam.resultObj;
				ArrayList<OrderVo> orderVos = (ArrayList<OrderVo>) orderListResult.getOrderVos();
				// An empty or missing list leaves the adapter untouched.
				if (orderVos != null && orderVos.size() > 0) {
					// Every non-interaction record counts as finished. An interaction counts as
					// finished only when step is 2 and status is 1. Otherwise it goes to the
					// in-progress list if status is null or anything but 2, so an interaction with
					// status 2 appears in neither list. One without an InteractiveVo is dropped.
					for (OrderVo tempOrderVo : orderVos) {

						// 挑选出 互动 是否为已经支付 互动的 进行中的
						if (2 == tempOrderVo.getEntityType()) {
							// 互动的vo实体对象
							InteractiveVo interactiveVo = tempOrderVo.getInteractiveVo();
							if (interactiveVo != null) {
								Integer status = interactiveVo.getInteractiveStatus();
								Integer step = interactiveVo.getInteractiveStep();

								// 已完成的互动
								if (status != null && step != null
										&& Integer.valueOf(2).equals(step)
										&& Integer.valueOf(1).equals(status)) {
									finshOrderVos.add(tempOrderVo);
								} else if (status == null
										|| !(status == null || Integer.valueOf(2)
												.equals(status))) {// 进行中的互动，状态为2的不计入
									unFinishOrderVos.add(tempOrderVo);
								}

							}
						} else {
							finshOrderVos.add(tempOrderVo);
						}

					}
					// Shows the finished list, which matches the initial isFinish of true and type
					// TYPE_ALL.
					mPayMainAdapter.setData(finshOrderVos);
					mPayMainAdapter.notifyDataSetChanged();
				}
			}
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs drops any activity or interaction filter and shows the whole list for
		// that tab.
		switch (checkedId) {
			case R.id.pay_main_radio_finish:// 交易完成
				isFinish = true;
				type = TYPE_ALL;
				mPayMainAdapter.setData(finshOrderVos);
				mPayMainAdapter.notifyDataSetChanged();

				break;
			case R.id.pay_main_radio_in_rough:// 交易进行中
				isFinish = false;
				type = TYPE_ALL;
				mPayMainAdapter.setData(unFinishOrderVos);
				mPayMainAdapter.notifyDataSetChanged();

				break;
		}
	}

	// 获得支付列表
	private void requestForPaylist() {
		OrderListRequest orderListRequest = new OrderListRequest();
		orderListRequest.setUserId(mLoginUser.getId());
		NetParam netParam = new NetParam(SystemConstant.TYPE_PAYMENT_ORDERLIST, orderListRequest,
				new OrderListResult());
		startNetWork(netParam);
	}

	//	 全部
	@Override
	public void clickAll() {
		type = TYPE_ALL;
		// Keeps the current tab and shows its unfiltered list.
		if (isFinish == true) {
			mPayMainAdapter.setData(finshOrderVos);
			mPayMainAdapter.notifyDataSetChanged();
		} else {
			mPayMainAdapter.setData(unFinishOrderVos);
			mPayMainAdapter.notifyDataSetChanged();
		}
	}

	// 互动
	@Override
	public void clickInteraction() {
		type = TYPE_INTERACT;
		ArrayList<OrderVo> intarcatVos = null;
		if (isFinish == true) {
			intarcatVos = getInteract(finshOrderVos);
		} else {
			intarcatVos = getInteract(unFinishOrderVos);
		}
		mPayMainAdapter.setData(intarcatVos);
		mPayMainAdapter.notifyDataSetChanged();
	}

	// 活动
	@Override
	public void clickActivites() {
		type = TYPE_ACTIVITY;
		ArrayList<OrderVo> activityVos = null;
		if (isFinish == true) {
			activityVos = getActivityVos(finshOrderVos);
		} else {
			activityVos = getActivityVos(unFinishOrderVos);
		}
		mPayMainAdapter.setData(activityVos);
		mPayMainAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns a new list holding only entity type 0 records, in their original order. It is empty,
	 * not null, for a null or empty input; getInteract does the same for type 2.
	 */
	private ArrayList<OrderVo> getActivityVos(ArrayList<OrderVo> OrderVos) {
		ArrayList<OrderVo> tempOrderVos = new ArrayList<OrderVo>();
		if (OrderVos != null && OrderVos.size() > 0) {

			for (OrderVo temp : OrderVos) {
				if (temp.getEntityType() == 0) {
					tempOrderVos.add(temp);
				}
			}
			return tempOrderVos;
		} else {
			return tempOrderVos;
		}
	}

	private ArrayList<OrderVo> getInteract(ArrayList<OrderVo> OrderVos) {
		ArrayList<OrderVo> tempOrderVos = new ArrayList<OrderVo>();
		if (OrderVos != null && OrderVos.size() > 0) {
			for (OrderVo temp : OrderVos) {
				if (2 == temp.getEntityType()) {
					tempOrderVos.add(temp);
				}
			}

			return tempOrderVos;
		} else {
			return tempOrderVos;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Recomputes the shown list from isFinish and type instead of asking the adapter. E.g.
		// finished orders [type 1, type 2, type 0] with TYPE_INTERACT give [type 2], so position 0
		// opens the interaction.
		ArrayList<OrderVo> orderVos = getItemType(isFinish, type);
		final int size = orderVos.size();
		// A position past the end of the rebuilt list is ignored.
		if (position >= 0 && position < size) {
			OrderVo orderVo = orderVos.get(position);
			Intent intent = new Intent(this, PayItemDetailActivity.class);
			intent.putExtra("orderVo", orderVo);
			startActivity(intent);
		}

	}

	/**
	 * For TYPE_ALL the field list itself is returned, not a copy; an unknown type yields the empty
	 * list, so no item opens.
	 */
	private ArrayList<OrderVo> getItemType(boolean isfinish, int type) {

		ArrayList<OrderVo> resultVos = new ArrayList<OrderVo>();

		if (isfinish) {// 成功
			switch (type) {
				case TYPE_ALL:
					resultVos = finshOrderVos;
					break;
				case TYPE_ACTIVITY:
					resultVos = getActivityVos(finshOrderVos);
					break;
				case TYPE_INTERACT:
					resultVos = getInteract(finshOrderVos);
					break;
				default:
					break;
			}
		} else {// 进行中
			switch (type) {
				case TYPE_ALL:
					resultVos = unFinishOrderVos;
					break;
				case TYPE_ACTIVITY:
					resultVos = getActivityVos(unFinishOrderVos);
					break;
				case TYPE_INTERACT:
					resultVos = getInteract(unFinishOrderVos);
					break;
				default:
					break;
			}
		}

		return resultVos;
	}
}
