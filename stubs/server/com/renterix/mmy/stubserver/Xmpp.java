/*
 * Part of the backend stand-in (see StubServer): its side of XMPP. It starts Debian's prosody,
 * the stand-in for the Openfire server, with stubs/prosody/prosody.cfg.lua when port 5222 is
 * closed, makes and updates the users' XMPP accounts, and pushes messages to them as the
 * Openfire plug-in did: an IQ with <openfire xmlns="com:im:openfire"><json>MessageVo</json></openfire>
 * sent to signed@domain/Smack.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.openfire.OpenfireProvider;
import com.renterix.mmy.share.params.common.MessageVo;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Xmpp {

	private static final String SYSTEM_USER = "mmy-system";
	private static final String SYSTEM_PASSWORD = "mmy-system";

	private XMPPConnection system;

	/** Starts prosody unless it already listens, then logs the server's own account in. */
	void start() throws IOException {
		if (!listening()) {
			new File("/tmp/mmy-prosody").mkdirs();
			File config = new File("stubs/prosody/prosody.cfg.lua").getAbsoluteFile();
			new ProcessBuilder("prosody", "--config", config.getPath()).redirectErrorStream(true)
					.redirectOutput(new File("/tmp/mmy-prosody/stdout.log")).start();
			for (int i = 0; i < 100 && !listening(); i++) {
				sleep(100);
			}
		}
		try {
			createAccount(SYSTEM_USER, SYSTEM_PASSWORD);
		} catch (XMPPException alreadyThere) {
			// made by an earlier run against the same prosody
		}
		try {
			system = connect();
			// A resource of its own: several stub servers (test runs) share one prosody, and a second
			// login with the same resource would end this one's session.
			system.login(SYSTEM_USER, SYSTEM_PASSWORD, "stub" + ProcessHandle.current().pid());
		} catch (XMPPException e) {
			throw new IOException(e);
		}
	}

	private static boolean listening() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress("127.0.0.1", SystemConstant.OPENFIRE_PORT), 500);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static XMPPConnection connect() throws XMPPException {
		XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration(SystemConstant.OPENFIRE_HOST,
				SystemConstant.OPENFIRE_PORT));
		connection.connect();
		return connection;
	}

	/** In-band registration of a user's account. */
	public void createAccount(String user, String password) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			new AccountManager(connection).createAccount(user, password);
		} finally {
			connection.disconnect();
		}
	}

	/** Changes a user's XMPP password along with the backend's. */
	public void changePassword(String user, String oldPassword, String newPassword) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			connection.login(user, oldPassword, "stub");
			new AccountManager(connection).changePassword(newPassword);
		} finally {
			connection.disconnect();
		}
	}

	/** Sends one MessageVo to the receiver's app. */
	public void push(final MessageVo message) {
		IQ iq = new IQ() {
			@Override
			public String getChildElementXML() {
				return "<" + OpenfireProvider.ELEMENT + " xmlns=\"" + OpenfireProvider.NAMESPACE + "\"><json>"
						+ escape(new Gson().toJson(message)) + "</json></" + OpenfireProvider.ELEMENT + ">";
			}
		};
		iq.setType(IQ.Type.SET);
		iq.setTo(message.getReceiveSigned() + "@" + SystemConstant.OPENFIRE_HOST + "/Smack");
		system.sendPacket(iq);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
