/*
 * Shows one member as a row in a chain list: ButterKnife binds the avatar, name and chain views;
 * setData fills them from an IMember; and a tap on the row posts a NodeSetEvent for that member on
 * the default EventBus.
 */
package com.seltanex.soltefen.views.familytree.circle.rv.chain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.circle.event.NodeSetEvent;

import org.greenrobot.eventbus.EventBus;

public class FamiChainVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivChain)
    ImageView ivChain;

    /**
     * Set by setData, so a click reports the member bound most recently to this recycled holder.
     */
    private IMember member;

    public FamiChainVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(IMember member, boolean isMine, boolean relationOnly) {
        this.member = member;
        String rel = StringHelper.getMemberInternationalizingRelation(null, null, member.getMRelationship());

        member.showMemberAvatar(ivAvatar);

        // Reset on each bind because the relationOnly branch hides the chain, and a reused holder
        // would otherwise keep it hidden.
        ivChain.setVisibility(View.VISIBLE);
        // isMine wins over relationOnly, so when both are true the label is the mine string and
        // the chain stays visible.
        if(isMine) {
            tvName.setText(R.string.mine);
        }else if(relationOnly) {
            tvName.setText(rel);
            ivChain.setVisibility(View.INVISIBLE);
        }else {
            tvName.setText(ResourceUtils.getString(R.string.other_has, rel));
        }
    }

    @OnClick
    void onClick(View view) {
        // Listeners of NodeSetEvent get the member, not the view.
        EventBus.getDefault().post(new NodeSetEvent(member));
    }
}
