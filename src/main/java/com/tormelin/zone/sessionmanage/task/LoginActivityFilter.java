/*
 * Activity-stack filter that matches any non-null activity of type user_login; PhoneRegisterTask
 * passes it to ActivityStack to find the login screen to finish.
 */
package com.tormelin.zone.sessionmanage.task;

import com.tormelin.BaseActivity;
import com.tormelin.common.ActivityStack;

class LoginActivityFilter implements ActivityStack.ActivityFilter {
    final PhoneRegisterTask task;

    LoginActivityFilter(PhoneRegisterTask task) {
        this.task = task;
    }

    @Override
    public boolean matches(BaseActivity activity) {
        return activity != null && activity.getActivityType() == BaseActivity.ActivityType.user_login;
    }
}
