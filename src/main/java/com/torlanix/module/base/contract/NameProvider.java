package com.torlanix.module.base.contract;

/**
 * Provides name.
 */
public interface NameProvider {

	/**
	 * Gets current display name.
	 *
	 * @return Current display name.
	 */
	String getName();
}
