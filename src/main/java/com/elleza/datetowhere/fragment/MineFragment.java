/*
 * Builds the profile screen, with a header showing the user's name and round portrait, and two
 * tabs whose pages are MineLoveFragment and CollectionFragment in a pager. Taps are routed through
 * onClick. Tapping the portrait opens the login dialog when no user is signed in. Tapping the name
 * opens the rename dialog for a user, or a confirmation prompt without one. Tapping a tab switches
 * the page and its underline. onFragmentReady passes readiness on to both pages and reloads the
 * header when a shared-preferences flag reports changed user data. Login and rename results come
 * back through ProfileRefreshListener and NameChangeListener.
 */
package com.elleza.datetowhere.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.FragmentListPagerAdapter;
import com.elleza.basiclibrary.fragment.BaseFragment;
import com.elleza.basiclibrary.view.BaseViewPager;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.util.AppConfig;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Pager order matters: onClick uses index 0 for MineLoveFragment and 1 for CollectionFragment.
	 */
	private List<BaseFragment> pages;
	private BaseViewPager viewPager;
	private TextView loveDateTab, collectionTab, loveDateLine, collectionLine;
	/**
	 * Created on the first name tap and reused, so its listener is attached once.
	 */
	private ModifyNameFragment nameDialog;
	/**
	 * Created lazily and reused; isAdded() stops repeated portrait taps from showing it twice.
	 */
	private ThirdLoginFragment thirdLoginDialog;
	private ImageView portraitView;
	/**
	 * Package-private so NameChangeListener can write a confirmed name into it.
	 */
	TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		portraitView = (ImageView) view.findViewById(R.id.fragment_mine_portrait);
		nameText = (TextView) view.findViewById(R.id.fragment_mine_name);
		portraitView.setOnClickListener(this);
		nameText.setOnClickListener(this);

		// The user's portrait is shown only with a user and a non-empty name, and only when there
		// is one (its download may have failed). Without such a user the launcher icon stands in.
		if(UserSession.getInstance().getUser() != null && !UserSession.getInstance().getUser().getName().isEmpty()){
			nameText.setText(UserSession.getInstance().getUser().getName());
			if(UserSession.getInstance().getUser().getPortrait() != null){
				CircleBitmapDisplayer.CircleDrawable circularBitmapDisplayer = new CircleBitmapDisplayer.CircleDrawable(UserSession.getInstance().getUser().getPortrait(), Color.WHITE, 5.0f);
				portraitView.setImageDrawable(circularBitmapDisplayer);
			}
		} else {
			// Without a named user the launcher icon is drawn as the round portrait.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			CircleBitmapDisplayer.CircleDrawable circularBitmapDisplayer = new CircleBitmapDisplayer.CircleDrawable(bitmap, Color.WHITE, 5.0f);
			portraitView.setImageDrawable(circularBitmapDisplayer);
		}

		loveDateTab = (TextView) view.findViewById(R.id.mine_love_date);
		collectionTab = (TextView) view.findViewById(R.id.mine_collection_strategy);
		loveDateLine = (TextView) view.findViewById(R.id.mine_love_date_line);
		collectionLine = (TextView) view.findViewById(R.id.mine_collection_strategy_line);
		loveDateTab.setOnClickListener(this);
		collectionTab.setOnClickListener(this);

		viewPager = (BaseViewPager) view.findViewById(R.id.fragment_mine_viewpager);
		// A limit of 2 covers both pages, so neither is destroyed when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_between));
		pages = new ArrayList<>();
		pages.add(new MineLoveFragment());
		pages.add(new CollectionFragment());
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		// With scrolling turned off, this class changes pages only through the tab cases in
		// onClick.
		viewPager.setScrollable(false);

		return view;
	}

	@Override
	public void onFragmentReady(){
		super.onFragmentReady();
		// Every page is told it is ready, including the one not on screen.
		for(int i = 0; i < pages.size(); i++){
			BaseFragment frag = pages.get(i);
			frag.onFragmentReady();
		}
		// refresh the header once after the user data was changed elsewhere
		SharedPreferences preferences = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
		// The flag is cleared before refreshing, so later calls refresh only if something sets it
		// again.
		if(preferences.getBoolean(AppConfig.userChangesTable, false)){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(AppConfig.userChangesTable, false);
			// commit() writes synchronously, so the flag is already false when refreshUserInfo
			// runs.
			editor.commit();
			refreshUserInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads getUser() without a null check, so a user must exist. A null portrait leaves the
	 * previous image in place.
	 */
	public void refreshUserInfo() {
		nameText.setText(UserSession.getInstance().getUser().getName());
		if(UserSession.getInstance().getUser().getPortrait() != null){
			CircleBitmapDisplayer.CircleDrawable circularBitmapDisplayer = new CircleBitmapDisplayer.CircleDrawable(UserSession.getInstance().getUser().getPortrait(), Color.WHITE, 5.0f);
			portraitView.setImageDrawable(circularBitmapDisplayer);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fragment_mine_portrait:
				// Opens the login dialog only when nobody is signed in and the dialog is not
				// already added.
				if(UserSession.getInstance().getUser() == null && (thirdLoginDialog == null || !thirdLoginDialog.isAdded())){
					if(thirdLoginDialog == null){
						thirdLoginDialog = new ThirdLoginFragment();
						thirdLoginDialog.setLoginListener(new ProfileRefreshListener(this));
					}
					// Shown on the child fragment manager, while the rename dialog uses
					// getFragmentManager().
					thirdLoginDialog.show(getChildFragmentManager(), "ThridLoginFragment");
				}
				break;
			case R.id.fragment_mine_name:
				// Without a user, only the confirmation dialog is shown. The rename dialog below is
				// reached only by a logged-in user.
				if(UserSession.getInstance().getUser() == null){
					// Both button listeners do nothing themselves, so either choice only closes
					// the prompt.
					new AlertDialog.Builder(context)
							.setTitle(R.string.user_name)
							.setMessage("确定？")
							.setNegativeButton(R.string.confirm_cancel, new NegativeClickListener(this))
							.setPositiveButton(R.string.confirm_sure, new PositiveClickListener(this))
							.show();
					return;
				}
				if(nameDialog == null){
					nameDialog = new ModifyNameFragment();
					nameDialog.setListener(new NameChangeListener(this));
				}
				// nameDialog cannot be null here, so only isAdded() decides; the current header
				// text prefills the input.
				if(nameDialog == null || !nameDialog.isAdded()){
					nameDialog.setName(nameText.getText().toString());
					nameDialog.show(getFragmentManager(), "ModifyNameFragment");
				}
				break;
			case R.id.mine_love_date:
				// Index 0 is MineLoveFragment; the underline follows the current item.
				viewPager.setCurrentItem(0);
				updateTabIndicator();
				break;
			case R.id.mine_collection_strategy:
				viewPager.setCurrentItem(1);
				updateTabIndicator();
				break;
		}
	}

	/**
	 * Assumes two pages, so any index other than 0 underlines the collection tab.
	 */
	private void updateTabIndicator() {
		if(viewPager.getCurrentItem() == 0){
			loveDateLine.setVisibility(View.VISIBLE);
			collectionLine.setVisibility(View.GONE);
		} else {
			loveDateLine.setVisibility(View.GONE);
			collectionLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
