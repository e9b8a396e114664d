/*
 * Loads identity and realm settings from the config.properties asset into a single, lazily created
 * Config shared by the whole process. getInstance builds it on the first call and returns the same
 * object afterwards. The getters only read values fixed at construction, and each is null if its
 * key is absent.
 */
package com.renterix.mmy.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件工具
 * 
 */
public class Config {

	private String pulic_identity_server;
	private String private_identity;
	private String password;
	private String realm_host;
	private static Config config;

	public Config(InputStream configIS, InputStream descriptionIS) {
		Properties configP = new Properties();
		try {
			// 加载config.properties文件
			configP.load(configIS);
		} catch (IOException e) {
			// A load failure becomes an unchecked exception, so getInstance's IOException handler
			// does not catch it.
			throw new RuntimeException("加载配置文件失败");
		}
		this.pulic_identity_server = configP.getProperty("pulic_identity_server");
		this.private_identity = configP.getProperty("private_identity");
		this.password = configP.getProperty("password");
		this.realm_host = configP.getProperty("realm_host");
	}

	public String getIdentityServer() {
		return pulic_identity_server;
	}

	public String getPrivateIdentity() {
		return private_identity;
	}

	public String getRealmHost() {
		return realm_host;
	}

	public String getPassword() {
		return password;
	}

	public static synchronized Config getInstance(Context context) {
		InputStream configIS = null;
		// If the asset cannot be opened, config stays null, null is returned, and the next call
		// tries again.
		if (config == null) {
			try {
				configIS = context.getAssets().open("config.properties");
				config = new Config(configIS, null);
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
