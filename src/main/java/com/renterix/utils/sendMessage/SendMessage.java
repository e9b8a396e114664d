/*
 * Posts one form-encoded request to an SMS gateway and turns its plain-text reply into a message
 * count. The gateway url is read from a system property once at class load, while the uid and key
 * are read on every send. A non-200 status, a non-numeric body or a count of zero or less becomes
 * an exception, and the connection is always disconnected.
 */
package com.renterix.utils.sendMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 短信发送：以表单 POST 调用短信网关（Uid、Key、smsMob、smsText），网关返回发送条数，负数为错误码。
 * 网关地址和账号都取系统属性：sms.gateway.url（默认本机）、sms.uid、sms.key。
 */
public class SendMessage {

	private static final String CHARSET = "UTF-8";

	private static final String GATEWAY_URL = System.getProperty("sms.gateway.url", "http://127.0.0.1");

	/**
	 * 发送短信
	 * @param phone 手机号，多个用逗号隔开
	 * @param content 短信内容
	 * @return 网关返回的发送条数
	 * @throws Exception 网关不可达、HTTP 状态不是 200，或返回的不是正数时
	 */
	public static int sendMsgWebchinese(String phone, String content) throws Exception {
		// Each value is URL-encoded so commas between numbers and spaces in the text survive the
		// form body; a null phone or content makes URLEncoder throw NullPointerException.
		String params = "Uid=" + URLEncoder.encode(System.getProperty("sms.uid", ""), CHARSET)
				+ "&Key=" + URLEncoder.encode(System.getProperty("sms.key", ""), CHARSET)
				+ "&smsMob=" + URLEncoder.encode(phone, CHARSET)
				+ "&smsText=" + URLEncoder.encode(content, CHARSET);
		HttpURLConnection conn = (HttpURLConnection) new URL(GATEWAY_URL).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
			OutputStream os = conn.getOutputStream();
			os.write(params.getBytes(CHARSET));
			// Closing the output stream finishes the request body before getResponseCode reads the
			// reply.
			os.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("sms gateway http status " + code);
			}
			String result = read(conn.getInputStream()).trim();
			int num;
			try {
				num = Integer.parseInt(result);
			} catch (NumberFormatException e) {
				throw new Exception("sms gateway result " + result);
			}
			// For example, a body of "2" returns 2, while "-4" or "0" throws with that number in
			// the message.
			if (num <= 0) {
				throw new Exception("sms gateway error " + num);
			}
			return num;
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			// The whole body is collected before decoding, so a multibyte character split across
			// two buffer reads stays intact.
			return new String(baos.toByteArray(), CHARSET);
		} finally {
			is.close();
		}
	}
}
