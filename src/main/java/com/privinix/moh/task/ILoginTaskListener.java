/*
 * Declares pre, success and failure callbacks for a login task.
 */
package com.privinix.moh.task;

public interface ILoginTaskListener {

	void onPostSuccessLoginTask();

	void onPostFailureLoginTask();

	void onPreLoginTask();
}
