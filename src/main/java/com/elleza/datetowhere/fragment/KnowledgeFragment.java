/*
 * Shows a pull-to-refresh list of knowledge items under a carousel of header pictures, and opens a
 * detail dialog for a chosen item. Each load method posts a JSON request through ApiClient with a
 * handler from this package. The handler parses the reply, writes back into the package-private
 * fields knowledges, headPics, startId and newestId, and ends the refresh through
 * FinishRefreshTask. Pulling down fetches newer items and pulling up fetches older ones.
 * loadDataIfVisible does the first load once visibleToUser is true. Every request is skipped when
 * NetworkUtil reports no network.
 */
package com.elleza.datetowhere.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elleza.basiclibrary.fragment.BaseFragment;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.adapter.KnowledgeAdapter;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.ActionThrottle;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.NetworkUtil;
import com.elleza.datetowhere.view.ImageCycleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * knowledge fragment page
 */
public class KnowledgeFragment extends BaseFragment {

	/**
	 * Holds the last detail dialog created, so showKnowledgeDetail can reopen it for the same item
	 * and onPause can show it again.
	 */
	private KnowledgeDetailFragment detailFragment = null;

	// message 0 scrolls the list to the first newly loaded item
	private Handler scrollHandler = new Handler(new KnowledgeScrollCallback(this));

	PullToRefreshListView knowledgeList;
	KnowledgeAdapter knowledgeAdapter;
	ImageCycleView headerView;
	
