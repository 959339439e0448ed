/*
 * Base fragment that requires its host activity to implement FragmentInteractionListener and keeps
 * that activity as both context and listener. onAttach throws ClassCastException if the activity
 * does not implement it. onDetach clears listener but leaves context set.
 */
package com.elleza.basiclibrary.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Context context;

    protected FragmentInteractionListener listener;
    public ProgressDialog progressDialog;



    /**
     * Empty hook for subclasses to override; nothing in this class calls it.
     */
    public void onFragmentReady() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            this.listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {//这个异常用于处理其现实类没有实现这个 activity interface 时所抛出的 异常
            // Rethrown with the activity's name so the failing host is clear from the message.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }
}
