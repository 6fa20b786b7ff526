/*
 * Header row holder for one upload day. It shows the day's date, or the child's age on that date,
 * and an expand/collapse toggle when the day has more than six moments. bind copies the model and
 * expanded flag and then draws the row. A tap flips expanded, updates the arrow and label, and
 * stores the flag in the model's isExpend, which getLines reads to return all rows. The tap also
 * posts a TagOffset or TagIndex event carrying this row's position.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;
import com.raldevio.shop.R;

import java.util.Date;
import java.util.List;

import app.babies.BabyCache;

import eventbus.EventDispatcher;

import imagetag.TagIndex;
import imagetag.TagOffset;

/**
 *  上传多张图片，每一天的item的Header
 */
public class UploadHeaderVH extends ContextViewHolder{

    public int position;
    public UploadHeaderModel model;
    public List dayMoments;
    public boolean expanded = false; //是否是展开状态
    @BindView(R.id.mAgeTv)
    TextView mAgeTv;
    @BindView(R.id.mDateTv)
    TextView mDateTv;
    @BindView(R.id.mExpandTv)
    TextView mExpandTv;
    @BindView(R.id.expandLayout)
    LinearLayout expandLayout;
    @BindView(R.id.arrowIv)
    ImageView arrowIv;

    public UploadHeaderVH(View itemView) {
        super(itemView);
    }

    private void bindView() {
        // Six moments are two rows of three, which is exactly what the collapsed view shows.
        // Example: seven moments make three rows, so the toggle appears.
        if(dayMoments.size() > 6) {
            mExpandTv.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);
            mExpandTv.setText(Global.getFormattedString(R.string.onlineGalleryExpand, dayMoments.size()));
        } else {
            mExpandTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
        }

        // The date comes from the first moment. When taken_at_gmt is not positive, both labels
        // keep their previous text.
        NMoment nMoment = (NMoment) dayMoments.get(0);
        if (nMoment != null && nMoment.taken_at_gmt > 0) {
            Date tDate = new Date(nMoment.taken_at_gmt);
            // Upgraded families see only the date, in mAgeTv, with mDateTv cleared. Others see the
            // age relative to the current baby, followed by the date in parentheses.
            if (Global.isUpgradedFamily()) {
                mAgeTv.setText(DateUtils2.formatDateDefault(tDate));
                mDateTv.setText(null);
            } else {
                String strAge = DateUtils2.formatMemberBirthdayDate(BabyCache.getInstance().getCurrentBabyId(), tDate);
                mAgeTv.setText(strAge);
                String strDate = DateUtils2.formatDateDefault(tDate);
                mDateTv.setText("(" + strDate + ")");
            }
        }

        //展开收起
        expandLayout.setOnClickListener(v -> toggleExpand(v));
        // Passing true applies the arrow and label without posting an event during binding.
        updateExpandState(true);    //初始化更新展开和收起状态
    }

    private void toggleExpand(View v) {
        expanded = !expanded;
        updateExpandState(false);
        //更新内部model的状态
        model.isExpend = expanded;
    }

    public void bind(int position, UploadBaseModel model, boolean expanded) {
        // A missing or empty model is skipped, leaving the views as they were.
        if (model == null || model.dayMoments == null || model.dayMoments.size() == 0)
            return;
        this.expanded = expanded;
        this.position = position;
        this.model = (UploadHeaderModel) model;
        this.dayMoments = model.dayMoments;
        bindView();
    }

    public void updateExpandState(boolean isInit){
        //只有在点击的时候发送事件
        if(expanded){
            // The arrow is turned 180 degrees while expanded and back to 0 when collapsed.
            arrowIv.setRotation(180);
            mExpandTv.setText(R.string.online_gallery_collapse);
            // Expanding posts TagOffset and collapsing posts TagIndex, each with this row's
            // position, but only when triggered by a tap.
            if(!isInit)
                EventDispatcher.getDefault().post(new TagOffset(position));
        }else{
            arrowIv.setRotation(0);
            mExpandTv.setText(Global.getFormattedString(R.string.onlineGalleryExpand, dayMoments.size()));
            if(!isInit)
                EventDispatcher.getDefault().post(new TagIndex(position));
        }
    }
}
