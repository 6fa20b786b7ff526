/*
 * Feeds a vaccine schedule list. Position 0 is a header row, and each later position shows one age
 * entry from VaccinesChineseHelper.vaccinesAge with its due or recorded date, a check icon and up
 * to three vaccine descriptions taken from a contiguous slice of vaccineList. setVaccines fills
 * two collections keyed by row position, the vaccinated set and the recorded times, which getView
 * reads on every bind. Tapping a date row stores the row in selectedPosition and opens a
 * DateTimePickerDialog. Confirming saves the chosen time for every vaccine id of that row on an IO
 * thread, and at once records it in vaccineTimes so the row redraws without waiting.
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
import com.seltanex.soltefen.views.baby.vaccine.VaccinesChineseHelper;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesInfoItem;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.DateTimePickerDialog;
import db.VaccineDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 宝宝疫苗时间表Adapter
 */
public class VaccineScheduleAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Fetched once in the constructor. getView indexes into it with the vaccinesIndex and
     * vaccinesCount offsets, and an empty list changes what getCount returns.
     */
    public final ArrayList<VaccinesBean> vaccineList;
    public final LayoutInflater inflater;
    public final Baby baby;
    /**
     * 已经接种的疫苗所在行位置集合
     */
    public HashSet vaccinatedIds;
    public final Context context;

    public final IMember member;

    /**
     * Kept as a field because dialogDateListener reads the picked date from it and dismisses it;
     * each tap replaces it with a new dialog.
     */
    public DateTimePickerDialog dialog;
    /**
     * Row position of the last tapped date row, set in onClick before the dialog shows and read
     * when the dialog confirms.
     */
    public Integer selectedPosition;

    /**
     * 每个疫苗的接种时间 key=position/value=timelong
     */
    public SparseArray vaccineTimes;

    /**
     * Either member or baby identifies the child. Every place that needs a birthday or baby id
     * prefers member when it is non-null and falls back to baby.
     */
    public VaccineScheduleAdapter(Context context, Baby baby , IMember member) {
        this.baby = baby;
        this.member = member;
        this.context = context;
        vaccineList = VaccinesChineseHelper.getVaccinesList();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds both row-keyed collections from scratch; existing ones are cleared rather than
     * replaced, so each is created only on the first call. Each record is mapped to its row by
     * getItemIndexByVaccinesId, and a row counts as vaccinated if any of its records is. When
     * several records of one row carry a time, the last one in the list wins. A null list leaves
     * both collections empty. This method does not call notifyDataSetChanged, so the caller must
     * do that for the change to show.
     */
    public void setVaccines(List<VaccinesItemBean> vaccines) {
        if (vaccinatedIds == null) {
            vaccinatedIds = new HashSet();
        } else {
            vaccinatedIds.clear();
        }
        if(vaccineTimes == null) {
            vaccineTimes = new SparseArray();
        } else {
            vaccineTimes.clear();
        }
        if (vaccines != null) {
            for (VaccinesItemBean bean : vaccines) {
                int doseType = VaccinesChineseHelper.getItemIndexByVaccinesId(bean.vaccine_id);
                if (bean.vaccinated) {
                    vaccinatedIds.add(doseType);
                }
                // A time of 0 or less is not stored, so getView falls back to the date computed
                // from the birthday.
                if(bean.vaccineTimeLong > 0) {
                    vaccineTimes.put(doseType, bean.vaccineTimeLong);
                }
            }
        }
    }

    /**
     * Returns false until setVaccines has created the set.
     */
    public boolean isVaccinated(int position) {
        return vaccinatedIds != null && vaccinatedIds.contains(position);
    }

    /**
     * Needs setVaccines to have run first, since only setVaccines creates the set.
     */
    public void markVaccinated(int position) {
        vaccinatedIds.add(position);
    }

    public void unmarkVaccinated(int position) {
        if (vaccinatedIds != null) {
            vaccinatedIds.remove(position);
        }
    }

    @Override
    public int getCount() {
        // Adds one position for the header at 0. With vaccineList empty the count is fixed at 2:
        // the header plus one row.
        if (vaccineList != null && vaccineList.size() > 0) {
            return VaccinesChineseHelper.vaccinesAge.length + 1;
        } else {
            return 2;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row view is inflated only when there is none to recycle. The holder caches its
            // children, and the date row's click listener is attached once here, because onClick
            // reads the row from tags that getView resets on every bind.
            convertView = inflater.inflate(2131559369, null);
            holder = new ViewHolder();
            holder.headerView = convertView.findViewById(R.id.pregnant_header_layout);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.vaccine_check_iv);
            holder.headerText = (TextView) convertView.findViewById(R.id.vac_title_tv);
            holder.dateRow = (RelativeLayout) convertView.findViewById(R.id.date_row);
            holder.dateRow.setOnClickListener(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.vac_date_tv);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ic_arrow);
            holder.emptyText = (TextView) convertView.findViewById(R.id.pregnant_empty_tv);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.vaccines_list_layout);
            holder.item1 = (VaccinesInfoItem) convertView.findViewById(R.id.vaccines_1);
            holder.item2 = (VaccinesInfoItem) convertView.findViewById(R.id.vaccines_2);
            holder.item3 = (VaccinesInfoItem) convertView.findViewById(R.id.vaccines_3);
            holder.divider1 = convertView.findViewById(R.id.divider_1);
            holder.divider2 = convertView.findViewById(R.id.divider_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is the header: it hides the check, date and vaccine details, shows the header
        // and empty texts, and uses the header background colour. The other branch sets back every
        // view property the header changes, because the same recycled view can serve either kind
        // of row.
        if (position == 0) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.dateRow.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundColor(ResourceUtils.getColor(2131099744));
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.dateRow.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundColor(Color.WHITE);
            // Rows start at 1, so row n reads entry n-1 of the helper's tables.
            int index = position - 1;
            if (index < 0) {
                index = 0;
            }
            int month = VaccinesChineseHelper.vaccinesAge[index];
            String upcoming_week = "";
            // This plain tag carries the position for onClick, while the keyed date_tag tag set
            // below carries the date the picker opens on.
            holder.dateRow.setTag(position);
            // Ages below 73 months get a computed date and a tappable row. For example, month 6
            // gives the birthday plus six months and the label 6月龄, month 18 gives 1岁半, and month
            // 30 gives 2岁 because 30/12 truncates to 2.
            if(month < 73) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(getBirthdayDate());
                calendar.add(Calendar.MONTH, month);
                if(month == 0) {
                    upcoming_week = "出生时";
                } else if(month < 12) {
                    upcoming_week = month + "月龄";
                } else {
                    if(month == 18) {
                        upcoming_week = "1岁半";
                    } else {
                        upcoming_week = month/12 + "岁";
                    }
                }
                long vaccinetime = 0;
                // A recorded time for this position overrides the computed due date.
                if(vaccineTimes != null && vaccineTimes.get(position) != null) {
                    vaccinetime = (long) vaccineTimes.get(position);
                }
                Date vaccineDate;
                if(vaccinetime > 0) {
                    vaccineDate = new Date(vaccinetime);
                } else {
                    vaccineDate = calendar.getTime();
                }
                holder.dateText.setText(DateFormat.format("yyyy年MM月dd日", vaccineDate) + "\n" + upcoming_week);
                holder.dateRow.setClickable(true);
                holder.dateRow.setTag(R.id.date_tag, vaccineDate);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                // Ages of 73 months or more get no date. Positions 16 to 19 get fixed school-stage
                // labels instead, and the row is made unclickable with its arrow hidden.
                if(position == 16) {
                    holder.dateText.setText("小学四年级");
                } else if(position == 17) {
                    holder.dateText.setText("初中一年级");
                } else if(position == 18) {
                    holder.dateText.setText("初中三年级");
                } else if(position == 19) {
                    holder.dateText.setText("\u5927\u4e00\u8fdb\u4eac\u65b0\u751f");
                }
                holder.dateRow.setClickable(false);
                holder.arrowIcon.setVisibility(View.GONE);
            }
            // The check image shows whether this row's position is in vaccinatedIds.
            if(vaccinatedIds != null && vaccinatedIds.contains(position)) {
                holder.checkIcon.setImageResource(2131232270);
            } else {
                holder.checkIcon.setImageResource(2131232280);
            }
            // vaccinesCount gives how many vaccines this row lists, and vaccinesIndex gives the
            // end of its slice in vaccineList, so the first vaccine is at doseOffset - doseType.
            // For example, a count of 2 with an offset of 5 shows entries 3 and 4.
            int doseType = VaccinesChineseHelper.vaccinesCount[index];
            int doseOffset = VaccinesChineseHelper.vaccinesIndex[index];
            if (vaccineList.size() > 0) {
                // Counts 1 to 3 fill that many info items and show the dividers between them; any
                // other count fills only the first item.
                switch (doseType) {
                    case 1:
                        VaccinesBean vaccinesBean = vaccineList.get(doseOffset - doseType);
                        holder.item1.setContent(vaccinesBean.title, vaccinesBean.info);
                        holder.item2.setVisibility(View.GONE);
                        holder.item3.setVisibility(View.GONE);
                        holder.divider1.setVisibility(View.GONE);
                        holder.divider2.setVisibility(View.GONE);
                        break;
                    case 2:
                        vaccinesBean = vaccineList.get(doseOffset - doseType);
                        holder.item1.setContent(vaccinesBean.title, vaccinesBean.info);
                        holder.item2.setVisibility(View.VISIBLE);
                        holder.item3.setVisibility(View.GONE);
                        holder.divider1.setVisibility(View.VISIBLE);
                        holder.divider2.setVisibility(View.GONE);
                        vaccinesBean = vaccineList.get(doseOffset - doseType + 1);
                        holder.item2.setContent(vaccinesBean.title, vaccinesBean.info);
                        break;
                    case 3:
                        holder.item2.setVisibility(View.VISIBLE);
                        holder.item3.setVisibility(View.VISIBLE);
                        holder.divider1.setVisibility(View.VISIBLE);
                        holder.divider2.setVisibility(View.VISIBLE);
                        vaccinesBean = vaccineList.get(doseOffset - doseType);
                        holder.item1.setContent(vaccinesBean.title, vaccinesBean.info);
                        vaccinesBean = vaccineList.get(doseOffset - doseType + 1);
                        holder.item2.setContent(vaccinesBean.title, vaccinesBean.info);
                        vaccinesBean = vaccineList.get(doseOffset - doseType + 2);
                        holder.item3.setContent(vaccinesBean.title, vaccinesBean.info);
                        break;
                    default:
                        vaccinesBean = vaccineList.get(doseOffset - doseType);
                        holder.item1.setContent(vaccinesBean.title, vaccinesBean.info);
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * member's birthday is read as epoch milliseconds. baby is used only when member is null, and
     * in that case baby must be non-null.
     */
    public Date getBirthdayDate() {
        return member != null ? new Date(member.getMBirthday()) : baby.getBirthday();
    }

    @Override
    public void onClick(View v) {
        // Without a date tag, the picker opens on the current time.
        Date vaccineDate = (Date) v.getTag(R.id.date_tag);
        Calendar calendar = Calendar.getInstance();
        if (vaccineDate != null) {
            calendar.setTime(vaccineDate);
        }
        dialog = new DateTimePickerDialog(context, 2132018524, calendar, dialogDateListener, "user_custom", new String[0]);
        // Read from the plain tag set in getView, so the listener below knows which row the date
        // belongs to.
        selectedPosition = (Integer) v.getTag();
        dialog.show();
    }

    /**
     * Handles the dialog's confirm click.
     */
    public final View.OnClickListener dialogDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copied into a local because the IO task runs later, by which time selectedPosition
            // may belong to another tap.
            final int position = selectedPosition;
            long date = dialog.getDate().getTime();

            final long finalDate = date;
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // Every vaccine id of the row gets the same time. For each id, the stored
                    // record for the child is loaded, or a new one is made when none exists; then
                    // the time is set, sent through ServerApi and saved locally, in that order.
                    int[] ids = VaccinesChineseHelper.getVaccineIdsByIndex(position);
                    for (int i :  ids) {
                        VaccinesItemBean bean;
                        if(member != null) {
                            bean = VaccineDao.getInstance().getVaccine(i, member.getBabyId());
                        } else {
                            bean = VaccineDao.getInstance().getVaccine(i, baby.id);
                        }

                        if (bean == null) {
                            if(member != null) {
                                bean = new VaccinesItemBean(member.getBabyId(), i);
                            } else {
                                bean = new VaccinesItemBean(baby.id, i);
                            }
                        }
                        bean.vaccineTimeLong = finalDate;
                        ServerApi.updateVaccine(bean);
                        VaccineDao.getInstance().saveVaccine(bean);
                    }
                }
            });

            // The in-memory map is updated on the calling thread without waiting for the IO task,
            // so the redraw triggered next shows the picked date at once.
            if(vaccineTimes == null) {
                vaccineTimes = new SparseArray();
            }
            vaccineTimes.put(selectedPosition, finalDate);
            notifyDataSetChanged();

            dialog.dismiss();
        }
    };

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public View headerView;
        public LinearLayout rootLayout;
        public ImageView checkIcon;
        public TextView headerText;
        public RelativeLayout dateRow;
        public TextView dateText;
        public ImageView arrowIcon;
        public TextView emptyText;
        public LinearLayout detailLayout;
        public VaccinesInfoItem item1;
        public VaccinesInfoItem item2;
        public VaccinesInfoItem item3;
        public View divider1;
        public View divider2;
    }
}
