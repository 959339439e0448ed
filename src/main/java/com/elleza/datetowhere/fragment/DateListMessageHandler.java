/*
 * Runs the list fragment's delayed messages. Message 1 comes 5 s after creation and either waits
 * 10 s more as message 2 or, when offline, closes the spinner with a toast; message 2 closes a
 * spinner still showing, and message 0 scrolls the list.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.util.NetworkUtil;

class DateListMessageHandler implements Handler.Callback
{

    private  final DateListFragment listFragment;

    DateListMessageHandler (DateListFragment listFragment)
    {
        this.listFragment = listFragment;
    }

    @Override
    public boolean handleMessage (Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // If the spinner is already closed, neither branch runs and no message 2 is
                // queued.
                if (listFragment.progressDialog.isShowing()&& NetworkUtil.isNetworkAvailable(listFragment.getActivity()))
                {
                    // 超过10s还没有回应自动退出
                    listFragment.timeoutHandler.sendEmptyMessageDelayed(2, 10000);
                }
                else if (listFragment.progressDialog.isShowing() && !NetworkUtil.isNetworkAvailable(listFragment.getActivity()))
                {
                    // 无网络，提示用户
                    listFragment.progressDialog.dismiss();
                    Toast.makeText(listFragment.context, R.string.network_canot_used, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (listFragment.progressDialog.isShowing())
                {
                    // 超时未响应
                    listFragment.progressDialog.dismiss();
                    // The check-network toast only appears when no item has loaded at all.
                    if (listFragment.dates.size() == 0)
                    {
                        Toast.makeText(listFragment.context, R.string.network_please_check, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 0:
                // 跟随图片滚动
                if (listFragment.scrollIndex == 0)
                {
                    break;
                }
                // Example: scrollIndex 3 scrolls with 5 dates, since 4 < 5, but not with 4; the
                // scroll moves 500 px over 0 ms.
                if ((listFragment.scrollIndex + 1) < listFragment.dates.size())
                {
                    listFragment.refreshList.getRefreshableView().smoothScrollBy(500, 0);
                }
            default:
                break;
        }
        // Returning false lets Handler.handleMessage run as well, and that method does nothing for
        // this plain Handler.
        return false;
    }
}
