/*
 * Gives tests two ways into the stub backend. Members are registered straight into its Accounts,
 * and JSON requests are posted over HTTP to the same URLs the app uses, with the answer decoded by
 * Gson.
 */
package com.renterix.mmy;

import com.google.gson.Gson;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The stub backend as the tests meet it: members made on it, and requests sent as a member's app would. */
public final class Backend {

	/**
	 * Counter for unique phone numbers, seeded from the clock so that runs started at different
	 * times begin at different numbers.
	 */
	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Backend() {
	}

	/** A registered member with this nickname, password "secret1". */
	public static Accounts.Account member(StubServer server, String nickname) throws Exception {
		// Takes the counter modulo ten million and pads it to seven digits, so the result always
		// has eleven digits: counter 12346 gives 13770012346.
		String phone = "1377" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		account.user.setUserinfoVo(info);
		return account;
	}

	/** Posts a request to the stub as the app does and returns its answer. */
	public static <T> T post(int type, Object request, Class<T> resultClass) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(SystemConstant.getType(type)).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
		}
		// For an HTTP error status getInputStream throws IOException, so the caller never gets a
		// decoded error body.
		try (InputStream in = http.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), resultClass);
		}
	}
}
