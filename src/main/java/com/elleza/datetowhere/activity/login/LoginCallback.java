/*
 * Reports to a caller whether a QQ or Weibo login succeeded.
 */
package com.elleza.datetowhere.activity.login;

public interface LoginCallback {
    void onLoginResult(boolean isSuccess);
}
