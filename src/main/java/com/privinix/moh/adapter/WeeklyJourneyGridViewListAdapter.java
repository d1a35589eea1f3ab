/*
 * Fills a grid of journey-number cells from a string array and recolours the cells whose position
 * falls inside an inclusive from–to range. Each cell's views are cached in a ViewHolder tag on
 * first inflation and rebound on every call.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.JourneyVO;

import java.util.List;

public class WeeklyJourneyGridViewListAdapter  extends ArrayAdapter<String> {
	
	
	int mViewResourceId;
	String[] mJourneyNo;
	private List<JourneyVO> mJournies;
	private Context mContext;
	/**
	 * mFromPosition and mToPosition are both inclusive grid positions; with 2 and 4, cells 2, 3
	 * and 4 get the highlight colour.
	 */
	int mFromPosition;
	int mToPosition;
	private LayoutInflater mInflater;

	public WeeklyJourneyGridViewListAdapter(Context context, int textViewResourceId, String[] journeyNo,int fromPosition,int toIndex) {
		super(context, textViewResourceId,journeyNo);	
		
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mJourneyNo = journeyNo;
		mContext = context;
		mViewResourceId = textViewResourceId;
		mFromPosition = fromPosition;
		mToPosition = toIndex;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder vh;
		  if (view == null) {
		    // Inflated against the parent but not attached, so the grid applies its own layout
		    // params; the holder is stored as the tag for later reuse.
		    view = mInflater.inflate(mViewResourceId, parent, false);
		    vh = new ViewHolder();
		    vh.weeklyJourneyNoText = (TextView) view.findViewById(R.id.weekly_journey_no_text);
		    
		    vh.journeyItemCardView = (CardView) view.findViewById(R.id.journey_item_cardview);
		    
		    view.setTag(vh);
		  } else {
		   vh = (ViewHolder) view.getTag();
		  }
		  // Clears any click listener that a recycled card may carry from an earlier bind.
		  vh.journeyItemCardView.setOnClickListener(null);
		  vh.weeklyJourneyNoText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR,mContext));
		  // The position indexes mJourneyNo directly, which is the same array handed to the
		  // ArrayAdapter, so the cell count and the text stay in step.
		  vh.weeklyJourneyNoText.setText(mJourneyNo[position]);
		  
		  // Highlight the journeys within the selected range
		  if (position >= mFromPosition && position <=mToPosition) {
			  vh.weeklyJourneyNoText.setTextColor(mContext.getResources().getColor(
					  R.color.color_material_red_inactive));
		  } else {
			  vh.weeklyJourneyNoText.setTextColor(mContext.getResources().getColor(
					  R.color.color_material_divider));
		  }
		  
		return view;
	}
	private class ViewHolder {
		public CardView journeyItemCardView;
        public TextView weeklyJourneyNoText;

    }
	
	
}
