package com.tormelin.home;

import com.changdupay.core.PayManager;
import com.tormelin.AppTestCase;
import com.tormelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SideMenuRechargeTest extends AppTestCase {

	@Test
	public void rechargeIsUnpaidUnlessBillingSaysPaid() {
		ActivityController<Changdu> home = Robolectric.buildActivity(Changdu.class).setup();
		home.get().findViewById(R.id.recharge_button).performClick();
		assertEquals("充值未完成", ShadowToast.getTextOfLatestToast());
		try {
			PayManager.INSTANCE.setPaidForTest(true);
			home.get().findViewById(R.id.recharge_tx).performClick();
			assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		} finally {
			PayManager.INSTANCE.setPaidForTest(false);
			home.pause().stop().destroy();
		}
	}
}
