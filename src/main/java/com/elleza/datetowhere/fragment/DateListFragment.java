/*
 * Lists DateItems in a pull-to-refresh list that loads from both ends, under a banner of head
 * pictures, and opens a DateDetailFragment for a tapped item. Older and newer pages are requested
 * with olderStart and newerStart and answered by their own response handlers, while
 * DateListMessageHandler closes the startup spinner on timeout. The detail dialog calls back into
 * favourDate and recordPlay, and onPause re-shows a detail that was hidden with keepAlive set.
 */
package com.elleza.datetowhere.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elleza.basiclibrary.fragment.BaseFragment;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.adapter.DateListAdapter;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.util.ActionThrottle;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.NetworkUtil;
import com.elleza.datetowhere.view.ImageCycleView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DateListFragment extends BaseFragment {
    KnowledgeFragment host;
    PullToRefreshListView refreshList;
    DateListAdapter adapter;
    ImageCycleView banner;
    /**
     * The starts of the older and the newer pages; -1 means not set yet, so the first page is asked
     * for with start -1.
     */
    int olderStart = -1;
    int newerStart = -1;
    /**
     * Kept between taps so that a second tap on the same DateItem reuses the existing dialog.
     */
    private DateDetailFragment detailFragment = null;
    /**
     * Read by DateListMessageHandler for message 0, where a value of 0 turns the follow-scroll
     * off.
     */
    int scrollIndex = 0;
    /**
     * Handles timeout messages 1 and 2 and scroll message 0 through DateListMessageHandler.
     */
    Handler timeoutHandler = new Handler(new DateListMessageHandler(this));
    /**
     * Shared with the adapter; DateListMessageHandler checks its size to choose its toast and its
     * scrolling.
     */
    List<DateItem> dates = new ArrayList<DateItem>();
    /**
     * Given to the ImageCycleView banner when the view is created.
     */
    List bannerList = new ArrayList();

    /**
     * When olderStart is set and below 1 and the call is not throttled, this shows "no more" and
     * runs RefreshTask instead of sending a request. A throttled call, or -1, or a value of 1 or
     * more, sends getMainPage with start=olderStart.
     */
    final void loadOlderPages() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (olderStart != -1 && olderStart < 1 && !ActionThrottle.isRapidCall()) {
                // A negative value such as -3 is stored as 0 here, so later calls test 0.
                olderStart = 0;
                Toast.makeText(getActivity(), R.string.data_no_more, Toast.LENGTH_LONG).show();
                new RefreshTask(this).execute();
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("{\"mod\":\"MainPage\" , \"act\":\"getMainPage\"");
                stringBuffer.append(",");
                stringBuffer.append("\"start\":\"" + olderStart + "\"");
                stringBuffer.append(",");
                stringBuffer.append("\"count\":\"" + DateListAdapter.pageSize + "\"");
                stringBuffer.append("}");
                ApiClient.post("",
                        ApiClient.buildParams(stringBuffer.toString()), new OlderPageResponseHandler(this));
            }
        }
    }

    /**
     * Newer pages use newerStart and NewerPageResponseHandler; older ones olderStart and
     * OlderPageResponseHandler.
     */
    final void loadNewerPages() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\"mod\":\"MainPage\" , \"act\":\"getMainPage\"");
            stringBuffer.append(",");
            stringBuffer.append("\"start\":\"" + newerStart + "\"");
            stringBuffer.append(",");
            stringBuffer.append("\"count\":\"" + DateListAdapter.pageSize + "\"");
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new NewerPageResponseHandler(this));
        }
    }

    /**
     * Opens the detail dialog only when none is currently added. The same DateItem object,
     * compared by reference, re-shows the kept fragment with AdapterRefreshCallback; any other
     * item builds a new fragment with AdapterReloadCallback, replacing the old one.
     */
    void showDateDetail(DateItem date, String url) {
        if (detailFragment == null || !detailFragment.isAdded()) {
            if (detailFragment != null && detailFragment.getDate() == date) {
                detailFragment.setDismissListener(new AdapterRefreshCallback(this));
                detailFragment.show(getFragmentManager(), "DateDetailFragment");
            } else {
                detailFragment = new DateDetailFragment();
                detailFragment.setDismissListener(new AdapterReloadCallback(this));
                // Date, directory and parent are set before show because the detail's onCreateView
                // and onClick read them; url becomes its picDir.
                detailFragment.setDate(date);
                detailFragment.setPicDir(url);
                detailFragment.setParentFragment(this);
                detailFragment.show(getFragmentManager(), "DateDetailFragment");
            }
        }
    }

    /**
     * The first proxy is the top loading layout (start) and the second is the bottom one (end),
     * matching refresh and load-more.
     */
    private void configurePullLabels() {
        ILoadingLayout header = refreshList.getLoadingLayoutProxy(true, false);
        header.setPullLabel("你可劲拉，拉...");
        header.setRefreshingLabel("正在刷新...");
        header.setReleaseLabel("你敢放，我就敢刷新...");

        ILoadingLayout footer = refreshList.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("你可劲拉，拉...");
        footer.setRefreshingLabel("正在加载...");
        footer.setReleaseLabel("你敢放，我就敢加载...");
    }

    /**
     * Requests the banner pictures for DateHeadPicResponseHandler, and does nothing when offline.
     */
    final void loadHeadPics() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\"mod\":\"MainPage\", \"act\":\"getHeadPic\"");
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new DateHeadPicResponseHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date, null);

        // 初始化控件
        refreshList = (PullToRefreshListView) view.findViewById(R.id.fragment_date_list);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The spinner is shown at once and is closed by DateListMessageHandler's timeouts or, when
        // offline, right below.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.is_loding));
        progressDialog.show();

        banner = new ImageCycleView(getActivity(), bannerList);
        // The banner becomes a list header, added before setAdapter as older ListView versions
        // require.
        refreshList.getRefreshableView().addHeaderView(banner);

        refreshList.setOnRefreshListener(new PullRefreshHandler(this));

        // 数据适配器绑定
        adapter = new DateListAdapter(context, refreshList, dates);
        adapter.setListener(new ItemEventHandler(this));
        refreshList.setAdapter(adapter);

        // 从服务器获取
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadHeadPics();
            // olderStart is still -1 here, so this always sends the first page request instead of
            // taking the no-more branch.
            loadOlderPages();
            // 超过5s还没有回应自动退出
            timeoutHandler.sendEmptyMessageDelayed(1, 5000);
        } else {
            progressDialog.dismiss();
        }

        configurePullLabels();

        banner.setImageCycleViewListener(new HeadPicClickHandler(this));
        return view;
    }

    public void setHost(KnowledgeFragment host) {
        this.host = host;
    }

    /**
     * Posts a favour for the item id, written as a bare JSON number; DateDetailFragment calls it
     * after every like and unlike.
     */
    public void favourDate(int id) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\"mod\":\"MainPage\", \"act\":\"favour\"");
            stringBuffer.append(",");
            stringBuffer.append("\"idMainPage\":" + id);
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new DateFavourResponseHandler(this));
        }
    }

    /**
     * Posts addPlay for a collected item. It reads the current user without a null check, so
     * callers must be logged in, as the collect branch in DateDetailFragment is.
     */
    public void recordPlay(int id) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\"mod\":\"User\", \"act\":\"addPlay\"");
            stringBuffer.append(",");
            stringBuffer.append("\"id\":" + id);
            stringBuffer.append(",");
            stringBuffer.append("\"logtype\":\"" + UserSession.getInstance().getUser().getLoginWay().ordinal() + "\"");
            stringBuffer.append(",");
            // 用户名需转义，避免破坏JSON结构
            stringBuffer.append("\"name\":" + JSONObject.quote(UserSession.getInstance().getUser().getName()));
            stringBuffer.append(",");
            stringBuffer.append("\"mac\":\"" + UserSession.getInstance().getUser().getMac() + "\"");
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new AddPlayResponseHandler(this));
        }
    }

    @Override
    public void onPause() {
        // keepAlive is set by DetailHideCallback when the dialog was hidden, and showing it here
        // brings it back.
        if (detailFragment != null && detailFragment.keepAlive) {
            detailFragment.show(getFragmentManager(), "DateDetailFragment");
        }
        super.onPause();
        // progressDialog exists because onCreateView runs before any onPause; it is only closed
        // here when offline.
        if (progressDialog.isShowing() && !NetworkUtil.isNetworkAvailable(getActivity())) progressDialog.dismiss();
    }
}
