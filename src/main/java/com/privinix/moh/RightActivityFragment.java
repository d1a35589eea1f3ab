/*
 * Builds one right-hand pager page, chosen by the drawer position in its arguments. The
 * daily-activities position gets a swipe-to-refresh list of card activities with one header row
 * per day, read from ActivityDAO a page at a time. Page 0 is built on creation and by
 * updateDataSet, and later pages are appended when the adapter asks for more. The weekly,
 * travel-reward and auto-top-up positions get a page whose button opens the app's store listing. A
 * pull, or the auto-refresh setting, starts GetActivityDataTask with this fragment as listener,
 * and its callbacks lock and unlock the host screen and rebuild the list.
 */
package com.privinix.moh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.privinix.moh.adapter.OpalActivityExpandableListAdapter;
import com.privinix.moh.adapter.OpalActivityExpandableListAdapter.Item;
import com.privinix.moh.adapter.OnLoadMoreListener;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.task.GetActivityDataTask;
import com.privinix.moh.task.IDataTaskListener;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.HeaderVO;
import com.privinix.moh.vo.ResponseVO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RightActivityFragment extends Fragment implements IDataTaskListener{
	View mRootView;
	private FrameLayout mAutoRefreshLayout;	
	private ImageView mProgressBarImage;
	ActivityDAO mActivityDAO;
	CardDAO mCardDAO;
	/**
	 * Drawer entry this page shows; it picks the layout in onCreateView and is passed to every
	 * paging query.
	 */
	int mCurrentDrawerRightPosition;
	/**
	 * Card whose activities are listed; loadNextPageNew and updateDataSet overwrite it with their
	 * card argument.
	 */
	int mCurrentCardNewIndex = 0;
	/**
	 * Flat row list shared with mListAdapter; each change here is followed by a notify call so the
	 * adapter sees the same rows.
	 */
	private List<Item> mDataNew;
	RecyclerView mActivitiesExpandableRecyclerView;	
	/**
	 * After a build, header i and entry i of mActivityListChild hold the same day, and the last of
	 * each is the day that the next page may continue.
	 */
	List<HeaderVO> mActivityListHeader;
	List<List<ActivityVO>> mActivityListChild;
	/**
	 * Last page asked of the DAO; 0 is the first page.
	 */
	int mPageNo = 0;
	protected Handler handler;
    String pullLabel 		= "Pull to load new activities";
    String refreshingLabel 	= "Loading new activities";
    String releaseLabel 	= "Release to load new activities";
	//Expandable
    NumberFormat	formatter;    
    OpalActivityExpandableListAdapter mListAdapter;
    private int expandedGroupPosition;
    private int expandedChildPosition;
	private String  mUsername;
	
	int 			mTaskRunFrom  = 0;
	ProgressDialog  progressDialog = null;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private boolean mAutologin;	
    
    public void ActivityFragment()
    {
    }
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    mRootView = null;
		// Bundle.getInt gives 0 when a key is absent, so a missing position or card index reads as
		// 0.
		mCurrentDrawerRightPosition  = getArguments().getInt("drawer_list_position");		 
		mCurrentCardNewIndex = getArguments().getInt("current_card_index");
		mUsername = getArguments().getString("com.privinix.moh.EXTRA_USERNAME");			
		mCardDAO 	        = new CardDAO(getActivity());
		mActivityDAO 		= new ActivityDAO(getActivity());
		// Two decimals and at least one integer digit, so 3.5 becomes "3.50" and 12 becomes
		// "12.00" in the "$" spent text of each header.
		formatter 			= new DecimalFormat("#0.00");
        // Created on the thread running onCreateView, so runnables posted to it from load-more run
        // later on that thread.
        handler =new Handler(); 		  		
		if ((mCurrentDrawerRightPosition == Utils.DR_DAILY_ACTIVITIES_PAGE))
		{
			mRootView = inflater.inflate(R.layout.opal_activity_expandable_list, container, false);			
		    mPageNo = 0;
			mActivityListHeader = new ArrayList<HeaderVO>();
			mActivityListChild  = new ArrayList<List<ActivityVO>>();
			mDataNew         = new ArrayList<Item>();
			//Use swipe reffresh layout
			mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh_layout);
			mActivitiesExpandableRecyclerView = (RecyclerView) mRootView.findViewById(R.id.expandable_list_recycleview);
			//set linear layout manager, 
			mActivitiesExpandableRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			// The adapter exists before page 0 is built because addDataNew notifies it for every
			// row it adds.
			mListAdapter = new OpalActivityExpandableListAdapter(getActivity(), mDataNew, mCurrentDrawerRightPosition,mActivitiesExpandableRecyclerView);
			prepareActivityExpandableListDataNew();
			mActivitiesExpandableRecyclerView.setAdapter(mListAdapter);
			// At the end of the list the next page is appended; after an empty page the list stays
			// as it is until updateDataSet starts it again.
			mListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// Posting defers the page load to a later message, so rows are inserted
					// outside the adapter's own load-more callback.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!loadNextPageNew(mCurrentCardNewIndex, mUsername)) {
								mListAdapter.setLoaded();
							}
						}
					});
				}
			});
			// Reached only when page 0 produced no rows at all.
			if (mDataNew.isEmpty()) {
				// Placeholder row shown when there are no activities
				mDataNew.add(new Item(3, null, null));
				mListAdapter.notifyItemInserted(0);
			}
			mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh() {
				    mSwipeRefreshLayout.setRefreshing(true);
				    // Reset before each start of the refresh task, here and in the auto-refresh
				    // runnable.
				    mTaskRunFrom = 0;
    	            GetActivityDataTask.run(getActivity().getApplicationContext(), RightActivityFragment.this, mUsername, RightActivityFragment.this.getActivity(), Utils.LOAD_REFRESH_ACTIVITIES, "");			  		                  
                }
            });
			//Auto refresh using SwipeRefreshLayout
            if (OpalSharedPreferences.getSharedPreferences(getActivity()).loadAutoRefreshApp())
            {
				// Posted so the spinner is set and the task started after the view has been
				// attached.
				mSwipeRefreshLayout.post(new Runnable() {
				@Override
			    public void run() {
					mSwipeRefreshLayout.setRefreshing(true);
					mTaskRunFrom = 0;
					GetActivityDataTask.run(getActivity().getApplicationContext(), RightActivityFragment.this, mUsername, RightActivityFragment.this.getActivity(), Utils.LOAD_REFRESH_ACTIVITIES, "");
			     }
			   });
            }			
		} else if (mCurrentDrawerRightPosition == Utils.DR_WEEKLY_ACTIVITIES_PAGE)
		{
			// The weekly, travel-reward and auto-top-up branches build the same page with the same
			// store button.
			mRootView = inflater.inflate(R.layout.opal_not_available_fragment, container, false);
			
			ImageButton googlePlayFullVersionApp = (ImageButton) mRootView.findViewById(R.id.google_play_app_button);
		    googlePlayFullVersionApp.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	 final String appPackageName = "com.privinix.moh";
			         // The market: link needs an app that handles it; if none does,
			         // ActivityNotFoundException is caught and the web listing is opened instead.
			         try {
			        	getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			         } catch (android.content.ActivityNotFoundException anfe) {
			        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			         }			    	
			    }
			});				
		} else if (mCurrentDrawerRightPosition == Utils.DR_TRAVEL_REWARD_ACTIVITIES_PAGE)
		{
			mRootView = inflater.inflate(R.layout.opal_not_available_fragment, container, false);
			
			ImageButton googlePlayFullVersionApp = (ImageButton) mRootView.findViewById(R.id.google_play_app_button);
		    googlePlayFullVersionApp.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	 final String appPackageName = "com.privinix.moh";
			         try {
			        	// Same market-first, web-fallback order as the weekly page.
			        	getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			         } catch (android.content.ActivityNotFoundException anfe) {
			        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			         }			    	
			    }
			});			
		} else if (mCurrentDrawerRightPosition == Utils.DR_AUTO_TOP_UP_ACTIVITIES_PAGE)
		{
			mRootView = inflater.inflate(R.layout.opal_not_available_fragment, container, false);
			
			ImageButton googlePlayFullVersionApp = (ImageButton) mRootView.findViewById(R.id.google_play_app_button);
		    googlePlayFullVersionApp.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	 final String appPackageName = "com.privinix.moh";
			         try {
			        	// Same market-first, web-fallback order as the weekly page.
			        	getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			         } catch (android.content.ActivityNotFoundException anfe) {
			        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			         }			    	
			    }
			});			
		};	    
		// Stays null when the position matches none of the four branches.
		return mRootView;
	}

	/**
	 * A null child adds a header row of type 0, otherwise a child row of type 1; the insert is
	 * reported at the last index, so with 4 rows already the new row is at 4.
	 */
	private void addDataNew(HeaderVO header, ActivityVO child)
	{
		//Header
		if (child == null)
		{
		    mDataNew.add(new Item(0, header, null));
		}
		else
		{
			mDataNew.add(new Item(1, null, child));
		}	
		mListAdapter.notifyItemInserted(mDataNew.size()-1);
	}
	/**
	 * Clears all three lists and regroups page mPageNo by date key, which is characters 4 to 13 of
	 * each activity's date-time. For keys A, A, B the rows become header A, a1, a2, header B, b1,
	 * and the child lists become [[a1, a2], [b1]]. Same-day activities are grouped only while
	 * adjacent, so a key that comes back later in the page gets a second header.
	 */
	private void prepareActivityExpandableListDataNew()
	{
		HeaderVO         header;
		List<ActivityVO> getActivities = mActivityDAO.getActivitiesPaging(mCurrentCardNewIndex, mPageNo, mCurrentDrawerRightPosition, mUsername);
		String date = "";
		String oldDate = "";
		//Clear old list
		mActivityListHeader.clear();
		mActivityListChild.clear();
		mDataNew.clear();
		mListAdapter.notifyDataSetChanged();
        List<ActivityVO> oldList = null;
		for (ActivityVO activity : getActivities)
		{
			if (!oldDate.equals(activity.getDateTime().substring(4,14)))
			{
			    //Header
		        date = activity.getDateTime().substring(4,14);
		        // The spent amount for the day comes from the DAO, not from summing this page, so
		        // a day split across pages still shows its full total.
		        header = new HeaderVO(date, 0, "$"+ formatter.format(mActivityDAO.getSpentAmountDaily(date, mCurrentCardNewIndex, mUsername)));
				mActivityListHeader.add(header);
				addDataNew(header, null);//header
				//Child
				if (oldList != null) mActivityListChild.add(oldList);
				oldList = new ArrayList<ActivityVO>();
			    oldList.add(activity);
			    addDataNew(null, activity);//Child
			}
			else
			{
				// oldList is set before this branch can run, since the 10-character key never
				// equals the initial empty oldDate and the first activity always takes the header
				// branch.
				oldList.add(activity);
				addDataNew(null, activity);//Child
			}
			oldDate = date;
		}
		if (oldList != null && !oldList.isEmpty()) {mActivityListChild.add(oldList);}        
	}

	/**
	 * Asks for the next page and returns true, changing nothing, when it is empty. Otherwise it
	 * appends the page's rows and returns false, and the load-more listener then calls setLoaded.
	 */
	public boolean loadNextPageNew(int cardIndex, String username)
	{
		mCurrentCardNewIndex = cardIndex;
		mUsername    = username;
        mPageNo++;
		List<ActivityVO> getActivities = mActivityDAO.getActivitiesPaging(mCurrentCardNewIndex, mPageNo, mCurrentDrawerRightPosition, mUsername);
		if (getActivities.size() == 0)return true;
		//////////////////////////////////////////////////////////////////////
		// 1) Check if any part of the news list can be added to last header//
		// 2) Continue loop with the rest part of the news lis               //
		//////////////////////////////////////////////////////////////////////
		List<ActivityVO> removeFromList = new ArrayList<ActivityVO>();
		// Assumes an earlier page produced at least one header; its date key decides which leading
		// activities continue that day.
		HeaderVO         header = mActivityListHeader.get(mActivityListHeader.size()-1);
		for (ActivityVO activity : getActivities)
		{
			// With last header K and a new page K, K, L, the two K activities join the last day's
			// child list and the loop stops at L.
			if (header.getHeader().equals(activity.getDateTime().substring(4,14)))
			{
			    //Add diretly to mActivityListChild old
				mActivityListChild.get(mActivityListChild.size()-1).add(activity);
				addDataNew(null, activity);//Child
		        removeFromList.add(activity);
			}
			else
				break;//Stop spending days
		}//for 1st loop
		//Remove from getActivities
		if (!removeFromList.isEmpty())
		    getActivities.removeAll(removeFromList);
		// The rest is grouped the same way as in prepareActivityExpandableListDataNew, adding a
		// header and child list for each new day.
		String date = "";
		String oldDate = "";
        List<ActivityVO> oldList = null;
		for (ActivityVO activity : getActivities)
		{			
			if (!oldDate.equals(activity.getDateTime().substring(4,14)))
			{
			    //Header
		        date = activity.getDateTime().substring(4,14);
		        header = new HeaderVO(date, 0, "$"+ formatter.format(mActivityDAO.getSpentAmountDaily(date, mCurrentCardNewIndex, mUsername)));
				mActivityListHeader.add(header);
				addDataNew(header, null);
				//Child
				if (oldList != null) mActivityListChild.add(oldList);
		        oldList = new ArrayList<ActivityVO>();		        
			    oldList.add(activity);
			    addDataNew(null, activity);//Child
			}
			else
			{
				//Add child
				oldList.add(activity);
				addDataNew(null, activity);//Child
			}
			oldDate = date;
		}
		if (oldList != null && !oldList.isEmpty()) {mActivityListChild.add(oldList);}		
		return false;
	}

	/**
	 * Reloads page 0 for the given card and user, replacing the current rows. Scrolling to the end
	 * loads the next pages again, even after an empty page.
	 */
	public void updateDataSet(int cardIndex, String username)
	{
		// Back to page 0, so the next load-more asks for page 1.
		mPageNo = 0;
		mListAdapter.setLoaded();
		//This card which is shown on screen (assigned in onCreateView previously)
		mCurrentCardNewIndex = cardIndex;
		mUsername    = username;
		prepareActivityExpandableListDataNew();
		// Same placeholder row as after the first build in onCreateView.
		if (mDataNew.isEmpty()) {
			mDataNew.add(new Item(3, null, null));
			mListAdapter.notifyItemInserted(0);
		}
	}

	private void updateAllFragments()
	{
		// Assumes the host is MyOpalHandler and that pager slot 0 holds a RightActivityFragment,
		// which may be this one; it is reloaded with this fragment's card and user.
		MyOpalHandler mainActivity = (MyOpalHandler) getActivity();
		//update rightActivityFragment
		RightActivityFragment fragment = (RightActivityFragment) mainActivity.mOpalPagerAdapter.getFragment(0);
		fragment.updateDataSet(mCurrentCardNewIndex, mUsername);
	}

	//onPreTask
	@Override
	public void onPreTask() {
		// Locks the left drawer closed, turns off the home button and pager swiping, and fixes the
		// orientation while the task runs; both post callbacks undo all four.
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mainActivity.mDrawerLeft);
		mainActivity.getSupportActionBar().setHomeButtonEnabled(false);
		mainActivity.mViewPager.setPagingEnabled(false);
		Utils.lockScreenOrientation(getActivity());
	}

	@Override
	public void onPostSuccessTask() {
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.mDrawerLeft);
		mainActivity.getSupportActionBar().setHomeButtonEnabled(true);
		mainActivity.mViewPager.setPagingEnabled(true);
		// The refresh stored the card's new balance; the header reads it from the card it holds.
		mainActivity.setDefaultCard(mCardDAO.getCardDetails(mCurrentCardNewIndex, mUsername));
		// Runs after setDefaultCard so the top frame reads the card that was just reloaded.
		mainActivity.refreshTopFrame();
		// The list is rebuilt from page 0 only after a success; a failure keeps the current rows.
		updateAllFragments();
		// Stops the spinner that onRefresh or the auto-refresh runnable started.
		mSwipeRefreshLayout.setRefreshing(false);
		Utils.updateAllWidgets(getActivity());
		Utils.unlockScreenOrientation(getActivity());
	}

	@Override
	public void onPostFailureTask(ResponseVO response) {
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.mDrawerLeft);
		mainActivity.getSupportActionBar().setHomeButtonEnabled(true);
		mainActivity.mViewPager.setPagingEnabled(true);
		// Shows the task's error response; the list, card and widgets are left as they were.
		Utils.displayErrorMessage(response, getActivity(), false, getActivity());
		mSwipeRefreshLayout.setRefreshing(false);
		Utils.unlockScreenOrientation(getActivity());
	}
}
