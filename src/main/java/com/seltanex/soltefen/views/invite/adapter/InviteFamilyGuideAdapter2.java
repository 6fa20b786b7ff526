/*
 * Lays out invite guides in a grid where label entries fill a whole row and the other entries
 * share a row, and reports taps on uninvited guides to a listener. Each guide's viewType drives
 * getItemViewType, which both the span lookup and onCreateViewHolder use to pick a size and a
 * layout. Holders pulse an animated image for guides not yet invited and show a static icon once
 * invited. The guide list is shared with the caller and read by position on every bind, span
 * lookup and tap.
 */
package com.seltanex.soltefen.views.invite.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.invite.model.InviteGuide;

import java.util.List;

public class InviteFamilyGuideAdapter2 extends RecyclerView.Adapter<InviteFamilyGuideAdapter2.ItemViewHolder>{

    public final List<InviteGuide> guides;
    public GuideClickListener2 guideClickListener;
    public final GridLayoutManager layoutManager;

    public InviteFamilyGuideAdapter2(List<InviteGuide> guides, GridLayoutManager manager){
        this.guides = guides;
        layoutManager = manager;
        // The constructor installs the span lookup on the given manager, so the adapter's view
        // types decide cell widths. On a six-span grid this gives three regular cells per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Label items (view type -1) span the full row
                if(getItemViewType(position) == -1)
                    return 6;
                return 2;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position must hold a guide, since the view type is read straight from the list.
        return guides.get(position).viewType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // View type -1 uses a different layout from all other types.
        if(viewType == -1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_family_guide_item_layout4, viewGroup, false);
        }
        else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_family_guide_item_layout3, viewGroup, false);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int component) {
        bindGuide(holder,component);
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    public void bindGuide(ItemViewHolder holder,int component){
        InviteGuide guide = guides.get(component);
        holder.bind(guide);
        // The tap handler is attached only if a listener is already set when the row binds.
        if(guideClickListener != null){
            holder.itemView.setOnClickListener(v -> clickGuide(guide,component,v));
        }
    }

    public final void clickGuide(InviteGuide guide,int component,View view){
        // This follows the same rule as the first adapter: only uninvited guides report taps, and
        // a next guide is offered only when no later guide is invited.
        if(!guide.hadInvite) {
            boolean isEnd = true;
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
            // This is true only when the tapped guide is second to last. With 4 guides, a tap at
            // index 2 gives true.
            guideClickListener.onGuideClick(component, guide,nextGuide,nextComponent == (getItemCount()-1) );
        }
    }

    public void setGuideClickListener(GuideClickListener2 guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    public interface GuideClickListener2{
        void onGuideClick(int component, InviteGuide guide,InviteGuide nextGuide,boolean isEnd);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_invite_add)
        ImageView ivInviteAdd;
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.tv_invite_title)
        TextView tvInviteTitle;
        @BindView(R.id.view_invite_anim)
        ImageView viewInviteAnim;

        public ImageView inviteIcon;
        public TextView inviteLabel;
        /**
         * The layout's own image is saved before any bind can replace it, so a recycled holder can
         * return to the pulse image for an uninvited guide.
         */
        private final Drawable defaultAnimDrawable;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            defaultAnimDrawable = viewInviteAnim.getDrawable();

            // On screens taller than 16:9 the top and bottom padding shrink by 12dp each, once per
            // holder. The left and right padding become 0.
            if(Global.isScreenTallerThan16By9()){
                clContent.setPadding(
                        0,
                        clContent.getPaddingTop() - DensityUtils.dpToPx(12),
                        0,
                        clContent.getPaddingBottom() - DensityUtils.dpToPx(12));
            }

            // These lookups return null when the inflated layout lacks these ids, and bind checks
            // inviteIcon for that.
            inviteIcon = view.findViewById(R.id.invite_icon);
            inviteLabel = view.findViewById(R.id.invite_label);
        }

        public void bind(InviteGuide guide) {
            if(inviteIcon != null)
                inviteIcon.setImageResource(guide.getInviteIcon());
            guide.getNewInviteIcon(ivInviteAdd);
            tvInviteTitle.setText(guide.getInviteText());

            if(!guide.hadInvite){
                tvInviteTitle.setTextColor(Global.getColorResource(R.color.invite_blue));

                // The image grows from 57% to full size around a point 17.5dp in on each axis, and
                // each 2-second cycle repeats without end.
                ScaleAnimation scale = new ScaleAnimation(0.57f, 1f, 0.57f, 1f, DensityUtils.dpToPxDouble(35 / 2.0), DensityUtils.dpToPxDouble(35 / 2.0));
                scale.setRepeatCount(Animation.INFINITE);
                scale.setDuration(2000);
                ivInviteAdd.setVisibility(View.VISIBLE);

                // The saved drawable is put back because an invited guide bound earlier to this
                // holder may have replaced it with its normal icon.
                viewInviteAnim.setImageDrawable(defaultAnimDrawable);
                viewInviteAnim.setVisibility(View.VISIBLE);
                viewInviteAnim.setAlpha(0.2f);
                viewInviteAnim.startAnimation(scale);
            }else {
                tvInviteTitle.setTextColor(Global.getColorResource(R.color.greyishBrown2));

                // An invited label entry hides its image but keeps the layout space.
                if(guide.viewType == -1){
                    viewInviteAnim.setVisibility(View.INVISIBLE);
                    viewInviteAnim.setAlpha(0.2f);
                }else {
                    viewInviteAnim.setImageResource(guide.getNormalInviteIcon());
                    viewInviteAnim.setVisibility(View.VISIBLE);
                    viewInviteAnim.setAlpha(1f);
                }

                // Clearing the animation stops any pulse left running from an earlier bind of a
                // recycled holder.
                viewInviteAnim.clearAnimation();
                ivInviteAdd.setVisibility(View.GONE);
            }
        }
    }
}
