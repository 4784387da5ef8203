/*
 * Checks that ApplicationInit is the application and sets the package name, that the home screen
 * shows its tab bar right after setup, and that the login label gets text while the looper is
 * driven.
 */
package com.tormelin;

import android.view.View;

import com.tormelin.home.Changdu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestCase {

	@Test
	public void appStartsAndHomeShowsItsTabBar() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationInit);
		assertEquals("com.tormelin", ApplicationInit.packageName);

		Changdu home = Robolectric.buildActivity(Changdu.class).setup().get();

		View tabBar = home.findViewById(R.id.tab_group);
		assertEquals(View.VISIBLE, tabBar.getVisibility());
		waitFor(() -> Changdu.loginLabel != null && Changdu.loginLabel.getText().length() > 0);
	}
}
