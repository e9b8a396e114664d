/*
 * Lets the user view and edit the server address. init splits the stored address into a host part
 * and a port part for two fields. Pressing back joins them again, saves the result in three places
 * and closes the screen. No network request is made here.
 */
package com.renterix.mmy.activity.user.setting.settingsystem;

import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.utils.ConfigUtils;
import com.renterix.mmy.utils.XmlUtils;

public class SettingSerletIPAcitivy extends BaseActivity {

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.setting_servlet_ip);
	}

	@Override
	public void init() {
		// 地址和端口分开显示，如 http://127.0.0.1 和 18080
		String ip = ConfigUtils.getInstance().getIpAddress();
		int colon = ip.lastIndexOf(':');
		if (colon > ip.indexOf("//") + 1) {
			aq.id(R.id.setting_servlet_ip_adrress).text(ip.substring(0, colon));
			aq.id(R.id.setting_servlet_ip_port).text(ip.substring(colon + 1));
		} else {
			aq.id(R.id.setting_servlet_ip_adrress).text(ip);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_servlet_ip_back:
			// Saving happens on back and the text is not validated; whatever is in the fields
			// becomes the address.
			String ip = aq.id(R.id.setting_servlet_ip_adrress).getText().toString().trim();
			String port = aq.id(R.id.setting_servlet_ip_port).getText().toString().trim();
			// An empty port field leaves the address without a ":port" suffix.
			if (port.length() > 0) {
				ip = ip + ":" + port;
			}
			// 保存后之后的请求都发到新地址
			ConfigUtils.getInstance().setIpAddress(ip);
			XmlUtils.getInstance().put(XmlUtils.IP, ip);
			SystemConstant.IP = ip;
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void endNetWork(NetParam param) {
	}

}
