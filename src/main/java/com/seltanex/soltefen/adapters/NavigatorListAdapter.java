/*
 * Drives the timeline navigation list. The data is wrapped with one blank Navigator added at the
 * head and the same instance at the tail. Position 0 shows the "today" row, later rows with ts 0
 * show an arrow, and the other rows show a born or year-and-month label. The highlight lives in
 * the activity as a nav position where an even value 2k marks row k and an odd value marks the gap
 * between two rows. refreshHLPosition derives that value from the activity's current month and day
 * and writes it back, and getView reads it to select a row.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Navigator;
import com.seltanex.soltefen.views.HomeBaseActivity;

import java.util.List;

import me.garvanor.foundation.base.CommonBaseAdapter;

public class NavigatorListAdapter extends CommonBaseAdapter<Navigator> {

    /**
     * Source of the current day, month and nav position, and the place where refreshHLPosition
     * stores its result.
     */
    private HomeBaseActivity activity;

    public NavigatorListAdapter(HomeBaseActivity activity, List<Navigator> navlist){
        super(activity, navlist);
        this.activity = activity;
        Navigator nav = new Navigator();
        // On an empty list both branches put nav at index 0.
        if(mData.size()==0)
            mData.add(nav);
        else
            mData.add(0,nav);

        // The same instance is appended at the end, so a list [a, b] becomes [nav, a, b, nav].
        mData.add(nav);
    }

    public List<Navigator> getDataList() {
        return mData;
    }

    /**
     * Skips the wrapping done in updateDatasource, so the list given here must already contain its
     * head and tail entries, like the one getDataList returns.
     */
    public void putDataList(List<Navigator> newData) {
        super.updateDatasource(newData);
    }

    @Override
    public void updateDatasource(List<Navigator> newData) {
        Navigator nav = new Navigator();
        // Changes the caller's list in place before handing it to the base adapter.
        if(newData.size()==0)
            newData.add(nav);
        else
            newData.add(0,nav);

        newData.add(nav);

        super.updateDatasource(newData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any position beyond mData gets an empty placeholder View instead of a row.
        if (position >= mData.size()) {
            return new View(mContext);
        }

        ViewHolder viewHolder = null;
        // A view with no tag is inflated again, because getView relies on the ViewHolder stored in
        // the tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = mInflater.inflate(R.layout.nav_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.imgNavLine = (ImageView) convertView.findViewById(R.id.imgNavLine);
            viewHolder.imgNavDivider = (ImageView) convertView.findViewById(R.id.imgNavDivider);
            viewHolder.tvNav = (TextView) convertView.findViewById(R.id.tvNav);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset on every call because the arrow row hides the divider, and a recycled view would
        // otherwise keep it hidden.
        viewHolder.imgNavDivider.setVisibility(View.VISIBLE);
        Navigator item = mData.get(position);

        // Selects row p/2 only when nav position p is even. For example, p=4 selects row 2, while
        // p=3 falls between rows 1 and 2 and selects none.
        if(activity.getNavCurrentPosition()%2==0 && activity.getNavCurrentPosition()/2==position)
            viewHolder.tvNav.setSelected(true);
        else
            viewHolder.tvNav.setSelected(false);

        if(item.ts==0){
            if(position==0){
                viewHolder.imgNavLine.setBackgroundResource(R.drawable.nav_item_line_now);
                viewHolder.tvNav.setText(R.string.nav_today);
            }else if(position>0){
                viewHolder.imgNavLine.setBackgroundResource(R.drawable.nav_item_line_arrow);
                viewHolder.tvNav.setText(null);
                viewHolder.imgNavDivider.setVisibility(View.GONE);
            }
        }else{
            // A months value of 0 shows the born label, and any other value is turned into text by
            // DateHelper.YMFromMonthsForNav.
            if(item.months==0) {
                viewHolder.imgNavLine.setBackgroundResource(R.drawable.nav_item_line);
                viewHolder.tvNav.setText(R.string.born);
            }
            else {
                viewHolder.imgNavLine.setBackgroundResource(R.drawable.nav_item_line);
                viewHolder.tvNav.setText(DateHelper.YMFromMonthsForNav(item.months));
            }
        }

        return convertView;
    }

    public void refreshHLPosition(){
        //刷新高亮线的位置
        int day = activity.getNavCurrentDay();
        int month = activity.getNavCurrentMonth();

        int tempNavPosition = 0;
        // Index of the entry just before the tail, which is mData.size()-2. Its gap slot,
        // tempBirthday*2+1, is the highest nav position allowed.
        int tempBirthday = mData==null?0:(mData.size()-2);

        // Integer.MAX_VALUE for the day maps to nav position 0.
        if(day==Integer.MAX_VALUE){
            tempNavPosition = 0;
        }else if(day<0||month<0){
            // A negative day or month goes to the last gap. For example, a list of size 5 gives
            // tempBirthday 3 and position 7.
            tempNavPosition = tempBirthday*2+1;
        }else{
            if(mData!=null && mData.size()-2>=0){
                // Starts at 1 to skip the head entry. The first entry earlier than the current
                // month and day gives the gap before it, i*2-1, and an exact match gives the row
                // itself, i*2. Example: month 5 day 10 against entry 2 with months 5 and days 3
                // gives 3.
                int i=1;
                for(;i<mData.size();i++){
                    Navigator nav = mData.get(i);
                    if(month>nav.months||(month==nav.months&&day>nav.days)){
                        tempNavPosition = i*2-1;
                        break;
                    }
                    else if(month==nav.months&&day==nav.days){
                        tempNavPosition = i*2;
                        break;
                    }
                }
                // The loop ran out without a match, so the position falls back to 0.
                if(i==mData.size())
                    tempNavPosition = 0;
            }else{
                tempNavPosition = 0;
            }
        }

        // Anything outside 0 to tempBirthday*2+1 is reset to 0. For example, an exact match on the
        // tail at i=size-1 gives 2*size-2, which is one past the limit, so it becomes 0.
        if(tempNavPosition < 0 || tempNavPosition > tempBirthday*2 +1){
            tempNavPosition = 0;
        }

        activity.setNavCurrentPosition(tempNavPosition);
    }

    /**
     * Cached in each row's tag so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        ImageView imgNavLine;
        ImageView imgNavDivider;
        TextView tvNav;
    }
}
