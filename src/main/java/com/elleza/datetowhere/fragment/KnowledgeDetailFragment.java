/*
 * Shows one knowledge entry as a dialog: the header carries the title, a background image and
 * article views fetched from the server, and a bottom bar holds a like button and a collection
 * checkbox. setKnowledge must be called before the dialog is shown, because onCreateView reads the
 * entry's id with no null check. Collecting or removing updates the KnowledgeDao row and a
 * SharedPreferences flag (1 added, 2 removed) that CollectionFragment reads. Likes are passed to
 * the parent KnowledgeFragment. DialogHideListener hides the dialog without dismissing it, and
 * onStart clears the keepAlive mark it sets.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.elleza.datetowhere.database.KnowledgeDao;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 知识库右侧知识的详情Fragment
 *
 */
public class KnowledgeDetailFragment extends BaseDialogFragment implements View.OnClickListener {
	private TextView titleView;
	private DateDetailAdapter detailAdapter;
	KnowledgeItem knowledge;
	private ImageView bgImage;
	LinearLayout contentView;
	private LinearLayout bottomBar;
	private Button zanButton;
	private CheckBox collectionBox;
	private List items;
	
	/**
	 * 未参数化的构造函数
	 */
	public KnowledgeDetailFragment() {
		if (getArguments() != null) {
			getArguments().getInt("");
		}
		items = new ArrayList();
	}

    /**
     * 加载详细内容
     */
	private void loadContent() {
		// Nothing is requested without a network. For id 7 the posted body is {"mod":"Knowledge" ,
		// "act":"getContent","idKnowledge":"7"}, sent with an empty path, and
		// KnowledgeContentHandler fills contentView from the reply. The background image comes
		// from knowledgeUrl + content + "/" + title; for example, content "k12" and title "bg.jpg"
		// give knowledgeUrl + "k12/bg.jpg".
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.is_loding));
			ApiClient.post("", 
					ApiClient.buildParams(new StringBuffer()
					.append("{\"mod\":\"Knowledge\" , \"act\":\"getContent\"")
					.append(",")
					.append("\"idKnowledge\":\"" + knowledge.getId() + "\"").append("}")
					.toString()),
					new KnowledgeContentHandler(this));
			// 加载背景图
			ImageLoader.getInstance()
					.displayImage(AppConfig.knowledgeUrl + knowledge.getContent() + "/" + knowledge.getTitle(),
							bgImage, new ImageLoadListener(this));
		}
	}
	
	/**
	 * 获取实体
	 * @return 该知识库项
	 */
	public KnowledgeItem getKnowledge() {
		return knowledge;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_knowledge_detail, null);
		ListView list = (ListView) v.findViewById(R.id.date_detail_list);
		bottomBar = (LinearLayout) v.findViewById(R.id.date_detail_bottom);
		View headerView = inflater.inflate(R.layout.fragment_date_detail_header, null);
		// The header is added before setAdapter is called, an order older ListView versions
		// require.
		list.addHeaderView(headerView);
		// 如果跳转到detail页面时加入返回按钮
		v.findViewById(R.id.top_title_bar_back).setOnClickListener(new BackClickListener(this));
		bgImage = (ImageView) headerView.findViewById(R.id.date_detail_bg);
		
		titleView = (TextView) headerView.findViewById(R.id.date_detail_title);
		contentView = (LinearLayout) headerView.findViewById(R.id.date_detail_content);
		if (knowledge != null) {
			// The title text is held in the picUrl field, matching KnowledgeDao's column pairing.
			titleView.setText(knowledge.getPicUrl());
			
			// 加载内容
			loadContent();
		}
		detailAdapter = new DateDetailAdapter(getActivity(), items, list, "");
		list.setAdapter(detailAdapter);
		// A cancelable dialog, as CollectionFragment opens it, has its bottom bar hidden.
		if (isDialogCancelable()) {
			bottomBar.setVisibility(View.GONE);
		}
		zanButton = (Button) v.findViewById(R.id.date_detail_zan);
		collectionBox = (CheckBox) v.findViewById(R.id.date_detail_collection);
		zanButton.setOnClickListener(this);
		collectionBox.setOnClickListener(this);
		// 如果是收藏中某篇文章
		if (KnowledgeDao.getInstance((Activity) context).exists(knowledge.getId())) {
			// Pre-checks the box when the entry's id is already stored in the knowledge table.
			collectionBox.setChecked(true);
		}
		
		// 接受从notifier发出的隐藏事件
		BasicApplication.getInstance().hideNotifier.addOnHideListener(new DialogHideListener(this));
		// 设置对话框消失及出现的动画
		getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
		return v;
	}

	/**
	 * 设置知识库中的一项
	 * @param knowledge
	 *            该知识库的实体
	 */
	public void setKnowledge(KnowledgeItem knowledge) {
		this.knowledge = knowledge;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Cleared on each start, so the keepAlive mark from DialogHideListener lasts only until
		// the dialog starts again.
		keepAlive = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_detail_zan: {	
			// Fast repeat taps are ignored. The local count is raised before the parent is told,
			// and baseFragment must be a KnowledgeFragment or the cast throws.
			if (!ClickGuard.isFastClick()) {
			knowledge.setFavourCount(knowledge.getFavourCount() + 1);
			((KnowledgeFragment) baseFragment).favourKnowledge(knowledge.getId());
			}
		}
			break;
			
		// 收藏
		case R.id.date_detail_collection: {
			// The checkbox has already toggled when this runs, so each early exit sets it back to
			// unchecked. A user who is not logged in gets the login dialog, whose callback only
			// records the login, so they must tap again to collect.
			if (UserSession.getInstance().getUser() == null) {
				collectionBox.setChecked(false);
				// 弹出登录窗口
				ThirdLoginFragment loginFragment = new ThirdLoginFragment();
				loginFragment.setLoginListener(new LoginSuccessCallback(this));
				loginFragment.show(getChildFragmentManager(), "ThridLoginFragment");
				break;
			}
			if (ClickGuard.isFastClick()) {
				collectionBox.setChecked(false);
				break;
			}
			KnowledgeDao knowledgeDao = KnowledgeDao.getInstance((Activity) context);
			// insertKnowledge returns -1 for an id already stored, so a tap on a collected entry
			// becomes a removal. It writes flag 2, which makes CollectionFragment reload
			// unconditionally.
			if (knowledgeDao.insertKnowledge(knowledge) == -1) {
				knowledgeDao.deleteById(knowledge.getId());
				SharedPreferences sp = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(AppConfig.collectionStrategyTable, 2);
				editor.commit();
				collectionBox.setChecked(false);
			} else {
				((KnowledgeFragment) baseFragment).addKnowledge(this.knowledge.getId());
				// The background must be a loaded BitmapDrawable here. The file is saved under
				// collectionDir + content with the title as its name. Flag 1 lets
				// CollectionFragment skip the reload when its list ends on a full page.
				Bitmap bitmap = ((BitmapDrawable) bgImage.getDrawable()).getBitmap();
				BitmapUtils.saveBitmapAs(getActivity(), bitmap, AppConfig.collectionDir + knowledge.getContent(), knowledge.getTitle());
				SharedPreferences sp = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(AppConfig.collectionStrategyTable, 1);
				editor.commit();
				collectionBox.setChecked(true);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
}
