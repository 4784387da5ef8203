/*
 * Implements the tauth IUiListener for UserLoginActivity. The cancel, complete and error callbacks
 * all have empty bodies, so every outcome of the Tencent login screen is ignored here.
 */
package com.tormelin.zone.sessionmanage;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentLoginListener implements IUiListener {
    final UserLoginActivity activity;

    TencentLoginListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }
}
