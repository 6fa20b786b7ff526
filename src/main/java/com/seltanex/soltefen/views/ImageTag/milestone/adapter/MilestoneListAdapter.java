/*
 * Adapter for milestone rows in two modes, chosen by type. With type 1, every row is a recommended
 * milestone whose card shows an add or done state and a gradient or grey background. With any
 * other type, the rows use a smaller layout, and one extra trailing row is appended that opens
 * MilestoneRecommendListActivity for the same member. Tapping a milestone row that is not done
 * opens EditMilestoneActivity to create that milestone from the recommendation.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneRecommendListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.noober.background.drawable.DrawableCreator;

import java.util.Date;
import java.util.List;

public class MilestoneListAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> {

    private final String memberId;
    private final int type;// 1 为推荐；其它为更多类型
    private Date birthday;

    public MilestoneListAdapter(List<NTagServerBean> data,String memberId,int type) {
        // Only the milestone-row layout depends on type; the trailing extra row has its own
        // layout, inflated in onCreateViewHolder.
        super(type==1?R.layout.milestone_list_activity_recommend_item:R.layout.milestone_list_activity_recommend_small_item,data);
        this.memberId = memberId;
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if(member!=null && member.getMBirthday()!=null) {
            birthday = new Date(member.getMBirthday());
        }
        this.type = type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is an ordinary milestone row; only the trailing row in non-1 mode reaches
        // the code below.
        if(viewType==0){
            return super.onCreateViewHolder(parent,viewType);
        }
        // mContext is filled from the parent if it is not set yet, because the inflate below needs
        // it.
        if(mContext==null) {
            mContext = parent.getContext();
        }
        BaseViewHolder holder = createBaseViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.milestone_lis_activity_recommend_more_item,parent,false));
        bindViewClickListener(holder);
        // The trailing row gets its click once, at creation, since it has no data item to bind.
        holder.itemView.setOnClickListener(v -> MilestoneRecommendListActivity.launchActivity(v.getContext(),memberId));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The trailing row in non-1 mode has no entry in mData, so it is neither bound nor given
        // the edit click. Example: three beans with type 2 give four rows, and position 3 is
        // skipped.
        if(type==1 || position<getItemCount()-1) {
            holder.itemView.setOnClickListener(v->{
                // Milestones already marked done ignore the tap.
                if(mData.get(position).done) return;
                EditMilestoneActivity.Companion.createRecommend(holder.itemView.getContext(),memberId,mData.get(position));
            });

            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, NTagServerBean item) {
        // Type 1 puts the recommended age and the tag name in one title line; other types split
        // them across two text views.
        if(type==1) {
            holder.setText(R.id.tv_milestone_title, Global.getString(R.string.label_milestone_list_recent_recommend2
                        , DateHelper.ymddayFromDays(item.getRecommend_days())) + item.tag_name);

            holder.setVisible(R.id.iv_add, !item.done);
            holder.setVisible(R.id.iv_done, item.done);
            // Both branches set the background because holders are recycled between done and
            // not-done items.
            if(!item.done) {
                holder.getView(R.id.cl_root).setBackground(new DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#FFF0CC"), Color.parseColor("#FEFBE0"))
                        .setGradientAngle(180)
                        .setCornersRadius(DeviceUtils.dpToPx(10))
                        .build());
            }else{
                holder.getView(R.id.cl_root).setBackground(new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#F9F9F9"))
                        .setGradientAngle(180)
                        .setCornersRadius(DeviceUtils.dpToPx(10))
                        .build());
            }
        }else{
            holder.setText(R.id.tv_recent_recommend,Global.getString(R.string.label_milestone_list_recent_recommend,DateHelper.ymddayFromDays(item.getRecommend_days())));
            holder.setText(R.id.tv_milestone_title,item.tag_name);
        }


        holder.setText(R.id.tv_milestone_content,item.tag_description);

        ImageLoaderHelper.getInstance().showWithPlaceHolderAnim(ImageLoaderHelper.getPictureSuffixWith(item.tag_icon,ImageLoaderHelper.IMG_WIDTH_SMALL)
                , ((ImageView)holder.getView(R.id.iv_millstone_img)));
    }

    @Override
    public int getItemViewType(int position) {
        // Only non-1 mode has the trailing row, and it sits at the last position.
        if(type==1) return 0;
        return position==getItemCount()-1?1:0;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the trailing row when type is not 1.
        return super.getItemCount()+(type==1?0:1);
    }
}
