/*
 * Binds a two-level list of activity entries, where each group is a HeaderVO holding a date string
 * and each child is an ActivityVO taken from the parallel list at the same group index.
 * getGroupView turns the header into a relative label such as "Today" or "This week", depending on
 * which drawer page the adapter was built for. getChildView fills one row with a transport-mode
 * icon, details, time, fare amount and an optional travel reward. Both view methods reuse a
 * recycled row when one is given, so each visibility or colour that one branch changes is set
 * again in the other branch. The lists are held by reference and read on every call, so the caller
 * must keep the header and child lists the same length and in the same order.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.HeaderVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpalActivityExpandableListAdapterOLD extends BaseExpandableListAdapter {
 
    private Context mContext;
    private List<HeaderVO> mListDataHeader; 
    /**
     * Indexed first by group position, then by child position; the outer index must line up with
     * mListDataHeader, because getChildrenCount and getChild look up the same group position.
     */
    private List<List<ActivityVO>> mListDataChild;
    private Typeface mTypeFaceRegular;
    private Typeface mTypeFaceMedium;
    /**
     * The drawer page the adapter was built for; it is compared with
     * Utils.DR_WEEKLY_ACTIVITIES_PAGE to choose between weekly and daily header labels.
     */
    private int mCurrentDrawerPosition;
 
    public OpalActivityExpandableListAdapterOLD(Context context,List<HeaderVO> listDataHeader, List<List<ActivityVO>> listChildData,int currentDrawerPosition) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        mTypeFaceRegular = Utils.getTypeFace(Utils.TF_REGULAR, mContext);
        mTypeFaceMedium =  Utils.getTypeFace(Utils.TF_MEDIUM,mContext);
        mCurrentDrawerPosition = currentDrawerPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.mListDataChild.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
 
        final ActivityVO activityVO = (ActivityVO) getChild(groupPosition, childPosition);
        final HeaderVO header = (HeaderVO) getGroup(groupPosition);
 
        // Inflate only when no recycled row is offered; the findViewById calls below run on every
        // bind either way.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.opal_activity_list_item, null);
        }
 
        LinearLayout modeLayout =  (LinearLayout) convertView.findViewById(R.id.mode_layout);
 
        LinearLayout layout =  (LinearLayout) convertView.findViewById(R.id.list_item_expand_layout);
        ImageView modeImage = (ImageView) convertView.findViewById(R.id.mode_image);
        
        TextView detailsText = (TextView) convertView.findViewById(R.id.details_text);
        TextView timeText = (TextView) convertView.findViewById(R.id.time_text);
        
        TextView trText =  (TextView) convertView.findViewById(R.id.travel_reward_text);
        TextView trAmountText =  (TextView) convertView.findViewById(R.id.travel_reward_amount_text);
        TextView amountText =  (TextView) convertView.findViewById(R.id.amount_text);
 
        detailsText.setTypeface(mTypeFaceRegular);
        timeText.setTypeface(mTypeFaceRegular);
        trText.setTypeface(mTypeFaceRegular);
        trAmountText.setTypeface(mTypeFaceRegular);
        amountText.setTypeface(mTypeFaceRegular);
        
        
        // A null or empty mode hides the icon and removes the right padding so the text sits
        // flush; any non-empty mode other than train, bus or ferry falls through to the
        // light-train icon.
        if (activityVO.getMode()!=null && !activityVO.getMode().equals("")){
        	// A recycled row may have had its icon hidden and its padding removed
        	modeImage.setVisibility(View.VISIBLE);
        	modeLayout.setPadding(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0);
        	if (activityVO.getMode().equals("train")) {
        		modeImage.setImageResource(R.drawable.train);
        	} else if (activityVO.getMode().equals("bus")) {
        		modeImage.setImageResource(R.drawable.bus);
        	} else if (activityVO.getMode().equals("ferry")) {
        		modeImage.setImageResource(R.drawable.ferry);
        	} else {
        		modeImage.setImageResource(R.drawable.lighttrain);
        	}
        } else {
        	modeImage.setVisibility(View.GONE);
        	modeLayout.setPadding(0, 0, 0, 0);
        }
        
        detailsText.setText(activityVO.getDetails());
        
        // Header type 1 gets the full pattern of weekday, day, month, year and 24-hour time; every
        // other type shows the time only.
        if (header.getType()!=1){
        	timeText.setText(Utils.dateTimeToTime(activityVO.getDateTime()));	
        } else {
        	timeText.setText(Utils.dateTimeToLong(activityVO.getDateTime(),"EEE, d MMM yyyy, HH:mm"));
        }
        
        amountText.setText(activityVO.getAmount());
        
        // A discount of exactly "$0.00" or an empty string hides both reward labels; any other
        // text, even "$0.50", shows the discount next to its fare label.
        if (activityVO.getDiscount().equals("$0.00") || activityVO.getDiscount().equals("")) {
        	trText.setVisibility(View.GONE);
        	trAmountText.setVisibility(View.GONE);
        } else {
        	trText.setVisibility(View.VISIBLE);
        	trAmountText.setVisibility(View.VISIBLE);
        	trAmountText.setText(activityVO.getDiscount());
        	trText.setText(activityVO.getFareApplied());
        	
        }
        
        // The sign is read from the text itself: "-$3.20" starts with a minus and turns red, while
        // "$3.20" stays black.
        if (activityVO.getAmount().startsWith("-")){
        	amountText.setTextColor(mContext.getResources().getColor(R.color.color_red));
        } else {
        	amountText.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }
 
        return convertView;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mListDataChild.get(groupPosition).size();
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderVO header = (HeaderVO) getGroup(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = infalInflater.inflate(R.layout.opal_activity_expandable_list_header, null);
        }
 
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.activity_list_group_header_text);
        lblListHeader.setTypeface(mTypeFaceMedium);
 
 
        // All four comparison strings are rebuilt from the current clock on each call, so a header
        // that is rebound after midnight gets the new day's label.
        final Date date = new Date();
        final String todayDate  = new SimpleDateFormat("dd/MM/yyyy").format(date);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day back, formatted in the same dd/MM/yyyy form
        // the header string must use in order to match.
        final String yesterdayDate  = new SimpleDateFormat("dd/MM/yyyy").format(date.getTime()-86400000l);
        
        final String thisMonday = Utils.getMonday(date);
        // 7*24*60*60*1000 is 604800000, which still fits in an int before it is subtracted from
        // the long time, so this gives the Monday of the previous week.
        final String lastMonday = Utils.getMonday(new Date(date.getTime()-(7*24*60*60*1000)));
       
       
        // On the weekly page, headers are matched against the Monday strings from Utils.getMonday;
        // on any other page they are matched against today and yesterday, and unmatched headers
        // fall back to Utils.shortDatetoLong.
        if (mCurrentDrawerPosition==Utils.DR_WEEKLY_ACTIVITIES_PAGE){
        	if (thisMonday.equals(header.getHeader())){
        		lblListHeader.setText("This week");	
        	} else if (lastMonday.equals(header.getHeader())){
        		lblListHeader.setText("Last week");	
        	} else {
        		lblListHeader.setText(Utils.shortDatetoLong(header.getHeader()));
        	}
        	
        } else {
	        if (todayDate.equals(header.getHeader())){
	        	lblListHeader.setText("Today");
	        } else if (yesterdayDate.equals(header.getHeader())){
	        	lblListHeader.setText("Yesterday");
	        } else {
	        	lblListHeader.setText(Utils.shortDatetoLong(header.getHeader()));	
	        }
        }
 
        return convertView;
    }

 
    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
