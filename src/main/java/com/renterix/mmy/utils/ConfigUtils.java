/*
 * A single, lazily created holder for openfire_host and ip_address, read from the
 * config.properties asset. The Properties table is static, so the setters on the one instance
 * update both the fields and that shared table, in memory only.
 */
package com.renterix.mmy.utils;

import com.renterix.mmy.MainApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件工具
 * 
 */
public class ConfigUtils {

	private String openfire_host;
	private String ip_address;
	private static ConfigUtils config;
	private static Properties configP;

	/**
	 * Construction calls XmlUtils.getInstance, so XmlUtils must be usable whenever the first
	 * getInstance call happens here.
	 */
	public ConfigUtils(InputStream configIS, InputStream descriptionIS) {
		configP = new Properties();
		try {
			// 加载config.properties文件
			configP.load(configIS);
		} catch (IOException e) {
			throw new RuntimeException("加载配置文件失败");
		}
		this.openfire_host = configP.getProperty("openfire_host");
		// 设置过的服务器地址优先，配置文件里的为默认
		String savedIp = XmlUtils.getInstance().get(XmlUtils.IP);
		this.ip_address = savedIp != null ? savedIp : configP.getProperty("ip_address");
	}

	public String getOpenfireHost() {
		return openfire_host;
	}

	public String getIpAddress() {
		return ip_address;
	}

	public void setOpenfireHost(String value) {
		configP.setProperty("openfire_host", value);
		this.openfire_host = value;
	}

	public void setIpAddress(String value) {
		configP.setProperty("ip_address", value);
		this.ip_address = value;
	}

	/**
	 * Returns null while the asset cannot be opened and retries on every call; a load error from
	 * the constructor propagates as a RuntimeException.
	 */
	public static synchronized ConfigUtils getInstance() {
		InputStream configIS = null;
		if (config == null) {
			try {
				configIS = MainApp.getContext().getAssets()
						.open("config.properties");
				config = new ConfigUtils(configIS, null);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					configIS.close();
				} catch (Exception e) {
				}
			}
		}
		return config;
	}
}
