/*
 * Part of the backend stand-in (see StubServer): the users, their passwords and the verification
 * codes sent to them. Each user gets an XMPP account of the same name and password.
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Refused;

import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

	/** A user as the server keeps it: what login answers, and the password. */
	public static class Account {
		public final LoginUser user;
		public volatile String password;

		Account(LoginUser user, String password) {
			this.user = user;
			this.password = password;
		}
	}

	private final StubServer server;
	private final Map<Long, Account> byId = new ConcurrentHashMap<Long, Account>();
	/** The last code sent to each phone number or email address. */
	public final Map<String, String> codes = new ConcurrentHashMap<String, String>();

	Accounts(StubServer server) {
		this.server = server;
	}

	/** A new user with a login name of its own and an XMPP account. */
	public Account register(String phone, String email, String password, int role) throws Refused {
		if (find(phone) != null || find(email) != null) {
			throw new Refused("该账号已注册");
		}
		LoginUser user = new LoginUser();
		user.setId(server.nextId());
		user.setSigned("mmy" + Long.toString(System.currentTimeMillis(), 36) + user.getId());
		user.setPhone(phone);
		user.setEmail(email);
		user.setRole(role);
		user.setFirstUpdate(0);
		user.setAvailable(1);
		user.setAlbumImageVos(new ArrayList<>());
		user.setMatchCriteriaVos(new ArrayList<>());
		try {
			server.xmpp.createAccount(user.getSigned(), password);
		} catch (XMPPException e) {
			throw new Refused("即时通讯账号创建失败");
		}
		Account account = new Account(user, password);
		byId.put(user.getId(), account);
		return account;
	}

	/** A user by login name, phone or email; null when there is none. */
	public Account find(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (Account account : byId.values()) {
			LoginUser user = account.user;
			if (name.equals(user.getSigned()) || name.equals(user.getPhone()) || name.equals(user.getEmail())) {
				return account;
			}
		}
		return null;
	}

	public Account get(Long id) throws Refused {
		Account account = id == null ? null : byId.get(id);
		if (account == null) {
			throw new Refused("用户不存在");
		}
		return account;
	}

	public Collection<Account> all() {
		return byId.values();
	}

	/** Changes the password here and on the XMPP server. */
	public void setPassword(Account account, String password) throws Refused {
		try {
			server.xmpp.changePassword(account.user.getSigned(), account.password, password);
		} catch (XMPPException e) {
			throw new Refused("即时通讯密码修改失败");
		}
		account.password = password;
	}

	/** The role of an ordinary member who registered in the app. */
	public static int memberRole() {
		return UserExplanationConstants.ROLE_U0;
	}
}
