/*
 * Supplies one RightActivityFragment per title, passing each its page position, the selected card
 * index and the username through its argument bundle. Live fragments are tracked by position as
 * the pager creates and destroys them, so getFragment can hand callers the instance currently
 * attached to a page.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.privinix.moh.RightActivityFragment;
import com.privinix.moh.lte.R;

import java.util.HashMap;
import java.util.Map;

public class OpalPagerAdapter extends FragmentStatePagerAdapter {
	Context mContext;
	private String[] mTitles;
	private String mUsername;
	/**
	 * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages the pager
	 * currently keeps alive.
	 */
	private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();
	private int mCurrentCardIndexSelected;
	
	private int[] imageResId = {R.drawable.ic_action_data_usage,R.drawable.ic_action_go_to_today,R.drawable.ic_action_good,R.drawable.ic_action_upload};

	
	public OpalPagerAdapter(FragmentManager fm, Context context,String[] titles, int currentCardIndexSelected,String username) {
		super(fm);
		mContext = context;
		mTitles = titles;
		mCurrentCardIndexSelected = currentCardIndexSelected;
		mUsername = username;
	}
	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may return a fragment restored from saved state instead of calling
		// getItem, so the reference is recorded here to cover both paths.
		RightActivityFragment fragment = (RightActivityFragment) super.instantiateItem(container, position);
        mPageReferenceMap.put(position, fragment);
        
        return fragment;
    }
	
	// The fragment to display for this page.
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new RightActivityFragment();
		Bundle args = new Bundle();
		args.putInt("drawer_list_position", position);
		args.putInt("current_card_index", mCurrentCardIndexSelected);
		args.putString("com.privinix.moh.EXTRA_USERNAME", mUsername);
		fragment.setArguments(args);
		return fragment;
	}

	// The number of pages.
	@Override
	public int getCount() {
		return mTitles.length;
	}

	// Returns the page title for the top indicator
	@Override
	public CharSequence getPageTitle(int position) {
		// An out-of-range position gives an empty title instead of an array index error.
		return (position < getCount()) ? mTitles[position].toUpperCase() : "";
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		mPageReferenceMap.remove(position);
	}

	

	/**
	 * Returns null for a position whose page has not been instantiated or has already been
	 * destroyed.
	 */
	public Fragment getFragment(int key) {
	    return mPageReferenceMap.get(key);
	}
	
	
}
