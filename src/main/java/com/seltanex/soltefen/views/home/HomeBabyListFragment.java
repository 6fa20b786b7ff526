package com.seltanex.soltefen.views.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.seltanex.soltefen.views.home.helper.HomeFrameHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.MyInfo.MyInfoMainActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BuddiesAdapter;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.db.dba.BabyMomentsOfflineDBA;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.events.BabyMomentGetEvent;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Home page list of babies and buddies. It reloads on baby EventBus events.
 */
public class HomeBabyListFragment extends Fragment{

    private View contentView;
    private ListView lvBuddies;
    private BuddiesAdapter lvBuddiesAdapter;
    private LinearLayout mMeBtn;
    private View mMeDivider;
    private View babyHeaderView;
    private View babyFooterView;
    private View layoutBabyEmpty;

    public static HomeBabyListFragment newInstance() {
        HomeBabyListFragment fragment = new HomeBabyListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not the view's, so handlers may run with no
        // view and must check lvBuddiesAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Assumes onCreateView has built the adapter. Setting it to null is what makes the async
        // callback and BabyListRefreshEvent bail out afterwards.
        lvBuddiesAdapter.recycle();
        lvBuddiesAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize() adds the header before setAdapter on line 314, and older ListView versions
        // require that order.
        contentView = inflater.inflate(R.layout.baby_page, null);
        initialize();
        initListView();
        lvBuddies.setAdapter(lvBuddiesAdapter);
        return contentView;
    }

