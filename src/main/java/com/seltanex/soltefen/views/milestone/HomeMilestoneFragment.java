package com.seltanex.soltefen.views.milestone;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.PostRichTextToTCAnimEndEvent;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Milestone tab page. It shows an add-baby prompt when there is no baby or buddy, and an unread
 * badge count.
 */
public class HomeMilestoneFragment extends HomeBasePagerFragment implements ViewPager.OnPageChangeListener{

    public static HomeMilestoneFragment newInstance() {
        return new HomeMilestoneFragment();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        checkDirectTo();
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @BindView(R.id.layoutAddBaby)
    ViewStub noBabyVS;
    @BindView(R.id.tv_top_header)
    TextView mHeaderTv;

    private boolean switchMilestone = false;

    public HomeMilestoneFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_milestone;
    }

    @Override
    public void initViews() {
        // The layout has no action bar of its own, so there is none to hide.
    }

    @Override
    protected void loadDataOnCreate() {
        // Registration is paired with the unregister in onDestroyView. It happens before the first
        // check, so later BabyDeleteEvents refresh the prompt.
        EventBus.getDefault().register(this);
        // Calls the handler directly to run the no-baby check at load. The handler never reads the
        // event's id, so -1 is only a placeholder.
        onEvent(new BabyDeleteEvent(-1L));
        checkDirectTo();
    }

    private void checkDirectTo(){
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            long babyId = BabyProvider.getInstance().getCurrentBabyId();
            // A current baby id of -1 means none is selected. This path only ever shows the prompt
            // and never hides it.
            if(-1 == babyId) {
                showAddBabyTip(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkDirectTo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    TextView mRedPointTitleTV;
    TextView mRedPointNumTV;
    /**
     * Counts below 1 hide the badge. The badge views are inflated only on the first positive
     * count, so a zero before that changes nothing.
     */
    public void showTabUnreadCount(int count) {
        if(count < 1) {
            if(null != mRedPointNumTV) {
                mRedPointNumTV.setVisibility(View.GONE);
            }
        } else {
            if(null == mRedPointNumTV) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View customView = inflater.inflate(R.layout.tab_custom_red_point, null);
                mRedPointTitleTV = (TextView) customView.findViewById(R.id.tab_titleTV);

                mRedPointNumTV = (TextView) customView.findViewById(R.id.tab_redPointTV);
            }

            mRedPointNumTV.setText(String.valueOf(count));
            mRedPointNumTV.setVisibility(View.VISIBLE);
        }
    }

    public void showAddBabyTip(boolean flag) {
        if(flag) {
            mHeaderTv.setVisibility(View.VISIBLE);
            noBabyVS.setVisibility(View.VISIBLE);
            // Runs after the stub is made visible, which inflates it. The listener is set again on
            // every show.
            findLinearLayout(R.id.layoutAddBaby, null).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogAddNewOrOldBaby addBabyDialog = new DialogAddNewOrOldBaby();
                    addBabyDialog.show(getFragmentManager());
                }
            });
        } else {
            noBabyVS.setVisibility(View.GONE);
            mHeaderTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each such event shows a count of 1 rather than adding to a total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostRichTextToTCAnimEndEvent event) {
        showTabUnreadCount(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        // The prompt shows only when there is neither a baby nor a buddy.
        showAddBabyTip(!BabyProvider.getInstance().hasAnyBabyOrBuddy());
    }
}
