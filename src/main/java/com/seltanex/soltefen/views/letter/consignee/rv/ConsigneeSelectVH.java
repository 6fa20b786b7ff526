/*
 * Shows one recipient row and toggles its selection. bind stores the model and position and fills
 * the avatar, the name with the relation name in parentheses, and the phone or email. It then
 * reads the checked state from the adapter's selectedMembers map by member id. A click on the
 * check icon or on the row flips selected, redraws the icon and reports the change through
 * setMemberSelected, so the next bind reads the state from the adapter's map.
 */
package com.seltanex.soltefen.views.letter.consignee.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.consignee.ConsigneeSelectAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.LetterInboxCache;
import com.seltanex.soltefen.views.letter.consignee.model.ConsigneeSelectModel;

public class ConsigneeSelectVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar) ImageView ivAvatar;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvPhone) TextView tvPhone;
    @BindView(R.id.ivChosen) ImageView ivChosen;
    public ConsigneeSelectModel model;
    public boolean selected;
    public final boolean selectable;
    public final ConsigneeSelectAdapter selectionListener;
    public int position;

    public ConsigneeSelectVH(View itemView, ConsigneeSelectAdapter selectionListener, boolean selectable) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.selectionListener = selectionListener;
        this.selectable = selectable;
    }

    public final void updateChosenIcon() {
        // When not selectable the icon is INVISIBLE rather than GONE, so it keeps its layout
        // space.
        if (selectable) {
            ivChosen.setVisibility(View.VISIBLE);
            if (selected) {
                ivChosen.setImageResource(2131231660);
            } else {
                ivChosen.setImageResource(2131231541);
            }
        } else {
            ivChosen.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.ivChosen, R.id.llItemZone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChosen:
            case R.id.llItemZone:
                // Both ids take this path; the local flag flips first so the icon redraws at once,
                // before the adapter is told.
                selected = !selected;
                updateChosenIcon();
                selectionListener.setMemberSelected(model, selected);
                break;
        }
    }

    public void bind(ConsigneeSelectModel model, int position) {
        this.model = model;
        this.position = position;

        model.member.showMemberAvatar(ivAvatar);
        String relation = StringFormatUtils.getRelationName(null, null, model.member.getMRelationship());
        // A member named X with an empty relation name shows as X; a relation name R gives X(R).
        tvName.setText(model.member.getMName() + (TextUtils.isEmpty(relation) ? "" : ("(" + relation + ")")));

        // Cleared first because RecyclerView reuses holders; a phone or email shows only when
        // LetterInboxCache has an entry for this member id.
        tvPhone.setText(null);
        if(LetterInboxCache.getEntry(model.member.getMId()) != null){
            tvPhone.setText(model.member.getPhoneOrEmail());
        }

        //初次加载,兼容已选中数据
        selected = selectionListener.selectedMembers.containsKey(model.member.getMId());
        updateChosenIcon();
    }
}
