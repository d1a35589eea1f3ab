/*
 * Builds the rows of the left navigation drawer from an array of titles, pairing each title with
 * an icon chosen by row position. getView inflates drawer_left_list_item for new rows, caches the
 * text and icon views in a tagged ViewHolder, and rebinds both on every call. Because icons are
 * picked by comparing the position with the Utils DL_ page constants, the order of the titles
 * array has to follow those constants or titles and icons will not line up.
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

public class DrawerLeftListAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private String[] titles;
    private Context mContext;

    public DrawerLeftListAdapter(Context context, int resource, String[] titles) {
        super(context, resource, titles);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titles;
        mContext = context;
    }

    private class ViewHolder {
        public TextView drawerItemText;
        public ImageView drawerIconImage;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if(v == null) {
            v = mInflater.inflate(R.layout.drawer_left_list_item, parent, false);
            holder = new ViewHolder();
            holder.drawerItemText = (TextView) v.findViewById(R.id.drawer_left_item_text);
            holder.drawerIconImage = (ImageView) v.findViewById(R.id.drawer_left_icon_image);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        // The position indexes the titles array directly, so it must lie within it; the count
        // ArrayAdapter reports comes from the same array.
        holder.drawerItemText.setText(titles[position]);
        // The typeface is requested from Utils on every bind rather than cached in a field.
        holder.drawerItemText.setTypeface(Utils.getTypeFace(Utils.TF_MEDIUM, mContext));
        Drawable iconImage;
        // Each branch matches one DL_ page constant; if two constants shared a value, only the
        // first branch would ever apply.
        if(position == Utils.DL_UPDATE_ACCOUNT_PAGE) {
            iconImage = v.getResources().getDrawable(R.drawable.ic_person_black_24dp);
        }
        else if(position == Utils.DL_Add_NEW_ACCOUNT_PAGE) {
            iconImage = v.getResources().getDrawable(R.drawable.ic_person_add_black_24dp);
        }
        else if(position == Utils.DL_PAYMENTS_REPORT_PAGE) {
            iconImage = v.getResources().getDrawable(R.drawable.ic_monetization_on_black_24dp);
        }
        else if(position == Utils.DL_ABOUT_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_info_black_24dp);
        }
        else if (position == Utils.DL_AUTO_REFRESH_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_autorenew_black_24dp);
        }
        else if (position == Utils.DL_NOTIFICATIONS_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_notifications_black_24dp);
        }
        else if (position == Utils.DL_LOGOUT_PAGE){
            iconImage = v.getResources().getDrawable(R.drawable.ic_exit_to_app_black_24dp);
        }
        else {
            iconImage = v.getResources().getDrawable(R.drawable.ic_info_black_24dp);
        }
        // The icon is set on every bind, so a recycled row never shows the icon of the row it came
        // from.
        holder.drawerIconImage.setImageDrawable(iconImage);
        return v;
    }
}
