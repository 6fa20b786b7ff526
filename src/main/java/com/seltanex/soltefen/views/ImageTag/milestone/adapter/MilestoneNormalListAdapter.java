/*
 * Adapter for a member's milestone rows. Each row shows the date as an age derived from the
 * member's birthday and the item's day offset, along with the title, description and cover images.
 * Binding asks each item to refresh itself and redraws the row when that succeeds. Tapping a row
 * opens EditMilestoneActivity to show that milestone. When the list holds exactly one item, an
 * extra trailing row with an empty-item layout is appended.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MilestoneNormalListAdapter extends CommonAdapter<NTagServerBean, BaseViewHolder> {

    /**
     * Stays null when the member or their birthday is missing; convert then passes null to the age
     * formatter.
     */
    private Date birthday;
    private final String memberId;

    public MilestoneNormalListAdapter(List<NTagServerBean> data,String memberId) {
        super(R.layout.milestone_list_activity_normal_item,data);
        this.memberId = memberId;
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if(member!=null && member.getMBirthday()!=null) {
            birthday = new Date(member.getMBirthday());
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the extra trailing row added for a single-item list; it is inflated with
        // its own layout.
        if(viewType==1){
            if(mContext==null) {
                mContext = parent.getContext();
            }
            BaseViewHolder holder = createBaseViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.milestone_list_activity_normal_empty_item,parent,false));
            bindViewClickListener(holder);

            return holder;
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The trailing row has no data item, so binding is skipped for it.
        if(mData!=null && mData.size()==1 && position==getItemCount()-1) {
            return;
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, NTagServerBean item) {
        // On a successful refresh, the row is redrawn at the holder's current adapter position,
        // which may differ from the position it was bound at.
        item.refreshLocal(new app.network.ServerCallback<Object>() {
            @Override
            public void onSuccess(int count, Object obj) {
                notifyItemChanged(holder.getAdapterPosition());
            }

            @Override
            public void onError(int errorCode, ServerError error) {

            }
        });
        holder.itemView.setOnClickListener(v->{
            EditMilestoneActivity.Companion.showMilestone(v.getContext(),memberId,item);
        });
        // Starts from the current time; with a birthday it becomes the birthday plus item.days
        // days. Example: a birthday on the 1st plus 10 days gives the 11th.
        Calendar calendar = Calendar.getInstance();
        if(birthday!=null) {
            calendar.setTime(birthday);
            calendar.add(Calendar.DAY_OF_YEAR,item.days);
        }
        holder.setText(R.id.tv_recent_recommend, DateHelper.ymddayFromBirthday(birthday,calendar.getTime(),false));
        holder.setText(R.id.tv_milestone_title,item.tag_name);

        holder.setText(R.id.tv_milestone_content,item.tag_description);

        ImageView[] ivArray = new ImageView[]{
                holder.getView(R.id.iv_image1),holder.getView(R.id.iv_image2),holder.getView(R.id.iv_image3),holder.getView(R.id.iv_image4)
        };
        // Four or more covers fill the four-image grid and hide the single image; fewer covers use
        // the single image instead. Every view is reset in both branches because holders are
        // recycled.
        if(item.covers!=null && item.covers.length>=4) {
            holder.setGone(R.id.iv_one_image,false);
            for (int i = 0;i<4;i++){
                ImageView view = ivArray[i];
                view.setVisibility(View.VISIBLE);
                if(i<item.covers.length){
                    ImageLoaderHelper.getInstance().show(ImageLoaderHelper.
                            getFullUrlFromWith(item.covers[i],ImageLoaderHelper.IMG_WIDTH_SMALL), view);
                }else{
                    view.setImageResource(R.drawable.n_tag_cover_default_img);
                }
            }
            // Moments beyond the four shown images appear as a +N label. Example: moments_count 7
            // gives +3.
            if(item.moments_count>4){
                holder.setGone(R.id.tv_more,true);
                holder.setText(R.id.tv_more,"+"+(item.moments_count-4));
            }else{
                holder.setGone(R.id.tv_more,false);
            }
        }
        else {
            holder.setGone(R.id.iv_one_image,true);
            holder.setGone(R.id.tv_more,false);
            for (ImageView view : ivArray) {
                view.setVisibility(View.GONE);
            }
            // With no covers, the single image falls back to the default drawable.
            if(item.covers!=null && item.covers.length>=1) {
                ImageLoaderHelper.getInstance().show(ImageLoaderHelper.
                        getFullUrlFromWith(item.covers[0], ImageLoaderHelper.IMG_WIDTH_SMALL), holder.getView(R.id.iv_one_image));
            }else{
                holder.setImageResource(R.id.iv_one_image,R.drawable.n_tag_cover_default_img);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with one item, getItemCount is 2, so position 0 is type 0 and position 1 is
        // type 1; any other size has only type 0.
        return (mData!=null && mData.size()==1 && position==getItemCount()-1)?1:0;
    }

    @Override
    public int getItemCount() {
        // Only a one-item list gets the extra row; other sizes use the base count.
        return (mData!=null && mData.size()==1)?2:super.getItemCount();
    }
}
