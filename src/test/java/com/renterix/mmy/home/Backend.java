package com.renterix.mmy.home;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends a request to the stub backend as another member's app would. */
final class Backend {

	private Backend() {
	}

	static <T> T post(int type, Object request, Class<T> resultClass) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(SystemConstant.getType(type)).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), resultClass);
		}
	}
}
