/*
 * Shows the details of one order record passed in the intent under the key "orderVo", with the
 * logged-in user's avatar, nickname and bean balance at the top. init reads the order and the user
 * loaded through XmlUtils, then picks a filler by entity type: interaction records (type 2) go to
 * initView and all others go to initViewBugBeansOrActivtiy. Both fillers write into the same fee
 * fields of the layout. The screen makes no network requests, and back and cancel both just close
 * it.
 */
package com.renterix.mmy.activity.pay;

import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.BeanVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.OrderVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;

/**
 * 支付 详细 的页面
 */
public class PayItemDetailActivity extends BaseActivity {

	/**
	 * Logged-in user read once in init; both fillers read it for the header, the agent name or the
	 * interaction partner, so it must be set before they run.
	 */
	private LoginUser mLoginUser;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.pay_item_detail);
	}

	@Override
	public void init() {
		// The key must match the one PayMainActivity uses in putExtra, and the value is cast
		// straight to OrderVo.
		OrderVo orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");

		mLoginUser = XmlUtils.getInstance().get();

		// The delete, pay and cancern controls are hidden on this screen, and nothing here makes
		// them visible again.
		aq.id(R.id.pay_item_detail_delete).gone();
		aq.id(R.id.pay_item_detail_pay).gone();
		aq.id(R.id.pay_item_detail_cancern).gone();

		// 设置头部信息
		ImageUtils.setSmallImage(aq, R.id.pay_item_detail_userimage, mLoginUser.getHeadImageId());
		aq.id(R.id.pay_item_detail_nickname).text(mLoginUser.getUserinfoVo().getNickname());
		// Balance text is the bean count followed by the bean unit string, e.g. 120 beans gives
		// "120" and then that string.
		aq.id(R.id.pay_item_detail_balance).text(
				mLoginUser.getBeansNum() + getString(R.string.strings_membercenter_bean));

		// 判断是当前记录项 是否为互动
		Integer entityType = orderVo.getEntityType();

		// 互动
		if (2 == entityType) {

			// 互动的vo 如果空， 也不返回了
			InteractiveVo interactiveVo = orderVo.getInteractiveVo();
			// An interaction record without its InteractiveVo leaves the fee fields as the layout
			// defines them.
			if (interactiveVo != null) {

				initView(orderVo, interactiveVo);
			}
		} else { // 金豆 和 活动
			initViewBugBeansOrActivtiy(orderVo);
		}

		aq.id(R.id.pay_item_detail_back).clicked(this);
		aq.id(R.id.pay_item_detail_cancel).clicked(this);

	}

	// 关于金豆 和 活动 的界面
	private void initViewBugBeansOrActivtiy(OrderVo orderVo) {

		Integer entityType = orderVo.getEntityType();

		String beanString = getString(R.string.strings_membercenter_bean);

		// 中间的 金豆的信息 按照数据进行 分类

		BeanVo beanVo = orderVo.getBeanVo();

		// The bean amount is shown without sign: a BeanVo with beanNum -30 displays as 30, and
		// with no BeanVo it stays 0. Only the type 5 branch uses it.
		int num = 0;
		if (beanVo != null) {
			num = Math.abs(beanVo.getBeanNum());
		}

		// The related-party row is hidden for every non-interaction record; initView is the only
		// place that fills the relevant field.
		aq.id(R.id.pay_item_detail_fee_relevant_layout).gone();

		// Types 1 and 0 show the payment money in RMB rather than beans. Types 6, 9, 7 and 8 show
		// fixed bean amounts (50, 500, 50, 100) in both the category text and the fee, ignoring
		// the record's BeanVo. Any other type only gets the hidden row above.
		if (1 == entityType) {
			// 支付金额
			aq.id(R.id.pay_item_detail_fee).text(
					orderVo.getPayMoney() + getString(R.string.strings_membercenter_rmb));
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(R.string.strings_membercenter_buy_beans);
			aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_mmy);
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_zfb);// 支付宝支付
		} else if (0 == entityType) {
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(R.string.strings_membercenter_activity);
			// 经纪人的信息
			if (mLoginUser.getAgentVo() != null) {
				aq.id(R.id.pay_item_detail_fee_pay).text(mLoginUser.getAgentVo().getName());
			} else {
				// Without an agent, the whole payer row is hidden instead of left blank.
				aq.id(R.id.pay_item_detail_fee_pay_layout).gone();
			}
			// 支付金额
			aq.id(R.id.pay_item_detail_fee).text(
					orderVo.getPayMoney() + getString(R.string.strings_membercenter_rmb));
			// 支付方式
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_zfb);
		} else if (5 == entityType) {// 兑换购买
			aq.id(R.id.pay_item_detail_fee_pay_layout).gone();
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(R.string.strings_membercenter_open_swap);
			aq.id(R.id.pay_item_detail_fee).text(num + beanString);
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_mmy_bean);
		} else if (6 == entityType) {// 注册购买
			aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_nothing);
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(
					getString(R.string.goldenbeans_register) + 50 + beanString);
			aq.id(R.id.pay_item_detail_fee).text(50 + getString(R.string.strings_membercenter_bean));
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_nothing);
		} else if (9 == entityType) {// 名片注册
			aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_nothing);
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(
					getString(R.string.goldenbeans_card_register) + 500 + beanString);
			aq.id(R.id.pay_item_detail_fee).text(500 + getString(R.string.strings_membercenter_bean));
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_nothing);
		} else if (entityType == 7) { // 上传图片
			aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_nothing);
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(
					getString(R.string.goldenbeans_uploadImage) + 50 + beanString);
			aq.id(R.id.pay_item_detail_fee).text(50 + getString(R.string.strings_membercenter_bean));
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_nothing);
		} else if (entityType == 8) { // 身份认证
			aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_nothing);
			aq.id(R.id.pay_item_detail_fee_catlage_type).text(
					getString(R.string.goldenbeans_uploadIDcard) + 100 + beanString);
			aq.id(R.id.pay_item_detail_fee).text(100 + getString(R.string.strings_membercenter_bean));
			aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_nothing);
		}

	}

	// 关于互动的 界面
	private void initView(OrderVo orderVo, InteractiveVo interactiveVo) {

		// Same unsigned bean amount as in the other filler, 0 when the order carries no BeanVo.
		BeanVo beanVo = orderVo.getBeanVo();

		int num = 0;
		if (beanVo != null) {
			num = Math.abs(beanVo.getBeanNum());
		}

		// 判断 配对的name 属于单项支付还是 双向支付
		String userNickName = OtherUserInfoUtils.getNickNameFromInteractiveVo(interactiveVo, mLoginUser);

		// 关联项
		aq.id(R.id.pay_item_detail_fee_relevant).visible();

		// （密码豆）
		aq.id(R.id.pay_item_detail_fee_pay).text(R.string.strings_membercenter_mmy);
		// 关联项信息
		aq.id(R.id.pay_item_detail_fee_relevant).text(userNickName);
		// 花费记录(消费)
		aq.id(R.id.pay_item_detail_fee_catlage_type).text(R.string.strings_membercenter_open_interactive);
		// 状态 支付的 数量和 方式
		aq.id(R.id.pay_item_detail_fee).text(num + getString(R.string.strings_membercenter_bean));
		aq.id(R.id.pay_item_detail_fee_pay_type).text(R.string.strings_membercenter_mmy_bean);

	}

	/**
	 * This screen starts no requests, so the callback has nothing to handle.
	 */
	@Override
	public void endNetWork(NetParam netParam) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back and cancel behave the same: both just finish the activity.
			case R.id.pay_item_detail_back:// 返回
				finish();
				break;

			case R.id.pay_item_detail_cancel:// 取消
				finish();
				break;
		}
	}
}
