/*
 * Screen for creating or editing an insurance record kept as a tag. It reads the tag detail from a
 * sticky EventBus event and the ids from intent extras, fills the name, phone, end date, type and
 * remark fields, and shows the tag's images in a three-column grid. Saving copies the inputs into
 * the cached string fields and passes them, with the end date and the tag, to InsuranceEditHelper,
 * which sends the request and then closes or forwards the screen. A tag with an empty tag_id
 * counts as new: its type row is hidden, and a type must be picked in a dialog before the save
 * goes ahead.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.ImageTag.insurance.create.adapter.InsuranceImageAdapter;
import com.seltanex.soltefen.views.ImageTag.insurance.widget.SelectInsuranceTypeDialog;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑保险
 */
public class InsuranceEditActivity extends ActivityBase {

    /**
     * Also passed to the photo picker as the source key; InsuranceEditHelper only accepts
     * picked-image events whose key matches this text, ignoring case.
     */
    public static final String TAG = "InsuranceEditActivity";
    /**
     * Used by launchActivity when the caller is an Activity, so the caller can receive the
     * RESULT_OK this screen sets after saving.
     */
    public static final int REQUEST_CODE = 1022;

    @BindView(R.id.et_insurance_name)
    EditText mInsuranceNameEt;
    @BindView(R.id.et_insurance_phone)
    EditText mInsurancePhoneET;
    @BindView(R.id.tv_insurance_end_date)
    TextView mInsuranceEndDateTv;
    @BindView(R.id.tv_insurance_type)
    TextView mInsuranceTypeTv;
    @BindView(R.id.insurance_type_btn)
    ViewGroup mInsuranceTypeLayout;
    @BindView(R.id.rv_image)
    RecyclerView imageRV;
    @BindView(R.id.tv_insurance_remark)
    EditText mInsuranceRemarkTv;

    InsuranceEditHelper mHelper;
    long babyId, modelId;
    int positionInParentList;
    /**
     * Stays null until a date is loaded from the tag or picked; a null date reaches save and is
     * sent as no end date.
     */
    Calendar mEndDate;
    TagDetailEntity tagDetailEntity;
    TagEntity tagEntity;

    /**
     * setValueForPost refreshes phone, name and content from the inputs before each save; the type
     * is set only from the tag or from the type dialog.
     */
    String insuranceName, insurancePhone, insuranceType, insuranceContent;

    InsuranceImageAdapter mAdapter;
    /**
     * Opens the local photo picker for this tag and baby, keyed with TAG.
     */
    InsuranceImageAdapter.OnInsuranceEditClickListener listener = new InsuranceImageAdapter.OnInsuranceEditClickListener() {
        @Override
        public void onAddImageClick() {
            SimplePhotoLocalGridActivity.launchActivityForTag(InsuranceEditActivity.this, tagEntity, babyId,TAG);
        }
    };

    /**
     * The detail is passed as a sticky EventBus event, not an extra, and a null detail means a new
     * insurance. The extra "tag" holds modelId and "id" holds the list position. Only an Activity
     * context can start for a result; any other context starts the screen without one.
     */
    public static void launchActivity(Context context, TagDetailEntity tagDetailEntity, long babyId, long modelId, int positionInParentList) {
        Intent intent = new Intent(context, InsuranceEditActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("tag", modelId);
        intent.putExtra("id", positionInParentList);
        if (tagDetailEntity != null)
            EventBus.getDefault().postSticky(tagDetailEntity);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        else
            context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_insurance_edit;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both reads and clears the posted detail, so a later launch without a
        // detail does not pick up an old one.
        tagDetailEntity = EventBus.getDefault().removeStickyEvent(TagDetailEntity.class);
        babyId = getIntent().getLongExtra("baby_id", -1);
        modelId = getIntent().getLongExtra("tag", -1);
        positionInParentList = getIntent().getIntExtra("id", -1);
        // With no detail, an empty tag is built and wrapped in a new detail, so the code below
        // never works with a null detail or tag.
        if (tagDetailEntity == null) {
            tagEntity = TagEntity.newBuilder().build();
            tagDetailEntity = new TagDetailEntity(null, -1L, tagEntity);
        } else {
            tagEntity = tagDetailEntity.getTag();
            // A detail that carries no tag cannot be edited, so the screen closes.
            if (tagEntity == null) {
                finish();
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        getActionbarBase().setBackgroundColorRes(R.color.white);
        setTitle(null);

        imageRV.setItemAnimator(new DefaultItemAnimator());
        // Puts 1 dp on every side of each cell, so two neighbouring images end up 2 dp apart.
        imageRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int dividerSize = DeviceUtils.dpToPx(1.0);
                outRect.set(dividerSize, dividerSize, dividerSize, dividerSize);
            }
        });
        int columns = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(InsuranceEditActivity.this, columns);
        imageRV.setLayoutManager(layoutManager);
        imageRV.setHasFixedSize(true);

        mAdapter = new InsuranceImageAdapter(InsuranceEditActivity.this, true, listener);
        imageRV.setAdapter(mAdapter);

    }

