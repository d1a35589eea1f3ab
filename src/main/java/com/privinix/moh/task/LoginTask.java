/*
 * Checks an account's credentials by posting them to the login URL on a background thread, without
 * loading any card data. It reports through IDataTaskListener: onPreTask first, then
 * onPostSuccessTask or onPostFailureTask with the response. Unlike GetActivityDataTask, it always
 * calls back.
 */
package com.privinix.moh.task;

import android.content.Context;
import android.os.AsyncTask;

import com.privinix.moh.Utils;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.ResponseVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LoginTask extends AsyncTask<Void, Void, ResponseVO> {

	private Context mContext;
	private IDataTaskListener mListener;
	private AccountVO mAccount;

	public LoginTask(Context context, IDataTaskListener listener,
			AccountVO account) {
		mContext = context;
		mListener = listener;
		mAccount = account;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mListener.onPreTask();
	}

	@Override
	protected ResponseVO doInBackground(Void... params) {
		ResponseVO loginResponse = new ResponseVO();

		// The timeouts are prepared before the network check, but a client is created only when a
		// network is present.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				Utils.TIMEOUT_CONNECTION);
		HttpConnectionParams
				.setSoTimeout(httpParameters, Utils.TIMEOUT_SOCKET);

		// When offline, the default ResponseVO is returned with no request sent and without
		// setNetworkConnected(true).
		if (Utils.isNetworkContected(mContext)) {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("h_username", mAccount
					.getUsername()));
			postParams.add(new BasicNameValuePair("h_password", mAccount
					.getPassword()));

			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			loginResponse = HttpRequests.postLogin(Utils.URLLogin, postParams,
					client);
			// The client is used for this one login and shut down right after it.
			client.getConnectionManager().shutdown();
			loginResponse.setNetworkConnected(true);
		}
		return loginResponse;
	}

	@Override
	protected void onPostExecute(ResponseVO reponse) {
		super.onPostExecute(reponse);

		if (reponse.isSuccessful()) {
			mListener.onPostSuccessTask();
		} else {
			mListener.onPostFailureTask(reponse);
		}
	}

	public static void run(Context context, IDataTaskListener listener,
			AccountVO account) {
		// An empty Void array is passed because doInBackground takes no inputs.
		new LoginTask(context, listener, account).execute(new Void[0]);
	}
}
