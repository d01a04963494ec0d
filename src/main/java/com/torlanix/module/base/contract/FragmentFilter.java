package com.torlanix.module.base.contract;

import android.support.v4.app.Fragment;

/**
 * Provides filter.
 */
public interface FragmentFilter {

	/**
	 * Checks whether the fragment is supported.
	 *
	 * @param f The {@link android.support.v4.app.Fragment}.
	 * @return True if supported.
	 */
	boolean isFragmentSupported(Fragment f);

	/**
	 * @param object The {@link java.lang.Object} to be inspected.
	 * @return True if supported.
	 */
	boolean isObjectSupported(Object object);
}
