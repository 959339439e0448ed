/*
 * Routes the list's pull gestures to KnowledgeFragment. Pulling down loads newer items, pulling up
 * loads older ones, and either pull retries the header pictures while the carousel has none. With
 * no network, or a pull that IntervalClickGuard flags as fast, no request is made and
 * FinishRefreshTask ends the animation at once. No reply handler would end it otherwise.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.basiclibrary.util.IntervalClickGuard;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class KnowledgeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final KnowledgeFragment fragment;

    KnowledgeRefreshListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (com.elleza.datetowhere.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            if (fragment.headerView.getInfos().size() == 0)
                fragment.loadHeadPics();
            if (!IntervalClickGuard.isFastClick()) {
                fragment.loadNewerKnowledge();
            } else {
                new FinishRefreshTask(fragment).execute();
            }
        } else {
            new FinishRefreshTask(fragment).execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (com.elleza.datetowhere.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            if (fragment.headerView.getInfos().size() == 0)
                fragment.loadHeadPics();
            if (!IntervalClickGuard.isFastClick())
                fragment.loadMoreKnowledge();
            else
                new FinishRefreshTask(fragment).execute();
        } else {
            new FinishRefreshTask(fragment).execute();
        }
    }
}
