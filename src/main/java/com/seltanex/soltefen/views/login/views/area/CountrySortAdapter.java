/*
 * Feeds a ListView of countries and acts as a SectionIndexer so that each letter's header shows
 * only on its first row. getView recycles row views through a tag-stored holder and asks
 * getSectionForPosition and getPositionForSection whether the current row starts a section.
 * updateListView swaps in a new list and triggers a redraw.
 */
package com.seltanex.soltefen.views.login.views.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {

    LayoutInflater mInflater;
    private List<CountrySortModel> mList;
    private Context mContext;

    /**
     * A null list is replaced by an empty one, so getCount and getView never read a null list; a
     * non-null list is kept by reference rather than copied.
     */
    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        mContext = context;
        if(list == null) {
            mList = new ArrayList<CountrySortModel>();
        } else {
            mList = list;
        }

    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateListView calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final CountrySortModel mContent = mList.get(position);

        // A fresh row is inflated and its views looked up only once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_country_code, null);
            holder.country_sortName = (TextView) convertView.findViewById(R.id.country_catalog);
            holder.country_name = (TextView) convertView.findViewById(R.id.country_name);
            holder.country_number = (TextView) convertView.findViewById(R.id.country_number);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The section is the first char of sortLetters as an int; with letters A, A, B, row 1 maps
        // back to row 0, so its header is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.country_sortName.setVisibility(View.VISIBLE);
            holder.country_sortName.setText(mContent.sortLetters);
        } else {
            holder.country_sortName.setVisibility(View.GONE);
        }


        holder.country_name.setText(mList.get(position).countryName);
        holder.country_number.setText(mList.get(position).countryNumber);

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // '*' maps to the top of the list, and -1 is returned when no row's uppercased first
        // letter matches.
        if (section != '*') {
            for (int i = 0; i < getCount(); i++) {

                char firstChar = mList.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } else {
            return 0;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }

    public static class ViewHolder {
        public TextView country_sortName;
        public TextView country_name;
        public TextView country_number;
    }

    /**
     * Replacing the list here and then notifying is the way to refresh the rows; a null list
     * clears them.
     */
    public void updateListView(List<CountrySortModel> list) {
        if(list == null) {
            mList = new ArrayList<CountrySortModel>();
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }
}
