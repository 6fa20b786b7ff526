/*
 * Shows family members as rows with a check mark and tracks which are selected, up to maxSelect.
 * The adapter owns one HashSet that holds the selection, and every view holder gets a reference to
 * it on bind, so a tap in any row changes the same set. With a limit of 1, a tap replaces the
 * previous choice and redraws the old row through notifyMemberChanged and refreshItem.
 * getSelectedMembers returns a copy of the set.
 */
package com.seltanex.soltefen.views.my_info.choosebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChooseBabyAdapter extends BaseRecyclerAdapter<IMember, BaseItemViewHolder> {

    public final HashSet<IMember> selectedMembers = new HashSet<>();
    public int maxSelect;

    public ChooseBabyAdapter(List<? extends IMember> data, int max, List<IMember> selected) {
        super(data);
        // Preselected members are matched by id, so the set ends up holding the matching objects
        // from data whichever instances the caller passed. The current user is skipped on both
        // sides.
        HashSet<String> selectedMemberIds = new HashSet<>();
        for (IMember m : selected) {
            if(!m.isMyself()) {
                selectedMemberIds.add(m.getMId());
            }
        }
        for (IMember m : data) {
            if (!m.isMyself() && selectedMemberIds.contains(m.getMId())) {
                selectedMembers.add(m);
            }
        }

        maxSelect = max;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public void bindItem(BaseItemViewHolder holder, int position) {
        ((SelectUploaderVH) holder).bind(this, getItem(position), selectedMembers, maxSelect, null);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position, List<Object> payloads) {
        // After the base handling, the check mark is redrawn from the shared set; this is how the
        // payload update posted by refreshItem reaches a row.
        super.onBindViewHolder(holder, position, payloads);
        ((SelectUploaderVH) holder).updateCheckState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_uploader;
    }

    @Override
    public BaseItemViewHolder createViewHolder(View itemView) {
        return new SelectUploaderVH(itemView);
    }

    public List<IMember> getSelectedMembers() {
        return new ArrayList<>(selectedMembers);
    }

    public final void refreshItem(IMember member){
        // Passing a payload makes RecyclerView bind through the payload variant of
        // onBindViewHolder.
        int pos = data.indexOf(member);
        notifyItemChanged(pos, 0);
    }

    public static class SelectUploaderVH extends BaseItemViewHolder<IMember> {

        @BindView(R.id.profile_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.text_name)
        TextView tvName;
        @BindView(R.id.text_birthday)
        TextView tvBirthday;
        @BindView(R.id.img_cb)
        ImageView mCB;
        public ChooseBabyAdapter adapter;
        public HashSet<IMember> selected;
        public int maxSelect;

        public SelectUploaderVH(View itemView) {
            super(itemView);
            // Tapping anywhere on the row performs a click on the checkbox, so both paths go
            // through clickView.
            itemView.setOnClickListener(v -> mCB.performClick());
        }

        public void bind(ChooseBabyAdapter adapter, IMember member, HashSet<IMember> selected, int maxSelect, ItemCallback callback) {
            super.setData2(member);
            this.adapter = adapter;
            this.selected = selected;
            this.maxSelect = maxSelect;

            member.showMemberAvatar(mAvatarIv);
            tvName.setText(member.getMDisplayName());
            tvBirthday.setText(member.getMDisplayBirthdayAge());
            updateCheckState();
        }

        /**
         * Tapping a selected row always removes it. With maxSelect 1 and A selected, tapping B
         * removes A, redraws A's row and adds B. With maxSelect 3 and three selected, a fourth tap
         * returns without change. With 0 or less nothing can be added.
         */
        @OnClick(R.id.img_cb)
        public void clickView(){

            if(selected.contains(getData())){
                selected.remove(getData());
            }else{
                if(maxSelect == 1){
                    if(selected.size()>=1) {
                        IMember m = selected.iterator().next();
                        selected.remove(m);
                        ChooseBabyAdapter.notifyMemberChanged(adapter, m);
                    }
                }else{
                    if(selected.size() >= maxSelect)
                        return;
                }
                selected.add((IMember) getData());
            }

            updateCheckState();
        }

        public void updateCheckState(){
            if(selected.contains(getData())){
                mCB.setImageResource(R.drawable.ic_item_cb_bg_n2);
            }else{
                mCB.setImageResource(R.drawable.ic_item_cb_bg_n);
            }
        }
    }

    public static void notifyMemberChanged(ChooseBabyAdapter adapter, IMember member) {
        adapter.refreshItem(member);
    }

    public interface ItemCallback {}
}
