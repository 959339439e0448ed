/*
 * Shows one DateItem in a dialog whose list header holds the background image, the title and
 * content views built from the server reply, while the list rows are sub-pages fetched a page at a
 * time. setDate and setPicDir must run before the view is created, and onClick casts the inherited
 * baseFragment to DateListFragment, which showDateDetail in that class sets as parent. Requests go
 * out through ApiClient, and DetailContentResponseHandler and SubPageResponseHandler write their
 * results into the package-private fields here, while DetailMessageHandler runs the spinner
 * timeouts. Like clicks update ClickZanDao and then call favourDate on the parent; collect clicks
 * update DailyItemDao and, on an add, call recordPlay.
 */
package com.elleza.datetowhere.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.basiclibrary.fragment.BaseDialogFragment;
import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.basiclibrary.util.ClickGuard;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.BasicApplication;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.adapter.DateDetailAdapter;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.database.DailyItemDao;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DateDetailFragment extends BaseDialogFragment implements View.OnClickListener
{
    private ImageView bgImage;
    private CheckBox likeBox;
    private CheckBox collectBox;
    private LinearLayout bottomLayout;
    private TextView titleView;
    /**
     * Package-private so DetailContentResponseHandler can append the built content views to it.
     */
    LinearLayout contentLayout;
    /**
     * Directory segment placed after AppConfig.appointmentUrl in image URLs; it is also handed to
     * the adapter and copied into the date's picUrl when the item is collected.
     */
    String picDir;
    DateItem date;
    DateDetailAdapter adapter;
    /**
     * 1-based sequence number of the next sub-page to request; SubPageResponseHandler adds the
     * number of items received. With a page size of 10, the first request asks for 1 to 10, and
     * after 10 items arrive the next one asks for 11 to 20.
     */
    int seqStart = 1;
    /**
     * Delivers timeout messages 1 and 2 to DetailMessageHandler on the thread that built the
     * fragment.
     */
    Handler timeoutHandler = new Handler(new DetailMessageHandler(this));
    /**
     * Raw list of NoticeItem rows given to the adapter at view creation; SubPageResponseHandler
     * appends to it and then calls notifyDataSetChanged.
     */
    List subPages=new ArrayList();

    /**
     * Requests the main content for date.getId(), and does nothing when offline. The dialog is
     * configured here; the response handler and the timeout messages dismiss it.
     */
    private void loadMainContent ()
    {
        if (NetworkUtil.isNetworkAvailable(getActivity()))
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.is_loding));

            // 从服务器获取
            StringBuffer stringBuffer = new StringBuffer();
            // The request body is JSON assembled by string concatenation and then wrapped by
            // ApiClient.buildParams.
            stringBuffer.append("{\"mod\":\"MainPage\" , \"act\":\"getMainContent\"");
            stringBuffer.append(",");
            // getId() is an int, since it is also passed to favourDate(int), so it cannot break
            // the quoting.
            stringBuffer.append("\"idMainPage\":\"" + date.getId() + "\"");
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new DetailContentResponseHandler(this));

            // The background URL is appointmentUrl, then picDir, a slash and the item title;
            // DetailImageLoadListener receives the load events.
            ImageLoader.getInstance().displayImage(AppConfig.appointmentUrl +picDir+"/" +date.getTitle(), bgImage,
                    new DetailImageLoadListener(this));
        }
    }

    /**
     * Requests the window of sub-pages from seqs to seqe and does nothing when offline; only the
     * response handler advances seqStart, so a second call made before the reply arrives asks for
     * the same window again.
     */
    final void loadSubPages ()
    {
        if (NetworkUtil.isNetworkAvailable(getActivity()))
        {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("{\"mod\":\"SubPage\" , \"act\":\"selectSubPage\"");

            stringBuffer.append(",");
            stringBuffer.append("\"idMainPage\":\"" + date.getId() + "\"");
            stringBuffer.append(",");
            stringBuffer.append( "\"seqs\":\"" + seqStart + "\"");
            stringBuffer.append(",");
            // seqe is inclusive: seqStart 11 with a page size of 10 gives 20.
            stringBuffer.append("\"seqe\":\"" + (seqStart+ DateDetailAdapter.pageSize-1) + "\"");
            stringBuffer.append("}");
            ApiClient.post("",
                    ApiClient.buildParams(stringBuffer.toString()), new SubPageResponseHandler(this));
        }
    }

    public DateItem getDate ()
    {
        return date;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_date_detail, null);

        // 初始化控件
        ListView listView = (ListView) view.findViewById(R.id.date_detail_list);
        bottomLayout = (LinearLayout) view.findViewById(R.id.date_detail_bottom);

        // The header is added before setAdapter, which older ListView versions require.
        View header = inflater.inflate(R.layout.fragment_date_detail_header, null);

        listView.addHeaderView(header);

        // 返回键
        view.findViewById(R.id.top_title_bar_back).setOnClickListener(new DetailBackClickListener(this));

        bgImage = (ImageView) header.findViewById(R.id.date_detail_bg);
        titleView=(TextView) header.findViewById(R.id.date_detail_title);
        contentLayout = (LinearLayout) header.findViewById(R.id.date_detail_content);
        // The adapter receives picDir at this point, so setPicDir has to run before the view is
        // created.
        adapter=new DateDetailAdapter(getActivity(),subPages,listView,picDir);
        adapter.setLoadMoreListener(new SubPageLoadListener(this));
        listView.setAdapter(adapter);

        // 从服务器获取
        if (NetworkUtil.isNetworkAvailable(getActivity()))
        {
            if (date != null)
            {
                titleView.setText(date.getContent());
                loadMainContent();
                // Sub-pages are only fetched when the item's comment count equals 1;
                // SubPageLoadListener applies the same test to later pages.
                if(date.getCommentCount()==1){
                    loadSubPages();
                }
            }
            // Sent whenever the network is up, even when date is null; after 1 s
            // DetailMessageHandler either dismisses the spinner or schedules a second check.
            timeoutHandler.sendEmptyMessageDelayed(1, 1000);
        }else if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // 隐藏底部信息条
        if (isDialogCancelable())
        {
            // A cancelable dialog gets no like and collect bar.
            bottomLayout.setVisibility(View.GONE);
        }

        // The view count doubles as the liked flag: levelHigh means liked, and onClick switches it
        // between levelHigh and levelLow. date is read below without a null check, so it must be
        // set before the view is built.
        likeBox = (CheckBox) view.findViewById(R.id.date_detail_zan);
        collectBox = (CheckBox) view.findViewById(R.id.date_detail_collection);

        likeBox.setOnClickListener(this);
        collectBox.setOnClickListener(this);

        // 根据状态判断赞和收藏的状态
        if (date.getViewCount() == ResultItem.levelHigh)
        {
            likeBox.setText("已赞");
            likeBox.setChecked(true);
        }
        else
        {
            likeBox.setText("点赞");
            likeBox.setChecked(false);
        }

        // This only checks the box; when the id is not stored, the box keeps its layout default.
        if (DailyItemDao.getInstance((Activity) context).exists(date.getId()))
        {
            collectBox.setChecked(true);
        }

        // DetailHideCallback hides the dialog and sets keepAlive, so DateListFragment.onPause
        // shows it again.
        BasicApplication.getInstance().hideNotifier.addOnHideListener(new DetailHideCallback(this));

        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        return view;
    }

    public void setDate (DateItem date)
    {
        this.date = date;

    }

    public void setPicDir (String picDir)
    {
        this.picDir = picDir;
    }

    @Override
    public void onCreate (Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onStart ()
    {
        // Reset whenever the dialog starts again, so DateListFragment.onPause re-shows it only
        // after a new hide.
        keepAlive = false;
        super.onStart();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
    }

    @Override
    public void onStop ()
    {
        super.onStop();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    // 监听区域
    @Override
    public void onClick (View v)
    {
        switch (v.getId())
        {
            // 点赞
            case R.id.date_detail_zan:
                // ClickGuard drops rapid repeats, and the else branch flips the box back because
                // the click has already toggled it. Every accepted click ends with favourDate on
                // the parent list fragment.
                if (!ClickGuard.isFastClick())
                {
                    // The like record reuses ResultItem: code is stateActive, page is the item
                    // id, message is the user name, and pageSize is the LoginWay ordinal.
                    // Anonymous users get "" and NONE.
                    ResultItem item = new ResultItem();
                    item.setCode(ResultItem.stateActive);
                    item.setPage(date.getId());
                    if (UserSession.getInstance().getUser() != null)
                    {
                        item.setMessage(UserSession.getInstance().getUser().getName());
                        item.setPageSize(UserSession.getInstance().getUser().getLoginWay().ordinal());
                    }
                    else
                    {
                        item.setMessage("");
                        item.setPageSize(LoginWay.NONE.ordinal());
                    }

                    // 如果已经点赞
                    if (date.getViewCount() == ResultItem.levelHigh)
                    {
                        // An unlike lowers the local favour count by one and sets the flag back to
                        // levelLow; for example, a count of 5 becomes 4, and the next click makes
                        // it 5 again.
                        date.setFavourCount(date.getFavourCount() - 1);
                        date.setViewCount(ResultItem.levelLow);
                        if (UserSession.getInstance().getUser() != null)
                        {

                            // Logged-in users delete their exact record. Anonymous unlikes delete
                            // every like for this item id.
                            ClickZanDao.getInstance((Activity) context).deleteZan(item);
                        }
                        else
                        {
                            ClickZanDao.getInstance((Activity) context).deleteByTarget(date.getId());
                        }
                        likeBox.setText("点赞");
                        likeBox.setChecked(false);
                    }
                    // 未点赞
                    else
                    {
                        date.setFavourCount(date.getFavourCount() + 1);
                        date.setViewCount(ResultItem.levelHigh);
                        ClickZanDao.getInstance((Activity) context).insertZan(item);
                        likeBox.setChecked(true);
                        likeBox.setText("已赞");
                    }

                    // 更新服务器
                    ((DateListFragment) baseFragment).favourDate(date.getId());
                }
                else
                {
                    // 去掉重复勾选
                    likeBox.setChecked(!likeBox.isChecked());
                }
                break;
            case R.id.date_detail_collection:
                // An anonymous user gets the login dialog instead and the box is flipped back;
                // LoginSuccessListener only records a preference flag, so this click collects
                // nothing.
                if (UserSession.getInstance().getUser() == null)
                {
                    // 去掉重复勾选
                    collectBox.setChecked(!collectBox.isChecked());
                    ThirdLoginFragment fragment = new ThirdLoginFragment();
                    fragment.setLoginListener(new LoginSuccessListener(this));
                    fragment.show(getChildFragmentManager(), "ThridLoginFragment");
                }
                else
                {
                    if (!ClickGuard.isFastClick())
                    {
                        // The directory is copied into picUrl before the insert, so both the
                        // stored row and the saved image path below carry it.
                        date.setPicUrl(picDir);
                        // An insert result of -1 turns the click into a removal: the row for this
                        // id is deleted, the loveDateTable preference becomes 2 and the box is
                        // unchecked.
                        if (DailyItemDao.getInstance((Activity) context).insertItem(date) == -1)
                        {
                            DailyItemDao.getInstance((Activity) context).deleteById(date.getId());
                            SharedPreferences sp = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(AppConfig.loveDateTable, 2);
                            editor.commit();
                            collectBox.setChecked(false);
                        }
                        else
                        {
                            // 更新服务器
                            ((DateListFragment) baseFragment).recordPlay(date.getId());

                            // 保存图片
                            Bitmap bitmap = ((BitmapDrawable) bgImage.getDrawable()).getBitmap();
                            // The saved bitmap is the one already shown in bgImage, whose drawable
                            // must be a BitmapDrawable for the cast above; it is written under
                            // loveDir plus picUrl and named by the title.
                            BitmapUtils.saveBitmapAs(getActivity(), bitmap, AppConfig.loveDir + date.getPicUrl(),
                                    date.getTitle());
                            SharedPreferences sp = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // 1 marks an add and 2 marks a removal; commit writes synchronously.
                            editor.putInt(AppConfig.loveDateTable, 1);
                            editor.commit();
                            collectBox.setChecked(true);
                        }
                    }
                    else
                    {
                        // 去掉重复勾选
                        collectBox.setChecked(!collectBox.isChecked());
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        // The spinner is only dismissed here when the network is gone; otherwise the response
        // handler or the timeout closes it.
        if (progressDialog != null && progressDialog.isShowing() && !NetworkUtil.isNetworkAvailable(getActivity())) progressDialog.dismiss();
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
    }


}
