/*
 * Shows a vaccination schedule as a list: a header row, then one row per age step, each with a due
 * date, a tick mark and up to three vaccines. Row layout comes from parallel tables in
 * VaccinesChineseHelper (age in months, vaccine count, end index into the vaccine list), while
 * per-baby state arrives through setSelectedData as ticked rows and custom dates, both keyed by
 * row position. Tapping a date opens a dialog; confirming saves that date for every vaccine in the
 * row on an IO thread, stores it locally and redraws. setSelectedData must run before a date is
 * confirmed or addItemByIndex is called, because both use collections it creates.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import android.content.Context;
import android.graphics.Color;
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

public class VaccinesChineseAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Scratch holder for the vaccine currently being bound in getView; it carries no state between
     * rows.
     */
    private VaccinesBean vb;
    private Baby mBaby;
    private IMember mMember;

    private HashSet<Integer> vaccinesSelectedSet;
    /**
     * Row position whose date dialog is open, set in onClick before the dialog shows and read when
     * the dialog confirms.
     */
    private Integer changeTimeIndex;
    private DateSelectDialog customTimeDialog;
    /**
     * Custom due dates in epoch milliseconds, keyed by row position rather than vaccine id, so all
     * vaccines in a row share one date.
     */
    private SparseArray<Long>  customVaccinesTimeArray;

    private ArrayList<VaccinesBean> mDataList;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public VaccinesChineseAdapter(Context context, Baby baby, IMember member){
        this.mBaby = baby;
        this.mMember = member;
        this.mContext = context;
        this.mDataList = VaccinesChineseHelper.getVaccinesList();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra row is the header at position 0. With an empty list it still returns 2, a
        // header plus one row whose vaccine names getView skips through its size check.
        return mDataList != null && mDataList.size() > 0 ? VaccinesChineseHelper.vaccinesAge.length + 1 : 2;
    }

    public Date getBirthday() {
        // The member's birthday, read as epoch milliseconds, takes precedence; the baby's birthday
        // is used only when no member was given.
        return mMember != null ? new Date(mMember.getMBirthday()) : mBaby.getBirthday();
    }

    @Override
    public Object getItem(int i) {
        // Rows are built in getView straight from the helper tables, so no item object is exposed
        // here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return   0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int dataIndex;

        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.vaccines_table_item,null);
            holder = new ViewHolder();

            holder.bottomLine = convertView.findViewById(R.id.vti_bottomLine);
            holder.itemLL  = (LinearLayout)convertView.findViewById(R.id.vti_ll);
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
            holder = (ViewHolder)convertView.getTag();
        }

        // Position 0 shows the column titles only; every later position maps to helper table index
        // position - 1.
        if(position == 0){
            /**
             * 显示第一个Item，即Titile
              */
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
            holder.itemLL.setBackgroundColor(Color.WHITE);
            dataIndex = position - 1;

            //数据设置中注意当前position的值为0的Item无数据，取０位置的item，会空指针
            if(position - 1 >= 0){
                dataIndex = position - 1;
            }else{
                dataIndex = 0;
            }


            //设置疫苗注射时间
            int ageIndex = VaccinesChineseHelper.vaccinesAge[dataIndex];
            // The plain tag holds the row position so that onClick knows which row to edit,
            // separate from the date stored under R.id.change_time.
            holder.timeLL.setTag(position);
            if(ageIndex < 73){
                Calendar c = Calendar.getInstance();
                c.setTime(getBirthday());
                // The due date is the birthday plus the age in months; for example, a birthday in
                // January with ageIndex 6 gives a date in July of the same year.
                c.add(Calendar.MONTH, ageIndex);
                String ageString = "";
                if(ageIndex == 0){
                    ageString = "出生时";
                }else if(ageIndex < 12){
                    ageString = ageIndex + "月龄";
                }else if(ageIndex == 18) {
                    ageString = "1岁半";
                }else{
                    // Whole years come from integer division, so 24 gives 2 and 36 gives 3; 18 is
                    // handled above because it would otherwise round down to 1.
                    ageString = ageIndex / 12 + "岁";
                }

                Date selectDate = null;
                if(customVaccinesTimeArray != null && customVaccinesTimeArray.get(position) != null){
                    // A stored value of zero or less counts as no custom date, so the computed
                    // date below is used instead.
                    selectDate = customVaccinesTimeArray.get(position) > 0 ? new Date(customVaccinesTimeArray.get(position)) : null;
                }
                if(selectDate == null){
                    selectDate = c.getTime();
                }
                holder.timeTV.setText(DateFormat.format("yyyy年MM月dd日", selectDate) + "\n" + ageString);
                holder.timeLL.setClickable(true);
                // The date shown is also stored on the view so the dialog opens on it instead of
                // on today.
                holder.timeLL.setTag(R.id.change_time,selectDate);
                holder.timeArror.setVisibility(View.VISIBLE);
            }else{
                //学龄区已有预设的时间
                if(position == 16){
                    holder.timeTV.setText("小学四年级");
                }else  if(position == 17){
                    holder.timeTV.setText("初中一年级");
                } else  if(position == 18){
                    holder.timeTV.setText("初中三年级");
                } else  if(position == 19){
                    holder.timeTV.setText("大一进京新生");
                }
                holder.timeLL.setClickable(false);
                holder.timeArror.setVisibility(View.GONE);
            }


            //根据是否被选中，设置CheckBox状态;
            if(vaccinesSelectedSet != null && vaccinesSelectedSet.contains(position)){
                holder.checkBox.setImageResource(R.drawable.image_select_photo_big);
            }else{
                holder.checkBox.setImageResource(R.drawable.image_unselect_photo_big);
            }

            int vaccinesCount = VaccinesChineseHelper.vaccinesCount[dataIndex];
            // vaccinesIndex is an exclusive end index into mDataList, so a row's vaccines start at
            // vaccinesIndex - vaccinesCount. For example, count 2 and index 5 give list entries 3
            // and 4.
            int vaccinesIndex = VaccinesChineseHelper.vaccinesIndex[dataIndex];

            //设置疫苗名称，此处需要根据疫苗数设置不同数量的Item控件的Visibility;
            if(mDataList.size() > 0) {
                //还是先设置第一个item
                vb = mDataList.get(vaccinesIndex - vaccinesCount);
                holder.vii1.setContent(vb.title, vb.info);

                //动态设置疫苗数量，以及是否显示横线
                switch (vaccinesCount) {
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

                        vb = mDataList.get(vaccinesIndex - vaccinesCount + 1);
                        holder.vii2.setContent(vb.title, vb.info);

                        break;
                    case 3:
                        holder.vii2.setVisibility(View.VISIBLE);
                        holder.vii3.setVisibility(View.VISIBLE);

                        holder.Vii1Line.setVisibility(View.VISIBLE);
                        holder.Vii2Line.setVisibility(View.VISIBLE);

                        vb = mDataList.get(vaccinesIndex - vaccinesCount + 1);
                        holder.vii2.setContent(vb.title, vb.info);

                        vb = mDataList.get(vaccinesIndex - vaccinesCount + 2);
                        holder.vii3.setContent(vb.title, vb.info);
                        break;
                }
            }


        }

        return convertView;
    }

    private class ViewHolder
    {
        View bottomLine;

        //Item的所有View
        LinearLayout itemLL;
        ImageView checkBox;

        //时间的View
        TextView timeTitle;
        RelativeLayout timeLL;
        TextView timeTV;
        ImageView   timeArror;

    //疫苗信息的View
        TextView infoTitle;
        LinearLayout viiLL;
        VaccinesInfoItem vii1;
        VaccinesInfoItem vii2;
        VaccinesInfoItem vii3;
        View Vii1Line;
        View Vii2Line;
    }

    @Override
    public void onClick(View v) {
        // The date is absent when the row was never bound with a date, and the calendar then stays
        // at the current time.
        Date date = (Date)v.getTag(R.id.change_time);
        Calendar c = Calendar.getInstance();
        if(date != null){
            c.setTime(date);
        }
         customTimeDialog = new DateSelectDialog(mContext, R.style.theme_dialog_transparent2,
                 c, onCustomDialogListener, "user_custom", new String[0]);
        // Must be set before show so the confirm listener reads this row and not an earlier one.
        changeTimeIndex = (Integer)v.getTag();
        customTimeDialog.show();
    }

    private final View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index and chosen time are copied on the UI thread, so the background task keeps
            // these values even if another dialog changes changeTimeIndex later.
            int local_index = changeTimeIndex;
            long time = customTimeDialog.getDateSelected().getTime();
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // One row can hold several vaccines, and each of them gets the same new date.
                    int[] vaccineIds = VaccinesChineseHelper.getVaccineIdsByIndex(local_index);
                    VaccinesItemBean vib;
                    for(int id : vaccineIds){
                        if(mMember != null){
                            // The baby id comes from the member when there is one, the same
                            // precedence as getBirthday.
                            vib = VaccinesDBA.getInstance().getVaccinesItemById(id, mMember.getBabyId() );
                        }else{
                            vib = VaccinesDBA.getInstance().getVaccinesItemById(id, mBaby.id);
                        }

                        // A vaccine with no stored record yet gets a new record, so the date can
                        // be saved even before any vaccination was recorded.
                        if(vib == null){
                            if(mMember != null){
                                vib = new VaccinesItemBean(mMember.getBabyId(), id);
                            }else{
                                vib = new VaccinesItemBean(mBaby.id, id);
                            }
                        }
                        vib.vaccineTimeLong = time;
                        NormalServerFactory.updateVaccineDataDirect(vib);
                        VaccinesDBA.getInstance().addVaccinesItem(vib);
                    }
                }
            });

            // Needs customVaccinesTimeArray to exist, so setSelectedData must have run first. The
            // value is stored right away, so the redraw shows the new date without waiting for the
            // background save.
            customVaccinesTimeArray.put(changeTimeIndex, time);

            notifyDataSetChanged();

            customTimeDialog.dismiss();
        }


    };

    /**
     * Rebuilds both lookups from scratch on each call, so rows from an earlier baby or list do not
     * carry over.
     */
    public void setSelectedData(List<VaccinesItemBean> dataList){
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


        if(dataList != null){
            int vaccines_index = 0;

            for(VaccinesItemBean vib : dataList){
                // Several records can map to the same row. The set ignores duplicates, and for
                // custom dates the last record with a positive time wins.
                vaccines_index = VaccinesChineseHelper.getItemIndexByVaccinesId(vib.vaccine_id);

                if(vib.vaccinated) {
                    vaccinesSelectedSet.add(vaccines_index);
                }

                // Records with no positive time leave the row on its computed date.
                if(vib.vaccineTimeLong > 0) {
                    customVaccinesTimeArray.put(vaccines_index, vib.vaccineTimeLong);
                }
            }
        }
    }

    public boolean isItemSelected(int position){
        // Reports false until setSelectedData has created the set.
        return vaccinesSelectedSet != null ? vaccinesSelectedSet.contains(position) : false;
    }

    public void removeItemByIndex(int index){
        if(vaccinesSelectedSet != null){
            // The set holds Integer values, so the int is boxed and the matching row position is
            // removed, not an element by slot.
            vaccinesSelectedSet.remove(index);
        }
    }

    public void addItemByIndex(int index){
        // Unlike removeItemByIndex there is no null check here, so setSelectedData must have run
        // before this call.
        vaccinesSelectedSet.add(index);
    }


}
