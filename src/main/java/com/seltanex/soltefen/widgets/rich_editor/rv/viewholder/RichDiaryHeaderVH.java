/*
 * Fills the header row of a diary entry from a RichHeaderDataModel: the baby's age at the entry's
 * time, the entry date and a privacy label. Binding records takenAt and the birthday, sets
 * visibility and colors by the editable flag, and derives the privacy state. It then posts a task
 * that gives the time and privacy rows one width after layout. In editable rows, taps on the date
 * views post a date event carrying takenAt, and a tap on the privacy label opens the permission
 * screen with uploadPermission.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import app.babies.FamilyMemberCache;

import eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

public class RichDiaryHeaderVH extends RichBaseViewHolder {
    /**
     * Starts as the current time and is replaced on each bind from the model's GMT timestamp. It
     * drives the age, the date text and the date event.
     */
    public Date takenAt = new Date();
    /**
     * Set only when the model has a baby; null selects the fixed fallback age text.
     */
    public Date birthday;
    /**
     * Built on first use from the baby's member id and reused afterwards; the model's privacy
     * string only adjusts it.
     */
    public PigUploadPermissionActivity.UploadPermission uploadPermission;

    @BindView(R.id.privacy_arrow_iv)
    ImageView editIV, privacyArrowIV;
    @BindView(R.id.time_layout)
    LinearLayout privacyLayout, timeLayout;
    @BindView(R.id.privacy_tv)
    TextView mTimeTV1, mTimeTV2, mPrivacyTV;
    @BindView(R.id.space_view)
    View mSapceView;

    public RichDiaryHeaderVH(View itemView) {
        super(itemView);
    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void clearFocus() {

    }

    @Override
    public void bind(RichMetaDataModel model, boolean editable) {
        bindHeader((RichHeaderDataModel) model, editable);
    }

    public void bindHeader(RichHeaderDataModel model, boolean editable) {
        super.bind(model, editable);
        if (model != null) {
            takenAt = new Date(model.getTaken_at_gmt());
            Baby b = ((RichHeaderDataModel) this.model).getBaby();
            if (b != null) {
                birthday = b.getBirthday();
            }
        }

        privacyLayout.setVisibility(View.VISIBLE);
        // Editable rows show the arrow and edit icon and keep the privacy row, except in a
        // DiaryActivity in mode 0, where that row is hidden. Read-only rows keep the row but hide
        // both icons.
        if (editable) {
            privacyArrowIV.setVisibility(View.VISIBLE);
            editIV.setVisibility(View.VISIBLE);

            if (privacyLayout.getContext() instanceof DiaryActivity) {
                if (((DiaryActivity) privacyLayout.getContext()).getMode() == 0) {
                    privacyLayout.setVisibility(View.GONE);
                }
            }
        } else {
            privacyArrowIV.setVisibility(View.GONE);
            editIV.setVisibility(View.GONE);
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(takenAt.getTime());

        // Age text precedence: a ready birthdayStr, then a fixed string when the birthday is
        // unknown, then the age from birthday to takenAt.
        if (!TextUtils.isEmpty(model.birthdayStr)) {
            mTimeTV1.setText(model.birthdayStr);
        } else if (birthday == null) {
            mTimeTV1.setText(2131952544);
        } else {
            mTimeTV1.setText(DateUtils2.formatBabyAge(birthday, takenAt));
        }
        mTimeTV2.setText(DateUtils2.formatDateDefault(c.getTime()));
        mTimeTV1.setTextColor(ResourceUtils.getColor(editable ? 2131100835 : 2131100834));
        mSapceView.setSelected(!editable);
        updatePrivacyText();
        // Widths are known only after layout, so the width sync is posted to run later rather than
        // called here.
        timeLayout.post(syncLayoutSizes);
    }

    public final void updatePrivacyText() {
        // The default permission comes from the family member id of the entry's baby.
        if (uploadPermission == null) {
            uploadPermission = new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(((RichHeaderDataModel) model).getBabyId()));
        }

        // Privacy strings map to types: myself 2, public 0, parents 4, and any other non-null
        // value 1. custom instead builds a new permission with the model's visible ids. A null
        // privacy leaves the previous type in place.
        if (((RichHeaderDataModel) model).getPrivacy() != null) {
            switch (((RichHeaderDataModel) model).getPrivacy()) {
                case "custom":
                    uploadPermission = new PigUploadPermissionActivity.UploadPermission(uploadPermission.memberIds, ((RichHeaderDataModel) model).getPrivacy(), ((RichHeaderDataModel) model).getVisibleFoIds());
                    break;
                case "myself":
                    uploadPermission.privacyType = 2;
                    break;
                case "public":
                    uploadPermission.privacyType = 0;
                    break;
                case "parents":
                    uploadPermission.privacyType = 4;
                    break;
                default:
                    uploadPermission.privacyType = 1;
                    break;
            }
        }

        mPrivacyTV.setText(uploadPermission.getPermissionLabel());
        // Uses the inherited editable flag for its color, as bind does for the age text.
        mPrivacyTV.setTextColor(ResourceUtils.getColor(editable ? 2131100835 : 2131100834));
    }

    // Gives the time and privacy rows the same width
    public Runnable syncLayoutSizes = new Runnable() {
        @Override
        public void run() {
            // For example, rows 120 and 180 pixels wide both become 180 wide, each keeping its own
            // height.
            int w = Math.max(timeLayout.getWidth(), privacyLayout.getWidth());
            AnimatorBuilderHelper.wrapMargins(timeLayout).setWidth(w).setHeight(timeLayout.getHeight()).apply();
            AnimatorBuilderHelper.wrapMargins(privacyLayout).setWidth(w).setHeight(privacyLayout.getHeight()).apply();
        }
    };

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {

    }

    @OnClick
    public void onClickView(View v) {
        // Every branch does nothing on a read-only row.
        switch (v.getId()) {
            case R.id.edit_iv:
            case R.id.time_tv_2:
            case R.id.time_tv_1:
                if (!editable) {
                    return;
                }
                EventBus.getDefault().post(new FutureLetterWriteShowDateEvent(takenAt));
                break;
            case R.id.privacy_tv:
                if (!editable) {
                    return;
                }
                // Builds the permission if no bind has done so yet. The cast requires the view to
                // sit in an AppCompatBaseActivity.
                if (uploadPermission == null) {
                    updatePrivacyText();
                }
                PigUploadPermissionActivity.launchForMember((AppCompatBaseActivity) v.getContext(), uploadPermission);
                break;
            default:
                break;
        }
    }
}
