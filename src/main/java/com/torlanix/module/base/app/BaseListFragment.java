package com.torlanix.module.base.app;

import com.torlanix.module.base.retrofit.BaseFragment;

/**
 * Base of the content fragments that show their page as a list (mostly a RecyclerView); all
 * page behaviour (toolbar, menu, progress, messages) comes from BaseFragment.
 */
public abstract class BaseListFragment extends BaseFragment {
}
