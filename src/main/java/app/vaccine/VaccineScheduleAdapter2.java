/*
 * Drives a 13-row list of a baby's vaccination schedule. Row 0 is a header, and each later row
 * shows a due date and the doses of one vaccine group. Due dates are computed from the birth date
 * unless loadVaccinations or a date pick has stored a time for that row. Tapping a row's date runs
 * onClick, which opens a picker; confirming it runs dateSetListener, which saves the new time for
 * each vaccine of the group in the background and redraws the list. Dose titles come from a flat
 * list sliced by the count tables in VaccineSchedule2.
 */
package app.vaccine;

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
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesBean;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesInfoItem;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.DateTimePickerDialog;

import app.db2.PermissionDialogStrings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own click listener for every row's date area, so one onClick serves all rows and
 * tells them apart by the view's plain tag.
 */
public class VaccineScheduleAdapter2 extends BaseAdapter implements View.OnClickListener {
    public final Context context;
    public final LayoutInflater inflater;
    public final Baby baby;
    public final IMember member;
    /**
     * Base from which rows 1 to 10 compute their default due dates; fixed at construction.
     */
    public final Date birthDate;
    /**
     * Flat dose list in group order; getView slices it using the counts in VaccineSchedule2.
     */
    public final ArrayList vaccines;
    /**
     * Chosen time in millis per key; getView looks it up by row position and uses it in place of
     * the computed date when it is above zero. Null until loadVaccinations or the first date pick.
     */
    public SparseArray<Long> vaccineTimes;
    /**
     * Keys whose row shows the checked icon; null until loadVaccinations runs.
     */
    public HashSet<Integer> vaccinatedIndexes;
    /**
     * Row whose date picker is open; written by onClick and read by dateSetListener.
     */
    public Integer selectedPosition;
    /**
     * Picker opened by the latest onClick; dateSetListener reads its date and dismisses it.
     */
    public DateTimePickerDialog dialog;

