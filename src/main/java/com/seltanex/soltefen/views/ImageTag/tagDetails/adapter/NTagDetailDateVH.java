/*
 * Binds a date header row of the tag-detail list and starts batch editing of that day's moments.
 * bindData stores the row's list position, start momentIndex and screen data, then shows an
 * age-and-date or uploading label. The batch button counts the moments in the album rows after
 * this header and copies that slice of the server moment list. It then opens a batch screen whose
 * delete callback removes moments from the shared list and hands their tag records to TagUtil.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class NTagDetailDateVH extends BaseHolder {
    @BindView(R.id.tv_date_age)
    TextView mAgeTv;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.n_tag_detail_date_item_left_divider)
    View divideView;
    @BindView(R.id.batch_btn)
    ImageView batchIv;
    private NTagDetailAdapterItemBean bean;

    int position;
    int momentIndex;
    NTagDetailActivity.EnterBean data;

    public NTagDetailDateVH(View itemView) {
        super(itemView);

        // Clicks are ignored when offline, and rows still marked local show a loading toast
        // instead.
        batchIv.setOnClickListener(view->{
            if (THToast.networkErrorShow())
                return;
            if(bean!=null && !bean.isLocal) {
                int len = 0;
                if(data != null && !CollectionUtils.isEmpty(data.listData)) {
                    // count the moments in the album rows that follow this date row
                    int index = position + 1;
                    // Example: a header at position 4 followed by album rows of sizes 3 and 3,
                    // then another header, gives len 6.
                    while(index < data.listData.size() && data.listData.get(index).viewType == 3) {
                        len += data.listData.get(index).size;
                        index ++;
                    }
                }
                List<NMoment> list = new ArrayList<>();
                // The slice is copied into a new list because the delete callback removes items
                // from the backing moments list, which would invalidate a subList view.
                list.addAll(data.getServerBean().moments.subList(momentIndex, momentIndex + len));

                EnterBean<NMoment> mEnterBean = new EnterBean<NMoment>()
                        .initDeleteTags(list, new DataCallback<ArrayList<NMoment>>() {
                            @Override
                            public void dataLoadSuccess(ArrayList<NMoment> deleteMoments, Object... args) {
                                // An empty or null result leaves the moment list and the tags
                                // untouched.
                                if(deleteMoments!=null && !deleteMoments.isEmpty()){
                                    HashSet<String> record_ids = new HashSet<>();
                                    TagEntity tagEntity;
                                    String tag_id = "";
                                    long baby_id = 0;
                                    // Each moment's first tag supplies a record id; baby_id ends
                                    // up from the last moment, and tag_id from the last moment
                                    // that had a tag.
                                    for(NMoment moment : deleteMoments) {
                                        baby_id = moment.baby_id;
                                        tagEntity = null;
                                        if(moment.getTags()!=null && moment.getTags().size() > 0)
                                            tagEntity = moment.getTags().get(0);
                                        if(tagEntity != null) {
                                            record_ids.add(tagEntity.tag_record_id);
                                            tag_id = tagEntity.tag_id;
                                        }
                                        data.getServerBean().moments.remove(moment);
                                    }
                                    // The last flag is true only when the distinct record ids
                                    // equal the deleted count: three deleted moments where two
                                    // share a record id, or where one has no tag, give false.
                                    TagUtil.toDelete(null,position,record_ids,tag_id,baby_id,false,record_ids.size()==deleteMoments.size(), deleteMoments);
                                }
                            }
                            @Override
                            public void dataLoadFail(Object... args) {
                            }
                        });
                BatchProcessMomentsActivity.launchActivity(view.getContext(),
                        mEnterBean);

            } else {
                THToast.show(R.string.prompt_loading);
            }
        });

    }

    public void bindData(int position, NTagDetailAdapterItemBean item, int momentIndex, NTagDetailActivity.EnterBean data) {
        this.position = position;
        this.bean = item;
        this.momentIndex = momentIndex;
        this.data = data;
        // Only the header whose moments start at index 0 gets a 26 dp top gap above its divider.
        ViewHelper.resetLayoutParams(divideView).setTopMargin(momentIndex == 0 ? DeviceUtils.dpToPx(26) : 0).requestLayout();
        // The moment at this header's start index supplies the date and baby for the label.
        NMoment moment = data.getServerBean().moments.get(momentIndex % data.getServerBean().moments.size());
        if (item.isLocal) {
            mAgeTv.setText(R.string.prompt_uploading);
            mDateTv.setText("");
        } else {
            Date date = new Date(moment.taken_at_gmt);
            Baby baby = BabyProvider.getInstance().getBabyById(moment.baby_id);
            String prefix = DateHelper.getAge(moment.baby_id, date);
            // The age prefix is shown only for a baby with a known birthday; otherwise the date
            // alone fills the age view and the second view is blanked.
            if (baby != null && baby.getBirthday() != null) {
                mAgeTv.setText(prefix);
                mDateTv.setText(" · " + DateHelper.prettifyDate(date));
            } else {
                mAgeTv.setText(DateHelper.prettifyDate(date));
                mDateTv.setText("");
            }
        }
        // Without edit rights the batch button is removed from the layout.
        batchIv.setVisibility(data.canEdit?View.VISIBLE:View.GONE);
    }
}
