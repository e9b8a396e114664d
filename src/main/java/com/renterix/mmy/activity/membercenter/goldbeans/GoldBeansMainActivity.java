/*
 * Shows the signed-in user's bean balance and offers two ways to earn beans: a free path that
 * uploads an ID photo, and a paid path through Alipay. The paid path runs as a chain. A click
 * requests the price list, and endNetWork opens the product dialog. The item callback records the
 * chosen product and a local order number. A background thread then blocks in AliPay.pay, and
 * mHandler reports the order to the server on the main thread. When the order reply arrives, the
 * returned bean count is added to the cached LoginUser and saved through XmlUtils; every network
 * reply returns through endNetWork, sorted by param.type.
 */
package com.renterix.mmy.activity.membercenter.goldbeans;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.android.app.sdk.AliPay;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingMyInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.GoldBeansDialog;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.constants.payment.PaymentStatus;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.BeanVo;
import com.renterix.mmy.share.params.common.ProductVo;
import com.renterix.mmy.share.params.common.getBeanPriceListResult.GetBeanPriceListRequest;
import com.renterix.mmy.share.params.common.getBeanPriceListResult.GetBeanPriceListResult;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderRequest;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardRequest;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardResult;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.PayUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * 金豆数量，上传证件照图片，获取免费金豆，获取金豆，使用记录，获取记录
 * 
 */
