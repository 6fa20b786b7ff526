/*
 * Supplies row views for a grouped, checkable people list whose section header is each model's
 * letter. Each row is a SimplePeopleFrame that serves as its own holder. A tap anywhere on the row
 * toggles its check box, which reports through the listener given to the constructor.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;

import java.util.List;

public class PeopleSelectAdapter extends CommonCheckBoxWithNavGroupAdapter implements View.OnClickListener
{
    public PeopleSelectAdapter(SNSFriendsListBaseActivityWithNav a, List<PeopleSelectModel> data, CompoundButton.OnCheckedChangeListener l)
    {
        super(a, data, l);
    }

    @Override
    protected String getHeader(PeopleSelectModel item)
    {
        return item.getLetter();
    }

    @Override
    protected View getItemView(PeopleSelectModel data, View convertView, ViewGroup parent, boolean hasShowFrame, int position)
    {
        SimplePeopleFrame h = null;
        View v = null;
        // A recycled view is reused only if its tag holds a frame; otherwise a new frame is built
        // and tagged with itself.
        if(convertView != null)
        {
            h = (SimplePeopleFrame)convertView.getTag();
        }
        if(convertView == null || h == null)
        {
            h = new SimplePeopleFrame(mContext, null);
            v = h;
            v.setTag(h);
        }else
        {
            v = convertView;
        }
        // The count used for the background is getCount when hasShowFrame is true and the size of
        // peopleList otherwise.
        ViewHelper.setListViewBackGround(v, (hasShowFrame ? getCount() : peopleList.size()), position);
        h.setSimplePeopleFrame(this, data, true);

        h.setTag(h);
        h.setOnClickListener(this);
        h.setOnClickListenerWithCheckBox(true);
        h.setOnCheckedChangeListenerDefine(mOnCheckedChangeListener);

        return v;
    }

    @Override
    public void onClick(View v)
    {
        // getItemView tagged each frame with itself, so the tag is the clicked frame.
        SimplePeopleFrame spf = (SimplePeopleFrame)v.getTag();
        spf.clickCheckBox();
    }
}
