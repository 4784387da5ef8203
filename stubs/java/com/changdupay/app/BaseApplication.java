/*
 * Stand-in for the billing SDK's application base class (com.changdupay, not available here):
 * a plain android.app.Application.
 */
package com.changdupay.app;

import android.app.Application;

public class BaseApplication extends Application {
}
