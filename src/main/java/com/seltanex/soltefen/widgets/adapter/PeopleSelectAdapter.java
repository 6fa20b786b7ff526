/*
 * Concrete people-picker adapter that groups people by getLetter() and draws each person as a
 * SimplePeopleFrame row. Each row stores itself as its own tag and uses this adapter as its click
 * listener, so a tap anywhere on the row toggles its checkbox. The frame is bound with this
 * adapter, which supplies selection state through the base class.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.controls.SimplePeopleFrame;

import java.util.List;

public class PeopleSelectAdapter extends CommonCheckBoxWithNavGroupAdapter implements View.OnClickListener {

    public PeopleSelectAdapter(SNSFriendsListBaseActivityWithNav context, List<PeopleSelectModel> data, CompoundButton.OnCheckedChangeListener listener) {
        super(context, data, listener);
    }

    @Override
    protected String getHeader(PeopleSelectModel model) {
        return model.getLetter();
    }

    @Override
    protected View getItemView(PeopleSelectModel people, View convertView, ViewGroup parent, boolean isFromFacebook, int position) {
        View rootView;
        SimplePeopleFrame viewHolder = null;
        boolean isHolderParseSucceed = false;
        if (convertView != null) {
            // A recycled view is reused only if its tag is not null; otherwise a new frame is
            // built.
            viewHolder = (SimplePeopleFrame) convertView.getTag();
            if (viewHolder != null)
                isHolderParseSucceed = true;
        }
        if (convertView == null || !isHolderParseSucceed) {
            viewHolder = new SimplePeopleFrame(mContext,null);
            rootView = viewHolder;
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
        }
        // For facebook the background count includes header rows (getCount()); for other sources
        // it is the number of people.
        int layoutHigh = isFromFacebook ? getCount() : peopleList.size();
        ViewHelper.setListViewBackGround(viewHolder, layoutHigh, position);

        // Passes this adapter, which implements SimplePeopleFrame.CheckBoxForSelectPeople, so the
        // frame can read and change the selection.
        viewHolder.setSimplePeopleFrame(this,people,true);
        viewHolder.setTag(viewHolder);
        viewHolder.setOnClickListener(this);
        viewHolder.setOnClickListenerWithCheckBox(true);
        viewHolder.setOnCheckedChangeListenerDefine(this.mOnCheckedChangeListener);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getItemView is the frame itself.
        SimplePeopleFrame people = (SimplePeopleFrame)v.getTag();
        people.clickCheckBox();
    }
}
