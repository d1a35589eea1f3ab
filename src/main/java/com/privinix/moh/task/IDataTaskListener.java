/*
 * Callbacks that GetActivityDataTask and LoginTask invoke around their background work.
 */
package com.privinix.moh.task;

import com.privinix.moh.vo.ResponseVO;

public interface IDataTaskListener {

	void onPostSuccessTask();

	void onPostFailureTask(ResponseVO response);

	void onPreTask();
}
