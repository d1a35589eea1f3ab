/*
 * Shows each AccountVO as a row holding its username. getView inflates account_spinner_item only
 * when no recycled row is passed in, caches its text view in a ViewHolder stored as the row's tag,
 * and sets the text and regular font on every call, so a reused row never keeps an earlier
 * account's name.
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
import com.privinix.moh.vo.AccountVO;

import java.util.List;

public class AccountListAdapter extends ArrayAdapter<AccountVO> {
    private LayoutInflater mInflater;
    private List<AccountVO> mAccounts;
    private int mTextViewResourceId;
    private Context mContext;

    public AccountListAdapter(Context context, int resource,
            int textViewResourceId, List<AccountVO> accounts) {
        super(context, resource, textViewResourceId, accounts);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAccounts=accounts;
        // textViewResourceId names the TextView that getView looks up inside account_spinner_item,
        // so that id must exist in that layout.
        mTextViewResourceId=textViewResourceId;
        mContext=context;
    }

    private class ViewHolder {
        public TextView accountNameText;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v=convertView;
        ViewHolder holder;
        if(v == null) {
            v = mInflater.inflate(R.layout.account_spinner_item, parent, false);
            holder = new ViewHolder();
            holder.accountNameText = (TextView) v.findViewById(mTextViewResourceId);
            v.setTag(holder);
        }
        else {
            // A recycled row carries the ViewHolder tagged when it was first inflated, which saves
            // the findViewById lookup.
            holder = (ViewHolder) v.getTag();
        }

        holder.accountNameText.setText(mAccounts.get(position).getUsername());

        holder.accountNameText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR, mContext));
        return v;
    }
}
