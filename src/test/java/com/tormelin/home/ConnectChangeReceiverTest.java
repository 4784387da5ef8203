/*
 * Shows that a style page whose first load failed loads again once connectivity returns. The
 * handler answers null until the back flag is set, so the first load leaves the page showing its
 * error view. The receiver is then given a disconnected state, the flag is flipped, and a
 * connected state is given. The flag must flip before the connected broadcast, or the reload would
 * fail in the same way.
 */
package com.tormelin.home;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.stub.StubServer;
import com.tormelin.zone.style.StyleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConnectChangeReceiverTest extends AppTestCase {

	@Test
	public void reconnectionLoadsAFailedPageAgain() {
		Application app = RuntimeEnvironment.getApplication();
		// a page the server cannot give until it is back
		boolean[] back = { false };
		// Answers null while back[0] is false; the page responds to that answer by showing its
		// error view.
		server.on(8101, (q, b) -> back[0] ? StubServer.json("resultState", 10000, "caption", "重连页") : null);
		Intent intent = new Intent(app, StyleActivity.class)
				.putExtra(StyleActivity.KEY_CODE_VISIT_URL, server.baseUrl() + "?actionid=8101");
		ActivityController<StyleActivity> page = Robolectric.buildActivity(StyleActivity.class, intent).setup();
		View error = page.get().findViewById(R.id.style_error);
		TextView title = (TextView) page.get().findViewById(R.id.style_title);
		waitFor(() -> error.getVisibility() == View.VISIBLE);

		ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
		ConnectChangeBroadcastReceiver receiver = new ConnectChangeBroadcastReceiver();
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// The loss is delivered first, so the receiver sees a disconnect before the reconnection.
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		back[0] = true;
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// A successful reload shows the server's caption as the title and hides the error view.
		waitFor(() -> "重连页".contentEquals(title.getText()));
		assertEquals(View.GONE, error.getVisibility());
		// the loss reached the screen too: it asks for a reload
		assertTrue(page.get().needsReload());
		page.pause().stop().destroy();
	}
}
