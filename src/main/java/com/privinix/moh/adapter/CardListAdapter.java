/*
 * Shows each CardDetailVO as a row holding its display name, in the same way as the account
 * adapter. getView inflates card_spinner_item only for a new row, keeps its text view in a tagged
 * ViewHolder, and rewrites the text and regular font on each call, so recycled rows show the
 * current card.
 */
package com.privinix.moh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privinix.moh.Utils;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.CardDetailVO;

import java.util.List;

public class CardListAdapter extends ArrayAdapter<CardDetailVO> {
    private LayoutInflater mInflater;
    private List<CardDetailVO> mCards;
    private int mTextViewResourceId;
    private Context mContext;

    public CardListAdapter(Context context, int resource,
            int textViewResourceId, List<CardDetailVO> cards) {
        super(context, resource, textViewResourceId, cards);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCards=cards;
        mTextViewResourceId=textViewResourceId;
        mContext=context;
    }

    private class ViewHolder {
        public TextView cardNameText;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v=convertView;
        ViewHolder holder;
        if(v == null) {
            v = mInflater.inflate(R.layout.card_spinner_item, parent, false);
            holder = new ViewHolder();
            // textViewResourceId must name a TextView inside card_spinner_item.
            holder.cardNameText = (TextView) v.findViewById(mTextViewResourceId);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        holder.cardNameText.setText(mCards.get(position).getDisplayName());

        // Only getView is overridden, so ArrayAdapter's own drop-down rows use the resource and
        // textViewResourceId given to super and show each item's toString().
        holder.cardNameText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR, mContext));
        return v;
    }

}
