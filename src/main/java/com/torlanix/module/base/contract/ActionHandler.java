package com.torlanix.module.base.contract;

/**
 * Provides base action handler.
 */
public interface ActionHandler {

	/**
	 * Registers an action for the handler to run later.
	 */
	void addCallback(Action action);

	/**
	 * Provides an interface for callbacks.
	 */
	interface Action {

		/**
		 * Runs the action.
		 */
		void execute();
	}
}
