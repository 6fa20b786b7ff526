/*
 * Shows invite guides as simple rows of avatar, text and check mark, and reports taps on guides
 * not yet invited to a registered listener. Each row is filled through bindGuide, which also
 * attaches the tap handler. The handler works out whether a following guide should be offered as
 * the next step. The guide list is shared with the caller and read by position on every bind and
 * tap.
 */
package com.seltanex.soltefen.views.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.invite.model.InviteGuide;

import java.util.List;

public class InviteFamilyGuideAdapter extends RecyclerView.Adapter<InviteFamilyGuideAdapter.ItemViewHolder>{

    public final List<InviteGuide> guides;
    /**
     * This is only read when a row is bound, so it must be set before rows bind or those rows get
     * no tap handler.
     */
    public GuideClickListener guideClickListener;

    public InviteFamilyGuideAdapter(List<InviteGuide> guides){
        this.guides = guides;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int component) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_family_guide_item_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int component) {
        // All binding goes through bindGuide, so the holder contents and the tap handler are
        // always set together.
        bindGuide(holder,component);
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    public void bindGuide(ItemViewHolder holder,int component){
        // The guide and position are captured in the click lambda as they were at bind time.
        InviteGuide guide = guides.get(component);
        holder.bind(guide);
        if(guideClickListener != null){
            holder.itemView.setOnClickListener(v -> clickGuide(guide,component,v));
        }
    }

    private void clickGuide(InviteGuide guide,int component,View view){
        // Taps on guides already invited are ignored.
        if(!guide.hadInvite) {
            boolean isEnd = true;
            // The scan starts at the tapped position, but that guide is known to be uninvited, so
            // only later guides can clear isEnd.
            for(int i = component;i<guides.size() ;i++){
                InviteGuide tmp = guides.get(i);
                if(tmp.hadInvite){
                    isEnd = false;
                }
            }

            // The next guide is only passed on when no guide from here on has been invited yet
            InviteGuide nextGuide = null;
            int nextComponent = component + 1;
            if(nextComponent < guides.size() && isEnd){
                nextGuide = guides.get(nextComponent);
            }
            // The last argument is true only when the tapped guide is second to last. For example,
            // with 5 guides a tap at index 3 gives nextComponent 4, which equals 4, so it is true.
            // A tap at index 4 gives no next guide and false.
            guideClickListener.onGuideClick(component, guide,nextGuide,nextComponent == (getItemCount()-1) );
        }
    }

    public void setGuideClickListener(GuideClickListener guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    public interface GuideClickListener{
        void onGuideClick(int component, InviteGuide guide,InviteGuide nextGuide,boolean isEnd);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invite_family_guide_avatar)
        ImageView inviteFamilyGuideAvatar;
        @BindView(R.id.invite_family_guide_tv)
        TextView inviteFamilyGuideTv;
        @BindView(R.id.invite_family_guide_cb)
        ImageView inviteFamilyGuideCb;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bind(InviteGuide guide) {
            inviteFamilyGuideAvatar.setImageResource(guide.getNormalInviteIcon());
            // The avatar is shown selected while the guide is still uninvited.
            inviteFamilyGuideAvatar.setSelected(!guide.hadInvite);

            inviteFamilyGuideTv.setText(guide.getInviteText());

            // Custom guides never show the check mark or the grey text, even once invited.
            inviteFamilyGuideCb.setVisibility(guide.hadInvite && !guide.isCustom() ? View.VISIBLE : View.GONE );
            inviteFamilyGuideTv.setTextColor(ResourceUtils.getColor(guide.hadInvite && !guide.isCustom() ? R.color.greyish : R.color.greyishBrown));
        }
    }
}
