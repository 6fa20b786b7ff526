/*
 * Holds a row for an existing geofence. setData shows the fence's icon and name and the avatars of
 * its monitored members, looked up through MemberProvider. Tapping the row posts a
 * GeofenceSelectEvent with the bound fence.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.pig2019.map.event.GeofenceSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FenceSelectVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivFence)
    ImageView ivFence;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.FamilyMemberAvatarListView)
    FamilyMemberAvatarListView familyMemberAvatarListView;

    /**
     * Set by setData and read on click. The event carries this same object, not a copy.
     */
    private FenceServerBean fenceServerBean;

    public FenceSelectVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(FenceVM vm) {
        this.fenceServerBean = vm.fenceServerBean;
        ivFence.setImageResource(fenceServerBean.getTextureIcon());
        tvName.setText(fenceServerBean.name);

        // Null ids and ids that MemberProvider cannot find are skipped, so there may be fewer
        // avatars than ids. For example, ids [1, null, 2] with 2 unknown show one avatar.
        List<IMember> members = new ArrayList<>();
        for (Long userId : fenceServerBean.monitored_user_ids) {
            if (null == userId) continue;
            // The Long id is turned into its decimal string, because the provider looks members up
            // by string id.
            IMember member = MemberProvider.getInstance().getMemberById(String.valueOf(userId));
            if (null != member) {
                members.add(member);
            }
        }
        // The array is sized exactly to the members found. An empty list gives an empty array.
        familyMemberAvatarListView.setData(members.toArray(new IMember[members.size()]));
    }

    @OnClick(R.id.layoutRoot)
    void onClick(View v) {
        if (v.getId() == R.id.layoutRoot) {
            EventBus.getDefault().post(new GeofenceSelectEvent(v.getContext(), fenceServerBean));
        }
    }
}
