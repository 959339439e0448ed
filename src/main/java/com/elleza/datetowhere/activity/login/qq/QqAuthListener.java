/*
 * Bridges the QQ SDK's authorization callbacks to QqLogin's handler. It posts message 1 with the
 * SDK's response object on completion, 2 on error and 3 on cancel, so the handling runs on the
 * handler's looper thread.
 */
package com.elleza.datetowhere.activity.login.qq;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
    final QqLogin qqLogin;

    QqAuthListener(QqLogin qqLogin) {
        this.qqLogin = qqLogin;
    }

    @Override
    public void onComplete(Object o) {
        Message msg = new Message();
        msg.obj = o;
        msg.what = 1;
        qqLogin.handler.sendMessage(msg);
    }

    @Override
    public void onError(UiError uiError) {
        Message msg = new Message();
        msg.what = 2;
        qqLogin.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        Message msg = new Message();
        msg.what = 3;
        qqLogin.handler.sendMessage(msg);
    }
}
