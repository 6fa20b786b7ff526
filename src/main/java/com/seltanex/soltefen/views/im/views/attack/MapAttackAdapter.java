/*
 * A RecyclerView adapter for the attack-prop menu. Each row shows a prop's icon and name, a lock
 * badge when the prop is locked, and a grey background when its type equals selectedType. Rows use
 * item_map_attack_menu, and a tap passes the holder's prop to the listener set through
 * setAttackItemSelectListener.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;

import java.util.List;

public class MapAttackAdapter extends BaseRecycleViewAdapter<AttackPropHelper.Biu, BaseViewHolder> {

    public MapAttackAdapter(List<AttackPropHelper.Biu> data) {
        super(data);
    }

    /**
     * Changing this does not rebind rows; the new value shows on the next bind.
     */
    private String selectedType;
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder createNewViewHolder(View v) {
        return new MapAttackVH(v);
    }

    /**
     * Passes the current selectedType and listener on every bind, so a recycled holder always has
     * the latest values.
     */
    @Override
    public void onBaseBindViewHolder(BaseViewHolder holder, int position) {
        ((MapAttackVH) holder).bindData(getDataWithPosition(position), selectedType, mapAttackSelectListener);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.item_map_attack_menu;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MapAttackVH extends BaseViewHolder<AttackPropHelper.Biu> {

        @BindView(R.id.itemClickArea)
        LinearLayout layoutClickArea;

        @BindView(R.id.ivAttack)
        ImageView ivAttack;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivLock)
        View ivLock;

        MapAttackVH(View itemView) {
            super(itemView);
        }

        public void bindData(AttackPropHelper.Biu biu, String selectedType, MapAttackSelectListener mapAttackSelectListener) {
            super.bindData(biu);
            this.mapAttackSelectListener = mapAttackSelectListener;
            ivAttack.setImageBitmap(biu.icon);
            // The background is reset first because holders are reused; without this, a recycled
            // row could keep an old highlight.
            ivAttack.setBackgroundResource(R.drawable.transparent);
            // Locked props never get the selection highlight.
            if (biu.locked) {
                ivLock.setVisibility(View.VISIBLE);
            } else {
                ivLock.setVisibility(View.GONE);
                // equals is called on biu.type, so each unlocked prop must have a non-null type;
                // selectedType may be null.
                if (biu.type.equals(selectedType)) {
                    ivAttack.setBackgroundResource(R.drawable.rect_r13_grey29);
                }
            }
            tvName.setText(biu.name);
        }

        private MapAttackSelectListener mapAttackSelectListener;

        @OnClick(R.id.itemClickArea)
        void clickView() {
            if (mapAttackSelectListener != null) {
                mapAttackSelectListener.onItemSelected(mData);
            }
        }
    }

    /**
     * Receives the prop of the tapped row.
     */
    public interface MapAttackSelectListener {
        void onItemSelected(AttackPropHelper.Biu biu);
    }

    private MapAttackSelectListener mapAttackSelectListener;
    public void setAttackItemSelectListener(MapAttackSelectListener mapAttackSelectListener) {
        this.mapAttackSelectListener = mapAttackSelectListener;
    }
}
