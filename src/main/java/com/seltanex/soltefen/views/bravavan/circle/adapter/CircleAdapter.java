/*
 * Feeds a RecyclerView from a list of CircleBean rows, and each bean's type picks one of four
 * layouts. getItemViewType passes the base adapter's code through unless it is 1001, in which case
 * the row's own type is used. onCreate inflates the layout for that code and wraps it in a
 * CircleHolder. onBind hands the bean, along with the activity given at construction, to the
 * inflated CircleView.
 */
package com.seltanex.soltefen.views.bravavan.circle.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.bravavan.circle.view.CircleView;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

public class CircleAdapter extends BaseRecyclerAdapter<CircleBean> {

    BaseActivityV2 mActivity;

    public CircleAdapter(BaseActivityV2 activity){
        this.mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if(type == 1001) {
            return mDatas.get(position).type;
        } else {
            return type;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = null;
        // Codes match the type each bean sets in its constructor; for example, a BuddyBean's 8738
        // inflates the buddy layout. Any other code leaves view null, so no holder is made.
        switch (viewType){
            case 8736:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_view_request, parent, false);
                break;
            case 8737:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_view_family, parent, false);
                break;
            case 8738:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_view_buddy, parent, false);
                break;
            case 8739:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_view_recommend, parent, false);
                break;
        }
        return view == null ? null : new CircleHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, CircleBean data) {
        // Guards against a null holder, such as the one onCreate returns for an unknown type.
        if(viewHolder == null)
            return;
        ((CircleHolder)viewHolder).bindData(data);
    }

    class CircleHolder extends BaseHolder{
        public CircleHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each inflated layout's root must be a CircleView, or this cast throws.
         */
        public void bindData(CircleBean data){
            ((CircleView)itemView).bindData(mActivity, data);
        }
    }
}
