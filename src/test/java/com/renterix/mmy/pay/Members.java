/*
 * Helpers that build agencies and agency members for the payment tests and read back lists and
 * dialogs. agency builds an AgentVo with an id taken from the server, and member registers an
 * account with role ROLE_V0 tied to that agency. rows joins one text of every row, and
 * latestDialog looks up a view in the newest dialog.
 */
package com.renterix.mmy.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;

/** Members of an agency for the payment tests. */
final class Members {

	private Members() {
	}

	/** A new agency. */
	static AgentVo agency(StubServer server, String name) {
		AgentVo agent = new AgentVo();
		// Nothing is sent to the server here; only the agent id is taken from the server's id
		// sequence.
		agent.setAgentId(server.nextId());
		agent.setName(name);
		return agent;
	}

	/** A registered member of the agency with this nickname. */
	static Accounts.Account member(StubServer server, AgentVo agent, String nickname) throws Exception {
		Accounts.Account account = Backend.member(server, nickname);
		account.user.setRole(UserExplanationConstants.ROLE_V0);
		account.user.setAgentVo(agent);
		return account;
	}

	/** The texts the list's rows show, one a line. */
	static String rows(ListView list, int textId) {
		StringBuilder sb = new StringBuilder();
		// Positions come from getAdapter as it is, and each row is inflated anew with a null
		// convertView; every row ends with a newline, so an empty list gives an empty string.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(textId)).getText()).append('\n');
		}
		return sb.toString();
	}

	/** The view of the plain dialog shown last. */
	static View latestDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ShadowDialog.getLatestDialog returns null before any dialog has been shown; a view
		// missing from the dialog yields null, which callers poll for in their waits.
		return dialog.findViewById(id);
	}
}
