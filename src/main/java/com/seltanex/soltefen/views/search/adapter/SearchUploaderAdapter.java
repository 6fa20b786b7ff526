/*
 * Shows each member as a toggleable tag in a flow layout and tracks the selection by member id.
 * getView inflates one TextView per item and styles it active or normal depending on whether the
 * id is in the shared selection set. A click flips both the styling and the set, then reports the
 * change to the optional listener. removeMember and clearSelect change the set from outside, but
 * only clearSelect asks the adapter to redraw.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;

import java.util.HashSet;
import java.util.List;

public class SearchUploaderAdapter extends TagFlowAdapter {
    /**
     * Ids of the selected members. A set keeps one entry per id, and it outlives the views, so the
     * selection survives every rebuild in getView.
     */
    private final HashSet<String> selectMember = new HashSet<>();
    public interface OnUploaderChangeListener {
        void add(IMember m);
        void remove(IMember m);
    }
    private OnUploaderChangeListener mListener;
    public void setOnUploaderChangeListener(OnUploaderChangeListener l) { mListener = l; }

    public SearchUploaderAdapter(List<IMember> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        IMember membersBean = (IMember) item;
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_uploader, null, false);
        tv.setText(membersBean.getDisplayRelation());
        // The look comes from membership of the id rather than from the view, because getView
        // builds a fresh view each time.
        tv.setSelected(selectMember.contains(membersBean.getMId()));

        if(selectMember.contains(membersBean.getMId())){
            tv.setBackgroundResource(R.drawable.bg_search_uploader_active);
            tv.setTextColor(Color.parseColor("#7B6134"));
        }else {
            tv.setBackgroundResource(R.drawable.bg_search_uploader_normal);
            tv.setTextColor(Global.getColor(R.color.color_575757));
        }

        // Toggles the tag: a selected id is removed and reported through remove, an unselected one
        // is added and reported through add. With no listener set, only the look and the set
        // change.
        tv.setOnClickListener(view -> {
            if(selectMember.contains(membersBean.getMId())){
                tv.setBackgroundResource(R.drawable.bg_search_uploader_normal);
                tv.setTextColor(Global.getColor(R.color.color_575757));
                selectMember.remove(membersBean.getMId());
                if(mListener != null)
                    mListener.remove(membersBean);
            }else {
                tv.setBackgroundResource(R.drawable.bg_search_uploader_active);
                tv.setTextColor(Color.parseColor("#7B6134"));
                selectMember.add(membersBean.getMId());
                if(mListener != null)
                    mListener.add(membersBean);
            }
        });
        return tv;
    }

    /**
     * Drops the id without redrawing, so a tag already on screen keeps its active look until the
     * views are rebuilt.
     */
    public void removeMember(String memberId) {
        selectMember.remove(memberId);
    }

    public void clearSelect() {
        if(selectMember != null) {
            selectMember.clear();
        }
        // Redraw so every tag falls back to the normal style.
        notifyDataChanged();
    }
}
