/*
 * Empty interface the host activity must implement; BaseFragment's onAttach casts the activity to
 * it.
 */
package com.elleza.basiclibrary.fragment;

public interface FragmentInteractionListener {


}
