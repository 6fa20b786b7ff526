/*
 * Feeds a ListView of countries, showing each country's name, its dialing number and a letter
 * header. The header appears only on the first row of each group that shares a first letter. Rows
 * are recycled through a ViewHolder kept in the view tag. The section methods compare first
 * characters of sortLetters to find where each group starts. updateListView swaps in a new list
 * and redraws, and a null list in either entry point becomes an empty one.
 */
package com.seltanex.soltefen.views.auth.login.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.login.views.area.CountrySortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CountrySortModel> mList;
    private Context mContext;
    LayoutInflater mInflater;

    public CountrySortAdapter(Context mContext, List<CountrySortModel> list) {
        this.mContext = mContext;
        if (list == null) {
            this.mList = new ArrayList<>();
        }else{
            this.mList = list;
        }

    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final CountrySortModel mContent = mList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // A new row is built only when the ListView offers no recycled view; otherwise the
            // cached holder saves the three findViewById calls.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_get_country_code, null);
            viewHolder.country_sortName = (TextView) view.findViewById(R.id.country_catalog);
            viewHolder.country_name = (TextView) view.findViewById(R.id.country_name);
            viewHolder.country_number = (TextView) view.findViewById(R.id.country_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.country_sortName.setVisibility(View.VISIBLE);
            viewHolder.country_sortName.setText(mContent.sortLetters);
        } else {
            viewHolder.country_sortName.setVisibility(View.GONE);
        }

        viewHolder.country_name.setText(this.mList.get(position).countryName);
        viewHolder.country_number.setText(this.mList.get(position).countryNumber);

        return view;

    }

    public static class ViewHolder {
        public TextView country_sortName;
        public TextView country_name;
        public TextView country_number;
    }

    /**
     * Scans from the top and returns the first row whose upper-cased first letter equals section,
     * or -1 if none does; section 42 maps straight to row 0. Each call walks the list, so drawing
     * a row takes time in proportion to the list length. For sortLetters A, A, B: row 2 has
     * section 66, which resolves to row 2, so it shows the B header. Row 1 has section 65, which
     * resolves to row 0, so its header is hidden.
     */
    public int getPositionForSection(int section) {
        if(section == 42){
            return 0;
        }
        for (int i = 0; i <getCount() ; i ++) {
            char firstChar = mList.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
            if(firstChar == section){
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the raw first character of sortLetters as the section number, so an empty sortLetters
     * throws here.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void updateListView(List<CountrySortModel> list) {
        if (list == null) {
            this.mList = new ArrayList<>();
        }else{
            this.mList = list;
        }
        notifyDataSetChanged();
    }
}
