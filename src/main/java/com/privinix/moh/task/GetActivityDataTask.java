/*
 * Logs in with a saved account on a background thread, then refreshes card details, card status
 * and, when asked, card activities. The listener gets onPreTask before the work and a success or
 * failure callback after it, and the callbacks are skipped while the given Activity is finishing.
 * Callers start the task through run.
 */
package com.privinix.moh.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privinix.moh.Utils;
import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.CardDetailVO;
import com.privinix.moh.vo.ResponseVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GetActivityDataTask extends AsyncTask<Void, Void, ResponseVO> {
	private Context mContext;
	private IDataTaskListener mListener;
	private HttpClient mHttpClient;

	private String mUsername;
	private Activity mActivity;

	/**
	 * Selects how much activity data to load; Utils.LOAD_NO_ACTIVITIES skips the activities
	 * request.
	 */
	int mLoadingSelectedType;
	String mLoadingSelectedFromDate = "";

	private String cookies;

	GetActivityDataTask(Context context, IDataTaskListener listener,
			String username, Activity activity, int loadingSelectedType,
			String loadingSelectedFromDate) {
		mContext = context;
		mListener = listener;
		mUsername = username;
		mActivity = activity;
		mLoadingSelectedType = loadingSelectedType;
		mLoadingSelectedFromDate = loadingSelectedFromDate;

		// The connection and socket timeouts come from Utils and apply to every request sent
		// through this one client.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				Utils.TIMEOUT_CONNECTION);
		HttpConnectionParams
				.setSoTimeout(httpParameters, Utils.TIMEOUT_SOCKET);
		mHttpClient = new DefaultHttpClient(httpParameters);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mListener.onPreTask();
	}

	@Override
	protected ResponseVO doInBackground(Void... params) {
		ResponseVO response = new ResponseVO();

		AccountDAO accountDAO = new AccountDAO(mContext);
		// The stored password for mUsername is posted with the login form.
		AccountVO account = accountDAO.getAccount(mUsername);

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("h_username", mUsername));
		postParams.add(new BasicNameValuePair("h_password", account
				.getPassword()));

		// Without a network, the task makes no request and returns the empty ResponseVO, never
		// marked as connected.
		if (Utils.isNetworkContected(mContext)) {
			response = HttpRequests.postLogin(Utils.URLLogin, postParams,
					mHttpClient);
			response.setNetworkConnected(true);
			if (response.isSuccessful()) {
				response.setMessage("Login successfully");
				Utils.log("Login successfully");

				// Card details are fetched first because the activities request takes the
				// resulting card list.
				List<CardDetailVO> cards = HttpRequests
						.retrieveCardDetails(mContext, mHttpClient, mUsername,
								mLoadingSelectedType);

				HttpRequests.retrieveCardStatus(mContext, mHttpClient,
						mUsername);

				if (mLoadingSelectedType != Utils.LOAD_NO_ACTIVITIES) {
					// The activities result replaces the login response, so its success flag
					// decides which listener callback runs.
					response = HttpRequests.retrieveActivitiesRequest(mContext,
							mHttpClient, cards, mUsername,
							mLoadingSelectedType, mLoadingSelectedFromDate,
							response);
				}
			}

			Utils.log("All Done");
		}
		// Shutdown runs on every path, including the offline one, and releases the client's
		// connections.
		mHttpClient.getConnectionManager().shutdown();
		return response;
	}

	@Override
	protected void onPostExecute(ResponseVO response) {
		super.onPostExecute(response);

		// The condition reduces to mActivity being null or not finishing, so the callbacks still
		// run when no Activity is passed.
		if ((mActivity != null && !mActivity.isFinishing())
				|| mActivity == null) {
			if (response.isSuccessful()) {
				mListener.onPostSuccessTask();
			} else {
				mListener.onPostFailureTask(response);
			}
		}
	}

	public static void run(Context context, IDataTaskListener listener,
			String username, Activity activity, int loadingSelectedType,
			String loadingSelectedFromDate) {
		new GetActivityDataTask(context, listener, username, activity,
				loadingSelectedType, loadingSelectedFromDate)
				.execute(new Void[0]);
	}
}
