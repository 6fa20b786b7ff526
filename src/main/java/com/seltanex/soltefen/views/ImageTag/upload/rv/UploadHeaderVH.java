/*
 * Binds the header row of one day in the upload list. It shows the age or date of the day's first
 * moment and an expand toggle when the day has more than six moments. A tap flips isExpand,
 * redraws the arrow and label, posts ListExpandEvent or ListCollapsEvent with the row position on
 * the default EventBus, and stores the state in model.isExpend.
 */
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListCollapsEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListExpandEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadHeaderVH extends BaseHolder {

    @BindView(R.id.tv_date_age) TextView mAgeTv;
    @BindView(R.id.tv_date)TextView mDateTv;
    @BindView(R.id.tv_upload_expand) TextView mExpandTv;
    @BindView(R.id.iv_arrow_expand)ImageView arrowIv;
    @BindView(R.id.expand_layout)
    LinearLayout expandLayout;


    private int position;
    private boolean isExpand = false;

    UploadHeaderModel model;
    List<NMoment> moments;

    public UploadHeaderVH(View itemView) {
        super(itemView);
    }

    private void initView() {
        // Seven or more moments show the toggle. For example, 7 moments put the count 7 into the
        // expand_all text.
        if (moments.size() > 6) {
            mExpandTv.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
        } else {
            mExpandTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
        }
        // bindData has already ensured the list is non-empty, so index 0 exists.
        NMoment m = moments.get(0);
        // A zero or negative time leaves both labels as they were, which may be text from the
        // holder's previous binding.
        if (null != m && m.taken_at_gmt > 0) {
            Date d = new Date(m.taken_at_gmt);
            // Family-tree mode shows only the date. Otherwise the current baby's age is shown,
            // with the date in parentheses.
            if (Global.isFamilyTree()) {
                mAgeTv.setText(DateHelper.prettifyDate(d));
                mDateTv.setText(null);
            } else {
                mAgeTv.setText(DateHelper.getAge(BabyProvider.getInstance().getCurrentBabyId(), d));
                mDateTv.setText("(" + DateHelper.prettifyDate(d) + ")");
            }
        }
        expandLayout.setOnClickListener(v -> {
            // The state flips before expandOrCollapse so it draws the new state. Passing false
            // makes it post the event.
            isExpand = !isExpand;
            expandOrCollapse(false);
            model.isExpend = isExpand;
        });
        // Passing true draws the bound state without posting events.
        expandOrCollapse(true);
    }

    public void bindData(int position, UploadBaseModel model, boolean isExpand){
        // Returns without touching the views when the model is null or its day is empty, so the
        // previous contents stay.
        if (null == model || null == model.dayMoments || model.dayMoments.size() == 0){
            return;
        }

        this.isExpand = isExpand;
        this.position = position;
        this.model = (UploadHeaderModel) model;
        this.moments = model.dayMoments;
        initView();
    }

    public void expandOrCollapse(boolean isInit) {

        if (isExpand) {
            arrowIv.setRotation(180f);
            mExpandTv.setText(R.string.online_gallery_collapse);
            if (!isInit) {
                EventBus.getDefault().post(new ListExpandEvent(position));
            }
        } else {
            arrowIv.setRotation(0f);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
            if (!isInit) {
                EventBus.getDefault().post(new ListCollapsEvent(position));
            }
        }
    }


}
