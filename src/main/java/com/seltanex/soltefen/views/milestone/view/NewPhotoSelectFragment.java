/*
 * Shows moments as rows of up to three square photos, each with a check mark, and collects the ids
 * of the moments the user taps. The host calls showMoments with a list of PhotoGroup objects.
 * PhotoAdapter hands each group, together with its one shared selectedIds list, to a
 * PhotoRowHolder, and the holder's click handler adds ids to or removes them from that list.
 * getSelectedMoments returns that same list, so it reflects every toggle made so far. initViews
 * must run before showMoments because the adapter is created there; until then showMoments only
 * shows the empty view.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.raldevio.shop.R;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoSelectFragment extends FragmentBase {
    @BindView(2131364688)
    TextView mEmptyView;
    @BindView(2131364701)
    RecyclerView mRV;

    public String eventId;
    public long babyId;

    public NewPhotoSelectFragment() {
    }

    /**
     * Packs the event id and baby id into the arguments bundle under "id" and "baby_id", where
     * getIntentDataInActivityBase reads them back.
     */
    public static NewPhotoSelectFragment newInstance(String eventId, long babyId) {
        NewPhotoSelectFragment fragment = new NewPhotoSelectFragment();
        Bundle args = new Bundle();
        args.putString("id", eventId);
        args.putLong("baby_id", babyId);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoAdapter adapter;

    /**
     * Creates the adapter once. The selection list lives inside it, so replacing the adapter would
     * drop every selection made so far.
     */
    @Override
    public void initViews() {
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PhotoAdapter();
        mRV.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_select_photo;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        eventId = getArguments().getString("id");
        babyId = getArguments().getLong("baby_id", -1);
    }

    @Override
    public void loadDataOnCreate() {
    }

    /**
     * Returns the adapter's live selection list, not a copy, or null before initViews has created
     * the adapter.
     */
    public List getSelectedMoments(){
        if(adapter != null){
            return adapter.getSelectedIds();
        }
        return null;
    }

    /**
     * The list goes to the adapter as is, so it is expected to hold PhotoGroup items. A null or
     * empty list shows the empty view, and so does a call made before the adapter exists.
     */
    public void showMoments(List moments){
        if(adapter != null){
            adapter.setData(moments);
            if(moments == null || moments.size() < 1) mEmptyView.setVisibility(View.VISIBLE);
            else mEmptyView.setVisibility(View.GONE);
        }else
            mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one PhotoGroup per row. selectedIds is final and shared by every holder, so a
     * selection made in one row survives scrolling and data reloads through setData.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoRowHolder> {

        public List<PhotoGroup> data;
        public final List<String> selectedIds = new ArrayList<>();

        public List getSelectedIds() {
            return selectedIds;
        }

        @Override
        public PhotoRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_grid, parent, false);
            return new PhotoRowHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoRowHolder holder, int position) {
            // Every holder receives the same selectedIds instance, so check marks are rebuilt from
            // it on each rebind.
            holder.bind(data.get(position), selectedIds);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Replaces the list and redraws every row. The selection list is left untouched, so ids of
         * moments no longer shown stay selected.
         */
        public void setData(List<PhotoGroup> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row of three fixed cells; cells beyond the group's moment count are hidden.
     */
    public static class PhotoRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;
        public final LinearLayout container;
        public final FrameLayout[] rowLayouts = new FrameLayout[3];
        public final ImageView[] photoViews = new ImageView[3];
        public final ImageView[] checkViews = new ImageView[3];
        public PhotoGroup group;
        public List selectedIds;

        public PhotoRowHolder(View itemView) {
            super(itemView);
            titleView = AnimatorBuilderHelper.findTextView(itemView, 2131364699);
            container = itemView.findViewById(R.id.llContainer);
            rowLayouts[0] = itemView.findViewById(R.id.flLayout1);
            rowLayouts[1] = itemView.findViewById(R.id.flLayout2);
            rowLayouts[2] = itemView.findViewById(R.id.flLayout3);
            photoViews[0] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivPhoto1);
            photoViews[1] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivPhoto2);
            photoViews[2] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivPhoto3);
            checkViews[0] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivCheck1);
            checkViews[1] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivCheck2);
            checkViews[2] = AnimatorBuilderHelper.findImageView(itemView, R.id.ivCheck3);
            //每格宽度：(屏幕宽度-2dp)/3，最后一格补齐剩余宽度
            int width = (DensityUtils.screenWidth - DensityUtils.dpToPx(2)) / 3;
            // Worked example: with a 1080 px screen and dpToPx(2) returning 5, the first two cells
            // are each (1080 - 5) / 3 = 358 px square. The third is 1080 - 5 - 716 = 359 px wide,
            // so the pixel lost to integer division goes to the last cell. All three cells stay
            // 358 px tall.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowLayouts[0].getLayoutParams();
            params.width = width;
            params.height = width;
            rowLayouts[0].setLayoutParams(params);
            params = (LinearLayout.LayoutParams) rowLayouts[1].getLayoutParams();
            params.width = width;
            params.height = width;
            rowLayouts[1].setLayoutParams(params);
            params = (LinearLayout.LayoutParams) rowLayouts[2].getLayoutParams();
            params.width = DensityUtils.screenWidth - DensityUtils.dpToPx(2) - width * 2;
            params.height = width;
            rowLayouts[2].setLayoutParams(params);
        }

        /**
         * Hides the title and container first because holders are reused, then shows the title
         * only when it is non-empty. Cell i shows moment i when the group has that many moments;
         * otherwise the cell is hidden and its click listener removed. A null group leaves the
         * whole row hidden.
         */
        public void bind(PhotoGroup data, List list) {
            group = data;
            selectedIds = list;
            titleView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            if (group != null) {
                if (!TextUtils.isEmpty(group.title)) {
                    titleView.setText(group.title);
                    titleView.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < rowLayouts.length; i++) {
                    NMoment moment = group.moments != null && i < group.moments.size() ? group.moments.get(i) : null;
                    if (moment != null) {
                        checkViews[i].setSelected(selectedIds.contains(moment.id));
                        ImageLoader2.getInstance().display(moment.getPicture(ImageLoader2.QUARTER_SIZE), photoViews[i]);
                        // Stores the cell's index as a tag so the one shared onClick handler knows
                        // which moment and which check view were tapped.
                        rowLayouts[i].setTag(R.id.tag_position, i);
                        rowLayouts[i].setOnClickListener(this);
                        rowLayouts[i].setVisibility(View.VISIBLE);
                    } else {
                        rowLayouts[i].setOnClickListener(null);
                        rowLayouts[i].setVisibility(View.GONE);
                    }
                    container.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Toggles the tapped moment's id in the shared list and mirrors the new state on its
            // check view. contains is tested first, so an id is never added twice.
            int position = (int) v.getTag(R.id.tag_position);
            String momentId = group.moments.get(position).id;
            if (selectedIds.contains(momentId)) {
                checkViews[position].setSelected(false);
                selectedIds.remove(momentId);
            } else {
                checkViews[position].setSelected(true);
                selectedIds.add(momentId);
            }
        }
    }

    public static class PhotoGroup {
        public String title;
        public List<NMoment> moments;

        public PhotoGroup() {
        }

        /**
         * Creates the moment list on the first add, so moments stays null for a group that never
         * received one; bind treats null as having no moments.
         */
        public void addMoment(NMoment moment) {
            if (moments == null)
                moments = new ArrayList<>();
            moments.add(moment);
        }
    }
}
