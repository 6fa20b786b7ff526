/*
 * Lists one row per entry with that baby's avatar and name, and a tap on a row opens
 * MistakeMomentsDetailActivity for that baby. The list travels through the fragment arguments:
 * newInstance stores it, onCreate reads it back, and initViews hands it to the adapter once
 * mRecyclerView has been bound. The adapter keeps the same list object as the fragment, not a
 * copy.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.ArrayList;
import java.util.List;

public class MistakeMomentsByBabyFragment extends FragmentBase {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MistakeMomentsByBabyAdapter mAdapter;
    private ArrayList<NMomentMistakesCount> mList;

    public static MistakeMomentsByBabyFragment newInstance(List<NMomentMistakesCount> list) {
        MistakeMomentsByBabyFragment fragment = new MistakeMomentsByBabyFragment();
        Bundle bundle = new Bundle();
        // Copied into a new ArrayList because the bundle only accepts an ArrayList of Parcelable
        // items; a null list throws here.
        bundle.putParcelableArrayList("list", new ArrayList<>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the list from the arguments rather than keeping it only in a field means it
        // survives when the fragment is recreated, since arguments are saved with it.
        mList = getArguments().getParcelableArrayList("list");
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The row count follows mList.size(), so mList must be non-null by this point.
        mAdapter = new MistakeMomentsByBabyAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mistake_moments_by_baby;
    }


    /**
     * Static, so it holds no reference to the fragment, and each row reads its data from mList by
     * position.
     */
    static class MistakeMomentsByBabyAdapter extends RecyclerView.Adapter<MistakeMomentsByBabyAdapter.ViewHolder> {
        private ArrayList<NMomentMistakesCount> mList;

        public MistakeMomentsByBabyAdapter(ArrayList<NMomentMistakesCount> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mistake_moments_of_baby_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NMomentMistakesCount data = mList.get(position);
            // The baby must be known to BabyProvider; a null result would throw at getDisplayName
            // below.
            Baby baby = BabyProvider.getInstance().getBabyById(data.baby_id);
            ViewHelper.showBabyCircleAvatar(baby, holder.mAvatar);
            holder.mName.setText(baby.getDisplayName());
            // Each bind sets a new listener that replaces the one from the row's previous
            // position, so the captured data always matches the row on screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), MistakeMomentsDetailActivity.class);
                    // Only the baby id is passed, and the detail activity looks the baby up again
                    // from it.
                    intent.putExtra("baby_id", data.baby_id);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.avatar)
            ImagePlus mAvatar;
            @BindView(R.id.name)
            TextView mName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills mAvatar and mName through the holder binding; the returned Unbinder is not
                // kept.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
