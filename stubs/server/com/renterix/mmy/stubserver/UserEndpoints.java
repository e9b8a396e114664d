/*
 * Part of the backend stand-in (see StubServer): the account requests (log in, verification
 * codes, registration, version check).
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionRequest;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionResult;
import com.renterix.mmy.share.params.user.login.LoginRequest;
import com.renterix.mmy.share.params.user.register.RegisterRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeResult;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;
import com.renterix.utils.sendMessage.SendMessageUtils;

import java.util.Random;

public class UserEndpoints {

	/** The newest app version the server knows, and whether updating to it is required. */
	public static volatile String newestVersion = "1.0";
	public static volatile int newestImportance = 0;

	private final Random random = new Random();

	UserEndpoints(final StubServer server) {
		final Accounts accounts = server.accounts;
		server.on(SystemConstant.TYPE_USER_LOGIN, LoginRequest.class, request -> {
			Account account = accounts.find(request.getSigned());
			if (account == null || !account.password.equals(request.getPassword())) {
				throw new Refused("用户名或密码错误");
			}
			return account.user;
		});
		server.on(SystemConstant.TYPE_USER_SEND_VERIFICATION_CODE, SendVerificationCodeRequest.class, request -> {
			String code = String.valueOf(100000 + random.nextInt(900000));
			String content = "您的验证码是" + code;
			if (request.getPhone() != null) {
				try {
					SendMessageUtils.sendPhoneMessage(request.getPhone(), content);
				} catch (Exception e) {
					throw new Refused("短信发送失败");
				}
				accounts.codes.put(request.getPhone(), code);
			} else if (request.getEmail() != null) {
				if (!SendMessageUtils.sendEmailMessage(request.getEmail(), "验证码", content)) {
					throw new Refused("邮件发送失败");
				}
				accounts.codes.put(request.getEmail(), code);
			} else {
				throw new Refused("请输入手机号或邮箱");
			}
			SendVerificationCodeResult result = new SendVerificationCodeResult();
			result.setVerificationCode(code);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_REGISTER, RegisterRequest.class, request -> {
			String name = request.getPhone() != null ? request.getPhone() : request.getEmail();
			String code = name == null ? null : accounts.codes.get(name);
			if (code == null || !code.equals(request.getVerificationCode())) {
				throw new Refused("验证码错误");
			}
			accounts.codes.remove(name);
			return accounts.register(request.getPhone(), request.getEmail(), request.getPassword(),
					Accounts.memberRole()).user;
		});
		server.on(SystemConstant.TYPE_COMMON_CHECKVERSION, CheckVersionRequest.class, request -> {
			CheckVersionResult result = new CheckVersionResult();
			if (compare(request.getVersion(), newestVersion) < 0) {
				result.setIsUpdate(1);
				result.setImportance(newestImportance);
				result.setDownUrl("/app/mmy-" + newestVersion + ".apk");
			}
			return result;
		});
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}
}
