/*
 * Shows one insurance record read-only: its name, phone, end date, type, remark and a three-column
 * grid of its images. The record arrives as a sticky EventBus event posted by launchActivity and
 * is taken off the bus before the views are built; a missing record closes the screen. Edit,
 * delete and reloads go through InsuranceReadHelper, which calls back into refresh and
 * refreshImage to update what is shown.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.ImageTag.insurance.create.adapter.InsuranceImageAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.greenrobot.eventbus.EventBus;

public class InsuranceReadActivity extends ActivityBase {

    @BindView(R.id.tv_insurance_name)
    TextView mInsuranceNameTv;
    @BindView(R.id.tv_insurance_phone)
    TextView mInsurancePhoneTv;
    @BindView(R.id.tv_insurance_end_date)
    TextView mInsuranceEndDateTv;
    @BindView(R.id.tv_insurance_type)
    TextView mInsuranceTypeTv;

    @BindView(R.id.rv_image)
    RecyclerView imageRV;

    @BindView(R.id.tv_insurance_remark)
    TextView mInsuranceRemarkTv;

    /**
     * Current record and its tag. refresh replaces both, and initView reads only these two.
     */
    TagDetailEntity tagDetailEntity;
    long babyId;
    /**
     * Carried unchanged from the intent into InsuranceReadHelper.
     */
    long modelId;
    int positionInParentList;
    TagEntity tagEntity;

    InsuranceImageAdapter mAdapter;

    InsuranceReadHelper mHelper;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both returns and clears the pending TagDetailEntity, so a later launch
        // without one does not pick up this record again.
        tagDetailEntity = EventBus.getDefault().removeStickyEvent(TagDetailEntity.class);
        babyId = getIntent().getLongExtra("baby_id", -1);
        // The extra keys must match launchActivity: the model id travels under "tag" and the list
        // position under "id".
        modelId = getIntent().getLongExtra("tag", -1);
        positionInParentList = getIntent().getIntExtra("id", -1);

        if(null == tagDetailEntity || null == tagDetailEntity.getTag()){
            finish();
        }else {
            tagEntity = tagDetailEntity.getTag();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_insurance_read;
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        setTitle(null);
        imageRV.setItemAnimator(new DefaultItemAnimator());
        imageRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 1dp on every side, so two neighbouring images end up 2dp apart.
                int space = DeviceUtils.dpToPx(1);
                outRect.set(space, space, space, space);
            }
        });
        imageRV.setLayoutManager(new GridLayoutManager(this, 3));
        imageRV.setHasFixedSize(true);
        mAdapter = new InsuranceImageAdapter(this);
        imageRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        mHelper = new InsuranceReadHelper(this, tagDetailEntity, babyId, modelId, positionInParentList);

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.insurance_item_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        // mHelper exists only after loadDataOnCreate. Before that, the base result is returned
        // without running edit or delete.
        if(null == mHelper){
            return result;
        }
        int id = item.getItemId();
        if(id == R.id.btn_edit) {
            mHelper.edit();
        }else if(id == R.id.btn_delete) {
            mHelper.delete();
        }
        return result;
    }

    @OnClick(R.id.tv_insurance_phone)
    void onClick(){
        // Dials the stored phone value as is; the text view shows a grey placeholder when there is
        // none.
        DeviceUtils.call(tagEntity.insurance_phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022: result of the insurance edit screen
        if(requestCode == 1022 && resultCode == RESULT_OK){
            if(null != mHelper){
                // The dialog stays up until the helper's reload calls refresh, which hides it.
                showDataLoadProgressDialog();
                mHelper.startBackgroundGetData();
            }
        }
    }

    /**
     * Called by InsuranceReadHelper with reloaded data. If that data is null, the old tag is kept,
     * initView returns early because tagDetailEntity is null, and only the progress dialog is
     * hidden.
     */
    public void refresh(TagDetailEntity detailEntity){
        this.tagDetailEntity = detailEntity;
        if(null != this.tagDetailEntity){
            tagEntity = this.tagDetailEntity.getTag();
        }
        initView();
        hideProgressDialog();
    }

    /**
     * Re-binds the adapter's current items after an image is rotated or deleted, without fetching
     * new data.
     */
    public void refreshImage(){
        if(null != mAdapter){
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        // Both the entity and its tag are required; with either missing, no view is touched.
        if(null == tagDetailEntity || null == tagEntity){
            return;
        }
        mInsuranceNameTv.setText(tagEntity.tag_name);

        // A phone number is shown in blue with a blue icon. Otherwise the empty-info text is shown
        // in grey with a grey icon.
        if(tagEntity.hasInsurancePhone()){
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mInsurancePhoneTv.setText(Global.getString(R.string.insurance_phone, tagEntity.insurance_phone));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv, 0, 0, R.drawable.icon_phone_small_blue, 0);
        }else {
            mInsurancePhoneTv.setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            mInsurancePhoneTv.setText(Global.getString(R.string.insurance_phone, Global.getString(R.string.insurance_info_empty)));
            ViewHelper.setTextViewDrawable(mInsurancePhoneTv, 0, 0, R.drawable.icon_phone_small_grey, 0);
        }

        mInsuranceEndDateTv.setText(Global.getString(R.string.insurance_end_date, getEndDateStr()));
        mInsuranceTypeTv.setText(Global.getString(R.string.insurance_type, StringHelper.getInsurceTypeDisplay(tagEntity.insurance_type)));

        // An empty remark clears the TextView's current text.
        if(!TextUtils.isEmpty(tagEntity.insurance_content)){
            mInsuranceRemarkTv.setText(tagEntity.insurance_content);
        }else {
            mInsuranceRemarkTv.setText("");
        }

        // The image grid is refilled from the record's moments on every render.
        mAdapter.setDataNew(tagDetailEntity.getMoments());
    }

    private String getEndDateStr() {
        // The null test is on getEndDate(), while the text shown is the insurance_end_day field.
        if(tagDetailEntity.getTag().getEndDate() == null){
            return Global.getString(R.string.insurance_info_empty);
        }
        return tagDetailEntity.getTag().insurance_end_day;
    }

    /**
     * Passes the ids as extras and the record as a sticky event. With a null record nothing is
     * posted, and the new screen closes itself unless a sticky TagDetailEntity is still pending.
     */
    public static void launchActivity(Context context, TagDetailEntity tagDetailEntity, long babyId, long modelId, int position){
        Intent intent = new Intent(context, InsuranceReadActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("tag", modelId);
        intent.putExtra("id", position);
        if(null != tagDetailEntity){
            EventBus.getDefault().postSticky(tagDetailEntity);
        }
        context.startActivity(intent);
    }
}
