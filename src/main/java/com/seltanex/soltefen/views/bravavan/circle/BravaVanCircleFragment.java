/*
 * Shows the circle screen as one RecyclerView of cards, whose order is kept in datas and mirrored
 * into CircleAdapter. An optional request card sits at index 0, followed by the family card; buddy
 * and recommend cards are only updated where they already sit. Every add or remove is applied to
 * both datas and the adapter so that the instanceof index lookups stay in step. On first load it
 * seeds a placeholder family card, builds the presenter and asks it to load, and pull-to-refresh
 * repeats that load. When the user has no own baby, it inflates the add-baby stub instead.
 */
package com.seltanex.soltefen.views.bravavan.circle;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.bravavan.circle.adapter.CircleAdapter;
import com.seltanex.soltefen.views.bravavan.circle.bean.BuddyBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.FamilyBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RecommendBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RequestBean;
import com.seltanex.soltefen.views.bravavan.circle.view.FamilyLayoutView;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;

import java.util.ArrayList;
import java.util.List;

public class BravaVanCircleFragment extends FragmentBase implements BravaVanCircleContract.View {
    @BindView(R.id.circle_rv)
    RecyclerView circleRV;
    @BindView(R.id.layoutAddBaby)
    ViewStub mEmptyVS;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    CircleAdapter mAdapter;
    LinearLayoutManager mLM;
    BravaVanCirclePresenter mPresenter;

    /**
     * Card order for the adapter. The adapter's update calls leave this list untouched, so an
     * entry keeps its old bean, but the bean type matches, which is all the lookups here check.
     */
    List<CircleBean> datas = new ArrayList<>();

    public static BravaVanCircleFragment newInstance() {
        BravaVanCircleFragment fragment = new BravaVanCircleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The host activity must be a BaseActivityV2, or this cast throws.
        mAdapter = new CircleAdapter((BaseActivityV2) getActivity());
        mLM = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        circleRV.setItemAnimator(new DefaultItemAnimator());
        circleRV.setLayoutManager(mLM);
        circleRV.setAdapter(mAdapter);
        // Without an own baby nothing is loaded, so the spinner starts off. Otherwise it stays on
        // until freshRequest or freshRecommend turns it off.
        mSwipeRefreshLayout.setRefreshing(BabyProvider.getInstance().hasMyBaby());
        // mPresenter is only assigned in loadDataOnCreate, so a refresh depends on that having run
        // first.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadData());
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bb_circle_fragment;
    }

    private void initData() {
        // A family card with no babies gives index 0 a FamilyBean before any server result
        // arrives, so later freshFamily calls update it in place instead of inserting.
        datas.add(new FamilyBean(null));
        mAdapter.setData(datas);
        showEmptyBabyView();

    }

    @Override
    public boolean showEmptyBabyView() {
        // With an own baby, any visible home_add_baby_root is hidden again, for example one shown
        // before a baby was created. The false result tells the presenter to go on reloading.
        if(BabyProvider.getInstance().hasMyBaby()) {
            if(getView()!=null && getView().findViewById(R.id.home_add_baby_root)!=null && getView().findViewById(R.id.home_add_baby_root).getVisibility() == View.VISIBLE) {
                getView().findViewById(R.id.home_add_baby_root).setVisibility(View.GONE);
            }
            return false;
        } else {
            // Setting a ViewStub visible inflates it on first use, which is why btn_create_baby
            // can be looked up right after. The click listener is set again on every call.
            mEmptyVS.setVisibility(View.VISIBLE);
            findTextView(R.id.btn_create_baby).setOnClickListener(v -> {
                DialogAddNewOrOldBaby.showIt(BravaVanCircleFragment.class.getSimpleName(), true, getFragmentManager());
            });
            return true;
        }
    }

