/*
 * Shows a fixed vaccination schedule as a 13-row list: row 0 is a header, and rows 1 to 12 each
 * show a due time, a check mark and the vaccines given at that time. Due dates come from the
 * child's birthday plus a per-row offset, unless a custom time for that row was loaded through
 * setSelectedData or picked by the user. Tapping a dated row runs onClick, which stores the row
 * position and opens a DateSelectDialog. Confirming the dialog runs onCustomDialogListener, which
 * writes the chosen time for every vaccine in that row to the server and the local database on an
 * IO thread, records it in memory and refreshes the list. Check marks live in vaccinesSelectedSet,
 * which setSelectedData builds and addItemByIndex and removeItemByIndex change, so setSelectedData
 * is expected to run before those methods and before any dialog is confirmed.
 */
package com.seltanex.soltefen.views.baby.vaccine;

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
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.db.dba.VaccinesDBA;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as both the list adapter and the shared click listener for every row's time area, so one
 * onClick serves all rows and finds the row through view tags.
 */
public class VaccinesTaiwanAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Flat list of all vaccines in schedule order; rows take consecutive slices of it using the
     * helper's count and index tables.
     */
    private final ArrayList<VaccinesBean> mDataList;
    private final Context mContext;
    private final LayoutInflater inflater;
    private final Baby mBaby;
    /**
     * Fixed at construction; every default due date in getView is this value plus a row offset.
     */
    private final Date birthday;
    private final IMember mMember;
    /**
     * Row positions (1 to 12) that are marked vaccinated; null until setSelectedData runs.
     */
    private HashSet<Integer> vaccinesSelectedSet;
    /**
     * Maps a row position to a user-chosen time in epoch milliseconds; only values above zero are
     * ever stored, so a missing entry means the computed date applies.
     */
    private SparseArray<Long> customVaccinesTimeArray;

    /**
     * When member is non-null, its millisecond birthday and baby id are used and baby is not read;
     * otherwise baby must be non-null, because its birthday and id are used instead.
     */
    public VaccinesTaiwanAdapter(Context context, Baby baby, IMember member){
        super();
        mBaby = baby;
        mMember = member;
        if (member != null) {
            birthday = new Date(member.getMBirthday());
        }else {
            birthday = baby.getBirthday();
        }
        mContext = context;
        mDataList = VaccinesTaiwanHelper.getVaccinesList();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One header row plus twelve schedule rows, whatever the size of mDataList.
        return 13;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position alone, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vaccines_table_item, null);
            vh = new ViewHolder();
            vh.bottomLine = convertView.findViewById(R.id.vti_bottomLine);
            vh.itemLL = convertView.findViewById(R.id.vti_ll);
            vh.timeLL = convertView.findViewById(R.id.vti_timeLL);
            vh.timeArror = convertView.findViewById(R.id.vti_timeTVArror);
            // The listener is attached only when the view is created; recycled views keep it, and
            // the row they currently show is read from the tags set below on each bind.
            vh.timeLL.setOnClickListener(this);
            vh.checkBox = convertView.findViewById(R.id.vti_checkBox);
            vh.timeTitle = convertView.findViewById(R.id.vti_timeTVTitle);
            vh.timeTV = convertView.findViewById(R.id.vti_timeTV);
            vh.infoTitle = convertView.findViewById(R.id.vti_viiLLTitle);
            vh.viiLL = convertView.findViewById(R.id.vti_viiLL);
            vh.vii1 = convertView.findViewById(R.id.vti_vii1);
            vh.vii2 = convertView.findViewById(R.id.vti_vii2);
            vh.vii3 = convertView.findViewById(R.id.vti_vii3);
            vh.vii4 = convertView.findViewById(R.id.vti_vii4);
            vh.vii5 = convertView.findViewById(R.id.vti_vii5);
            vh.vii6 = convertView.findViewById(R.id.vti_vii6);
            vh.Vii1Line = convertView.findViewById(R.id.vti_vii1Line);
            vh.Vii2Line = convertView.findViewById(R.id.vti_vii2Line);
            vh.Vii3Line = convertView.findViewById(R.id.vti_vii3Line);
            vh.Vii4Line = convertView.findViewById(R.id.vti_vii4Line);
            vh.Vii5Line = convertView.findViewById(R.id.vti_vii5Line);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The header row shows column titles in place of the date, check mark and vaccine items,
        // on the light primary background.
        if (position == 0) {
            vh.checkBox.setVisibility(View.INVISIBLE);
            vh.timeTitle.setVisibility(View.VISIBLE);
            vh.timeLL.setVisibility(View.GONE);
            vh.infoTitle.setVisibility(View.VISIBLE);
            vh.viiLL.setVisibility(View.GONE);
            vh.itemLL.setBackgroundColor(ResourceUtils.getColorResource(R.color.colorPrimaryLight));
        }else {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.timeTitle.setVisibility(View.GONE);
            vh.timeLL.setVisibility(View.VISIBLE);
            vh.infoTitle.setVisibility(View.GONE);
            vh.viiLL.setVisibility(View.VISIBLE);
            vh.itemLL.setBackgroundColor(Color.WHITE);
            // Position tag read by onClick as the row whose time is being changed.
            vh.timeLL.setTag(position);
            // Zero means no custom time for this row, which selects the computed date below.
            long customTime = 0;
            if (customVaccinesTimeArray != null && customVaccinesTimeArray.get(position) != null) {
                customTime = customVaccinesTimeArray.get(position);
            }
            // Rows 1 to 10 add a month offset to the birthday (0, 1, 2, 4, 5, 6, 12, 15, 18 and 27
            // months). Calendar.add clamps the day, so a birthday on the 31st plus one month can
            // land on the 30th.
            switch (position){
                case 1:
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(birthday);
                    Date time1 = null;
                    // A stored custom time replaces the computed date for both the text and the
                    // dialog's starting date.
                    if (customTime > 0) {
                        time1 = new Date(customTime);
                    }else {
                        time1 = c1.getTime();
                    }
                    // Formats the date as year, month and day, then appends the row's age label on
                    // a second line.
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time1) +"\n出生24小時以內");
                    vh.timeLL.setClickable(true);
                    // Stores the shown date under change_time so onClick can open the dialog at
                    // this date.
                    vh.timeLL.setTag(R.id.change_time,time1);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(birthday);
                    c2.add(Calendar.MONTH, 1);
                    Date time2 = null;
                    if (customTime > 0) {
                        time2 = new Date(customTime);
                    }else {
                        time2 = c2.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time2) +"\n出生滿1個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time2);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Calendar c3 = Calendar.getInstance();
                    c3.setTime(birthday);
                    c3.add(Calendar.MONTH, 2);
                    Date time3 = null;
                    if (customTime > 0) {
                        time3 = new Date(customTime);
                    }else {
                        time3 = c3.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time3) +"\n出生滿2個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time3);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    Calendar c4 = Calendar.getInstance();
                    c4.setTime(birthday);
                    c4.add(Calendar.MONTH, 4);
                    Date time4 = null;
                    if (customTime > 0) {
                        time4 = new Date(customTime);
                    }else {
                        time4 = c4.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time4) +"\n出生滿4個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time4);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    Calendar c5 = Calendar.getInstance();
                    c5.setTime(birthday);
                    c5.add(Calendar.MONTH, 5);
                    Date time5 = null;
                    if (customTime > 0) {
                        time5 = new Date(customTime);
                    }else {
                        time5 = c5.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time5) +"\n出生滿5個月至8個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time5);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    Calendar c6 = Calendar.getInstance();
                    c6.setTime(birthday);
                    c6.add(Calendar.MONTH, 6);
                    Date time6 = null;
                    if (customTime > 0) {
                        time6 = new Date(customTime);
                    }else {
                        time6 = c6.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time6) +"\n出生滿6個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time6);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    Calendar c7 = Calendar.getInstance();
                    c7.setTime(birthday);
                    // Adding one year gives the same result as adding twelve months.
                    c7.add(Calendar.YEAR, 1);
                    Date time7 = null;
                    if (customTime > 0) {
                        time7 = new Date(customTime);
                    }else {
                        time7 = c7.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time7) +"\n出生滿12個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time7);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    Calendar c8 = Calendar.getInstance();
                    c8.setTime(birthday);
                    c8.add(Calendar.MONTH, 15);
                    Date time8 = null;
                    if (customTime > 0) {
                        time8 = new Date(customTime);
                    }else {
                        time8 = c8.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time8) +"\n出生滿15個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time8);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    Calendar c9 = Calendar.getInstance();
                    c9.setTime(birthday);
                    c9.add(Calendar.MONTH, 18);
                    Date time9 = null;
                    if (customTime > 0) {
                        time9 = new Date(customTime);
                    }else {
                        time9 = c9.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time9) +"\n出生滿1年6個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time9);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    Calendar c10 = Calendar.getInstance();
                    c10.setTime(birthday);
                    c10.add(Calendar.MONTH, 27);
                    Date time10 = null;
                    if (customTime > 0) {
                        time10 = new Date(customTime);
                    }else {
                        time10 = c10.getTime();
                    }
                    vh.timeTV.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", time10) +"\n出生滿2年3個月");
                    vh.timeLL.setClickable(true);
                    vh.timeLL.setTag(R.id.change_time,time10);
                    vh.timeArror.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    // Rows 11 and 12 show only a text label, and setting them not clickable is
                    // what keeps onClick from opening the dialog for them.
                    vh.timeTV.setText("入小學前");
                    vh.timeLL.setClickable(false);
                    vh.timeArror.setVisibility(View.GONE);
                    break;
                case 12:
                    vh.timeTV.setText("國小一年級");
                    vh.timeLL.setClickable(false);
                    vh.timeArror.setVisibility(View.GONE);
                    break;
            }
            // The check-mark image follows vaccinesSelectedSet; a null set shows every row
            // unchecked.
            if (vaccinesSelectedSet != null && vaccinesSelectedSet.contains(position)) {
                vh.checkBox.setImageResource(R.drawable.image_select_photo_big);
            }else {
                vh.checkBox.setImageResource(R.drawable.image_unselect_photo_big);
            }
            // Helper tables start at the first schedule row, so row 1 reads entry 0; in this
            // branch position is at least 1.
            int tempPosition = position - 1;
            if (tempPosition < 0){
                tempPosition = 0;
            }
            // vaccinesCount holds how many vaccines the row has, and vaccinesIndex holds the end
            // (exclusive) of its slice in mDataList. For example, a count of 3 and an index of 5
            // select items 2, 3 and 4.
            int totalItemThisTime = VaccinesTaiwanHelper.vaccinesCount[tempPosition];
            int theIndex = VaccinesTaiwanHelper.vaccinesIndex[tempPosition];
            // With no vaccine data the row keeps its date and check mark, but its vaccine items
            // are left as they were.
            if (mDataList.isEmpty()){
                return convertView;
            }
            // theIndex - totalItemThisTime is the first vaccine of this row in mDataList
            vh.vii1.setContent(mDataList.get(theIndex - totalItemThisTime).title, mDataList.get(theIndex - totalItemThisTime).info);
            // All extra items and separators are hidden first, so a recycled view that showed a
            // longer row does not leave stale items visible.
            vh.vii2.setVisibility(View.GONE);
            vh.vii3.setVisibility(View.GONE);
            vh.vii4.setVisibility(View.GONE);
            vh.vii5.setVisibility(View.GONE);
            vh.vii6.setVisibility(View.GONE);
            vh.Vii1Line.setVisibility(View.GONE);
            vh.Vii2Line.setVisibility(View.GONE);
            vh.Vii3Line.setVisibility(View.GONE);
            vh.Vii4Line.setVisibility(View.GONE);
            vh.Vii5Line.setVisibility(View.GONE);
            // A row with n vaccines shows n items and the n - 1 separator lines between them; a
            // count of 1, or any count not listed, leaves only the first item visible.
            switch (totalItemThisTime){
                case 6:
                    vh.vii2.setVisibility(View.VISIBLE);
                    vh.vii3.setVisibility(View.VISIBLE);
                    vh.vii4.setVisibility(View.VISIBLE);
                    vh.vii5.setVisibility(View.VISIBLE);
                    vh.vii6.setVisibility(View.VISIBLE);
                    vh.Vii1Line.setVisibility(View.VISIBLE);
                    vh.Vii2Line.setVisibility(View.VISIBLE);
                    vh.Vii3Line.setVisibility(View.VISIBLE);
                    vh.Vii4Line.setVisibility(View.VISIBLE);
                    vh.Vii5Line.setVisibility(View.VISIBLE);
                    vh.vii2.setContent(mDataList.get(theIndex - totalItemThisTime + 1).title,
                            mDataList.get(theIndex - totalItemThisTime + 1).info);
                    vh.vii3.setContent(mDataList.get(theIndex - totalItemThisTime + 2).title,
                            mDataList.get(theIndex - totalItemThisTime + 2).info);
                    vh.vii4.setContent(mDataList.get(theIndex - totalItemThisTime + 3).title,
                            mDataList.get(theIndex - totalItemThisTime + 3).info);
                    vh.vii5.setContent(mDataList.get(theIndex - totalItemThisTime + 4).title,
                            mDataList.get(theIndex - totalItemThisTime + 4).info);
                    vh.vii6.setContent(mDataList.get(theIndex - totalItemThisTime + 5).title,
                            mDataList.get(theIndex - totalItemThisTime + 5).info);
                    break;
                case 5:
                    vh.vii2.setVisibility(View.VISIBLE);
                    vh.vii3.setVisibility(View.VISIBLE);
                    vh.vii4.setVisibility(View.VISIBLE);
                    vh.vii5.setVisibility(View.VISIBLE);
                    vh.Vii1Line.setVisibility(View.VISIBLE);
                    vh.Vii2Line.setVisibility(View.VISIBLE);
                    vh.Vii3Line.setVisibility(View.VISIBLE);
                    vh.Vii4Line.setVisibility(View.VISIBLE);
                    vh.vii2.setContent(mDataList.get(theIndex - totalItemThisTime + 1).title,
                            mDataList.get(theIndex - totalItemThisTime + 1).info);
                    vh.vii3.setContent(mDataList.get(theIndex - totalItemThisTime + 2).title,
                            mDataList.get(theIndex - totalItemThisTime + 2).info);
                    vh.vii4.setContent(mDataList.get(theIndex - totalItemThisTime + 3).title,
                            mDataList.get(theIndex - totalItemThisTime + 3).info);
                    vh.vii5.setContent(mDataList.get(theIndex - totalItemThisTime + 4).title,
                            mDataList.get(theIndex - totalItemThisTime + 4).info);
                    break;
                case 4:
                    vh.vii2.setVisibility(View.VISIBLE);
                    vh.vii3.setVisibility(View.VISIBLE);
                    vh.vii4.setVisibility(View.VISIBLE);
                    vh.Vii1Line.setVisibility(View.VISIBLE);
                    vh.Vii2Line.setVisibility(View.VISIBLE);
                    vh.Vii3Line.setVisibility(View.VISIBLE);
                    vh.vii2.setContent(mDataList.get(theIndex - totalItemThisTime + 1).title,
                            mDataList.get(theIndex - totalItemThisTime + 1).info);
                    vh.vii3.setContent(mDataList.get(theIndex - totalItemThisTime + 2).title,
                            mDataList.get(theIndex - totalItemThisTime + 2).info);
                    vh.vii4.setContent(mDataList.get(theIndex - totalItemThisTime + 3).title,
                            mDataList.get(theIndex - totalItemThisTime + 3).info);
                    break;
                case 3:
                    vh.vii2.setVisibility(View.VISIBLE);
                    vh.vii3.setVisibility(View.VISIBLE);
                    vh.Vii1Line.setVisibility(View.VISIBLE);
                    vh.Vii2Line.setVisibility(View.VISIBLE);
                    vh.vii2.setContent(mDataList.get(theIndex - totalItemThisTime + 1).title,
                            mDataList.get(theIndex - totalItemThisTime + 1).info);
                    vh.vii3.setContent(mDataList.get(theIndex - totalItemThisTime + 2).title,
                            mDataList.get(theIndex - totalItemThisTime + 2).info);
                    break;
                case 2:
                    vh.vii2.setVisibility(View.VISIBLE);
                    vh.Vii1Line.setVisibility(View.VISIBLE);
                    vh.vii2.setContent(mDataList.get(theIndex - totalItemThisTime + 1).title,
                            mDataList.get(theIndex - totalItemThisTime + 1).info);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Confirm handler for the date dialog: it saves the picked time for every vaccine in the
     * tapped row.
     */
    private final View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copied into a local so the IO task uses the row that was tapped, even if the field
            // changes before the task runs.
            int changeTimeIndex = VaccinesTaiwanAdapter.this.changeTimeIndex;
            // The picked time is read on the UI thread before the work is handed to the IO thread.
            long time = customTimeDialog.getDateSelected().getTime();
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // One row can hold several vaccines, and each gets the same chosen time.
                    int[] vaccineIds = VaccinesTaiwanHelper.getVaccineIdsByIndex(changeTimeIndex);
                    for (int id : vaccineIds) {
                        VaccinesItemBean data = null;
                        // The record is looked up under the member's baby id when a member was
                        // given, otherwise under the baby's own id, matching the constructor's
                        // choice.
                        if (mMember != null){
                            data = VaccinesDBA.getInstance().getVaccinesItemById(id, mMember.getBabyId());
                        }else {
                            data = VaccinesDBA.getInstance().getVaccinesItemById(id, mBaby.id);
                        }
                        // A vaccine with no stored record gets a new bean for this baby id and
                        // vaccine id, so the time can still be saved.
                        if (data == null) {
                            if (mMember != null) {
                                data = new VaccinesItemBean(mMember.getBabyId(), id);
                            }else {
                                data = new VaccinesItemBean(mBaby.id, id);
                            }
                        }
                        // Sets only the time on the record, sends it to the server, then saves it
                        // in the local database; the vaccinated flag is left as loaded.
                        data.vaccineTimeLong = time;
                        NormalServerFactory.updateVaccineDataDirect(data);
                        VaccinesDBA.getInstance().addVaccinesItem(data);
                    }
                }
            });
            // The in-memory value is updated right away without waiting for the IO task, so the
            // list shows the new date at once. This needs the array that setSelectedData creates.
            customVaccinesTimeArray.put(VaccinesTaiwanAdapter.this.changeTimeIndex, time);
            VaccinesTaiwanAdapter.this.notifyDataSetChanged();
            customTimeDialog.dismiss();
        }
    };

    /**
     * Set by onClick and read by onCustomDialogListener, so they hold the state for the one dialog
     * currently open.
     */
    private Integer changeTimeIndex;
    private DateSelectDialog customTimeDialog;
    @Override
    public void onClick(View v) {
        Date date = (Date) v.getTag(R.id.change_time);
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        customTimeDialog = new DateSelectDialog(mContext
                , R.style.theme_dialog_transparent2
                , c
                , onCustomDialogListener
                , "user_custom"
                , new String[]{});
        // The position tag set in getView tells the confirm listener which row's vaccines to
        // update.
        this.changeTimeIndex = (Integer) v.getTag();
        customTimeDialog.show();
    }

    /**
     * Rebuilds both the selection set and the custom-time map from stored records. Each vaccine id
     * is mapped to its row index, so any vaccinated record marks its whole row. When several
     * records in a row have times, the last one in the list wins. It does not call
     * notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setSelectedData(List<VaccinesItemBean> beans){
        if (vaccinesSelectedSet == null) {
            vaccinesSelectedSet = new HashSet<>();
        }else {
            vaccinesSelectedSet.clear();
        }

        // Created here and not in the constructor, so the dialog listener's put depends on this
        // method having run at least once.
        if (customVaccinesTimeArray == null) {
            customVaccinesTimeArray = new SparseArray<>();
        }else {
            customVaccinesTimeArray.clear();
        }

        // A null list leaves both collections empty, so every row shows unchecked with its
        // computed date.
        if (beans != null) {
            for (VaccinesItemBean bean : beans){
                int index = VaccinesTaiwanHelper.getItemIndexByVaccinesId(bean.vaccine_id);
                if (bean.vaccinated){
                    vaccinesSelectedSet.add(index);
                }
                if (bean.vaccineTimeLong > 0) {
                    customVaccinesTimeArray.put(index, bean.vaccineTimeLong);
                }
            }
        }
    }

    /**
     * Reports false before setSelectedData has run, since the set is then null.
     */
    public boolean isItemSelected(int position){
        if (vaccinesSelectedSet != null && vaccinesSelectedSet.contains(position)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Does nothing if the set is null or the position is not in it; the list is not refreshed
     * here.
     */
    public void removeItemByIndex(int index){
        if (vaccinesSelectedSet != null) {
            vaccinesSelectedSet.remove(Integer.valueOf(index));
        }
    }

    /**
     * Expects setSelectedData to have created the set; a duplicate position has no effect, and the
     * list is not refreshed here.
     */
    public void addItemByIndex(int index){
        vaccinesSelectedSet.add(index);
    }

    /**
     * Caches one row's views in the row's tag, so getView looks them up only when a view is
     * inflated.
     */
    private class ViewHolder{
        View bottomLine;
        LinearLayout itemLL;
        /**
         * Separator lines: ViiNLine sits between vaccine item N and item N + 1 and is shown only
         * when item N + 1 is shown.
         */
        View Vii1Line;
        View Vii2Line;
        View Vii3Line;
        View Vii4Line;
        View Vii5Line;

        RelativeLayout timeLL;
        /**
         * Arrow shown only on rows whose date can be changed through the dialog.
         */
        ImageView timeArror;
        ImageView checkBox;

        TextView timeTitle;
        TextView timeTV;

        TextView infoTitle;
        LinearLayout viiLL;
        VaccinesInfoItem vii1;
        VaccinesInfoItem vii2;
        VaccinesInfoItem vii3;
        VaccinesInfoItem vii4;
        VaccinesInfoItem vii5;
        VaccinesInfoItem vii6;
    }
}