    public final View.OnClickListener dateSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies the row and time into locals first, so the background task keeps these values
            // even if a later tap replaces selectedPosition or dialog.
            final int pos = selectedPosition;
            final long timeMillis = dialog.getDate().getTime();
            // Storage and network work leave the calling thread; the cache update and redraw below
            // do not wait for it to finish.
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // One row can cover several vaccine ids, and each of them gets the same time.
                    int[] vIDs = VaccineSchedule2.getVaccineIds(pos);
                    for (int id : vIDs) {
                        VaccinesItemBean tmpVC;
                        // A member's baby id takes precedence over baby's id, matching how the
                        // constructor picks the birth date.
                        if (member != null) {
                            tmpVC = PermissionDialogStrings.getInstance().getVaccine(id, member.getBabyId());
                        } else {
                            tmpVC = PermissionDialogStrings.getInstance().getVaccine(id, baby.id);
                        }
                        // No stored record yet, so a new one is started for this baby and vaccine
                        // and the time can still be saved.
                        if (tmpVC == null) {
                            if (member != null) {
                                tmpVC = new VaccinesItemBean(member.getBabyId(), id);
                            } else {
                                tmpVC = new VaccinesItemBean(baby.id, id);
                            }
                        }
                        tmpVC.vaccineTimeLong = timeMillis;

                        // Each id is sent to the server and then written locally, in that order.
                        ServerApi.updateVaccine(tmpVC);
                        PermissionDialogStrings.getInstance().save(tmpVC);
                    }
                }
            });

            // The picker can be used before loadVaccinations has created the map.
            if (vaccineTimes == null) {
                vaccineTimes = new SparseArray<>();
            }
            // Stored under the row position so that getView shows the picked date at once.
            vaccineTimes.put(selectedPosition, timeMillis);
            VaccineScheduleAdapter2.this.notifyDataSetChanged();
            dialog.dismiss();
        }
    };

    /**
     * Uses member's birthday in millis when member is given, otherwise baby's birthday, so at
     * least one of baby and member must be non-null.
     */
    public VaccineScheduleAdapter2(Context context, Baby baby, IMember member) {
        this.baby = baby;
        this.member = member;
        birthDate = member != null ? new Date(member.getMBirthday()) : baby.getBirthday();
        this.context = context;
        vaccines = VaccineSchedule2.getVaccineList();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Expects loadVaccinations to have created the set first; the change shows only after the next
     * redraw.
     */
    public void markVaccinated(int position) {
        vaccinatedIndexes.add(position);
    }

    /**
     * Does nothing when no set exists yet.
     */
    public void unmarkVaccinated(int position) {
        if (vaccinatedIndexes != null) {
            vaccinatedIndexes.remove(position);
        }
    }

    /**
     * Returns false before loadVaccinations has run.
     */
    public boolean isVaccinated(int position) {
        return vaccinatedIndexes != null && vaccinatedIndexes.contains(position);
    }

    /**
     * Replaces both caches from stored records, clearing existing collections rather than making
     * new ones; a null list leaves both empty.
     */
    public void loadVaccinations(List list) {
        if (vaccinatedIndexes == null) {
            vaccinatedIndexes = new HashSet<>();
        } else {
            vaccinatedIndexes.clear();
        }
        if (vaccineTimes == null) {
            vaccineTimes = new SparseArray<>();
        } else {
            vaccineTimes.clear();
        }
        if (list != null) {
            // Elements must be VaccinesItemBean. Each record is filed under the group number
            // VaccineSchedule2 returns for its vaccine id, so several records of one group share a
            // key.
            for (VaccinesItemBean item : (List<VaccinesItemBean>) list) {
                int vaccineGroupPosition = VaccineSchedule2.getVaccineGroup(item.vaccine_id);

                if (item.vaccinated) {
                    vaccinatedIndexes.add(vaccineGroupPosition);
                }

                // Zero or negative times are skipped so the row keeps its computed date; when
                // several records of a group have times, the last one read wins.
                if (item.vaccineTimeLong > 0) {
                    vaccineTimes.put(vaccineGroupPosition, item.vaccineTimeLong);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // One header row plus twelve schedule rows, which are cases 1 to 12 in getView.
        return 13;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from their position alone, so no item or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are found once per inflated row and kept in a ViewHolder tag, which recycled
        // rows reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vaccines_item, null);
            ViewHolder vh = new ViewHolder();
            vh.topDivider = convertView.findViewById(R.id.top_divider);
            vh.rootLayout = convertView.findViewById(R.id.vaccine_line);
            vh.dateLayout = convertView.findViewById(R.id.vaccine_date_layout);
            vh.dateIcon = convertView.findViewById(R.id.vaccine_date_icon);
            // The listener is attached once at inflation; which row was tapped comes from the
            // position tag set on every bind.
            vh.dateLayout.setOnClickListener(this);
            vh.checkIcon = convertView.findViewById(R.id.vaccine_selected);
            vh.headerText = convertView.findViewById(R.id.vaccine_header_date_tv);
            vh.dateText = convertView.findViewById(R.id.vaccine_date_tv);
            vh.titleText = convertView.findViewById(R.id.vaccine_disease_type_tv);
            vh.vaccineGroup = convertView.findViewById(R.id.vaccine_miaoshu_list);
            vh.vaccineItem1 = convertView.findViewById(R.id.vaccine_info_1);
            vh.vaccineItem2 = convertView.findViewById(R.id.vaccine_info_2);
            vh.vaccineItem3 = convertView.findViewById(R.id.vaccine_info_3);
            vh.vaccineItem4 = convertView.findViewById(R.id.vaccine_info_4);
            vh.vaccineItem5 = convertView.findViewById(R.id.vaccine_info_5);
            vh.vaccineItem6 = convertView.findViewById(R.id.vaccine_info_6);
            vh.vaccineDivider1 = convertView.findViewById(R.id.info_divider_1);
            vh.vaccineDivider2 = convertView.findViewById(R.id.info_divider_2);
            vh.vaccineDivider3 = convertView.findViewById(R.id.info_divider_3);
            vh.vaccineDivider4 = convertView.findViewById(R.id.info_divider_4);
            vh.vaccineDivider5 = convertView.findViewById(R.id.info_divider_5);
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        // Both branches set every visibility the other one changes, since a recycled view may last
        // have shown either a header or a schedule row.
        if (position == 0) {
            vh.checkIcon.setVisibility(View.INVISIBLE);
            vh.headerText.setVisibility(View.VISIBLE);
            vh.dateLayout.setVisibility(View.GONE);
            vh.titleText.setVisibility(View.VISIBLE);
            vh.vaccineGroup.setVisibility(View.GONE);
            vh.rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.pure_white));
        } else {
            vh.checkIcon.setVisibility(View.VISIBLE);
            vh.headerText.setVisibility(View.GONE);
            vh.dateLayout.setVisibility(View.VISIBLE);
            vh.titleText.setVisibility(View.GONE);
            vh.vaccineGroup.setVisibility(View.VISIBLE);
            vh.rootLayout.setBackgroundColor(Color.WHITE);

            // Plain tag that onClick reads back as selectedPosition.
            vh.dateLayout.setTag(position);

            long vaccineTimeMillis = 0;
            // A missing entry leaves 0, which the cases below treat as no stored time.
            if (vaccineTimes != null && vaccineTimes.get(position) != null) {
                vaccineTimeMillis = vaccineTimes.get(position);
            }

            switch (position) {
                // Rows 1 to 10 add a fixed offset to the birth date: 0, 1, 2, 4, 5 and 6 months, 1
                // year, then 15, 18 and 27 months, so row 8 falls 15 months after birth.
                // Calendar.add clamps to the end of the month, so a birth on the 31st plus one
                // month lands on the last day of the next month.
                case 1: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    // A stored time replaces the computed date; the text is the formatted date
                    // plus a second line of fixed text for that row.
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生24小時以內");

                    vh.dateLayout.setClickable(true);
                    // This keyed tag holds the date the picker opens at, under the same key that
                    // onClick reads.
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 1);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿1個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 3: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 2);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿2個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 4: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 4);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿4個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 5: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 5);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿5個月至8個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 6: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 6);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿6個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 7: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.YEAR, 1);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿12個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 8: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 15);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿15個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 9: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 18);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿1年6個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 10: {
                    Calendar dateCal = Calendar.getInstance();
                    dateCal.setTime(birthDate);
                    dateCal.add(Calendar.MONTH, 27);
                    Date tagDate = dateCal.getTime();
                    if (vaccineTimeMillis > 0) {
                        tagDate = new Date(vaccineTimeMillis);
                    }
                    vh.dateText.setText(android.text.format.DateFormat.format("yyyy年MM月dd日", tagDate) + "\n出生滿2年3個月");

                    vh.dateLayout.setClickable(true);
                    vh.dateLayout.setTag(2131362754, tagDate);
                    vh.dateIcon.setVisibility(View.VISIBLE);
                }
                break;
                case 11: {
                    // Rows 11 and 12 show fixed text only, with no date icon, and their date area
                    // is made unclickable; rows 1 to 10 set it back to clickable when a recycled
                    // view is bound to them.
                    vh.dateText.setText("入小學前");
                    vh.dateLayout.setClickable(false);
                    vh.dateIcon.setVisibility(View.GONE);
                }
                break;
                case 12: {
                    vh.dateText.setText("國小一年級");
                    vh.dateLayout.setClickable(false);
                    vh.dateIcon.setVisibility(View.GONE);
                }
                break;
            }

            // The checked icon is keyed on the row position.
            if (vaccinatedIndexes != null && vaccinatedIndexes.contains(position)) {
                vh.checkIcon.setImageResource(R.drawable.notes_check_selected);
            } else {
                vh.checkIcon.setImageResource(R.drawable.notes_check_default);
            }

            // 第0行是表头，疫苗分组从第1行开始
            int vaccineGroupPosition = position - 1;
            if (vaccineGroupPosition < 0) {
                vaccineGroupPosition = 0;
            }

            // cumulativeDoseCounts[g] marks the exclusive end of group g's doses in vaccines, and
            // doseCounts[g] gives how many there are, so the group starts at index - count. For a
            // count of 3 and an index of 5, the row reads entries 2, 3 and 4.
            int count = VaccineSchedule2.doseCounts[vaccineGroupPosition];
            int index = VaccineSchedule2.cumulativeDoseCounts[vaccineGroupPosition];
            // With an empty list, no dose text is set.
            if (vaccines.size() > 0) {
                VaccinesBean vb1 = (VaccinesBean) vaccines.get(index - count);
                vh.vaccineItem1.setContent(vb1.title, vb1.info);

                // Entries 2 to 6 and all dividers are hidden first, then the switch shows the
                // first count - 1 of each again; a count of 1, or any count outside 2 to 6, leaves
                // only the first entry.
                vh.vaccineItem2.setVisibility(View.GONE);
                vh.vaccineItem3.setVisibility(View.GONE);
                vh.vaccineItem4.setVisibility(View.GONE);
                vh.vaccineItem5.setVisibility(View.GONE);
                vh.vaccineItem6.setVisibility(View.GONE);
                vh.vaccineDivider1.setVisibility(View.GONE);
                vh.vaccineDivider2.setVisibility(View.GONE);
                vh.vaccineDivider3.setVisibility(View.GONE);
                vh.vaccineDivider4.setVisibility(View.GONE);
                vh.vaccineDivider5.setVisibility(View.GONE);

                // Divider k sits between entry k and entry k + 1, so count entries show count - 1
                // dividers.
                switch (count) {
                    case 2: {
                        vh.vaccineItem2.setVisibility(View.VISIBLE);
                        vh.vaccineDivider1.setVisibility(View.VISIBLE);

                        VaccinesBean vb2 = (VaccinesBean) vaccines.get(index - count + 1);
                        vh.vaccineItem2.setContent(vb2.title, vb2.info);
                    }
                    break;
                    case 3: {
                        vh.vaccineItem2.setVisibility(View.VISIBLE);
                        vh.vaccineItem3.setVisibility(View.VISIBLE);
                        vh.vaccineDivider1.setVisibility(View.VISIBLE);
                        vh.vaccineDivider2.setVisibility(View.VISIBLE);

                        VaccinesBean vb2 = (VaccinesBean) vaccines.get(index - count + 1);
                        vh.vaccineItem2.setContent(vb2.title, vb2.info);

                        VaccinesBean vb3 = (VaccinesBean) vaccines.get(index - count + 2);
                        vh.vaccineItem3.setContent(vb3.title, vb3.info);
                    }
                    break;
                    case 4: {
                        vh.vaccineItem2.setVisibility(View.VISIBLE);
                        vh.vaccineItem3.setVisibility(View.VISIBLE);
                        vh.vaccineItem4.setVisibility(View.VISIBLE);
                        vh.vaccineDivider1.setVisibility(View.VISIBLE);
                        vh.vaccineDivider2.setVisibility(View.VISIBLE);
                        vh.vaccineDivider3.setVisibility(View.VISIBLE);

                        VaccinesBean vb2 = (VaccinesBean) vaccines.get(index - count + 1);
                        vh.vaccineItem2.setContent(vb2.title, vb2.info);

                        VaccinesBean vb3 = (VaccinesBean) vaccines.get(index - count + 2);
                        vh.vaccineItem3.setContent(vb3.title, vb3.info);

                        VaccinesBean vb4 = (VaccinesBean) vaccines.get(index - count + 3);
                        vh.vaccineItem4.setContent(vb4.title, vb4.info);
                    }
                    break;
                    case 5: {
                        vh.vaccineItem2.setVisibility(View.VISIBLE);
                        vh.vaccineItem3.setVisibility(View.VISIBLE);
                        vh.vaccineItem4.setVisibility(View.VISIBLE);
                        vh.vaccineItem5.setVisibility(View.VISIBLE);
                        vh.vaccineDivider1.setVisibility(View.VISIBLE);
                        vh.vaccineDivider2.setVisibility(View.VISIBLE);
                        vh.vaccineDivider3.setVisibility(View.VISIBLE);
                        vh.vaccineDivider4.setVisibility(View.VISIBLE);

                        VaccinesBean vb2 = (VaccinesBean) vaccines.get(index - count + 1);
                        vh.vaccineItem2.setContent(vb2.title, vb2.info);

                        VaccinesBean vb3 = (VaccinesBean) vaccines.get(index - count + 2);
                        vh.vaccineItem3.setContent(vb3.title, vb3.info);

                        VaccinesBean vb4 = (VaccinesBean) vaccines.get(index - count + 3);
                        vh.vaccineItem4.setContent(vb4.title, vb4.info);

                        VaccinesBean vb5 = (VaccinesBean) vaccines.get(index - count + 4);
                        vh.vaccineItem5.setContent(vb5.title, vb5.info);
                    }
                    break;
                    case 6: {
                        vh.vaccineItem2.setVisibility(View.VISIBLE);
                        vh.vaccineItem3.setVisibility(View.VISIBLE);
                        vh.vaccineItem4.setVisibility(View.VISIBLE);
                        vh.vaccineItem5.setVisibility(View.VISIBLE);
                        vh.vaccineItem6.setVisibility(View.VISIBLE);
                        vh.vaccineDivider1.setVisibility(View.VISIBLE);
                        vh.vaccineDivider2.setVisibility(View.VISIBLE);
                        vh.vaccineDivider3.setVisibility(View.VISIBLE);
                        vh.vaccineDivider4.setVisibility(View.VISIBLE);
                        vh.vaccineDivider5.setVisibility(View.VISIBLE);

                        VaccinesBean vb2 = (VaccinesBean) vaccines.get(index - count + 1);
                        vh.vaccineItem2.setContent(vb2.title, vb2.info);

                        VaccinesBean vb3 = (VaccinesBean) vaccines.get(index - count + 2);
                        vh.vaccineItem3.setContent(vb3.title, vb3.info);

                        VaccinesBean vb4 = (VaccinesBean) vaccines.get(index - count + 3);
                        vh.vaccineItem4.setContent(vb4.title, vb4.info);

                        VaccinesBean vb5 = (VaccinesBean) vaccines.get(index - count + 4);
                        vh.vaccineItem5.setContent(vb5.title, vb5.info);

                        VaccinesBean vb6 = (VaccinesBean) vaccines.get(index - count + 5);
                        vh.vaccineItem6.setContent(vb6.title, vb6.info);
                    }
                    break;
                }
            }
        }

        return convertView;
    }

    /**
     * Reached from the clickable date areas of rows 1 to 10. Without a keyed date tag, the picker
     * opens at the current time.
     */
    @Override
    public void onClick(View v) {
        Date selectedDate = (Date) v.getTag(2131362754);
        Calendar dialogDate = Calendar.getInstance();
        if (selectedDate != null) {
            dialogDate.setTime(selectedDate);
        }

        // A new dialog is made on each tap; dateSetListener reaches it through the dialog field.
        dialog = new DateTimePickerDialog(context, R.style.MyTranslucent_NoTitle,
                dialogDate,
                dateSetListener,
                "user_custom",
                new String[0]);

        // Set before show so that the confirm handler sees this row.
        selectedPosition = (Integer) v.getTag();

        dialog.show();
    }

    /**
     * Caches the child views of one inflated row, stored as that row's tag, so getView looks each
     * one up only once.
     */
    public class ViewHolder {
        public View topDivider;
        public LinearLayout rootLayout;
        public RelativeLayout dateLayout;
        public ImageView dateIcon;
        public ImageView checkIcon;
        public TextView headerText;
        public TextView dateText;
        public TextView titleText;
        public LinearLayout vaccineGroup;
        public VaccinesInfoItem vaccineItem1;
        public VaccinesInfoItem vaccineItem2;
        public VaccinesInfoItem vaccineItem3;
        public VaccinesInfoItem vaccineItem4;
        public VaccinesInfoItem vaccineItem5;
        public VaccinesInfoItem vaccineItem6;
        public View vaccineDivider1;
        public View vaccineDivider2;
        public View vaccineDivider3;
        public View vaccineDivider4;
        public View vaccineDivider5;
    }
}
