/*
 * Overlay that shows photo tags grouped by their position on the image. setData buckets in-photo
 * tags by their (pos_x, pos_y) point and grows a pool of full-size group views to at most five. It
 * then hides every group view, and fills and shows one view per group. Each shown group reports
 * taps to this layout, which opens a tag when it is a brand or has a uri.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.R;

import java.util.ArrayList;
import java.util.List;

public class BigCircleTagGroupLayout extends FrameLayout implements View.OnClickListener{
    private static final int MAX_TAG_GROUP_COUNT = 5;
    private List<BigCircleTagGroupView> mTagGroups = new ArrayList<>();

    public BigCircleTagGroupLayout(Context context) {
        super(context);
    }

    public BigCircleTagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCircleTagGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<BigCircleTagInfoBean> tags) {
            // Group the in-photo tags by their position
            SimpleArrayMap<PointF, List<BigCircleTagInfoBean>> tagGroupList = new SimpleArrayMap<>();
            // tags must be non-null; tags with in_photo false are skipped and never shown here.
            for(BigCircleTagInfoBean temp : tags){
                if(!temp.in_photo)
                    continue;

                List<BigCircleTagInfoBean> tagGroup = null;
                PointF groupPoint = new PointF(temp.pos_x, temp.pos_y);
                // Grouping relies on PointF key equality, so only tags at exactly the same
                // coordinates share a group.
                if(tagGroupList.containsKey(groupPoint)){
                    tagGroup = tagGroupList.get(groupPoint);
                }else{
                    tagGroup = new ArrayList<>();
                    tagGroupList.put(groupPoint, tagGroup);
                }
                tagGroup.add(temp);
            }

            // At most five groups are shown, taken in the map's index order, and the rest are
            // dropped. For example, seven distinct points give tagsSize 5.
            int tagsSize = Math.min(tagGroupList.size(), MAX_TAG_GROUP_COUNT);
            // The pool only grows, so views made by earlier calls are reused and never removed.
            if (mTagGroups.size() < tagsSize) {
                for (int i = mTagGroups.size(); i < tagsSize; i++) {
                    BigCircleTagGroupView tagGroup = new BigCircleTagGroupView(getContext(), null);
                    addView(tagGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mTagGroups.add(tagGroup);
                }
            }

            // Hiding every view first stops views left from an earlier call with more groups from
            // showing stale tags.
            for (BigCircleTagGroupView tagGroup : mTagGroups) {
                tagGroup.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < tagsSize; i++) {
                BigCircleTagGroupView tagGroup = mTagGroups.get(i);
                // valueAt(i) pairs the i-th pooled view with the i-th group in the map.
                tagGroup.setDataToView(tagGroupList.valueAt(i));
                tagGroup.setOnTagClickListener(this);
                tagGroup.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onClick(View v){
        // A tap is acted on only when the tapped view carries a BigCircleTagInfoBean under
        // R.id.imageTag; other taps are ignored.
        if(v.getTag(R.id.imageTag) instanceof BigCircleTagInfoBean) {
            BigCircleTagInfoBean tagInfoBean = (BigCircleTagInfoBean) v.getTag(R.id.imageTag);
            // Brand tags always open. Other kinds open only when they have a non-empty uri.
            if(tagInfoBean.isBrand() || !TextUtils.isEmpty(tagInfoBean.uri)){
                CircleSwitchUriHelper.switchToBean(getContext(), tagInfoBean);
            }
        }
    }
}
