package com.torlanix.module.base.retrofit;

/**
 * Fragment with its own action bar title and menu, whose API requests end with its view.
 */
public class RetrofitActionBarFragment extends BaseFragment {
}
