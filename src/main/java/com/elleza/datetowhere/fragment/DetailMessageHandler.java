/*
 * Runs the detail dialog's timeouts: message 1, sent 1 s after view creation, closes a showing
 * spinner at once when online and otherwise queues message 2, which closes it 5 s later if it is
 * still showing.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

import com.elleza.datetowhere.util.NetworkUtil;

class DetailMessageHandler implements Handler.Callback
{

    private  final DateDetailFragment fragment;

    DetailMessageHandler (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage (Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // The else branch also runs when the spinner is already closed, and message 2 then
                // finds nothing to do.
                if (fragment.progressDialog.isShowing()&& NetworkUtil.isNetworkAvailable(fragment.getActivity()))
                {
                    fragment.progressDialog.dismiss();
                }
                else
                {
                    // 超过5s还没有回应自动退出
                    fragment.timeoutHandler.sendEmptyMessageDelayed(2, 5000);
                }
                break;
            case 2:
                if (fragment.progressDialog.isShowing())
                {
                    // 超时未响应
                    fragment.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
