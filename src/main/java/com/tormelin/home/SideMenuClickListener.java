/*
 * Dispatches side-menu clicks by view id to the profile editor, recharge, sign-in, gift-money
 * details and phone binding. Clicks refused by the throttle are ignored. Profile and sign-in send
 * a user with no session to UserLoginActivity with request code 1100. Codes 9 and 11100 tag the
 * results of the profile and phone-binding screens that home receives.
 */
package com.tormelin.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.tormelin.R;
import com.tormelin.StatisticsAgent;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.bookshelf.usergrade.UserEditActivity;
import com.tormelin.common.BitmapUtils;
import com.tormelin.image.ImageLoader;
import com.tormelin.skin.SkinManager;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserSession;

import java.io.ByteArrayOutputStream;

/**
 * 侧边栏点击监听器
 */
class SideMenuClickListener implements View.OnClickListener
{
	final Changdu home;

	SideMenuClickListener(Changdu home){
		this.home = home;
	}

	@Override
	public void onClick(View v) {

		// The view's hashCode and a 1000 ms window go to the click throttle, and a refused click
		// returns before any action.
		if (!AppUtils.isClickAllowed(v.hashCode(), 1000)) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.avatar:
		case R.id.name:case R.id.tv_name_tip:
			
			// The profile screen needs a session and also home.userInfoLoaded. A logged-in user
			// whose info has not arrived yet is sent to login as well.
			if (SessionManager.isLoggedIn() && home.userInfoLoaded == true) {
				StatisticsAgent.onEvent(home, "60008",  "侧边栏_菜单_头像(个人主页)");
				intent = new Intent(home, UserEditActivity.class);
				Bitmap origin = home.avatarBitmap;
				// The avatar is attached as PNG bytes only when the bitmap is valid, so otherwise
				// the editor gets no "img" extra. PNG is lossless, so 100 has no effect on the
				// output.
				if (!BitmapUtils.isInvalid(origin)) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					origin.compress(Bitmap.CompressFormat.PNG, 100,
							baos);
					intent.putExtra("img", baos.toByteArray());
				}
				// The session is used without a null check here, relying on isLoggedIn() having
				// been true just above.
				UserSession session = SessionManager.getCurrentSession();
				intent.putExtra("name", session.getNickName());
				intent.putExtra("gender", session.getSex());
				intent.putExtra("account", session.getAccount());
				intent.putExtra("money", session.getMoney());
				intent.putExtra("giftMoney", session.getGiftMoney());
				intent.putExtra("vipscore", session.getAcc());
				intent.putExtra("viplv", session.getVipLv());
				intent.putExtra("infoUrl", session.getInfoUrl());
				intent.putExtra("eMail", session.getEMail());
				intent.putExtra("isAutoAccount ", session.isAutoAccount());
				intent.putExtra("explv", session.getExpLv());
				intent.putExtra("userImg",
						home.encodeUserImg(session.getUserHeadImg()));
				intent.putExtra("phone", session.getPhone());
				intent.putExtra("expImg", session.getExpImg());
				intent.putExtra("birthday", session.getBirthday());
				intent.putExtra("province", session.getProvince());
				intent.putExtra("city", session.getCity());
				intent.putExtra("country", session.getCountry());

				home.startActivityForResult(intent, 9);
			} else {
				Intent loginIntent = new Intent(home,
						UserLoginActivity.class);
				home.startActivityForResult(loginIntent, 1100);
			}
			break;
		// Coin taps run the same recharge action as the recharge area, but they log no statistics
		// event.
		case R.id.changdu_coin_textview:
		case R.id.changdu_coin:
       	    RechargeAction.create(home).execute();
			break;
		case R.id.rl_charge_area:
		case R.id.recharge_tx:
		case R.id.recharge_button:
			StatisticsAgent.onEvent(home, "60001", "侧边栏_菜单_充值");
			RechargeAction.create(home).execute();
			break;
		case R.id.sign_tx:
		case R.id.rl_sign_area:
		case R.id.sign_button:
			if (!SessionManager.isLoggedIn()) {
				Intent loginIntent = new Intent(home,
						UserLoginActivity.class);
				home.startActivityForResult(loginIntent, 1100);
			} else {
				// The icon is set to the skin's "sign_02" drawable straight after signIn()
				// returns, without waiting for any result.
				home.signIn();
				
				ImageLoader.setImage(home.signIcon, SkinManager.getInstance().getDrawable("sign_02"));
			}
			break;
		case R.id.gift_coin:
			intent = new Intent(home, GiftMoneyDetailsActivity.class);
			home.startActivity(intent);
			break;
		case R.id.iv_phone_bind:
			// The phone-binding screen always gets "from"=true, while phone and account are added
			// only when a session exists. It opens even with no session.
			UserSession session = SessionManager
					.getCurrentSession();
			intent = new Intent(home,PhoneBindingActivity.class);
			intent.putExtra("from", true);
			if (session != null) {
				intent.putExtra("phone", session.getPhone());
				intent.putExtra("account", session.getAccount());
			}
			home.startActivityForResult(intent, 11100);
			break;
		}
	}

}
