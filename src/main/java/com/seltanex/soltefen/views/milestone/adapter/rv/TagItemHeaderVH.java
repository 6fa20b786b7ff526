/*
 * Header row of a milestone tag list. bindData fills the age and date labels from a
 * SpecialTagEntity, keeps its moments, and sets the batch button's visibility and the divider's
 * top margin. The batch button is wired once in the constructor and opens the batch screen for the
 * moments bound at click time. Its success callback collects the tag record ids of the returned
 * moments and passes them, with the bound position, to TagUtil.toDelete.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class TagItemHeaderVH extends BaseHolder {

    private long babyId;
    @BindView(R.id.bravavan_header_left_divider)
    View divideView;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.tv_date_age)
    TextView mAgeTv;
    @BindView(R.id.batch_btn)
    ImageView batchIv;
    private List<NMoment> allMoments;
    private int position;

    public TagItemHeaderVH(View itemView) {
        super(itemView);
        // Reads allMoments and position when clicked, not when the listener is built, so it acts
        // on whatever bindData last set; before any bind, or with an empty list, a click does
        // nothing.
        batchIv.setOnClickListener(v -> {
            //批量管理 删除动态
            if (allMoments!=null && allMoments.size() >0) {
                BatchProcessMomentsActivity.launchActivity(v.getContext(), new EnterBean().initDeleteTags(allMoments, new DataCallback<ArrayList<NMoment>>() {
                    @Override
                    public void dataLoadSuccess(ArrayList<NMoment> data, Object... obj) {
                        if (data==null || data.isEmpty()) {
                            return;
                        }
                        HashSet<String> recordIds = new HashSet<>();
                        // These locals shadow the field; after the loop babyId holds the baby id
                        // of the last moment in data, and tagId the tag id of the last moment that
                        // had a tag.
                        long babyId = 0;
                        String tagId = "";
                        for (NMoment nMoment : data) {
                            babyId = (long) nMoment.baby_id;
                            // Only the first tag of each moment is used, and a moment with no tags
                            // adds nothing to recordIds.
                            TagEntity tag = nMoment.getTags()!=null && nMoment.getTags().size()>0 ?
                                    nMoment.getTags().get(0) : null;
                            if (tag!=null) {
                                recordIds.add(tag.tag_record_id);
                                tagId = tag.tag_id;
                            }
                        }
                        // The last boolean is true only when every moment gave a distinct record
                        // id; for example, three moments where one has no tags give 2 ids against
                        // 3 moments, so it is false.
                        TagUtil.toDelete(null, position, recordIds, tagId, babyId, false
                                , recordIds.size() == data.size(), data);

                    }

                    @Override
                    public void dataLoadFail(Object... obj) {

                    }
                }));
            }
        });
    }

    public void bindData(int position, boolean reflowAble, SpecialTagEntity specialTagEntity) {
        this.position = position;
        babyId = specialTagEntity.baby_id;
        // taken_at_gmt is in seconds, and the 1000L keeps the product in long arithmetic, so 86400
        // becomes 86400000 ms.
        Date date = new Date(specialTagEntity.taken_at_gmt* 1000L);
        String dayStr = DateHelper.ymddayFromBirthday(babyId, date);

        // With no age text, the age label shows the date and the date label is cleared; otherwise
        // the date follows the age after a dot separator.
        if(TextUtils.isEmpty(dayStr)) {
            mAgeTv.setText(DateHelper.prettifyDate(date));
            mDateTv.setText(null);
        }
        else {
            mAgeTv.setText(dayStr);
            mDateTv.setText(" · "+DateHelper.prettifyDate(date));
        }
        this.specialTagEntity = specialTagEntity;
        allMoments = specialTagEntity.moments;
        // The batch button shows only when Global.isFamilyTree() and reflowAble are both true.
        batchIv.setVisibility(Global.isFamilyTree() && reflowAble ?
                View.VISIBLE : View.GONE);
        // Positions 0, 1 and 2 get a 25dp top margin on the divider, and every later position gets
        // 0; requestLayout applies the change.
        ViewHelper.resetLayoutParams(divideView).setTopMargin(position<3?
                DeviceUtils.dpToPx(25) : 0).requestLayout();
    }

    private SpecialTagEntity specialTagEntity;
}
