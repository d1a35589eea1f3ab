/*
 * Shows a progress screen while GetActivityDataTask fetches data for a user, using the load type,
 * start date and username passed as intent extras. The task reports back through the
 * IDataTaskListener callbacks: onPreTask locks the orientation, and success or failure unlocks it
 * and finishes this activity. On success it opens MyOpalHandler with the username unless
 * EXTRA_CALL_LOADING_FROM was 1; on failure it shows the error instead.
 */
package com.privinix.moh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.privinix.moh.lte.R;
import com.privinix.moh.task.GetActivityDataTask;
import com.privinix.moh.task.IDataTaskListener;
import com.privinix.moh.vo.ResponseVO;

public class LoadingProgressBarActivity extends AppCompatActivity implements IDataTaskListener {

    private Toolbar 		mToolbar;
    private String			mUsername;
    private int			mLoadingSelectedType = Utils.LOAD_NO_ACTIVITIES;
    private String			mLoadingSelectedFromDate = "";
    private int			mCalledFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_progress);
        mToolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Retrieving history");
        TextView mainLoadingTitleText = (TextView)findViewById(R.id.first_loading_title_text);
        Bundle bundle = this.getIntent().getExtras();
        mLoadingSelectedType = bundle.getInt("com.privinix.moh.LOADING_SELECTED_TYPE");
		mLoadingSelectedFromDate = bundle.getString("com.privinix.moh.LOADING_SELECTED_DATE");
        mUsername = bundle.getString("com.privinix.moh.EXTRA_USERNAME");
		// Defaults to -1 when the extra is absent; that is not 1, so MyOpalHandler is opened after
		// success.
		mCalledFrom = bundle.getInt("com.privinix.moh.EXTRA_CALL_LOADING_FROM", -1);

        // Other load types keep the title set in the layout.
        if (mLoadingSelectedType == Utils.LOAD_NO_ACTIVITIES)
        	mainLoadingTitleText.setText("Loading card(s) details...");

		// The activity is passed in three argument positions, one of them as the listener whose
		// callbacks follow.
		GetActivityDataTask.run(LoadingProgressBarActivity.this, this, mUsername, this, mLoadingSelectedType, mLoadingSelectedFromDate);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// Before HONEYCOMB the overload with a parent view is not available, so the three-argument
		// version is called there.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.onCreateView(
				parent, name, context, attrs) : super.onCreateView(name, context, attrs);
	}

	@Override
	public void onPreTask() {
		Utils.lockScreenOrientation(this);
	}

	@Override
	public void onPostSuccessTask() {
		Utils.unlockScreenOrientation(this);
		// With flag 1 no new activity is started; finish() alone returns to whichever activity is
		// below this one.
		if (mCalledFrom != 1) {
			Bundle extras = new Bundle();
			extras.putString("com.privinix.moh.EXTRA_USERNAME", mUsername);
	        Intent i = new Intent(LoadingProgressBarActivity.this, MyOpalHandler.class);
			i.putExtras(extras);
	        startActivity(i);
		}
        finish();
	}

	@Override
	public void onPostFailureTask(ResponseVO result) {
        Utils.displayErrorMessage(result, this, false, this);
        Utils.unlockScreenOrientation(this);
		finish();
	}
}