    private void initialize() {
        mMeBtn = (LinearLayout)contentView.findViewById(R.id.baby_page_buddySettingBtn);
        mMeDivider = contentView.findViewById(R.id.baby_page_buddySettingDivider);
        mMeBtn.setOnClickListener(onClickListener);

        lvBuddies = (ListView) contentView.findViewById(R.id.lvBuddies);
        // Stays hidden until the first moments load returns, so it never shows before the unread
        // data is in.
        lvBuddies.setVisibility(View.GONE);
        lvBuddies.setDivider(null);
        lvBuddies.setDividerHeight(0);

        babyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.baby_page_mybaby_setting,null);
        TextView myBabyHeader = (TextView) babyHeaderView.findViewById(R.id.tvMyBabyHeader);
        // Shows the singular form with 1 until refreshBabyListData sets the real count.
        myBabyHeader.setText(Global.getQuantityString(R.plurals.header_my_baby, 1, 1));
        babyHeaderView.findViewById(R.id.btn_add_baby).setOnClickListener(onClickListener);
        layoutBabyEmpty = babyHeaderView.findViewById(R.id.layoutBabyEmpty);
        lvBuddies.addHeaderView(babyHeaderView);
    }

    private void initListView() {
        lvBuddiesAdapter = new BuddiesAdapter(getActivity());
        refreshBabyData();
        checkMeSettingBtnShow();
    }

    private void refreshBabyData() {
        refreshBabyMomentUnreadData();
    }

    private void refreshBabyMomentUnreadData() {
        // The 0 only starts the chain. The database read runs on the io thread and the UI update
        // on the main thread. With no rows, the callback gets null, not an empty map. If two rows
        // share a baby_id, the later one wins.
        Single.just(0)
                .map(new Func1<Integer, HashMap<Long, BabyMoments>>() {
                    @Override
                    public HashMap<Long, BabyMoments> call(Integer integer) {
                        HashMap<Long, BabyMoments> mList = null;
                        List<BabyMoments> momentsList = null;
                        momentsList = BabyMomentsOfflineDBA.getInstance().getAllData();
                        if(momentsList != null && momentsList.size() > 0) {
                            mList = new HashMap<>();
                            for(BabyMoments nn : momentsList) {
                                mList.put(nn.baby_id, nn);
                            }
                        }
                        return mList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<Long, BabyMoments>>() {
                    @Override
                    public void call(HashMap<Long, BabyMoments> moments) {
                        // The fragment may have been destroyed while the read was running.
                        if (lvBuddiesAdapter == null)
                            return;
                        lvBuddiesAdapter.setMomentsList(moments);
                        refreshBabyListData();
                        lvBuddies.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void refreshBabyListData() {
        // The callback can arrive after the fragment is detached.
        if(getActivity() == null)
            return;
        if (lvBuddiesAdapter.getBuddiesCount() == 0) {
            if(babyFooterView != null) {
                babyFooterView.setVisibility(View.VISIBLE);
            }else{
                babyFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.baby_page_no_buddy, null);
                babyFooterView.findViewById(R.id.btnBuddiesNoAdd).setOnClickListener(onClickListener);
                try{
                    // If adding fails, the field goes back to null so the next refresh inflates
                    // and tries again.
                    lvBuddies.addFooterView(babyFooterView);
                }catch(Exception e){
                    babyFooterView = null;
                }
            }
        } else {
            if(babyFooterView != null) {
                try{
                    lvBuddies.removeFooterView(babyFooterView);
                }catch(Exception e){}
                // Set to null so the footer is inflated fresh when the count drops to zero again.
                babyFooterView = null;
            }
        }
        TextView myBabyHeader = (TextView) babyHeaderView.findViewById(R.id.tvMyBabyHeader);
        myBabyHeader.setText(Global.getQuantityString(R.plurals.header_my_baby, ViewHelper.getPluralsNum(lvBuddiesAdapter.getBabiesCount()), lvBuddiesAdapter.getBuddiesCount()));

        showLayoutBabyLayout(lvBuddiesAdapter.getBabiesCount());
        if(lvBuddiesAdapter != null)
            lvBuddiesAdapter.notifyDataSetChanged();
    }

    private void showLayoutBabyLayout(int count) {
        if (count == 0) {
            layoutBabyEmpty = babyHeaderView.findViewById(R.id.layoutBabyEmpty);
            // Making a ViewStub visible inflates it and replaces it in the hierarchy. That is why
            // the id is looked up again, to get the inflated view. After inflation the instanceof
            // test fails, so listeners are attached only once.
            if (layoutBabyEmpty instanceof ViewStub) {
                layoutBabyEmpty.setVisibility(View.VISIBLE);
                layoutBabyEmpty = babyHeaderView.findViewById(R.id.layoutBabyEmpty);

                babyHeaderView.findViewById(R.id.btnBabyNoAdd).setOnClickListener(onClickListener);
                layoutBabyEmpty.setOnClickListener(onClickListener);
            }
        } else {
            layoutBabyEmpty.setVisibility(View.GONE);
        }
    }

    private void checkMeSettingBtnShow() {
        // The button shows only for a user with no own babies but at least one buddy.
        if (BabyProvider.getInstance().getBabyCount() == 0 && BabyProvider.getInstance().getBuddyCount() > 0) {
            showMeSettingBtn(true);
        } else {
            showMeSettingBtn(false);
        }
    }

    public void showMeSettingBtn(boolean show) {
        if (show) {
            mMeDivider.setVisibility(View.VISIBLE);
            mMeBtn.setVisibility(View.VISIBLE);
        } else {
            mMeDivider.setVisibility(View.GONE);
            mMeBtn.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyMomentGetEvent ev) {
        refreshBabyMomentUnreadData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent ev) {
        // Edits and deletes both go through the full refresh path.
        onEvent(new BabyListRefreshEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent ev) {
        this.onEvent(new BabyListRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyListRefreshEvent e) {
        // Set to null in onDestroy, and events can still arrive before unregistering.
        if(lvBuddiesAdapter != null) {
            lvBuddiesAdapter.refreshData();
            refreshBabyMomentUnreadData();
            checkMeSettingBtnShow();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.baby_page_buddySettingBtn:
                    MyInfoMainActivity.launchActivity(v.getContext());
                    ((HomeBaseActivity) getActivity()).mUIHelper.hideNavigationBar();
                    break;
                case R.id.btnBuddiesAdd:
                case R.id.btnBuddiesNoAdd:
                    if (BabyProvider.getInstance().getMyBaby() != null) {
                        AddRelationshipActivity.launchActivity(getContext(), -1L);
                    } else {
                        THToast.show(R.string.needABaby);
                    }
                    break;
                case R.id.layoutBabyEmpty:
                    ((HomeBaseActivity) getActivity()).mUIHelper.hideNavigationBar();
                    ((HomeBaseActivity) getActivity()).showBottomBar();
                    // Back to the home page, which shows the add-baby state once no baby is
                    // current.
                    ((HomeBaseActivity) getActivity()).switchTabPosition(HomeFrameHelper.getPositionByTab(0));
                    BabyProvider.getInstance().forceSetCurrentBabyId(-1L);
                    break;
                case R.id.btnBabyNoAdd:
                case R.id.btn_add_baby:
                    DialogAddNewOrOldBaby.showIt(HomeBabyListFragment.class.getSimpleName(),
                            Boolean.valueOf(true), getFragmentManager());
                    break;
            }
        }
    };

}