    @Override
    protected void loadDataOnCreate() {
        initData();
        // The presenter constructor calls setPresenter, so mPresenter is set before loadData on
        // the next line.
        new BravaVanCirclePresenter(this);
        mPresenter.loadData();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void setPresenter(BravaVanCirclePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void freshSingleFamily() {
        if (datas == null || datas.size() == 0) {
            return;
        }

        View view;
        // When the first card is the family card it is at 0. Otherwise the
        // request card takes 0 and the family card is at 1. If the row is not laid out,
        // findViewByPosition gives null and nothing is refreshed.
        if (datas.get(0) instanceof FamilyBean) {
            view = mLM.findViewByPosition(0);
        } else {
            view = mLM.findViewByPosition(1);
        }
        if (view != null && view instanceof FamilyLayoutView) {
            ((FamilyLayoutView) view).freshCurrentFamily();
        }
    }

    @Override
    public void freshRequest(InviteAndApplyServerBean data, boolean isAllDealt) {
        // The spinner is stopped before any early return, so a failed or empty load still ends the
        // refresh.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The card at 0 is the request card when one is shown, so all requests being dealt with
        // removes it.
        if (isAllDealt) {
            datas.remove(0);
            mAdapter.remove(0);
        } else {
            // A null bean, as the presenter sends on error, leaves the list as it is.
            if (data == null || data.mData == null) {
                return;
            }
            RequestBean bean = new RequestBean(data);
            // An identical request card is kept untouched. A different one is removed first and
            // the new one goes in its place.
            if (datas.get(0) instanceof RequestBean) {
                if (bean.sameAs((RequestBean) datas.get(0))) {
                    return;
                } else {
                    datas.remove(0);
                    mAdapter.remove(0);
                }
            }
            // A bean with no items adds nothing. So an old card replaced by an empty one simply
            // disappears: for example, 2 pending items followed by 0 leaves no request card.
            if (bean.getSize() > 0) {
                datas.add(0, bean);
                mAdapter.add(0, bean);
                // Scrolls so the newly inserted top card is visible.
                mLM.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void freshFamily(List<Baby> babies) {
        // An empty or null list removes the family card, looked for at 0 and then at 1 behind a
        // request card.
        if (babies == null || babies.size() == 0) {
            if (datas.size() < 1) {
                return;
            }
            if (datas.get(0) instanceof FamilyBean) {
                datas.remove(0);
                mAdapter.remove(0);
            } else if (datas.get(1) instanceof FamilyBean) {
                datas.remove(1);
                mAdapter.remove(1);
            }
            return;
        }
        FamilyBean fBean = new FamilyBean(babies);
        // An existing family card is updated where it is. Otherwise the new one is inserted after
        // a request card if present: with datas = [RequestBean], index is 1.
        if (datas.size() > 0 && datas.get(0) instanceof FamilyBean) {
            mAdapter.update(0, fBean);
        } else if (datas.size() > 1 && datas.get(1) instanceof FamilyBean) {
            mAdapter.update(1, fBean);
        } else {
            int index = datas.size() > 0 && datas.get(0) instanceof RequestBean ? 1 : 0;
            datas.add(index, fBean);
            mAdapter.add(index, fBean);
        }
    }

    @Override
    public void freshBuddy(List<Baby> babies) {
        // Only the first three positions are searched for the buddy card. If none matches, the
        // call does nothing.
        BuddyBean bBean = new BuddyBean(babies);
        if (datas.get(0) instanceof BuddyBean) {
            mAdapter.update(0, bBean);
        } else if (datas.get(1) instanceof BuddyBean) {
            mAdapter.update(1, bBean);
        } else if (datas.get(2) instanceof BuddyBean) {
            mAdapter.update(2, bBean);
        }
    }

    @Override
    public void freshRecommend(RecommendBean datas) {
        // The parameter shadows the field, hence this.datas. The recommend card is looked for at
        // positions 1 to 3.
        if (this.datas.get(1) instanceof RecommendBean) {
            mAdapter.update(1, datas);
        } else if (this.datas.get(2) instanceof RecommendBean) {
            mAdapter.update(2, datas);
        } else if (this.datas.get(3) instanceof RecommendBean) {
            mAdapter.update(3, datas);
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter from EventBus so the destroyed view gets no more event
        // callbacks.
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }

    public void scrollToTop() {
        // circleRV is null before binding and after unbinding, so the call is skipped then.
        if (circleRV != null) {
            circleRV.scrollToPosition(0);
        }
    }
}