	/**
	 * -1 means not yet known. startId is where the next older page starts.
	 * KnowledgeMoreResponseHandler sets it from the first item of a page and then lowers it by the
	 * page's size: a first id of 50 with 10 items gives 40. KnowledgeNewerResponseHandler resets
	 * newestId to -1 after each reply.
	 */
	int startId = -1, newestId = -1;
	/**
	 * Index in knowledges where the most recently appended older page begins. It is read by
	 * KnowledgeScrollCallback.
	 */
	int firstNewIndex = 0;
	/**
	 * The adapter and the header view were given these same list objects. The handlers change them
	 * in place with add, addAll and clear, and never reassign them.
	 */
	List knowledges = new ArrayList<>();
	List headPics = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_knowledge, null);
		
		knowledgeList = (PullToRefreshListView) rootView.findViewById(R.id.knowledge_list);
		knowledgeList.setMode(PullToRefreshBase.Mode.BOTH);
		
		headerView = new ImageCycleView(getActivity(), headPics);
		// The header is added before setAdapter below, which ListView requires on older platform
		// versions.
		knowledgeList.getRefreshableView().addHeaderView(headerView);

		knowledgeList.setOnRefreshListener(new KnowledgeRefreshListener(this));
		
		knowledgeAdapter = new KnowledgeAdapter(context, knowledgeList, knowledges);
		knowledgeAdapter.setListener(new KnowledgeSelectListener(this));
		
		knowledgeList.setAdapter(knowledgeAdapter);
		knowledgeList.setOnItemClickListener(new KnowledgeItemClickListener(this));

		headerView.setImageCycleViewListener(new CycleImageClickListener(this));
		return rootView;
	}
	
	final void loadMoreKnowledge() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// A startId below 1 means no older ids remain. The fragment clamps it to 0, shows the
			// no-more-data toast and ends the refresh without a request. A call that
			// ActionThrottle flags as rapid skips this branch and posts a request. For example,
			// startId 5 lowered by a page of 10 becomes -5, and the next call shows the toast.
			if (startId != -1 && startId < 1 && !ActionThrottle.isRapidCall()) {
				startId = 0;
				
				Toast.makeText(getActivity(), R.string.data_no_more, Toast.LENGTH_LONG).show();
				new FinishRefreshTask(this).execute();
				
				return;
			}
			
			// The JSON is built by hand, and start and count are sent as quoted strings. On the
			// first call start is "-1".
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"Knowledge\", \"act\":\"getKnowledge\"").append(",").
					append("\"start\":\"" + (startId) + "\"").append(",").
					append("\"count\":\"" + KnowledgeAdapter.PAGE_SIZE + "\"").
					append("}");
			
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new KnowledgeMoreResponseHandler(KnowledgeFragment.this));
		}
	}
	
	final void loadNewerKnowledge() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// The same request as loadMoreKnowledge, but starting from newestId.
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"Knowledge\", \"act\":\"getKnowledge\"").append(",").
					append("\"start\":\"" + (newestId) + "\"").append(",").
					append("\"count\":\"" + KnowledgeAdapter.PAGE_SIZE + "\"").
					append("}");
			
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new KnowledgeNewerResponseHandler(KnowledgeFragment.this));
		}
	}
	
	final void loadHeadPics() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"Knowledge\", \"act\":\"getHeadPic\"").
					append("}");
					
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new HeadPicResponseHandler(KnowledgeFragment.this));
		}
	}
	
	private void loadKnowledgeById(int id) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// Asks for a count of 1 starting at the id. KnowledgeByIdResponseHandler opens
			// whatever first entry comes back.
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"Knowledge\", \"act\":\"getKnowledge\"").append(",").
					append("\"start\":\"" + id + "\"").append(",").
					append("\"count\":\"1\"").
					append("}");
			
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new KnowledgeByIdResponseHandler(this));
		}
	}
	
	/**
	 * Nothing happens while detailFragment.isAdded() is true. The same item object, compared by
	 * reference, reopens the existing detail fragment; any other item gets a new one.
	 */
	public void showKnowledgeDetail(KnowledgeItem item) {
		if (detailFragment == null || !detailFragment.isAdded()) {
			if (detailFragment != null && detailFragment.getKnowledge() == item) {
				detailFragment.show(getFragmentManager(), "KnowledgeDetailFragment");
			}
			else {
				detailFragment = new KnowledgeDetailFragment();

				detailFragment.setKnowledge(item);
				detailFragment.setParentFragment(this);
				detailFragment.show(getFragmentManager(), "KnowledgeDetailFragment");
			}
		}
	}
	
	/**
	 * Linear search by getId. Returns null when the id is not loaded; then a server fetch
	 * opens the detail later.
	 */
	public KnowledgeItem getKnowledgeById(int id) {
		if (knowledges != null && knowledges.size() > 0) {
			Iterator iterator = knowledges.iterator();

			while (iterator.hasNext()) {
				KnowledgeItem item = (KnowledgeItem) iterator.next();
				if (item.getId() == id) {
					return item;
				}
			}
		}
		loadKnowledgeById(id);
		
		return null;			
	}
	
	/**
	 * Nothing in this class sets this flag. loadDataIfVisible does nothing while it is false.
	 */
	public boolean visibleToUser = false;
	public void loadDataIfVisible() {
		if (visibleToUser) {
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				loadMoreKnowledge();
				loadHeadPics();
			}
		}
	}
	
	public void favourKnowledge(int idKnowledge) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"Knowledge\", \"act\":\"favour\"").append(",").
					append("\"idKnowledge\":" + (idKnowledge)).
					append("}");
			
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new FavourResponseHandler(KnowledgeFragment.this));			
		}
	}
	
	public void addKnowledge(int idKnowledge) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// The name goes through JSONObject.quote so any quotes in it keep the JSON valid.
			// logtype is the login way's enum ordinal, sent as a string. getUser() is dereferenced
			// three times, so a session without a user throws a NullPointerException here.
			StringBuffer buffer = new StringBuffer().
					append("{\"mod\":\"User\", \"act\":\"addKnowledge\"").append(",").
					append("\"id\":" + (idKnowledge)).append(",").
					append("\"logtype\":\"" + UserSession.getInstance().getUser().getLoginWay().ordinal() + "\"").append(",").
					append("\"name\":" + JSONObject.quote(String.valueOf(UserSession.getInstance().getUser().getName()))).append(",").
					append("\"mac\":\"" + UserSession.getInstance().getUser().getMac() + "\"").
					append("}");
			
			ApiClient.post("", ApiClient.buildParams(buffer.toString()),
					new AddKnowledgeResponseHandler(KnowledgeFragment.this));			
		}
	}

	@Override
	public void onPause() {
		// A detail fragment marked keepAlive gets the same show(getFragmentManager(), tag) call again before this
		// fragment pauses.
		if (detailFragment != null && detailFragment.keepAlive) {
			detailFragment.show(getFragmentManager(), "KnowledgeDetailFragment");
		}
		
		super.onPause();
	}
}