@SuppressLint("HandlerLeak")
public class GoldBeansMainActivity extends BaseActivity implements
		GoldBeansDialog.getGoldFreeInterface, GoldBeansDialog.getGoldFromZFBInterface {

	
	/**
	 * Base64 text of the last photo that encoded; as a field it keeps that value across activity
	 * results, so a later result that yields no bitmap still sends it.
	 */
	private String mBitmap64 = null;
	/**
	 * Cached login from XmlUtils; its id goes into every request this screen sends, and its bean
	 * count is raised after a paid order.
	 */
	private LoginUser mLoginUser;
	
	private ArrayList<ProductVo> productVos;		//商品列表
	/**
	 * Set in the item callback before payment starts and read by mHandler after pay returns, so
	 * the price and product id reported belong to the item that was tapped.
	 */
	private ProductVo currentProductVo;				//选中的商品
	/**
	 * Produced by PayUtils.getOutTradeNo and given both to installZFBParams and to the later order
	 * report, so both carry the same number.
	 */
	private String currentOrderNo;					//当前订单号
	/**
	 * The what code the pay thread posts; mHandler acts only on this value.
	 */
	private static final int RQF_PAY = 1;			//异步处理完成
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.goldbeans_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		productVos = new ArrayList<ProductVo>();
		
		// When the login or its user info is null, the header views keep their layout defaults.
		if(mLoginUser!=null&&mLoginUser.getUserinfoVo()!=null){
			aq.id(R.id.goldbeans_main_nickname).text(mLoginUser.getUserinfoVo().getNickname());
			aq.id(R.id.goldbeans_main_accountNum).text(mLoginUser.getSigned());
			aq.id(R.id.goldbeans_main_num).text(String.valueOf(mLoginUser.getBeansNum()));
			//设置头像
			ImageUtils.setSmallImage(aq, R.id.goldbeans_main_img, mLoginUser.getHeadImageId());
		}

		aq.id(R.id.goldbeans_main_back).clicked(this);
		aq.id(R.id.goldbeans_main_multifunction).clicked(this);
		aq.id(R.id.goldbeans_main_getGoldBean_free).clicked(this);
		aq.id(R.id.goldbeans_main_getGoldFromZFB).clicked(this);
		aq.id(R.id.goldbeans_main_getGoldBean_history).clicked(this);
		aq.id(R.id.goldbeans_main_useGoldBean_history).clicked(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goldbeans_main_back:
			finish();
			break;
		case R.id.goldbeans_main_multifunction:
			// 下拉更多选择
			NewLocationDialog.showSetInfoDialog(this,aq.id(R.id.goldbeans_main_multifunction).getView());
			break;
		case R.id.goldbeans_main_getGoldBean_free:
			// 免费获取金豆
			GoldBeansDialog.getInstance().getGoldFreeDialog(this, this);
			break;
		// The product dialog is not opened here; it opens from endNetWork once a non-empty price
		// list arrives.
		case R.id.goldbeans_main_getGoldFromZFB:
			// 支付宝获取金豆
			requestProductList();
			break;

		default:
			break;
		}

	}
	
	/**
	 * One callback serves all three requests; each case casts resultObj to the result type that
	 * was passed when its NetParam was built.
	 */
	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		
		//异步获取支付宝返回信息
		case SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER:
			AddOrUpdateOrderResult result = (AddOrUpdateOrderResult)param.resultObj;
			if(result!=null && result.getOrderVo()!=null){
				//传回豆子信息
				BeanVo beanVo = result.getOrderVo().getBeanVo();
				if(beanVo!=null){
					// Adds the purchased count to the cached balance, for example 100 held plus a
					// 50-bean order shows 150. The same sum is written into LoginUser and
					// persisted.
					aq.id(R.id.goldbeans_main_num).text(String.valueOf(mLoginUser.getBeansNum()+beanVo.getBeanNum()));
					//更新用户实体
					mLoginUser.setBeansNum(mLoginUser.getBeansNum()+beanVo.getBeanNum());
					//再次将更新后的实体保存
					XmlUtils.getInstance().save(mLoginUser);
				}
			}
			
			
			break;
		//异步获取支付宝商品列表
		case SystemConstant.TYPE_COMMON_GETBEANPRICELIST:
			GetBeanPriceListResult getBeanPriceListResult = (GetBeanPriceListResult)param.resultObj;
			if (getBeanPriceListResult!=null) {
				
				// The field is replaced so getGoldZFBOnitemClickListener indexes the same list the
				// dialog shows; a null or empty list opens no dialog.
				productVos = (ArrayList<ProductVo>)getBeanPriceListResult.getProductVos();
				
				if(productVos!=null && productVos.size()>0){
					
					// 支付宝获取金豆
					GoldBeansDialog.getInstance().getGoldFromZFBDialog(this, this,productVos);		
				}
			}
			break;
		//异步上传身份证认证结果
		case SystemConstant.TYPE_USER_UPLOADIDCARD:
			UploadIDCardResult uploadIDCardResult = (UploadIDCardResult)param.resultObj;
			// Only a null result counts as failure; any non-null result shows the success toast.
			if(uploadIDCardResult==null){
				showToast(R.string.goldenbeans_upLoad_IDCard_fail);
			}else{
				showToast(R.string.goldenbeans_upLoad_IDCard_Success);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Free-bean dialog callback: the upload-image choice opens the profile settings screen and
	 * does not upload here.
	 */
	@Override
	public void clickgetGoldBeansUpLoadImg() {
		Intent it = new Intent(this,SettingMyInfoActivity.class);
		startActivity(it);
	}
	
	/**
	 * 上传身份证认证信息
	 */
	@Override
	public void clickgetGoldBeansUpLoadIdentity() {
		// The image dialog's choice comes back through onActivityResult, which builds and sends
		// the upload.
		UserInfoDialog.getImageDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap aBitmap = null;
		// A null intent sends nothing. Otherwise an upload is sent even if no bitmap was decoded;
		// its BaseImage stays empty unless an earlier encoding exists.
		if (data != null) {
			// 上传图片照片，返回码为0
			if (requestCode == 0) {
				// Request code 0 decodes the image from the returned URI. Code 1 reads a Bitmap
				// from the "data" extra and returns early when the extras are missing.
				Uri uri = data.getData();
				aBitmap = ImageUtils.getBitmapFromURI(this, uri);
			} else if (requestCode == 1) {
				if (data.getExtras() == null) {
					return;
				}
				aBitmap = (Bitmap) data.getExtras().get("data");
			}

			if (aBitmap != null) {
				try {
					// Encoding failures are only logged, and mBitmap64 keeps its earlier value.
					mBitmap64 = ImageUtils.getInstance().FormFileToBase64(
							aBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			BaseImage baseImage = new BaseImage();
			if (mBitmap64 != null) {
				baseImage.setData(mBitmap64);
			}
			
			UploadIDCardRequest uploadIDCardRequest = new UploadIDCardRequest();
			uploadIDCardRequest.setUserId(mLoginUser.getId());
			uploadIDCardRequest.setBaseImage(baseImage);
			NetParam param = new NetParam(SystemConstant.TYPE_USER_UPLOADIDCARD, uploadIDCardRequest, new UploadIDCardResult());
			startNetWork(param);	//启动异步，上传用户身份证信息
		}
	}
	
	/**
	 * Runs on the main thread with what the pay thread posts. AliPay is also given this handler,
	 * so every message's obj is stored as the PayUtils result string before the what code is
	 * checked.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			PayUtils.sResult = (String) msg.obj;
			switch (msg.what) {
			case RQF_PAY://如果支付成功，则异步发送支付成功信息到服务器
				showToast(PayUtils.getResult());
				// The order is reported when the parsed result is empty or equals the localized
				// pay-success text; any other text only shows the toast.
				if("".equals(PayUtils.getResult())||getString(R.string.goldenbeans_pay_succ).equals(PayUtils.getResult())){
					AddOrUpdateOrderRequest addOrUpdateOrderRequest = new AddOrUpdateOrderRequest();
					
					BeanVo beanVo = new BeanVo();
					beanVo.setBeanType(4);
					
					addOrUpdateOrderRequest.setEntityType(1);
					addOrUpdateOrderRequest.setUserId(mLoginUser.getId());
					addOrUpdateOrderRequest.setBeanVo(beanVo);
					// Both values come from the item callback; the trade number is the same one
					// passed to installZFBParams.
					addOrUpdateOrderRequest.setTradeNo(currentOrderNo);	//本地流水订单号
					addOrUpdateOrderRequest.setPayMoney(currentProductVo.getPrice());	//支付金额
					addOrUpdateOrderRequest.setProductId(currentProductVo.getProductId());
					addOrUpdateOrderRequest.setTradeStatus(PaymentStatus.getIndex(PaymentStatus.TRADE_SUCCESS));
					NetParam param = new NetParam(SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER, addOrUpdateOrderRequest, new AddOrUpdateOrderResult());
					startNetWork(param);
				}
				
				break;
			}
		};
	};

	
	
	/**
	 * 跳转到支付宝客户端进行支付
	 */
	private void requestZFB(final String initParam){
		// pay() blocks until the Alipay flow returns, so it runs off the main thread. Its result
		// goes back through mHandler because views may only be touched on the main thread.
		Thread payThread = new Thread() {
			public void run() {
				AliPay alipay = new AliPay(GoldBeansMainActivity.this, mHandler);
				// 调用pay 发送支付请求
				String result = alipay.pay(initParam);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);	//这里通过消息机制通知主界面相关操作。
			}
		};

		payThread.start();
	}
	
	@Override
	public void getGoldZFBOnitemClickListener(int position) {
		
		// A position outside productVos does nothing, so no payment starts without a selected
		// product.
		if(position >-1 && position < productVos.size()){
			
			//获取对应的商品
			currentProductVo = productVos.get(position);
			//获取本地流水号
			currentOrderNo = PayUtils.getOutTradeNo();
			//回调支付宝
			requestZFB(PayUtils.installZFBParams(currentProductVo, currentOrderNo));
		}
		
	}

	
	/**
	 * 请求商品列表，异步
	 */
	private void requestProductList(){
		// Sends an empty request; the reply arrives in endNetWork under
		// TYPE_COMMON_GETBEANPRICELIST.
		GetBeanPriceListRequest getBeanPriceListRequest = new GetBeanPriceListRequest();
		NetParam param = new NetParam(SystemConstant.TYPE_COMMON_GETBEANPRICELIST, getBeanPriceListRequest, new GetBeanPriceListResult());
		startNetWork(param);
	}
	
}
