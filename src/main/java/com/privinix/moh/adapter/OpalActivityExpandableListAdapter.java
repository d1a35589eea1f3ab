/*
 * Drives a RecyclerView of activity entries grouped under date headers, with one tap-to-expand
 * child row at a time. The list is a flat list of Item objects whose type picks the header, child
 * or empty layout through getItemViewType and onCreateViewHolder. onBindViewHolder turns header
 * dates into relative labels and fills child rows from ActivityVO. A scroll listener added in the
 * constructor fires OnLoadMoreListener once the last visible row is near the end and then sets
 * loading; further calls wait until the owner appends data and calls setLoaded.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.HeaderVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpalActivityExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	private Typeface mTypeFaceRegular;
	private Typeface mTypeFaceMedium;
	private Context mContext;
	private List<Item> mData;
	/**
	 * Taken from the RecyclerView handed to the constructor, so that view must already have a
	 * LinearLayoutManager set or the cast fails.
	 */
	final LinearLayoutManager linearLayoutManager;
	private int totalItemCount;
	private int lastVisibleItem;
	/**
	 * The number of rows from the end at which paging starts.
	 */
	private int visibleThreshold = 1;
	/**
	 * Set once a load is requested and cleared only by setLoaded, so there is at most one pending
	 * load request at a time.
	 */
	private boolean loading;
	private OnLoadMoreListener onLoadMoreListener;

	public static final int HEADER = 0;
	public static final int CHILD = 1;
	public static final int EMPTY = 3;
	private int mCurrentDrawerPosition;


	/**
	 * Adapter position of the expanded child row, or -1 when no row is open.
	 */
	private int expandedPosition = -1;	

	public OpalActivityExpandableListAdapter(Context context, List<Item> data, int currentDrawerPosition, RecyclerView recyclerView) {
		mContext=context;
		mTypeFaceRegular = Utils.getTypeFace(Utils.TF_REGULAR, mContext);
		mTypeFaceMedium = Utils.getTypeFace(Utils.TF_MEDIUM, mContext);
		mCurrentDrawerPosition = currentDrawerPosition;
		mData=data;

		linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView,
					int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// With 20 rows and the last visible at position 19, 20 <= 19 + 1 holds and a load
				// fires; at position 17 it does not.
				totalItemCount = linearLayoutManager.getItemCount();
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				if (!loading
						&& totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					// End has been reached
					if (onLoadMoreListener != null) {
						onLoadMoreListener.onLoadMore();
					}
					// loading is set even when no listener is registered, so setLoaded must still
					// be called before another load can fire.
					loading = true;
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = null;
		RecyclerView.ViewHolder holder = null;

		// viewType comes from getItemViewType, that is the Item's type; a type other than HEADER,
		// CHILD or EMPTY leaves holder null.
		switch (viewType) {
		case HEADER: {
			v = inflater.inflate(R.layout.opal_activity_expandable_list_header, parent, false);
			holder = new ListHeaderViewHolder(v);
			break;  
		}
		case CHILD: {
			v = inflater.inflate(R.layout.opal_activity_list_item, parent, false);
			holder = new ListChildViewHolder(v);
			v.setTag(holder); 
			break;			
		}
		case EMPTY: {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_text, parent, false);
			// onBindViewHolder has no EMPTY case, so this row keeps the text its layout was
			// inflated with.
			holder = new EmptyListViewHolder(v);
			break;
		}
		}
		return holder;
	}
	
	public static class ProgressViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public ProgressViewHolder(View v) {
			super(v);
			progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
		}
	}
	
	public static class EmptyListViewHolder extends RecyclerView.ViewHolder {
		public TextView noActivityText;

		public EmptyListViewHolder(View view) {
            super(view);
            noActivityText = (TextView) view.findViewById(R.id.no_activity_text);
        }
	}

	private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView listHeaderText;

		public ListHeaderViewHolder(View view) {
            super(view);
            listHeaderText = (TextView) view.findViewById(R.id.activity_list_group_header_text);
        }
	}

	private class ListChildViewHolder extends RecyclerView.ViewHolder {
		public TextView detailsText;
		public TextView timeText;
		public TextView trText;
		public TextView trAmountText;
		public TextView amountText;
		public TextView fareText;
		public TextView fareLabelText;
		public TextView journeyNumberText;
		public RelativeLayout expandSectionLayout;
		public LinearLayout modeLayout;
		public ImageView modeImage;

		public ListChildViewHolder(View view) {
            super(view);
			modeLayout = (LinearLayout) view.findViewById(R.id.mode_layout);
            expandSectionLayout = (RelativeLayout) view.findViewById(R.id.list_item_expand_layout);
            modeImage = (ImageView) view.findViewById(R.id.mode_image);
            detailsText = (TextView) view.findViewById(R.id.details_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            trText = (TextView) view.findViewById(R.id.travel_reward_text);
            trAmountText = (TextView) view.findViewById(R.id.travel_reward_amount_text);
            amountText = (TextView) view.findViewById(R.id.amount_text);
            fareText = (TextView) view.findViewById(R.id.fare_text);
            fareLabelText = (TextView) view.findViewById(R.id.fare_label_text);
            journeyNumberText = (TextView) view.findViewById(R.id.journey_number_text);
        }
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Child rows are bound by position, so mData must not change without the matching notify
		// call.
		final Item item = mData.get(position);

		switch (item.type) {
		case HEADER:
			ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;

			itemController.listHeaderText.setTypeface(mTypeFaceMedium);

			Date date = new Date();

			String todayDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
			// Yesterday is taken as exactly 86400000 ms (24 hours) before now and formatted the
			// same way as today.
			String yesterdayDate = new SimpleDateFormat("dd/MM/yyyy").format(date.getTime() - 86400000);
			String thisMonday = Utils.getMonday(date);
			// 7*24*3600*1000 is 604800000, which still fits in an int, so the product does not
			// overflow.
			Date lastWeek = new Date(date.getTime() - 7*24*3600*1000);
			String lastMonday = Utils.getMonday(lastWeek);

			// On the weekly page a header is compared with the Monday strings from
			// Utils.getMonday; on other pages with dd/MM/yyyy dates. The header text must match
			// that form to get a relative label.
			if(mCurrentDrawerPosition==Utils.DR_WEEKLY_ACTIVITIES_PAGE) {
				if (thisMonday.equals(item.header.getHeader())) {
					itemController.listHeaderText.setText("This week");
				}
				else if (lastMonday.equals(item.header.getHeader())) {
					itemController.listHeaderText.setText("Last week");
				}
				else{
					itemController.listHeaderText.setText(Utils.shortDatetoLong(item.header.getHeader()));
				}
			}

			else {
				if (todayDate.equals(item.header.getHeader())) {
					itemController.listHeaderText.setText("Today");
				} 
				else if (yesterdayDate.equals(item.header.getHeader())) {
					itemController.listHeaderText.setText("Yesterday");
				}
				else{
					itemController.listHeaderText.setText(Utils.shortDatetoLong(item.header.getHeader()));
				}
			}
			break;
		case CHILD:
			ListChildViewHolder childController = (ListChildViewHolder) holder;

			childController.detailsText.setTypeface(mTypeFaceRegular);
			childController.timeText.setTypeface(mTypeFaceRegular);
			childController.trText.setTypeface(mTypeFaceRegular);
			childController.trAmountText.setTypeface(mTypeFaceRegular);
			childController.amountText.setTypeface(mTypeFaceRegular);

			final ActivityVO activityVO = item.child;

			// A null or empty mode hides the icon and drops the right padding; a known mode shows
			// its icon with padding.
			if(activityVO.getMode()!=null && !activityVO.getMode().equals("")) {
				childController.modeImage.setVisibility(ImageView.VISIBLE);
				
				int rightPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
				childController.modeLayout.setPadding(0, 0, rightPadding, 0);
				
				if(activityVO.getMode().equals("train")) {
					childController.modeImage.setImageResource(R.drawable.ic_trainnew_24dp);
				}
				else if(activityVO.getMode().equals("bus")) {
					childController.modeImage.setImageResource(R.drawable.ic_busnew_24dp);
				}
				else if(activityVO.getMode().equals("ferry")) {
					childController.modeImage.setImageResource(R.drawable.ic_ferrynew_24dp);
				}
				else if(activityVO.getMode().equals("lighttrain")) {
					childController.modeImage.setImageResource(R.drawable.ic_lightrail_24dp);
				}
				else {
					childController.modeImage.setVisibility(ImageView.GONE);
				}
			}
			else {
				childController.modeImage.setVisibility(ImageView.GONE);
				childController.modeLayout.setPadding(0, 0, 0, 0);
			}
			
			childController.detailsText.setText(activityVO.getDetails());
			// Non-weekly pages group by day, so only the time is shown; the weekly page shows the
			// full date as well.
			if(mCurrentDrawerPosition!=Utils.DR_WEEKLY_ACTIVITIES_PAGE){
				childController.timeText.setText(Utils.dateTimeToTime(activityVO.getDateTime()));
			}
			else {
				childController.timeText.setText(Utils.dateTimeToLong(activityVO.getDateTime(), "EEE, d MMM yyyy, HH:mm"));
			}

			childController.amountText.setText(activityVO.getAmount());
			// A discount of "$0.00" or empty hides both travel-reward views; otherwise they show
			// the discount and the fare applied.
			if(activityVO.getDiscount().equals("$0.00") || activityVO.getDiscount().equals("")) {
				childController.trText.setVisibility(LinearLayout.GONE);
				childController.trAmountText.setVisibility(LinearLayout.GONE);
			}
			else {
				childController.trText.setVisibility(LinearLayout.VISIBLE);
				childController.trAmountText.setVisibility(LinearLayout.VISIBLE);
				childController.trAmountText.setText(activityVO.getDiscount());
				childController.trText.setText(activityVO.getFareApplied());
			}

			// Amounts given with a leading minus sign are shown in red, all others in black, reset
			// each bind so recycled rows do not keep a colour.
			if(activityVO.getAmount().startsWith("-")) {
				childController.amountText.setTextColor(mContext.getResources().getColor(R.color.color_red));
			}
			else {
				childController.amountText.setTextColor(mContext.getResources().getColor(R.color.color_black));
			}

			childController.fareText.setText(activityVO.getFare());
			childController.journeyNumberText.setText(activityVO.getJourneyNumber());

			// The "Fare" label is shown only when the fare text is non-empty.
			if(childController.fareText.getText().equals("")) {
				childController.fareLabelText.setText("");
			}
			else {
				childController.fareLabelText.setText("Fare");
			}

			// Tapping a row expands it; tapping it again, or another row, moves or clears that.
			childController.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With row 3 open, tapping row 5 sets 5 and refreshes 3 and 5; tapping 5 again
					// sets -1 and refreshes only 5.
					int previous = expandedPosition;
					// position is the one captured at bind time, so rows inserted or removed later
					// without a rebind can point this at the wrong row.
					expandedPosition = (position == expandedPosition) ? -1 : position;
					if (previous != -1 && previous != position) {
						notifyItemChanged(previous);
					}
					notifyItemChanged(position);
				}
			});

			// Visibility is set both ways on every bind, so a recycled holder never stays
			// expanded.
			if(position == expandedPosition){
				childController.expandSectionLayout.setVisibility(RelativeLayout.VISIBLE);
			}
			else{
				childController.expandSectionLayout.setVisibility(RelativeLayout.GONE);
			}

			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the stored type unchanged; it must be one of HEADER, CHILD or EMPTY for
		// onCreateViewHolder to build a holder.
		return mData.get(position).type;
	}

	/**
	 * A HEADER item is expected to carry header and a CHILD item child; onBindViewHolder reads
	 * only the field that matches the type.
	 */
	public static class Item {
		public int type;
		public HeaderVO header;
		public ActivityVO child;

		public Item() {

		}

		public Item(int type, HeaderVO header, ActivityVO child) {
			this.type = type;
			this.header = header;
			this.child = child;
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public int getExpandedPosition() {
		return expandedPosition;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Must be called after each load finishes, or the scroll listener never requests more rows.
	 */
	public void setLoaded() {
		loading = false;
	}
}
