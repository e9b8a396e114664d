/*
 * Turns a list of order records into list rows that show a message line, a creation date and the
 * logged-in user's head image. Each row's message is built from string resources plus the order's
 * pay amount or bean count, and the order's entity type picks which pieces are used. setData hands
 * over the list, and getCount reports zero rows until then. The login user is read once in the
 * constructor and reused for every row.
 */
package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.BeanVo;
import com.renterix.mmy.share.params.common.OrderVo;
import com.renterix.mmy.share.params.common.ProductVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

public class PayMainAdapter extends BaseAdapter{

	private ArrayList<OrderVo> orderVos;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private LoginUser mLoginUser;

	public PayMainAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Read once here, so every row shows the head image of the user found at construction
		// time.
		mLoginUser = XmlUtils.getInstance().get();
	}
	
	public void setData(ArrayList<OrderVo> orderVos){
		this.orderVos = orderVos;
	}
	
	@Override
	public int getCount() {
		
		// A null list yields zero rows, so getView is never asked for a row before setData
		// supplies data.
		return orderVos == null ? 0 : orderVos.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the OrderVo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		OrderVo orderVo = orderVos.get(position);
		if (orderVo == null) {
			return null;
		}
		
		if(view == null){
			// A new row is inflated only when the list offers no recycled view; a recycled view is
			// filled again in place.
			view = mLayoutInflater.inflate(R.layout.pay_main_item, null);
		}
		
		AQuery aq = new AQuery(view);
		
		int type = orderVo.getEntityType();
		ProductVo productVo = orderVo.getProductVo();
		BeanVo beanVo = orderVo.getBeanVo();
		
		String productName = new String();
		String productPrice = new String();
		int beanPrice = 0;
		
		if(productVo != null){
			productName = productVo.getName();
		}
		
		// The pay amount is converted to text for every order, but only types 0 and 1 put it into
		// the message.
		productPrice = String.valueOf(orderVo.getPayMoney());
		
		if(beanVo != null){
			// The absolute value is taken, so a stored bean count of -30 is displayed as 30.
			beanPrice = Math.abs(beanVo.getBeanNum());
		}
		
		String goldenbeansRMB = mContext.getString(R.string.goldenbeans_rmb);
		String goldenbeansBean = mContext.getString(R.string.strings_membercenter_bean);
		String goldenbeansFee = mContext.getString(R.string.goldenbeans_fee);
		
		// For example, type 2 with a bean count of -30 gives the open-interactive text, the fee
		// label, "30" and the bean label. Types 6, 7, 8 and 9 show fixed amounts of 50, 50, 100
		// and 500 beans. Any other type leaves the message view untouched.
		if(type == 0){
			productName = mContext.getString(R.string.goldenbeans_jone_activty);
			aq.id(R.id.pay_main_item_message).text(productName + productPrice + goldenbeansRMB);
		}else if(type == 1){
			aq.id(R.id.pay_main_item_message).text(mContext.getString(R.string.strings_membercenter_bug) + productName + goldenbeansFee + productPrice + goldenbeansRMB);
		}else if(type == 2){
			productName = mContext.getString(R.string.strings_membercenter_open_interactive);
			aq.id(R.id.pay_main_item_message).text(productName + goldenbeansFee + beanPrice + goldenbeansBean);
		}else if(type == 5){
			productName = mContext.getString(R.string.goldenbeans_open_swap);
			aq.id(R.id.pay_main_item_message).text(productName + beanPrice + goldenbeansBean);
		}else if(type == 6){
			productName = mContext.getString(R.string.goldenbeans_register);
			aq.id(R.id.pay_main_item_message).text(productName + 50 + goldenbeansBean);
		}else if(type == 7){
			productName = mContext.getString(R.string.goldenbeans_uploadImage);
			aq.id(R.id.pay_main_item_message).text(productName + 50 + goldenbeansBean);
		}else if(type == 9){
			productName = mContext.getString(R.string.goldenbeans_card_register);
			aq.id(R.id.pay_main_item_message).text(productName + 500 + goldenbeansBean);
		}else if(type == 8){
			productName = mContext.getString(R.string.goldenbeans_uploadIDcard);
			aq.id(R.id.pay_main_item_message).text(productName + 100 + goldenbeansBean);
		}
		
		aq.id(R.id.pay_main_item_date).text(DateUtils.formotDate(orderVo.getCreateTime(), "yyyy-MM-dd"));
		ImageUtils.setSmallImage(aq, R.id.pay_main_item_img, mLoginUser.getHeadImageId());
		return view;
	}

}
