/*
 * Shows a baby's vaccination schedule as a table: row 0 is a header, and each later row is one age
 * slot with a date, a check image and one to three vaccine entries. A row's position maps to slot
 * index position - 1 in VaccinesChineseHelper's parallel arrays (vaccinesAge, vaccinesCount,
 * vaccinesIndex). setSelectedData fills two row-keyed caches, the checked rows and the user-set
 * times, which getView reads on every bind. Tapping a row's date opens a DateSelectDialog.
 * Confirming it hands a Runnable to ThreadHelper that writes the new time for each vaccine in that
 * slot to the server and the local database, while the row cache is updated and the list redrawn
 * at once.
 */
package com.seltanex.soltefen.VaccinesNotify;

import android.content.Context;
import android.text.format.DateFormat;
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
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class VaccinesChineseAdapter extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater li;
    private Context mContext;
    private Baby mBaby;
    private ArrayList<VaccinesBean> mDataList;
    /**
     * Row positions whose vaccines are marked as given; getView shows the selected check image for
     * these.
     */
    private HashSet<Integer> vaccinesSelectedSet;
    /**
     * User-chosen times in epoch milliseconds, keyed by row position; a stored value overrides the
     * date computed from the birthday.
     */
    private SparseArray<Long> customVaccinesTimeArray;
    /**
     * Kept as a field so onCustomDialogListener can read the chosen date and dismiss the same
     * dialog.
     */
    private DateSelectDialog customTimeDialog;
    private Integer changeTimeIndex;//用于指示哪一个item需要更改时间，用这个下标去获取疫苗的ID

    public VaccinesChineseAdapter(Context context, Baby baby) {
        this.mBaby = baby;
        this.mContext = context;

        // The vaccine list is loaded once here; getView indexes into it by the helper's slot
        // ranges.
        mDataList = VaccinesChineseHelper.getVaccinesList();
        li = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One header row plus one row per age slot; with no data, a header and a single empty slot
        // row are shown.
        if(mDataList!=null && mDataList.size()>0)
            return VaccinesChineseHelper.vaccinesAge.length + 1;
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not backed by item objects; callers work with positions and the index-based
        // methods below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            // The click listener is attached only at inflation, and recycled views keep it; the
            // row's position is re-tagged on every bind instead.
            convertView = li.inflate(R.layout.vaccines_table_item, null);
            holder = new ViewHolder();
            holder.bottomLine = convertView.findViewById(R.id.vti_bottomLine);
            holder.itemLL = (LinearLayout)convertView.findViewById(R.id.vti_ll);
            holder.checkBox = (ImageView)convertView.findViewById(R.id.vti_checkBox);
            holder.timeTitle = (TextView)convertView.findViewById(R.id.vti_timeTVTitle);
            holder.timeLL = (RelativeLayout)convertView.findViewById(R.id.vti_timeLL);
            holder.timeLL.setOnClickListener(this);
            holder.timeTV = (TextView)convertView.findViewById(R.id.vti_timeTV);
            holder.timeArror = (ImageView)convertView.findViewById(R.id.vti_timeTVArror);
            holder.infoTitle = (TextView)convertView.findViewById(R.id.vti_viiLLTitle);
            holder.viiLL = (LinearLayout)convertView.findViewById(R.id.vti_viiLL);
            holder.vii1 = (VaccinesInfoItem)convertView.findViewById(R.id.vti_vii1);
            holder.vii2 = (VaccinesInfoItem)convertView.findViewById(R.id.vti_vii2);
            holder.vii3 = (VaccinesInfoItem)convertView.findViewById(R.id.vti_vii3);
            holder.Vii1Line = convertView.findViewById(R.id.vti_vii1Line);
            holder.Vii2Line = convertView.findViewById(R.id.vti_vii2Line);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Header row: the column titles replace the date cell and vaccine list, and the check
        // image is hidden but keeps its space so columns stay aligned.
        if(position == 0){
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.timeTitle.setVisibility(View.VISIBLE);
            holder.timeLL.setVisibility(View.GONE);
            holder.infoTitle.setVisibility(View.VISIBLE);
            holder.viiLL.setVisibility(View.GONE);
            holder.itemLL.setBackgroundColor(ResourceUtils.getColorResource(R.color.colorPrimaryLight));
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.timeTitle.setVisibility(View.GONE);
            holder.timeLL.setVisibility(View.VISIBLE);
            holder.infoTitle.setVisibility(View.GONE);
            holder.viiLL.setVisibility(View.VISIBLE);
            holder.itemLL.setBackgroundColor(0xffffffff);

            int index = position - 1;
            if(index < 0)
                index = 0;
            int mAge = VaccinesChineseHelper.vaccinesAge[index];
            // onClick reads this tag to learn which row's time is being changed.
            holder.timeLL.setTag(position);
            // Slots below 73 months are dated from the birthday. For example, mAge 18 gives
            // birthday plus 18 months labelled "1岁半", and mAge 24 gives "2岁" via 24/12.
            if(mAge < 73) {
                Calendar c = Calendar.getInstance();
                c.setTime(mBaby.getBirthday());
                c.add(Calendar.MONTH, mAge);
                String age = "";
                if(mAge == 0)
                    age = "出生时";
                else if(mAge < 12)
                    age = mAge + "月龄";
                else if(mAge == 18)
                    age = "1岁半";
                else
                    age = mAge/12 + "岁";

                long tempTime = 0;
                // A positive custom time wins over the computed date; a missing or zero entry
                // falls back to the birthday offset.
                if(customVaccinesTimeArray!=null && customVaccinesTimeArray.get(position)!=null)
                    tempTime = customVaccinesTimeArray.get(position);
                Date date = null;
                if(tempTime > 0){
                    date = new Date(tempTime);
                }else{
                    date = c.getTime();
                }
                holder.timeTV.setText(DateFormat.format("yyyy年MM月dd日", date)+"\n"+age);
                holder.timeLL.setClickable(true);
                // The shown date is stored so the dialog opens on it.
                holder.timeLL.setTag(R.id.change_time, date);
                holder.timeArror.setVisibility(View.VISIBLE);
            }else{
                // Slots at or beyond 73 months carry fixed school-stage labels by position instead
                // of a date, and their date cell is not clickable.
                if(position == 16)
                    holder.timeTV.setText("小学四年级");
                else if(position == 17)
                    holder.timeTV.setText("初中一年级");
                else if(position == 18)
                    holder.timeTV.setText("初中三年级");
                else if(position == 19)
                    holder.timeTV.setText("大一进京新生");
                holder.timeLL.setClickable(false);
                holder.timeArror.setVisibility(View.GONE);
            }

            if(vaccinesSelectedSet!=null && vaccinesSelectedSet.contains(position)){
                holder.checkBox.setImageResource(R.drawable.image_select_photo_big);
            }else{
                holder.checkBox.setImageResource(R.drawable.image_unselect_photo_big);
            }

            // vaccinesIndex holds the end (exclusive) of the slot's run in mDataList, and
            // vaccinesCount holds the run's length. For example, index 5 with count 2 shows
            // entries 3 and 4.
            int infoSize = VaccinesChineseHelper.vaccinesCount[index];
            int infoIndex = VaccinesChineseHelper.vaccinesIndex[index];
            if(mDataList.size()>0){
                VaccinesBean vb = mDataList.get(infoIndex - infoSize);
                holder.vii1.setContent(vb.title, vb.info);
                // Runs of one to three entries are handled; the divider lines appear only between
                // visible entries.
                switch (infoSize){
                    case 1:
                        holder.vii2.setVisibility(View.GONE);
                        holder.vii3.setVisibility(View.GONE);
                        holder.Vii1Line.setVisibility(View.GONE);
                        holder.Vii2Line.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.GONE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.GONE);
                        vb = mDataList.get(infoIndex - infoSize + 1);
                        holder.vii2.setContent(vb.title, vb.info);
                        break;
                    case 3:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);
                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);
                        vb = mDataList.get(infoIndex - infoSize + 1);
                        holder.vii2.setContent(vb.title, vb.info);
                        vb = mDataList.get(infoIndex - infoSize + 2);
                        holder.vii3.setContent(vb.title, vb.info);
                        break;
                }
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Falls back to the current time when the row has no stored date.
        Date mDate = (Date)v.getTag(R.id.change_time);
        Calendar cal = Calendar.getInstance();
        if(mDate != null)
            cal.setTime(mDate);

        this.customTimeDialog = new DateSelectDialog(mContext, R.style.theme_dialog_transparent2, cal, onCustomDialogListener, "user_custom");
        // Only one pending change is tracked; opening another dialog replaces the remembered row.
        changeTimeIndex = (Integer) v.getTag();
        customTimeDialog.show();
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    private class ViewHolder{
        LinearLayout itemLL;
        View bottomLine;
        ImageView checkBox;
        TextView timeTitle;
        RelativeLayout timeLL;
        TextView timeTV;
        ImageView timeArror;
        TextView infoTitle;
        LinearLayout viiLL;
        VaccinesInfoItem vii1;
        VaccinesInfoItem vii2;
        VaccinesInfoItem vii3;
        View Vii1Line;
        View Vii2Line;
    }

    /**
     * Rebuilds both caches from scratch, so entries absent from selectedList are cleared; a null
     * list leaves both empty. Each vaccine id maps to its row index. If several ids share a row, a
     * single mark selects it and the last positive time wins.
     */
    public void setSelectedData(List<VaccinesItemBean> selectedList){
        if(vaccinesSelectedSet == null)
            vaccinesSelectedSet = new HashSet<Integer>();
        else
            vaccinesSelectedSet.clear();
        if(customVaccinesTimeArray == null)
            customVaccinesTimeArray = new SparseArray<Long>();
        else
            customVaccinesTimeArray.clear();
        if(selectedList != null){
            for(VaccinesItemBean vb : selectedList){
                int index = VaccinesChineseHelper.getItemIndexByVaccinesId(vb.vaccine_id);
                if(vb.vaccinated)
                    vaccinesSelectedSet.add(index);
                // Zero or negative times are not stored, so the row keeps its computed date.
                if(vb.vaccineTimeLong > 0)
                    customVaccinesTimeArray.put(index, vb.vaccineTimeLong);
            }
        }
    }

    /**
     * index is a row position, the same key the caches use.
     */
    public boolean isItemSelected(int index){
        if(vaccinesSelectedSet!=null && vaccinesSelectedSet.contains(index))
            return true;
        return false;
    }

    public void removeItemByIndex(int index){
        if(vaccinesSelectedSet!=null && vaccinesSelectedSet.contains(index))
           vaccinesSelectedSet.remove(index);
    }

    public void addItemByIndex(int index){
        // Relies on setSelectedData having created the set first.
        vaccinesSelectedSet.add(index);
    }

    /**
     * Dialog confirmation handler: persists the chosen time for every vaccine in the remembered
     * row and updates the on-screen cache.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //根据index更改数据库中疫苗的注射时间，同时更新缓存
            final int index = changeTimeIndex;
            // Read before the Runnable is posted so the task captures a fixed value rather than
            // the dialog's later state.
            final long milis = customTimeDialog.getDateSelected().getTime();

            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // A slot may hold several vaccine ids; each gets its own record with the same
                    // time.
                    for(int vaccine_id : VaccinesChineseHelper.getVaccineIdsByIndex(index)) {
                        VaccinesItemBean vb = VaccinesDBA.getInstance().getVaccinesItemById(vaccine_id, mBaby.id);
                        // No stored record yet for this baby and vaccine, so one is created to
                        // carry the time.
                        if (vb == null) {
                            vb = new VaccinesItemBean(mBaby.id, vaccine_id);
                        }
                        vb.vaccineTimeLong = milis;

                        NormalServerFactory.updateVaccineDataDirect(vb);
                        VaccinesDBA.getInstance().addVaccinesItem(vb);
                    }
                }
            });

            // The cache is updated right away so the redraw shows the new date without waiting for
            // the database write; this relies on setSelectedData having created the array.
            customVaccinesTimeArray.put(changeTimeIndex, milis);
            notifyDataSetChanged();
            // Dismissed after the update so the list refresh is already queued when the dialog
            // closes.
            customTimeDialog.dismiss();
        }

    };

}
