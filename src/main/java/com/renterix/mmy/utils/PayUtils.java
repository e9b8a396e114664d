/*
 * Builds a signed Alipay order string and reads the result string the payment returns.
 * installZFBParams quotes each key=value pair, signs the whole string with SHA1withRSA through
 * sign and appends the URL-encoded signature, and getOutTradeNo supplies a time-based order
 * number. getResult reads the static sResult, which callers must set before calling, and maps its
 * status and memo to a message through sResultStatus.
 */
package com.renterix.mmy.utils;

import android.util.Base64;
import android.util.Log;

import com.renterix.mmy.activity.pay.Keys;
import com.renterix.mmy.share.params.common.ProductVo;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝支付工具：拼订单信息、生成商户订单号、解析支付结果
 */
public class PayUtils {

	private static final String TAG = "PayUtils";

	/**
	 * 支付宝返回的结果串，如 resultStatus={9000};memo={};result={...}，由调用方在收到结果时设置
	 */
	public static String sResult;

	/**
	 * memo 为空时按 resultStatus 给出的说明
	 */
	private static final Map<String, String> sResultStatus = new HashMap<String, String>();
	static {
		// getResult treats 9000 as the only success code and uses 4000 for any status that is
		// unreadable or not listed here.
		sResultStatus.put("9000", "操作成功");
		sResultStatus.put("4000", "系统异常");
		sResultStatus.put("4001", "数据格式不正确");
		sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sResultStatus.put("4004", "该用户已解除绑定");
		sResultStatus.put("4005", "绑定失败或没有绑定");
		sResultStatus.put("4006", "订单支付失败");
		sResultStatus.put("4010", "重新绑定账户");
		sResultStatus.put("6000", "支付服务正在进行升级操作");
		sResultStatus.put("6001", "用户中途取消支付操作");
		sResultStatus.put("7001", "网页支付失败");
	}

	/**
	 * 取结果串的说明：只有 resultStatus 9000 给出“操作成功”（调用方按“操作成功”判断成功）；其余状态给出 memo，
	 * memo 为空或读作“操作成功”时给出该状态的说明。结果串为空或读不出状态时按系统异常（4000）处理。
	 */
	public static String getResult() {
		// Braces are stripped first, so resultStatus={9000};memo={};result={...} becomes
		// resultStatus=9000;memo=;result=..., and getContent can cut between the tags.
		String src = sResult == null ? "" : sResult.replace("{", "").replace("}", "");
		String status = getContent(src, "resultStatus=", ";memo");
		if ("9000".equals(status)) {
			return sResultStatus.get("9000");
		}
		String memo = getContent(src, "memo=", ";result");
		// For example, status 6001 with memo "cancelled" returns the memo, while status 6001 with
		// an empty memo returns the listed 6001 text; a memo equal to the success text is ignored
		// so a failure never reads as success.
		if (status != null && memo != null && memo.length() > 0 && !memo.equals(sResultStatus.get("9000"))) {
			return memo;
		}
		// A null status is not a key in the map, so it falls through to the 4000 text.
		return sResultStatus.containsKey(status) ? sResultStatus.get(status) : sResultStatus.get("4000");
	}

	/**
	 * 取 src 中 startTag 之后、endTag 之前的内容；没有 startTag 时为 null，没有 endTag 时取到末尾
	 */
	private static String getContent(String src, String startTag, String endTag) {
		int start = src.indexOf(startTag);
		if (start < 0) {
			return null;
		}
		start += startTag.length();
		// The search for endTag starts after startTag, so an endTag appearing earlier in the
		// string is not matched.
		int end = src.indexOf(endTag, start);
		return end < 0 ? src.substring(start) : src.substring(start, end);
	}

	/**
	 * 生成商户订单号：年月日时分秒加 4 位随机数
	 */
	public static String getOutTradeNo() {
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		// Random 42 gives the suffix 0042, making 18 characters with the 14 time digits; Locale.US
		// keeps the digits ASCII.
		return time + String.format(Locale.US, "%04d", new Random().nextInt(10000));
	}

	/**
	 * 拼支付宝订单信息：合作者id、收款账号取自 Keys，商品名称、简介、价格取自 product，
	 * 再用 Keys.PRIVATE 签名（RSA）附上 sign 和 sign_type。私钥无效时只记录日志，返回不带签名的订单信息。
	 */
	public static String installZFBParams(ProductVo product, String outTradeNo) {
		String subject = product.getName();
		// A null or empty summary falls back to the product name as the body.
		String body = product.getSummary() == null || product.getSummary().length() == 0 ? subject : product.getSummary();
		// A null price becomes 0, and it is written with two decimals, e.g. 9.9 as 9.90.
		float price = product.getPrice() == null ? 0f : product.getPrice().floatValue();
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(Keys.DEFAULT_PARTNER);
		sb.append("\"&seller_id=\"").append(Keys.DEFAULT_SELLER);
		sb.append("\"&out_trade_no=\"").append(outTradeNo);
		sb.append("\"&subject=\"").append(subject);
		sb.append("\"&body=\"").append(body);
		sb.append("\"&total_fee=\"").append(String.format(Locale.US, "%.2f", price));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&_input_charset=\"utf-8");
		// Each segment starts with the closing quote of the previous value, so this last quote
		// closes the _input_charset value.
		sb.append("\"");
		String info = sb.toString();
		try {
			// The whole string, quotes included, is signed; the Base64 signature is URL-encoded
			// because it can contain +, / and =.
			String sign = URLEncoder.encode(sign(info, Keys.PRIVATE), "UTF-8");
			return info + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			Log.e(TAG, "sign order info failed", e);
			return info;
		}
	}

	/**
	 * SHA1withRSA 签名，privateKey 为 Base64 的 PKCS8 私钥，结果为 Base64
	 */
	private static String sign(String content, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
