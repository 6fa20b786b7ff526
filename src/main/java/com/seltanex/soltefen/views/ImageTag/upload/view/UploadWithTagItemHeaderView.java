/*
 * Header of one upload group, showing the first moment's age and date and an expand/collapse
 * toggle. bindData stores the position, the expanded state and the moments; initView then fills
 * the labels and applies that state without notifying anyone. Clicking the toggle flips the state
 * and posts ListExpandEvent or ListCollapsEvent with this header's position.
 */
package com.seltanex.soltefen.views.ImageTag.upload.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListCollapsEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListExpandEvent;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传到一起 item 头部视图
 */
public class UploadWithTagItemHeaderView extends LinearLayout {
    TextView mAgeTv;
    TextView mDateTv;
    TextView mExpandTv;
    List<NMoment> moments;
    ImageView arrowIv;

    private int position;
    /**
     * Overwritten on each bindData by the caller's value.
     */
    private boolean isExpand = false;


    public UploadWithTagItemHeaderView(Context context) {
        super(context);
        init();
    }

    public UploadWithTagItemHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_upload_tag_list_header, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAgeTv = (TextView) findViewById(R.id.tv_date_age);
        mDateTv = (TextView) findViewById(R.id.tv_date);
        mExpandTv = (TextView) findViewById(R.id.tv_upload_expand);
        arrowIv = (ImageView) findViewById(R.id.iv_arrow_expand);
    }

    private void initView() {

        // The toggle appears only above six moments: with 8 moments the label shows the count 8,
        // and with 6 both toggle and arrow are gone.
        if (moments.size() > 6) {
            mExpandTv.setVisibility(VISIBLE);
            arrowIv.setVisibility(VISIBLE);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
        } else {
            mExpandTv.setVisibility(GONE);
            arrowIv.setVisibility(GONE);
        }
        NMoment nMoment = moments.get(0);
        if (nMoment != null && nMoment.taken_at_gmt > 0) {
            Date targetDate = new Date(nMoment.taken_at_gmt);
            // Age is computed against the current baby from BabyProvider; the moment contributes
            // only its taken time.
            String ageString = DateHelper.ymddayFromBirthday(BabyProvider.getInstance().getCurrentBabyId(), targetDate);
            mAgeTv.setText(ageString);
            mDateTv.setText("(" + DateHelper.prettifyDate(targetDate) + ")");
        }

        mExpandTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks post events, because they call expandOrCollaps with isInit false.
                isExpand = !isExpand;
                expandOrCollaps(false);

            }
        });
        // The initial pass renders the bound state silently, so a rebind does not announce it
        // again.
        expandOrCollaps(true);

    }


    public void bindData(int position, SpecialTagEntity specialTagEntity,boolean isExpand) {
        // The early return leaves the previous state; initView needs at least one moment.
        if (specialTagEntity == null || specialTagEntity.moments == null || specialTagEntity.moments.size() == 0) {
            return;
        }
        this.isExpand = isExpand;
        this.position = position;

        this.moments = specialTagEntity.moments;
        initView();
    }

    public void expandOrCollaps(boolean isInit) {
        // Expanded shows the arrow rotated 180 degrees with the collapse label; collapsed sets the
        // arrow back to 0 and shows the count label again.
        if (isExpand) {
            arrowIv.setRotation(180f);
            mExpandTv.setText(R.string.online_gallery_collapse);
            if(!isInit)
                EventBus.getDefault().post(new ListExpandEvent(position));
        } else {
            arrowIv.setRotation(0f);
            mExpandTv.setText(Global.getString(R.string.expand_all, moments.size()));
            if(!isInit)
                EventBus.getDefault().post(new ListCollapsEvent(position));
        }
    }
}
