/*
 * Builds the rows of the right navigation drawer from an array of titles, each with an icon chosen
 * by row position. Unlike the left drawer, the row layout is whatever resource the constructor
 * gets, kept in mViewResourceId and inflated in getView for new rows; the text and icon views are
 * cached in a tagged ViewHolder. Icons follow the Utils DR_ page constants, so the titles array
 * must be ordered to match them.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;

public class DrawerRightListAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private String[] titles;
    private Context mContext;
    int mViewResourceId;

    public DrawerRightListAdapter(Context context, int resource, String[] titles) {
        super(context, resource, titles);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titles;
        mContext = context;
        // Kept so getView inflates this same layout; it must contain drawer_right_item_text and
        // drawer_right_icon_image, or the holder fields come back null.
        mViewResourceId = resource;
    }

    private class ViewHolder {
        public TextView drawerItemText;
        public ImageView drawerIconImage;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if(v == null) {
            v = mInflater.inflate(mViewResourceId, parent, false);
            holder = new ViewHolder();
            holder.drawerItemText = (TextView) v.findViewById(R.id.drawer_right_item_text);
            holder.drawerIconImage = (ImageView) v.findViewById(R.id.drawer_right_icon_image);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        // The thin typeface is applied on every bind along with the title taken at this position.
        holder.drawerItemText.setText(titles[position]);
        holder.drawerItemText.setTypeface(Utils.getTypeFace(Utils.TF_THIN, mContext));
        Drawable iconImage;
        // Positions are compared with the DR_ constants in turn, and the first match picks the
        // icon.
        if(position == Utils.DR_ACCOUNT_OVERVIEW_PAGE) {
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_paste);
        }
        else if(position == Utils.DR_DAILY_ACTIVITIES_PAGE) {
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_data_usage);
        }
        else if (position == Utils.DR_WEEKLY_ACTIVITIES_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_go_to_today);
        }
        else if (position == Utils.DR_TRAVEL_REWARD_ACTIVITIES_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_good);
        }
        else if (position == Utils.DR_AUTO_TOP_UP_ACTIVITIES_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_upload);
        }
        else if (position == Utils.DR_EXPENSES_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_stop);
        }
        else {
            iconImage = v.getResources().getDrawable(R.drawable.ic_action_help);
        }
        holder.drawerIconImage.setImageDrawable(iconImage);
        return v;
    }
}
