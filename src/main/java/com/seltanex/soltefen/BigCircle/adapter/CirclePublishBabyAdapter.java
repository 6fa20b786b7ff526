/*
 * Drives the baby picker row on the circle post screen: one cell per known baby, plus an optional
 * last "custom" cell that stands for an age range and a gender instead of a specific baby. Taps
 * switch between picking a single baby (selectBaby) and custom mode (isCustomTime). Age dialogs
 * either shift feedDate for a picked baby or set the two custom range bounds, which are saved to
 * shared preferences. The owning activity reads the result through getSelectedBabies, getFeedDate
 * and the getCustom* methods. Every change ends in notifyDataSetChanged so getView redraws the
 * selection state.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePostBaseActivity;
import com.seltanex.soltefen.BigCircle.models.CircleFeedWithBabyModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.controls.AgeSelectDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class CirclePublishBabyAdapter extends H3cBaseAdapter implements View.OnClickListener{

    /**
     * Holds the babies currently picked. Through the methods shown it has at most one entry, and
     * it is empty whenever custom mode is active.
     */
    public HashSet<CircleFeedWithBabyModel> selectBabies = new HashSet<>();
    /**
     * Later bound of the custom range, restored from preferences and defaulting to now. The
     * confirm listeners keep it no earlier than customDate2, so it gives the smaller month count.
     */
    private Date customDate1 = new Date(Global.globeSharedPreferences.getLong("LAST_PUBLISH_CIRCLE_MIN_TIME", System.currentTimeMillis()));
    private Date customDate2;
    /**
     * Restored gender key. The code shown only reads it to choose the gender label; an unmatched
     * value shows the unknown label.
     */
    private String customGender = Global.globeSharedPreferences.getString("LAST_PUBLISH_CIRCLE_GENDER", "girl");
    /**
     * True when the custom cell is the active choice. It drives highlighting in getView and
     * whether taps on the custom dates open a dialog.
     */
    private boolean isCustomTime = false;

    /**
     * Months from customDate1 to now, so this is the youngest age in the custom range.
     */
    public int getCustomMinMonth(){
        return DateHelper.getMonths(customDate1, new Date());
    }
    /**
     * Months from customDate2 to now, so this is the oldest age in the custom range.
     */
    public int getCustomMaxMonth(){
        return DateHelper.getMonths(customDate2, new Date());
    }
    public String getCustomGender(){
        return customGender;
    }

    /**
     * Moment at which a picked baby's age is shown. It starts at now, is shifted by onDateSet, and
     * is reset to now when selectBaby calls refreshDate.
     */
    private long feedDate;
    public long getFeedDate(){
        return feedDate;
    }
    public void setFeedDate(long date){
        this.feedDate = date;
    }

    private List<Baby> myBabys;
    /**
     * One dialog shared by all cells. Each open dismisses the previous one, and the confirm
     * listeners read the picked value back from this field.
     */
    AgeSelectDialog dlgTakenAt;
    /**
     * Whether getCount adds the trailing custom cell.
     */
    boolean showCustomBaby = true;
    private CirclePostBaseActivity mContext;

    public CirclePublishBabyAdapter(CirclePostBaseActivity activity, List<Baby> myBabys) {
        super(activity);

        mContext = activity;
        feedDate = System.currentTimeMillis();
        this.myBabys = myBabys;
        // A null list becomes empty, so later size() and get() calls need no null check.
        if(this.myBabys==null)
            this.myBabys = new ArrayList<>();

        // The initial pick is Global.currentBaby, else the first baby in the list. With neither
        // available, the adapter starts in custom mode.
        Baby currentBaby = Global.currentBaby;
        if(currentBaby!=null) {
            CircleFeedWithBabyModel model = new CircleFeedWithBabyModel();
            model.baby = currentBaby;
            selectBabies.add(model);
        }
        else if(this.myBabys.size() > 0) {
            currentBaby = this.myBabys.get(0);
            CircleFeedWithBabyModel model = new CircleFeedWithBabyModel();
            model.baby = currentBaby;
            selectBabies.add(model);
        }else {
            isCustomTime = true;
        }
        // Earlier bound of the custom range, restored from preferences. The fallback is
        // DateHelper.calculationDate(now, -6, "month").
        customDate2 = new Date(Global.globeSharedPreferences.getLong("LAST_PUBLISH_CIRCLE_MAX_TIME", DateHelper.calculationDate(System.currentTimeMillis(), -6, "month")));
    }

    @Override
    public int getCount() {
        // Example: with two babies and the custom cell shown, the count is 3 and position 2 is the
        // custom cell.
        int count = 0;
        if(myBabys!=null)
            count = myBabys.size();
        if(showCustomBaby)
            count++;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Rows are recycled, so each branch below must set every widget it relies on,
            // including visibility.
            convertView = layoutInflater.inflate(R.layout.circle_publish_baby_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Baby cell: hide the widgets that only the custom cell uses, since this view may have
        // been a custom cell before.
        if (myBabys != null && position < myBabys.size()) {
            vh.date1.setVisibility(View.GONE);
            vh.date3.setVisibility(View.GONE);
            vh.toTV.setVisibility(View.GONE);
            vh.corner1.setVisibility(View.GONE);
            vh.corner3.setVisibility(View.GONE);
            vh.tvDate.setTextColor(ResourceUtils.getColorResource(R.color.app_main_color));
            ResourceUtils.setBackground(vh.imageView, ResourceUtils.getDrawable(R.drawable.image_head_baby2_rounded));

            Baby tmpBaby = myBabys.get(position);
            // Without an avatar URL, a gender-specific default image is used, or the neutral one
            // when the gender is neither.
            if (TextUtils.isEmpty(tmpBaby.getAvatar())) {
                if (tmpBaby.isBoy()) {
                    vh.imageView.setImageResource(R.drawable.image_head_babyboy_rounded);
                } else if (tmpBaby.isGirl()) {
                    vh.imageView.setImageResource(R.drawable.image_head_babygirl_rounded);
                } else {
                    vh.imageView.setImageResource(R.drawable.image_head_baby2_rounded);
                }
            } else {
                ImageLoaderHelper.getInstance().show(tmpBaby.getAvatar(), vh.imageView);
            }

            // A non-null Baby tag is how onClick tells a baby cell from the custom cell.
            vh.rootView.setTag(R.id.imageTag, tmpBaby);
            vh.tvDate.setTag(R.id.imageTag, tmpBaby);
            vh.rootView.setOnClickListener(this);
            vh.tvDate.setOnClickListener(this);

            vh.textView.setText(tmpBaby.getDisplayName());

            // Age is measured from the birthday to feedDate, so moving feedDate changes the shown
            // age.
            CharSequence date = DateHelper.ymFromBirthday(tmpBaby.getBirthday(), new Date(feedDate));
            // Only a selected baby shows the cover, the age label and the corner arrow.
            if (isSelected(tmpBaby.id)) {
                vh.imageCover.setVisibility(View.VISIBLE);
                vh.tvDate.setText(date);
                vh.tvDate.setVisibility(View.VISIBLE);
                vh.imgCorner.setVisibility(View.VISIBLE);
            } else {
                vh.imageCover.setVisibility(View.GONE);
                vh.tvDate.setVisibility(View.GONE);
                vh.imgCorner.setVisibility(View.GONE);
            }
        } else {
            // Custom cell: shows the age range from customDate1 to customDate2, both measured to
            // now, and the gender label.
            Date nowDate = new Date(System.currentTimeMillis());

            if ("boy".equalsIgnoreCase(customGender)) {
                vh.date3.setText(R.string.dlg_genders_boy);
            } else if ("girl".equalsIgnoreCase(customGender)) {
                vh.date3.setText(R.string.dlg_genders_girl);
            } else {
                vh.date3.setText(R.string.dlg_genders_unknown);
            }

            vh.date1.setText(DateHelper.ymFromBirthday(customDate1, nowDate));
            vh.tvDate.setText(DateHelper.ymFromBirthday(customDate2, nowDate));

            // Active custom mode shows the main color and arrows; otherwise the cell uses the hint
            // color with arrows hidden.
            if (isCustomTime) {
                vh.imageView.setImageResource(R.drawable.image_set_age_selected);
                vh.date1.setTextColor(ResourceUtils.getColorResource(R.color.app_main_color));
                vh.tvDate.setTextColor(ResourceUtils.getColorResource(R.color.app_main_color));
                vh.date3.setTextColor(ResourceUtils.getColorResource(R.color.app_main_color));
                vh.corner1.setVisibility(View.VISIBLE);
                vh.corner3.setVisibility(View.VISIBLE);
                vh.imgCorner.setVisibility(View.VISIBLE);
            } else {
                vh.imageView.setImageResource(R.drawable.image_set_age_unselect);
                vh.date1.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                vh.tvDate.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                vh.date3.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                vh.corner1.setVisibility(View.GONE);
                vh.imgCorner.setVisibility(View.GONE);
                vh.corner3.setVisibility(View.GONE);
            }
            ResourceUtils.setBackground(vh.imageView, null);

            // Null tags mark this as the custom cell for onClick.
            vh.tvDate.setTag(R.id.imageTag, null);
            vh.imageCover.setVisibility(View.GONE);
            vh.textView.setText(Global.getString(R.string.custom) + ":");
            vh.rootView.setTag(R.id.imageTag, null);
            vh.rootView.setOnClickListener(this);
            vh.date1.setOnClickListener(this);
            vh.tvDate.setOnClickListener(this);
            vh.date3.setOnClickListener(this);

            vh.date1.setVisibility(View.VISIBLE);
            vh.date3.setVisibility(View.VISIBLE);
            vh.tvDate.setVisibility(View.VISIBLE);
            vh.toTV.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void hideCustomBaby(){
        showCustomBaby = false;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity has no UI helper or an upload is running.
        if(mContext.mUIHelper == null || mContext.mUIHelper.isUploading)
            return;

        Baby tmpBaby = (Baby) v.getTag(R.id.imageTag);
        // A null tag means the custom cell or one of its date labels was tapped.
        if (tmpBaby == null) {
            int id = v.getId();
            if (isCustomTime) {
                // With custom mode already active, a tap on a date opens the age dialog preset to
                // that bound's current years and months.
                if (id == R.id.circle_publish_baby_item_date1 || id == R.id.tvDate ) {
                    if (dlgTakenAt != null) {
                        try {
                            dlgTakenAt.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    if (isCustomTime) {
                        Date cDate;
                        if (id == R.id.circle_publish_baby_item_date1) {
                            cDate = customDate1;
                        } else {
                            cDate = customDate2;
                        }
                        // The bound is turned into years and months before now; the dialog's
                        // confirm listener then writes the value back to the matching bound.
                        int[] ym = DateHelper.getYMD(cDate, new Date(System.currentTimeMillis()));
                        dlgTakenAt = new AgeSelectDialog(mContext, ym[0], ym[1]);
                        if (id == R.id.circle_publish_baby_item_date1) {
                            dlgTakenAt.setOnConfirmClickListener(customDate1Listener);
                        } else {
                            dlgTakenAt.setOnConfirmClickListener(customDate2Listener);
                        }
                        dlgTakenAt.show();
                    }
                    return;
                }else if (isCustomTime && id == R.id.circle_publish_baby_item_date3) {
                    return;
                }
            }
            //点击了自定义项
            isCustomTime = true;
            // Any other tap on the custom cell enters custom mode and drops the baby pick, so
            // getSelectedBabies returns an empty list.
            selectBabies.clear();
            notifyDataSetChanged();
        } else {
            // On a baby cell, the age label opens a dialog that shifts feedDate; any other tap
            // picks that baby.
            if (v.getId() == R.id.tvDate) {
                Baby baby = (Baby)v.getTag(R.id.imageTag);
                if (baby != null) {
                    if (dlgTakenAt != null) {
                        try {
                            dlgTakenAt.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    // The dialog starts at the baby's age on feedDate.
                    int[] ym = DateHelper.getYMD(baby.getBirthday(), new Date(feedDate));
                    dlgTakenAt = new AgeSelectDialog(mContext, ym[0], ym[1]);
                    dlgTakenAt.setOnConfirmClickListener(onDateSet);
                    dlgTakenAt.show();
                }
            } else {
                selectBaby((Baby)v.getTag(R.id.imageTag));
            }

        }
    }

    /**
     * Moves feedDate by the difference between the picked age and the dialog's originYM. Example:
     * origin 1 year 3 months and pick 1 year 5 months gives feedDate plus 2 months, so the shown
     * age reads 1 year 5 months.
     */
    View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] ym = dlgTakenAt.getYM();
            int y = ym[0] - dlgTakenAt.originYM[0];
            int m = ym[1] - dlgTakenAt.originYM[1];

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(feedDate);
            calendar.add(Calendar.YEAR, y);
            calendar.add(Calendar.MONTH, m);

            feedDate = calendar.getTimeInMillis();

            dlgTakenAt.dismiss();

            notifyDataSetChanged();
        }
    };

    /**
     * Turns the picked years and months into a date that many years and months before now.
     * Example: 1 year 2 months gives now minus 14 months. A result earlier than customDate2 is
     * rejected with a toast, so the lower age never exceeds the upper; otherwise it is saved with
     * commit and the dialog closes.
     */
    View.OnClickListener customDate1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] ym = dlgTakenAt.getYM();
            int y = ym[0];
            int m = ym[1];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.YEAR, - y);
            calendar.add(Calendar.MONTH, - m);

            long tmpCustomDate1 = calendar.getTimeInMillis();
            if (tmpCustomDate1 < customDate2.getTime()) {
                ViewHelper.showToast(R.string.customPostTimeError2);
            } else {
                Global.globeSharedPreferences.edit().putLong("LAST_PUBLISH_CIRCLE_MIN_TIME", tmpCustomDate1).commit();
                customDate1 = new Date(tmpCustomDate1);
                dlgTakenAt.dismiss();

                notifyDataSetChanged();
            }
        }
    };
    /**
     * Mirror of customDate1Listener for the older bound. A date later than customDate1 is
     * rejected, keeping customDate2 at or before customDate1.
     */
    View.OnClickListener customDate2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] ym = dlgTakenAt.getYM();
            int y = ym[0];
            int m = ym[1];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.YEAR, - y);
            calendar.add(Calendar.MONTH, - m);

            long tmpCustomDate2 = calendar.getTimeInMillis();
            if (tmpCustomDate2 > customDate1.getTime()) {
                ViewHelper.showToast(R.string.customPostTimeError);
            } else {
                Global.globeSharedPreferences.edit().putLong("LAST_PUBLISH_CIRCLE_MAX_TIME", tmpCustomDate2).commit();
                customDate2 = new Date(tmpCustomDate2);
                dlgTakenAt.dismiss();

                notifyDataSetChanged();
            }
        }
    };
    View.OnClickListener genderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Any non-null baby resets the feed moment to now, undoing earlier onDateSet shifts.
     */
    public void refreshDate(Baby baby){
        if(baby!=null) {
            feedDate = System.currentTimeMillis();
        }
    }
    /**
     * Leaves custom mode and makes the given baby the only pick. A null baby leaves nothing
     * selected.
     */
    public void selectBaby(Baby baby) {
        isCustomTime = false;
        selectBabies.clear();
        if (baby != null) {
            refreshDate(baby);
            CircleFeedWithBabyModel model = new CircleFeedWithBabyModel();
            model.baby = baby;
            selectBabies.add(model);
        }
        notifyDataSetChanged();
    }


    /**
     * Linear scan matching by baby id. An empty set returns false.
     */
    public boolean isSelected(long id){
        boolean isSelected = false;
        for(CircleFeedWithBabyModel model : selectBabies){
            if(model.baby.getId()==id){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }
    /**
     * Builds a new list on each call, in the set's iteration order.
     */
    public List<Baby> getSelectedBabies() {
        List<Baby> list = new ArrayList<>();
        for(CircleFeedWithBabyModel model : selectBabies){
            list.add(model.baby);
        }
        return list;
    }

    /**
     * Recolored arrow bitmap shared by all holders of all instances. The soft reference lets it be
     * collected; it is rebuilt on next use.
     */
    public static SoftReference<Bitmap> cacheBmp;
    /**
     * Caches the cell's child views, found once per inflated row and reused on recycle.
     */
    public class ViewHolder{
        public View rootView;
        public ImageView imageView;
        public ImageView imageCover;
        public TextView textView;
        public TextView tvDate;
        public ImageView imgCorner;

        public TextView date1;
        public TextView date3;
        public TextView toTV;
        public ImageView corner1;
        public ImageView corner3;

        public ViewHolder(View rootView){
            this.rootView = rootView;
            imageView = (ImageView) rootView.findViewById(R.id.imageView);
            imageCover = (ImageView) rootView.findViewById(R.id.imageCover);
            textView = (TextView) rootView.findViewById(R.id.textView);
            tvDate = (TextView) rootView.findViewById(R.id.tvDate);
            imgCorner = (ImageView) rootView.findViewById(R.id.imgCorner);

            date1 = (TextView) rootView.findViewById(R.id.circle_publish_baby_item_date1);
            date3 = (TextView) rootView.findViewById(R.id.circle_publish_baby_item_date3);
            toTV = (TextView) rootView.findViewById(R.id.circle_publish_baby_item_toTV);
            corner1 = (ImageView) rootView.findViewById(R.id.circle_publish_baby_item_corner1);
            corner3 = (ImageView) rootView.findViewById(R.id.circle_publish_baby_item_corner3);

            Bitmap bmp = null;
            // Rebuilds the bitmap when it was never made, was collected, or was recycled. It is
            // cached only if the rebuild produced a usable bitmap; otherwise the arrows get
            // whatever bmp holds, possibly null.
            if (cacheBmp == null || (bmp = cacheBmp.get()) == null || bmp.isRecycled()) {
                bmp = com.seltanex.soltefen.helper.ImageHelper.changeBitmapColor(R.drawable.image_btn_arrow, R.color.app_main_color);
                if (bmp != null && !bmp.isRecycled()) {
                    cacheBmp = new SoftReference<>(bmp);
                }
            }
            imgCorner.setImageBitmap(bmp);
            corner1.setImageBitmap(bmp);
            corner3.setImageBitmap(bmp);
        }

    }

}