    @Override
    protected void loadDataOnCreate() {
        // The helper is built only after the intent data is read, so it gets the resolved detail
        // and ids; the mHelper null checks ignore any save before this point.
        mHelper = new InsuranceEditHelper(this, tagDetailEntity, babyId, modelId, positionInParentList);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        MenuItem item = menu.findItem(R.id.textView);
        ((TextView) item.getActionView()).setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        ((TextView) item.getActionView()).setText(R.string.btn_save);
        // The name is required. A new tag with no type yet opens the type dialog, whose callback
        // does the save. An existing tag, or a new one that already has a type, is saved at once.
        menu.findItem(R.id.textView).getActionView().setOnClickListener((view) -> {
            if (mHelper != null) {
                if (TextUtils.isEmpty(mInsuranceNameEt.getText())) {
                    THToast.show(R.string.input_insurance_name);
                    return;
                }
                setValueForPost();
                if (TextUtils.isEmpty(tagEntity.tag_id) && TextUtils.isEmpty(insuranceType)) {
                    selectInsuranceType();
                } else {
                    mHelper.save(mEndDate, insurancePhone, insuranceName, insuranceContent, insuranceType, tagEntity);
                }
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fill the views with the tag data
     */
    private void initView() {
        // Seeds the cached values from the tag so that they match the fields before any edit.
        insuranceName=tagEntity.tag_name;

        mInsuranceNameEt.setText(tagEntity.tag_name);
        if (!TextUtils.isEmpty(tagEntity.insurance_phone)) {
            mInsurancePhoneET.setText(tagEntity.insurance_phone);
            // Puts the cursor after the existing number.
            mInsurancePhoneET.setSelection(tagEntity.insurance_phone.length());
            insurancePhone=tagEntity.insurance_phone;
        }
        if (tagEntity.getEndDate() != null) {
            mEndDate = Calendar.getInstance();
            mEndDate.setTime(tagEntity.getEndDate());
            refreshEndDate();
        }
        if (TextUtils.isEmpty(tagEntity.tag_id)) {//创建页面不可选择
            mInsuranceTypeLayout.setVisibility(View.GONE);
        } else {
            mInsuranceTypeLayout.setVisibility(View.VISIBLE);
            // For a new tag insuranceType stays null, which is what makes the save button ask for
            // a type.
            insuranceType = tagEntity.insurance_type;
            refreshType();
        }

        insuranceContent = tagEntity.insurance_content;
        refreshContent();

        if (tagDetailEntity != null)
            mAdapter.setDataNew(tagDetailEntity.getMoments());
    }

    /**
     * refresh the view
     */
    private void refreshEndDate() {
        mInsuranceEndDateTv.setText(DateHelper.prettifyDate(mEndDate.getTime()));
    }

    private void refreshType() {
        mInsuranceTypeTv.setText(StringHelper.getInsurceTypeDisplay(insuranceType));
    }

    private void refreshContent() {
        if (TextUtils.isEmpty(insuranceContent)) {
            // With no remark, the hint shows a pen icon, a space of 5 and the hint text; otherwise
            // the remark becomes the field's text.
            mInsuranceRemarkTv.setHint(new SpanUtils().appendImage(R.drawable.icon_edit_pen).appendSpace(5)
                    .append(Global.getString(R.string.insurance_remark_hint)).create());
        } else {
            mInsuranceRemarkTv.setText(insuranceContent);
        }
    }

    /**
     * Called by InsuranceEditHelper after images are added, deleted or rotated.
     */
    public void refreshImage() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both the end-date row and the type row send their clicks here.
     */
    @OnClick({R.id.insurance_end_date_btn, R.id.insurance_type_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.insurance_end_date_btn:
                changeEndDate();
                break;
            case R.id.insurance_type_btn:
                selectInsuranceType();
                break;
        }
    }

    /**
     * read the input values for post
     */
    private void setValueForPost() {
        insurancePhone = mInsurancePhoneET.getText().toString();
        insuranceName = mInsuranceNameEt.getText().toString();
        insuranceContent = mInsuranceRemarkTv.getText().toString();
    }

    private void selectInsuranceType() {
        //选择保险类型
        SelectInsuranceTypeDialog.showDialog(getSupportFragmentManager(), insuranceType, !TextUtils.isEmpty(tagEntity.tag_id), (insuranceType) -> {
            if (mHelper != null) {
                setValueForPost();

                this.insuranceType = insuranceType;
                refreshType();
                if (TextUtils.isEmpty(tagEntity.tag_id)) {
                    mHelper.save(mEndDate, insurancePhone, insuranceName, insuranceContent, this.insuranceType, tagEntity);
                }

            }
        });
    }

    /**
     * select the time
     */
    DateSelectDialog endDateSetDialog;

    private void changeEndDate() {
        // Hides the keyboard so it does not cover the date dialog.
        ActivityBaseHelper.hideSoftInput(this, mInsurancePhoneET);
        // The dialog is built once, starting from the current end date or from now, and reused; it
        // is built again only after the unknown-date button clears it.
        if (endDateSetDialog == null) {
            Calendar calendar = Calendar.getInstance();
            long seletedMillis = System.currentTimeMillis();
            if (mEndDate != null)
                seletedMillis = mEndDate.getTimeInMillis();
            calendar.setTime(new Date(seletedMillis));
            endDateSetDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, calendar, onDateSet, false, -1L);
        }
        endDateSetDialog.show();
    }

    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The unknown-date button closes and drops the dialog without touching mEndDate, so a
            // date chosen earlier is kept.
            if (v.getId() == R.id.unknown_date_tv) {
                endDateSetDialog.dismiss();
                endDateSetDialog = null;
                return;
            }
            if (mEndDate == null) {
                mEndDate = Calendar.getInstance();
            }
            // mEndDate is created on the first pick, then set to the picked date and shown.
            mEndDate.setTime(endDateSetDialog.getDateSelected());
            refreshEndDate();
            endDateSetDialog.dismiss();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1023 closes this screen with RESULT_OK, whatever result code
        // came back.
        if (requestCode == 1023) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
