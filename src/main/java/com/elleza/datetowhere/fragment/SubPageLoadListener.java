/*
 * Load-more callback from the adapter that fetches the next sub-page window, under the same
 * non-null date and comment-count-of-1 test as the first load.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.LoadMoreListener;

class SubPageLoadListener implements LoadMoreListener
{

    private  final DateDetailFragment fragment;

    SubPageLoadListener (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore ()
    {
        if(fragment.date != null && fragment.date.getCommentCount()==1){
            fragment.loadSubPages();
        }
    }
}
