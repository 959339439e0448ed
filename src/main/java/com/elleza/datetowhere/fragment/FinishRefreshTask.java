/*
 * Ends the pull-to-refresh animation on the knowledge list with an AsyncTask whose background step
 * does nothing. onPostExecute, which runs on the main thread, calls onRefreshComplete.
 */
package com.elleza.datetowhere.fragment;

import android.os.AsyncTask;

class FinishRefreshTask extends AsyncTask<Void, Void, Void> {

    final KnowledgeFragment fragment;

    FinishRefreshTask(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    protected Void backgroundWork(Void[] params) {
        return null;
    }

    protected void finishRefresh(Void nothing) {
        fragment.knowledgeList.onRefreshComplete();
    }

    @Override
    protected void onPostExecute(Void nothing) {
        finishRefresh(nothing);
    }

    @Override
    protected Void doInBackground(Void ... params) {
        return this.backgroundWork(params);
    }
}
