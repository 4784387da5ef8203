/*
 * Stand-in for the Tencent QQ sign-in SDK (a sign-in service, not rebuilt): the callback interface
 * of its login calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
