/*
 * Footer view that inflates view_add_tag_footer into itself and keeps the TagFlowView found there
 * under view_flow. setActivity hands the activity to that flow view with a null moment. getTags
 * forwards to the flow view's own tag list.
 */
package com.seltanex.soltefen.views.ImageTag.upload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.base.activity.ActivityBase;

import java.util.List;

public class AddTagFooterView extends LinearLayout{
    TagFlowView tagFlowView;


    public AddTagFooterView(Context context) {
        super(context);
        init();
    }

    public AddTagFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_add_tag_footer, this);
        tagFlowView = (TagFlowView) view.findViewById(R.id.view_flow);
    }

    public void setActivity(ActivityBase mActivity){
        // Skips silently if the layout had no view_flow child.
        if (tagFlowView!= null)
            tagFlowView.setMoment(mActivity, null);
    }


    public List<TagEntity> getTags() {
        return tagFlowView.getTags();
    }


}
