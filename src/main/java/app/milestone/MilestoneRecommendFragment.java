/*
 * Shows one page of the activity-scoped SelectionViewModel's item lists in a RecyclerView, with
 * the page chosen by an index. onCreateView first resolves the index and inflates the binding.
 * initViews then shares a recycled view pool with the host MilestoneRecommendListActivity and
 * builds the adapter from that page's list and the view model's selected id. The index is written
 * on state save, so a recreated fragment shows the same page.
 */
package app.milestone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.seltanex.soltefen.views.image_tag.milestone.MilestoneRecommendListActivity;

import app.support.LazyPageFragment;
import app.milestone.viewmodel.SelectionViewModel;
import app.tags.BottomSpaceItemDecoration;
import app.ui.binding.RecyclerBinding2;

import milestone.MilestoneRecommendAdapter;

import java.util.List;

public class MilestoneRecommendFragment extends LazyPageFragment {

    public SelectionViewModel viewModel;
    public RecyclerBinding2 binding;
    /**
     * -1 means the index has not yet been resolved from saved state or arguments.
     */
    public int pageIndex = -1;

    public static MilestoneRecommendFragment newInstance(int pageIndex) {
        MilestoneRecommendFragment fragment = new MilestoneRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The view comes from the binding inflated in onCreateView, not from a layout id.
        return 0;
    }

    @Override
    public void initViews() {
        syncRecycledViewPool();
        // Scoping to the activity gives every page the same view model. With 3 lists, index 2 gets
        // an adapter, while index 3 or a null list leaves the RecyclerView without one.
        viewModel = new ViewModelProvider(getActivity())
                .get(SelectionViewModel.class);
        if (
            viewModel.getItems() != null &&
            viewModel.getItems().size() > pageIndex)
        {
            MilestoneRecommendAdapter adapter =
                new MilestoneRecommendAdapter(
                    (List)
                        viewModel.getItems().get(pageIndex),
                    viewModel.getSelectedId(),
                    1);
            binding.rv.setAdapter(adapter);
            binding.rv.addItemDecoration(
                new BottomSpaceItemDecoration());
        }
    }

    /**
     * The first page that runs stores its own pool on the activity; later pages adopt that pool,
     * so item views are recycled across pages.
     */
    public final void syncRecycledViewPool() {
        if (getActivity() instanceof MilestoneRecommendListActivity) {
            MilestoneRecommendListActivity activity =
                ((MilestoneRecommendListActivity) getActivity());
            if (activity.getRecycledViewPool() == null) {
                activity.setRecycledViewPool(binding
                    .rv
                    .getRecycledViewPool());
            } else {
                binding.rv
                        .setRecycledViewPool(activity.getRecycledViewPool());
            }
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state wins over arguments; getInt yields 0 if the key is absent.
        if (pageIndex == -1 && savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("index");
        }
        if (pageIndex == -1 && getArguments() != null) {
            pageIndex = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        getIntentDataInActivityBase(savedInstanceState);
        binding = RecyclerBinding2.inflate(
            inflater, container,
            false);
        return binding.getRoot();
    }

    @Override
    public void loadDataOnCreate() {}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", pageIndex);
    }
}
