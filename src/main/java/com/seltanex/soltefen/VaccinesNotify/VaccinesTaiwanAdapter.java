/*
 * Backs a 13-row vaccination schedule list for one baby. Row 0 is a header. Rows 1 to 10 show a
 * due date derived from the birthday, or a date the user picked, and open a date picker when
 * tapped. Rows 11 and 12 show fixed school-stage labels. Each data row lists its vaccines as a
 * slice of VaccinesTaiwanHelper's flat list, located through the helper's count and end-offset
 * arrays. setSelectedData fills the per-row checked set and the per-row custom-date map from
 * stored records, and it must run before a date is confirmed, because the picker's listener writes
 * into that map.
 */
package com.seltanex.soltefen.VaccinesNotify;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.db.dba.VaccinesDBA;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesTaiwanHelper;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the click listener itself, so every recycled date cell shares one handler, which
 * tells rows apart by the position stored in the cell's tag.
 */
public class VaccinesTaiwanAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated. vii1 to
     * vii6 are the row's up to six vaccine entries, and Vii1Line to Vii5Line are the dividers
     * drawn between consecutive entries.
     */
    private class ViewHolder {
        LinearLayout itemLL;
        RelativeLayout timeLL;
        ImageView timeArror;
        TextView timeTitle;
        ImageView checkBox;
        TextView timeTV;
        TextView infoTitle;
        LinearLayout viiLL;
        VaccinesInfoItem vii1;
        VaccinesInfoItem vii2;
        VaccinesInfoItem vii3;
        VaccinesInfoItem vii4;
        VaccinesInfoItem vii5;
        VaccinesInfoItem vii6;
        View Vii1Line;
        View Vii2Line;
        View Vii3Line;
        View Vii4Line;
        View Vii5Line;
        View bottomLine;
    }
    private LayoutInflater li;
    private Context mContext;
    /**
     * Flat list of every vaccine entry; getView reads contiguous ranges of it by index and never
     * changes it.
     */
    private ArrayList<VaccinesBean> mDataList;

    /**
     * Maps a row position to a user-chosen date in epoch milliseconds. A row with no entry falls
     * back to its birthday-based date. setSelectedData creates it.
     */
    private SparseArray<Long> customVaccinesTimeArray;
    /**
     * Positions of rows drawn with the checked image; setSelectedData creates it.
     */
    private HashSet<Integer> vaccinesSelectedSet;

    private Baby mBaby;
    private Date birthday;

    /**
     * The picker opened by the latest tap. Together with changeTimeIndex, it is overwritten on
     * each tap and read when the picker's confirm listener fires.
     */
    private DateSelectDialog customTimeDialog;
    private Integer changeTimeIndex;

    public VaccinesTaiwanAdapter(Context context, Baby baby) {
        this.mBaby = baby;
        this.birthday = mBaby.getBirthday();
        this.mContext = context;
        this.mDataList = VaccinesTaiwanHelper.getVaccinesList();
        this.li = LayoutInflater.from(this.mContext);
    }

    /**
     * The row count is fixed at a header plus twelve schedule rows, matching the cases in getView,
     * whatever the size of mDataList.
     */
    public int getCount() {
        return 13;
    }

    /**
     * Rows are addressed by position alone, so no item object or stable id is exposed.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or recycles a row, switches it between header layout and data layout, then fills the
     * date cell, the check image and the vaccine entries for the position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The click listener is attached only at inflation and stays on the recycled view, so each
        // later bind only updates the tags that onClick reads.
        if (convertView == null) {
            convertView = this.li.inflate(R.layout.vaccines_table_item, null);
            holder = new ViewHolder();
            holder.bottomLine = convertView.findViewById(R.id.vti_bottomLine);

            holder.itemLL = (LinearLayout) convertView.findViewById(R.id.vti_ll);
            holder.timeLL = (RelativeLayout) convertView.findViewById(R.id.vti_timeLL);
            holder.timeArror = (ImageView) convertView.findViewById(R.id.vti_timeTVArror);
            holder.timeLL.setOnClickListener(this);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.vti_checkBox);
            holder.timeTitle = (TextView) convertView.findViewById(R.id.vti_timeTVTitle);
            holder.timeTV = (TextView) convertView.findViewById(R.id.vti_timeTV);
            holder.infoTitle = (TextView) convertView.findViewById(R.id.vti_viiLLTitle);
            holder.viiLL = (LinearLayout) convertView.findViewById(R.id.vti_viiLL);
            holder.vii1 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii1);
            holder.vii2 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii2);
            holder.vii3 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii3);
            holder.vii4 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii4);
            holder.vii5 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii5);
            holder.vii6 = (VaccinesInfoItem) convertView.findViewById(R.id.vti_vii6);
            holder.Vii1Line = convertView.findViewById(R.id.vti_vii1Line);
            holder.Vii2Line = convertView.findViewById(R.id.vti_vii2Line);
            holder.Vii3Line = convertView.findViewById(R.id.vti_vii3Line);
            holder.Vii4Line = convertView.findViewById(R.id.vti_vii4Line);
            holder.Vii5Line = convertView.findViewById(R.id.vti_vii5Line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visibility and background is set on both branches because a recycled view may last
        // have been the header or a data row.
        if (position == 0) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.timeTitle.setVisibility(View.VISIBLE);
            holder.timeLL.setVisibility(View.GONE);
            holder.infoTitle.setVisibility(View.VISIBLE);
            holder.viiLL.setVisibility(View.GONE);
            holder.itemLL.setBackgroundColor(ResourceUtils.getColorResource(R.color.colorPrimaryLight));
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.timeTitle.setVisibility(View.GONE);
            holder.timeLL.setVisibility(View.VISIBLE);
            holder.infoTitle.setVisibility(View.GONE);
            holder.viiLL.setVisibility(View.VISIBLE);
            int itemNum;
            holder.itemLL.setBackgroundColor(Color.WHITE);
            // The untyped tag carries the row position for onClick. The keyed change_time tag, set
            // in each dated case, carries the date to preload in the picker.
            holder.timeLL.setTag(position);
            Calendar calen;
            // Zero means no custom date. A stored positive value replaces the computed due date in
            // every dated case below.
            long timeStamp = 0;
            if (customVaccinesTimeArray != null && customVaccinesTimeArray.get(position) != null) {
                timeStamp = customVaccinesTimeArray.get(position);
            }
            // Rows 1 to 10 add a fixed offset to the birthday: 0, 1, 2, 4, 5 and 6 months, then 1
            // year, then 15, 18 and 27 months. Calendar.add clamps the day, so a 31 January
            // birthday plus one month gives the last day of February.
            switch (position) {
                case 1:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());

                    Date date1;
                    if(timeStamp > 0){
                        date1 = new Date(timeStamp);
                    }else {
                        date1 = calen.getTime();
                    }

                    // The label is the date, formatted as year, month and day with Chinese unit
                    // characters, followed on a second line by the age that the dose is scheduled
                    // for.
                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date1) + "\n出生24小時以內");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date1);
                    break;
                case 2:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 1);

                    Date date2;
                    if(timeStamp > 0){
                        date2 = new Date(timeStamp);
                    }else {
                        date2 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date2) + "\n出生滿1個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date2);
                    break;
                case 3:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 2);

                    Date date3;
                    if(timeStamp > 0){
                        date3 = new Date(timeStamp);
                    }else {
                        date3 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date3) + "\n出生滿2個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date3);
                    break;
                case 4:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 4);

                    Date date4;
                    if(timeStamp > 0){
                        date4 = new Date(timeStamp);
                    }else {
                        date4 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date4) + "\n出生滿4個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date4);
                    break;
                case 5:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 5);

                    Date date5;
                    if(timeStamp > 0){
                        date5 = new Date(timeStamp);
                    }else {
                        date5 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date5) + "\n出生滿5個月至8個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date5);
                    break;
                case 6:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 6);

                    Date date6;
                    if(timeStamp > 0){
                        date6 = new Date(timeStamp);
                    }else {
                        date6 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date6) + "\n出生滿6個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date6);
                    break;
                case 7:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.YEAR, 1);

                    Date date7;
                    if(timeStamp > 0){
                        date7 = new Date(timeStamp);
                    }else {
                        date7 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date7) + "\n出生滿12個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date7);
                    break;
                case 8:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 15);

                    Date date8;
                    if(timeStamp > 0){
                        date8 = new Date(timeStamp);
                    }else {
                        date8 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date8) + "\n出生滿15個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date8);
                    break;
                case 9:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 18);

                    Date date9;
                    if(timeStamp > 0){
                        date9 = new Date(timeStamp);
                    }else {
                        date9 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date9) + "\n出生滿1年6個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date9);
                    break;
                case 10:
                    holder.timeArror.setVisibility(View.VISIBLE);
                    calen = Calendar.getInstance();
                    calen.setTime(mBaby.getBirthday());
                    calen.add(Calendar.MONTH, 27);

                    Date date10;
                    if(timeStamp > 0){
                        date10 = new Date(timeStamp);
                    }else {
                        date10 = calen.getTime();
                    }

                    holder.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", date10) + "\n出生滿2年3個月");
                    holder.timeLL.setClickable(true);
                    holder.timeLL.setTag(R.id.change_time, date10);
                    break;
                // Rows 11 and 12 have no date. They are made non-clickable and hide the arrow, so
                // onClick does not run for them.
                case 11:
                    holder.timeTV.setText("入小學前");
                    holder.timeLL.setClickable(false);
                    holder.timeArror.setVisibility(View.GONE);
                    break;
                case 12:
                    holder.timeTV.setText("國小一年級");
                    holder.timeLL.setClickable(false);
                    holder.timeArror.setVisibility(View.GONE);
                    break;
            }
            if (vaccinesSelectedSet != null && vaccinesSelectedSet.contains(position)) {
                // 对勾
                holder.checkBox.setImageResource(R.drawable.image_select_photo_big);
            } else {
                // 空白
                holder.checkBox.setImageResource(R.drawable.image_unselect_photo_big);
            }
            // Helper arrays are indexed from the first data row, so row 1 reads slot 0. Position
            // is at least 1 in this branch.
            int index = position - 1;
            if (index < 0) {
                index = 0;
            }
            itemNum = VaccinesTaiwanHelper.vaccinesCount[index];
            // vaccinesIndex holds the exclusive end offset of each row's run in mDataList, so the
            // start is the end minus the count. For example, a count of 3 and an end of 7 give a
            // start of 4, and the row shows entries 4, 5 and 6.
            int startIndex = VaccinesTaiwanHelper.vaccinesIndex[index] - itemNum;
            // Entries are filled only when mDataList has data, since every branch below reads at
            // least startIndex.
            if(mDataList.size() > 0){
                itemNum = VaccinesTaiwanHelper.vaccinesCount[index];
                startIndex = VaccinesTaiwanHelper.vaccinesIndex[index] - itemNum;
                holder.vii1.setContent(mDataList.get(startIndex).title, mDataList.get(startIndex).info);
                // Resets to one visible entry and no dividers. The switch then turns on entries 2
                // to n and dividers 1 to n-1. A count outside 1 to 6 leaves only the first entry.
                holder.vii2.setVisibility(View.GONE);
                holder.vii3.setVisibility(View.GONE);
                holder.vii4.setVisibility(View.GONE);
                holder.vii5.setVisibility(View.GONE);
                holder.vii6.setVisibility(View.GONE);
                holder.Vii1Line.setVisibility(View.GONE);
                holder.Vii2Line.setVisibility(View.GONE);
                holder.Vii3Line.setVisibility(View.GONE);
                holder.Vii4Line.setVisibility(View.GONE);
                holder.Vii5Line.setVisibility(View.GONE);
                // For example, itemNum 3 shows vii1, vii2 and vii3 with dividers 1 and 2, filled
                // from startIndex, startIndex + 1 and startIndex + 2.
                switch (itemNum) {
                    case 1:
                        break;
                    case 2:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.vii2.setContent(mDataList.get(startIndex + 1).title, mDataList.get(startIndex + 1).info);
                        break;
                    case 3:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);
                        holder.vii2.setContent(mDataList.get(startIndex + 1).title, mDataList.get(startIndex + 1).info);
                        holder.vii3.setContent(mDataList.get(startIndex + 2).title, mDataList.get(startIndex + 2).info);
                        break;
                    case 4:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);
                        holder.vii4.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);
                        holder.Vii3Line.setVisibility(View.VISIBLE);
                        holder.vii2.setContent(mDataList.get(startIndex + 1).title, mDataList.get(startIndex + 1).info);
                        holder.vii3.setContent(mDataList.get(startIndex + 2).title, mDataList.get(startIndex + 2).info);
                        holder.vii4.setContent(mDataList.get(startIndex + 3).title, mDataList.get(startIndex + 3).info);
                        break;
                    case 5:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);
                        holder.vii4.setVisibility(View.VISIBLE);
                        holder.vii5.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);
                        holder.Vii3Line.setVisibility(View.VISIBLE);
                        holder.Vii4Line.setVisibility(View.VISIBLE);
                        holder.vii2.setContent(mDataList.get(startIndex + 1).title, mDataList.get(startIndex + 1).info);
                        holder.vii3.setContent(mDataList.get(startIndex + 2).title, mDataList.get(startIndex + 2).info);
                        holder.vii4.setContent(mDataList.get(startIndex + 3).title, mDataList.get(startIndex + 3).info);
                        holder.vii5.setContent(mDataList.get(startIndex + 4).title, mDataList.get(startIndex + 4).info);
                        break;
                    case 6:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);
                        holder.vii4.setVisibility(View.VISIBLE);
                        holder.vii5.setVisibility(View.VISIBLE);
                        holder.vii6.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);
                        holder.Vii3Line.setVisibility(View.VISIBLE);
                        holder.Vii4Line.setVisibility(View.VISIBLE);
                        holder.Vii5Line.setVisibility(View.VISIBLE);
                        holder.vii2.setContent(mDataList.get(startIndex + 1).title, mDataList.get(startIndex + 1).info);
                        holder.vii3.setContent(mDataList.get(startIndex + 2).title, mDataList.get(startIndex + 2).info);
                        holder.vii4.setContent(mDataList.get(startIndex + 3).title, mDataList.get(startIndex + 3).info);
                        holder.vii5.setContent(mDataList.get(startIndex + 4).title, mDataList.get(startIndex + 4).info);
                        holder.vii6.setContent(mDataList.get(startIndex + 5).title, mDataList.get(startIndex + 5).info);
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Confirm handler for the date picker. It persists the picked time for every vaccine in the
     * tapped row, updates the in-memory map and redraws the list.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Copies the row index and the time into final locals, because the Runnable may
            // execute after a later tap has already reassigned changeTimeIndex and
            // customTimeDialog.
            final int vaccineIndex = changeTimeIndex;
            final long newTime = customTimeDialog.getDateSelected().getTime();
            // Database and server work is handed to ThreadHelper.runOnPrimeThread instead of
            // running inline in the click handler.
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // One row can cover several vaccine ids, and each id receives the same new
                    // time.
                    for (int id : VaccinesTaiwanHelper.getVaccineIdsByIndex(vaccineIndex)) {
                        VaccinesItemBean oldItem = VaccinesDBA.getInstance().getVaccinesItemById(id, mBaby.id);
                        // With no stored record for this baby and vaccine, a new one is created so
                        // the date is still saved.
                        if (oldItem == null) {
                            oldItem = new VaccinesItemBean(mBaby.id, id);
                        }
                        oldItem.vaccineTimeLong = newTime;
                        // Each record is sent to the server and then stored locally, and
                        // addVaccinesItem is used for both new and existing records.
                        NormalServerFactory.updateVaccineDataDirect(oldItem);
                        VaccinesDBA.getInstance().addVaccinesItem(oldItem);
                    }
                }
            });
            // The in-memory map is updated here, outside the Runnable, so the redraw shows the new
            // date without waiting for it. setSelectedData must have created the map first.
            customVaccinesTimeArray.put(changeTimeIndex, newTime);
            notifyDataSetChanged();

            customTimeDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Reads the date the row was drawn with. A null tag leaves the picker at the current time.
        Date dateLong = (Date) v.getTag(R.id.change_time);
        Calendar calendar = Calendar.getInstance();
        if (dateLong != null) {
            calendar.setTime(dateLong);
        }
        customTimeDialog = new DateSelectDialog(mContext, R.style.theme_dialog_transparent2,
                calendar, onCustomDialogListener, "user_custom", new String[0]);
        // The untyped tag holds the row position that getView set. The confirm listener later
        // reads it through changeTimeIndex.
        changeTimeIndex = (Integer) v.getTag();
        customTimeDialog.show();
    }

    /**
     * Rebuilds the checked set and the custom-date map from stored records, reusing the existing
     * containers. A null list leaves both empty. It doesn't call notifyDataSetChanged.
     */
    public void setSelectedData(List<VaccinesItemBean> list){
        if(vaccinesSelectedSet == null){
            vaccinesSelectedSet = new HashSet<>();
        }else{
            vaccinesSelectedSet.clear();
        }

        if(customVaccinesTimeArray == null){
            customVaccinesTimeArray = new SparseArray<>();
        }else{
            customVaccinesTimeArray.clear();
        }

        if(list != null) {
            for (VaccinesItemBean item : list) {
                // Converts a vaccine id to its row position. Several ids can share a row, so one
                // vaccinated record checks the whole row, and for dates the last positive time in
                // list order wins.
                int tempID = VaccinesTaiwanHelper.getItemIndexByVaccinesId(item.vaccine_id);
                if(item.vaccinated) {
                    vaccinesSelectedSet.add(tempID);
                }
                if (item.vaccineTimeLong > 0){
                    customVaccinesTimeArray.put(tempID, item.vaccineTimeLong);
                }
            }
        }
    }

    /**
     * A null set counts as nothing selected.
     */
    public boolean isItemSelected(int position) {
        return vaccinesSelectedSet != null && vaccinesSelectedSet.contains(position);
    }

    /**
     * Removes by boxed value, and an absent index is ignored. No redraw is triggered, so the check
     * image only changes on the next bind.
     */
    public void removeItemByIndex(int index){
        if(vaccinesSelectedSet != null && vaccinesSelectedSet.contains(index)) {
            vaccinesSelectedSet.remove(index);
        }
    }

    /**
     * Relies on setSelectedData having created the set. Adding an index that is already present
     * has no effect, and no redraw is triggered.
     */
    public void addItemByIndex(int index){
        vaccinesSelectedSet.add(index);
    }
}
