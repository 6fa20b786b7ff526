/*
 * Binds the diary header row. It shows an age-or-day label and a formatted date, shows the privacy
 * description, and switches the edit affordances on or off by edit mode. bindData reads the taken
 * time, the baby's birthday and the privacy setting from the bound model. freshPrivacy turns that
 * setting into a permission bean, and a posted runnable then gives the time and privacy rows equal
 * widths. Clicks in edit mode either open the permission screen with that bean or post a date
 * event carrying the bound time, so bindData must run before any click is handled.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 日记信头
 */
public class RichDiaryHeaderVH extends RichBaseViewHolder<RichHeaderDataModel> {
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.privacy_layout)
    LinearLayout privacyLayout;
    @BindView(R.id.bravavan_diary_time1TV)
    TextView mTimeTV1;
    @BindView(R.id.bravavan_diary_time2TV)
    TextView mTimeTV2;
    @BindView(R.id.rich_diary_header_editIV)
    ImageView editIV;
    @BindView(R.id.rich_diary_header_privacyIV)
    ImageView privacyArrowIV;
    @BindView(R.id.diary_activity_privacy_tv)
    TextView mPrivacyTV;
    @BindView(R.id.time_space_view)
    View mSapceView;
    /**
     * Set only when the bound model has a baby, so a bind without a baby keeps the birthday left
     * by an earlier bind.
     */
    private Date birthday;
    /**
     * Starts as the construction time until bindData replaces it with the model's taken time; this
     * is the date posted when a time view is clicked.
     */
    private Date sendToDate = new Date();
    String privacy;

    /**
     * Created lazily by freshPrivacy and reused across binds, except that the custom case swaps in
     * a new instance; it is what the permission screen receives.
     */
    PigUploadPermissionActivity.EnterBean mPrivacyBean;
    PrivacyAdapter mPrivacyAdapter;

    public RichDiaryHeaderVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RichHeaderDataModel data, boolean editMode) {
        super.bindData(data,editMode);
        if(null != data) {
            // taken_at_gmt is treated as epoch milliseconds.
            sendToDate = new Date(data.getTaken_at_gmt());
            Baby baby = mData.getBaby();
            if(null != baby) {
                birthday = baby.getBirthday();
            }
        }
        // Made visible again on every bind because an earlier edit-mode bind may have hidden it.
        privacyLayout.setVisibility(View.VISIBLE);
        if (editMode) {
            privacyArrowIV.setVisibility(View.VISIBLE);
            editIV.setVisibility(View.VISIBLE);
            // Even in edit mode the privacy row is hidden when the host is a DiaryActivity whose
            // mode is 0.
            if(privacyLayout.getContext() instanceof DiaryActivity && ((DiaryActivity) privacyLayout.getContext()).getMode() == 0) {
                privacyLayout.setVisibility(View.GONE);
            }
        } else {
            privacyArrowIV.setVisibility(View.GONE);
            editIV.setVisibility(View.GONE);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sendToDate.getTime());
        // Label precedence: a non-empty precomputed birthdayStr wins, then the fixed day text when
        // no birthday is known, otherwise the age from birthday to sendToDate.
        if(null != data && !TextUtils.isEmpty(data.birthdayStr)) {
            mTimeTV1.setText(data.birthdayStr);
        } else if(null == birthday){
            mTimeTV1.setText(R.string.diary_for_day);
        } else {
            mTimeTV1.setText(DateHelper.ymddayFromBirthday(birthday, sendToDate));
        }

        // c holds the same instant as sendToDate, so this formats the bound taken time.
        mTimeTV2.setText(DateHelper.prettifyDate(c.getTime()));

        mTimeTV1.setTextColor(ResourceUtils.getColorResource(editMode ? R.color.th_gray_dark : R.color.th_gray));
        // The space view's selected state is the inverse of edit mode.
        mSapceView.setSelected(!editMode);
        freshPrivacy();

        // Posted so the runnable sees the widths of both rows after layout.
        timeLayout.post(runnable);
    }

    /**
     * All four views do nothing outside edit mode; the privacy text opens the permission screen
     * and the other three post the current sendToDate on the default EventBus.
     */
    @OnClick({R.id.bravavan_diary_time1TV, R.id.bravavan_diary_time2TV, R.id.rich_diary_header_editIV, R.id.diary_activity_privacy_tv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.diary_activity_privacy_tv:
                if(!isEditMode)
                    return;
                // The bean is normally built by bindData; this covers a click before that has
                // happened.
                if(null == mPrivacyBean) {
                    freshPrivacy();
                }
                // The cast needs the view's context to be an AppCompatBaseActivity.
                PigUploadPermissionActivity.launchActivity((AppCompatBaseActivity) view.getContext(), mPrivacyBean);
                break;
            case R.id.bravavan_diary_time1TV:
            case R.id.bravavan_diary_time2TV:
            case R.id.rich_diary_header_editIV:
                if(!isEditMode)
                    return;
                EventBus.getDefault().post(new FutureLetterWriteShowDateEvent(sendToDate));
                break;
        }
    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void clearFocus() {

    }

    /**
     * Maps the model's privacy string to a bean type: "public" gives 0, "myself" gives 2, "custom"
     * gives a new bean with the visible ids, and any other non-null value gives 1. A null privacy
     * leaves the type unchanged. The text and its colour are then refreshed from the bean and the
     * edit mode.
     */
    private void freshPrivacy() {
        if (null == mPrivacyBean) {
            mPrivacyBean = new PigUploadPermissionActivity.EnterBean(MemberProvider.getInstance().getMemberIdByBabyId(mData.getBabyId()));
        }
        if (mData.getPrivacy() != null) {
            switch (mData.getPrivacy()) {
                case "public"://所有人
                    mPrivacyBean.type = 0;
                    break;
                case "myself"://自己
                    mPrivacyBean.type = 2;
                    break;
                case "custom":
                    // The replacement bean keeps the membersId of the earlier bean and adds the
                    // privacy string and the visible ids.
                    mPrivacyBean = new PigUploadPermissionActivity.EnterBean(mPrivacyBean.membersId, mData.getPrivacy(), ((RichHeaderDataModel) mData).getVisibleFoIds());
                    break;
                default:
                    mPrivacyBean.type = 1;
                    break;
            }
        }

        mPrivacyTV.setText(mPrivacyBean.getSimpleDesc());
        mPrivacyTV.setTextColor(ResourceUtils.getColorResource(isEditMode ? R.color.th_gray_dark : R.color.th_gray));
    }

    /**
     * Sets both rows to the larger measured width and keeps each row's own height; for example,
     * widths of 120 and 180 pixels both become 180.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int maxWidth = Math.max(timeLayout.getWidth(), privacyLayout.getWidth());
            ViewHelper.resetLayoutParams(timeLayout)
                    .setWidth(maxWidth)
                    .setHeight(timeLayout.getHeight())
                    .requestLayout();
            ViewHelper.resetLayoutParams(privacyLayout)
                    .setWidth(maxWidth)
                    .setHeight(privacyLayout.getHeight())
                    .requestLayout();
        }
    };

    /**
     * The header has no editable input, so its focus and destroy hooks do nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {

    }
}
