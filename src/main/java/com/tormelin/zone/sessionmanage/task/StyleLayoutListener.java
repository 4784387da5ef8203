/*
 * Filters the activity stack down to the login screen: matches accepts only a non-null activity
 * whose getActivityType is user_login, the type UserLoginActivity returns.
 */
package com.tormelin.zone.sessionmanage.task;

import com.tormelin.BaseActivity;
import com.tormelin.common.ActivityStack;

/**
 * LoginTask's activity filter: finds the user_login activity in the stack, like
 * LoginActivityFilter does for PhoneRegisterTask.
 */
class StyleLayoutListener implements ActivityStack.ActivityFilter {
    final LoginTask task;

    StyleLayoutListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public boolean matches(BaseActivity activity) {
        return activity != null && activity.getActivityType() == BaseActivity.ActivityType.user_login;
    }
}
