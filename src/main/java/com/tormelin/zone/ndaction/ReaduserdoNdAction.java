/*
 * Holds only the Callback interface through which the action listeners of this program get each
 * readuserdo outcome.
 */
package com.tormelin.zone.ndaction;

/**
 * The readuserdo action: a user's act on a page item (comment, up-vote, reward, ticket), sent to
 * the URL inside "ndaction:readuserdo(url,type)".
 */
public class ReaduserdoNdAction {

	/** Told the outcome of an action: state 10000 on success, and the server's answer text. */
	public interface Callback {
		void onActionResult(int state, String result);
	}
}
