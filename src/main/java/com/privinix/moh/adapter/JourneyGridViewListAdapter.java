/*
 * Fills a grid with pairs of journey number and journey amount, drawing each value as a bitmap
 * through Utils.getFontBitmap instead of as text. The two string arrays are parallel: the same
 * position indexes both. getView inflates the layout given to the constructor for new cells,
 * caches both image views in a tagged ViewHolder, and renders fresh bitmaps on every bind.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.JourneyVO;

import java.util.List;

public class JourneyGridViewListAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    String[] mJourneyNo;
    String[] mJourneyAmount;
    private List<JourneyVO> mJournies;
    private Context mContext;
    int mViewResourceId;

    public JourneyGridViewListAdapter(Context context, int resource,  String[]journeyNo, String[]journeyAmount) {
        // Only journeyNo goes to super, so the cell count comes from it and journeyAmount must be
        // at least as long.
        super(context, resource, journeyNo);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mJourneyNo= journeyNo;
        mJourneyAmount= journeyAmount;
        mContext = context;
        mViewResourceId=resource;
    }

    private class ViewHolder {
        public ImageView journeyNoImage;
        public ImageView journeyAmountImage;

    }

    /**
     * The row layout passed in must hold the journey_no_image and journey_amount_image views.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if(v == null) {
            v = mInflater.inflate(mViewResourceId, parent, false);
            holder = new ViewHolder();
            holder.journeyNoImage = (ImageView) v.findViewById(R.id.journey_no_image);
            holder.journeyAmountImage = (ImageView) v.findViewById(R.id.journey_amount_image);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        // The typeface and font size are worked out again on every bind.
        Typeface typefaceRegular = Utils.getTypeFace(Utils.TF_REGULAR, mContext);
        // getDimension returns pixels; dividing by density turns that back into
        // density-independent units, so 28 px at density 2.0 gives 14.
        float fontSizeSmall = mContext.getResources().getDimension(R.dimen.font_size_small14) / mContext.getResources().getDisplayMetrics().density;

        // The number is drawn in black and the amount at the same position in red, both at the
        // same size and typeface.
        holder.journeyNoImage.setImageBitmap(Utils.getFontBitmap(mContext, mJourneyNo[position], mContext.getResources().getColor(R.color.color_black), fontSizeSmall, typefaceRegular));
        holder.journeyAmountImage.setImageBitmap(Utils.getFontBitmap(mContext, mJourneyAmount[position], mContext.getResources().getColor(R.color.color_red), fontSizeSmall, typefaceRegular));
        return v;
    }
}
