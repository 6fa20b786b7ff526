/*
 * Shows one page of recommended milestones inside the recommend list activity. The page's position
 * is read from its arguments or saved state. The list at that position comes from a
 * MilestoneRecommendViewModel scoped to the hosting activity, and it is shown with
 * MilestoneListAdapter in mode 1. Pages hosted by MilestoneRecommendListActivity share one
 * RecyclerView pool through that activity.
 */
package com.seltanex.soltefen.views.ImageTag.milestone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.seltanex.soltefen.base.BasePagerFragmentV2;
import com.seltanex.soltefen.databinding.MilestoneListRecommendFragmentBinding;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneListAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.viewmodel.MilestoneRecommendViewModel;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceLastItemDecoration;

import java.util.List;

public class MilestoneListRecommendFragment extends BasePagerFragmentV2 {
    private MilestoneRecommendViewModel viewModel;
    private MilestoneListRecommendFragmentBinding binding;
    /**
     * -1 marks the index as not yet read. Once set, later calls to getIntentDataInActivityBase
     * keep it.
     */
    private int index = -1;
    public static MilestoneListRecommendFragment getInstance(int index) {
        MilestoneListRecommendFragment milestoneListRecommendFragment = new MilestoneListRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        milestoneListRecommendFragment.setArguments(bundle);
        return milestoneListRecommendFragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state is read before the arguments, so a restored index is used after recreation.
        if (index == -1 && savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }
        if (index == -1 && getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The index is resolved each time the view is created; the -1 checks leave an already set
        // value alone.
        getIntentDataInActivityBase(savedInstanceState);
        binding = MilestoneListRecommendFragmentBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    protected void initActivityBaseView() {
        initViewPool();
        // The ViewModel is scoped to the activity, so every page reads the same data and member
        // id.
        viewModel = new ViewModelProvider(getActivity()).get(MilestoneRecommendViewModel.class);
        // A page is filled only when the shared data has an entry at this index. Otherwise no
        // adapter is set and the list stays empty.
        if(viewModel.getData() != null && viewModel.getData().size() > index) {
            MilestoneListAdapter adapter = new MilestoneListAdapter((List) viewModel.getData().get(index), viewModel.getMemberId(), 1);
            binding.rvMilestone.setAdapter(adapter);
            binding.rvMilestone.addItemDecoration(new SpaceLastItemDecoration());
        }
    }

    // share one view pool across the pages of the hosting activity
    private void initViewPool() {
        // The first page created hands its own pool to the activity, and each later page adopts
        // that pool instead of its own. Outside that activity each page keeps its own pool.
        if(getActivity() instanceof MilestoneRecommendListActivity) {
            MilestoneRecommendListActivity recommendListActivity = (MilestoneRecommendListActivity) getActivity();
            if(recommendListActivity.getRecycledViewPool() == null) {
                recommendListActivity.setRecycledViewPool(binding.rvMilestone.getRecycledViewPool());
            }else {
                binding.rvMilestone.setRecycledViewPool(recommendListActivity.getRecycledViewPool());
            }
        }
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void loadDataOnCreate() {

    }
}
