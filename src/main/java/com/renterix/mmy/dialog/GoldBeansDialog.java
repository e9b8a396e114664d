/*
 * Shows two dialogs for getting gold beans: one offers two free options, the other lists products
 * to buy, and each reports the user's choice through its own callback interface. Every call builds
 * a new Dialog, so the shared instance keeps no state between calls. In both dialogs the dialog is
 * dismissed before the callback runs, so the callback always runs with the dialog already closed.
 */
package com.renterix.mmy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.dialog.adapter.GoldBeansDialogAdapter;
import com.renterix.mmy.share.params.common.ProductVo;

import java.util.ArrayList;

/**
 * 金豆对话框：免费获取金豆（上传头像、上传身份证），支付宝购买金豆（商品列表）
 */
public class GoldBeansDialog {

	/**
	 * Created eagerly, and getInstance always returns this same object.
	 */
	private static GoldBeansDialog instance = new GoldBeansDialog();

	public static GoldBeansDialog getInstance() {
		return instance;
	}

	/**
	 * 免费获取金豆：两个按钮，点击后关闭对话框再回调
	 */
	public void getGoldFreeDialog(Context context, final getGoldFreeInterface goldFreeInterface) {
		final Dialog dialog = new Dialog(context, R.style.dialog_normal);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_goldbean_free, null);
		dialog.setContentView(view);
		// Touching outside closes the dialog without calling any callback.
		dialog.setCanceledOnTouchOutside(true);

		// 上传头像
		view.findViewById(R.id.dialog_getGoldBeans_upLoad_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				goldFreeInterface.clickgetGoldBeansUpLoadImg();
			}
		});
		// 上传身份证
		view.findViewById(R.id.dialog_getGoldBeans_upLoad_identity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				goldFreeInterface.clickgetGoldBeansUpLoadIdentity();
			}
		});
		dialog.show();
	}

	/**
	 * 支付宝获取金豆：列出商品，点击一行后关闭对话框并回调该行位置
	 */
	public void getGoldFromZFBDialog(Context context, final getGoldFromZFBInterface goldFromZFBInterface,
			ArrayList<ProductVo> productVos) {
		final Dialog dialog = new Dialog(context, R.style.dialog_normal);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_goldbean_zfb, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		ListView listView = (ListView) view.findViewById(R.id.dialog_getGold_ZFB_listView);
		GoldBeansDialogAdapter adapter = new GoldBeansDialogAdapter(context);
		// Only the tapped row's position is passed to the callback, not the product itself.
		adapter.setData(productVos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dialog.dismiss();
				goldFromZFBInterface.getGoldZFBOnitemClickListener(position);
			}
		});
		dialog.show();
	}

	/**
	 * 免费获取金豆的回调
	 */
	public interface getGoldFreeInterface {
		public void clickgetGoldBeansUpLoadImg();

		public void clickgetGoldBeansUpLoadIdentity();
	}

	/**
	 * 支付宝获取金豆的回调
	 */
	public interface getGoldFromZFBInterface {
		public void getGoldZFBOnitemClickListener(int position);
	}
}
