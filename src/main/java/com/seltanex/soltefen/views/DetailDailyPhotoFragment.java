/*
 * Shows one day's photos as a vertical list, with a footer holding the caption, like, comment and
 * star controls. setData loads the event and baby on an IO worker. A collection day then gets an
 * adapter, and its view setup is posted to the main thread; any other day is handed to the big
 * photo screen and this screen closes. DetailDailyPhotoFragmentHelper listens for touches, clicks
 * and menu events and does most of the work. recycle sets mIsFinish, and both background and UI
 * steps check it so they skip work after finish.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.DailyPhotoMetroAdapter;
import com.seltanex.soltefen.controls.ActionBarDateView;
import com.seltanex.soltefen.controls.ExpandableTextView;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import app.moment3.MomentNavigation;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.bus.DetailDailyPhotoFragmentHelper;
import com.seltanex.soltefen.views.homepageDetail.HomepageDetailLayout;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.tools.AnimVisibilityController;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DetailDailyPhotoFragment extends FragmentBase {
    @Bind(R.id.detail_photo_gridRV) public RecyclerView rv;
    public DailyPhotoMetroAdapter mAdapter;
    public LinearLayoutManager glm;
    public ActionBarDateView mActionBarDateView;

    public String mEventId;
    public NEvents mEvent;
    public long mBabyId;
    public Baby mBaby;
    public View mFooterView;

    public HashSet<String> mMultiSelectedSet;   //multi mode selected set
    /**
     * setData creates it empty and builds the adapter on this same instance; recycle clears it and
     * sets it to null.
     */
    public List<NMoment> mSubMomentIdList;

    public TextView mBottomAddCaption, mEmptyCreateBy, mBottomCommentTxt, mBottomLikeTxt;
    public ExpandableTextView mBottomCaption;
    public ImageView mBottomLikeBtn, mBottomCommentBtn, mBottomStarBtn;


    public View layoutCaptionAndBy;
    public AnimVisibilityController animVisibilityController;
    /**
     * Set only by recycle; once true, setData's worker, initActionBar, refreshBtnsState and
     * setAdapter do nothing.
     */
    private boolean mIsFinish;
    /**
     * Listener for the list, the footer controls and the menus; null after recycle, which is why
     * the callers check it.
     */
    private DetailDailyPhotoFragmentHelper mUIHelper;

    /**
     * The keys match those read in getIntentDataInActivityBase and the extras read by the host
     * activity.
     */
    public static DetailDailyPhotoFragment newInstance(long babyId, String momentId)
    {
        DetailDailyPhotoFragment fragment = new DetailDailyPhotoFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        args.putString("id", momentId );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without arguments the ids keep 0 and null until setData sets them.
        if(getArguments() != null) {
            mBabyId = getArguments().getLong("baby_id");
            mEventId = getArguments().getString("id");
        }
        // Must exist before initActivityBaseView and loadFooterVS register it as a listener, or
        // they would register null.
        mUIHelper = new DetailDailyPhotoFragmentHelper(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.detail_daily_photo_grid;
    }

    @Override
    protected void initActivityBaseView() {
        glm = new LinearLayoutManager(getContext());

        rv.setLayoutManager(glm);
        // Every row, the last one included, gets IMAGE_MARGIN of space below it.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = HomepageDetailLayout.IMAGE_MARGIN;
            }
        });

        rv.setOnTouchListener(mUIHelper);
        loadFooterVS();
    }

    /**
     * The footer views are looked up only after their container is made visible; the mFooterView
     * check limits lookups and listener wiring to the first call.
     */
    private void loadFooterVS() {
        getView().findViewById(R.id.layoutFooterVS).setVisibility(View.VISIBLE);

        if(mFooterView == null) {
            mFooterView = getView().findViewById(R.id.layoutFooter);
            mBottomAddCaption = ViewHelper.findTextView(getView(), R.id.btnAdd, mUIHelper);
            mEmptyCreateBy = ViewHelper.findTextView(getView(), R.id.captionNullCrateBy);
            mBottomCaption = (ExpandableTextView) getView().findViewById(R.id.expandableCaption);
            mBottomCaption.setVerticalScrollBarEnabled(false);
            mBottomCaption.setHorizontalScrollBarEnabled(false);
            mBottomCaption.setExpandableListener(mUIHelper);
            mBottomStarBtn = ViewHelper.findImageView(getView(), R.id.btnStar, mUIHelper);
            mBottomCommentBtn = ViewHelper.findImageView(getView(), R.id.btnComment, mUIHelper);
            mBottomLikeBtn = ViewHelper.findImageView(getView(), R.id.btnLike, mUIHelper);
            mBottomCommentTxt = ViewHelper.findTextView(getView(), R.id.tvCommentNum, mUIHelper);
            mBottomLikeTxt = ViewHelper.findTextView(getView(), R.id.tvLikeNum, mUIHelper);
            // The like button's tag starts as Boolean false, so code that reads it as a Boolean
            // always finds a value.
            mBottomLikeBtn.setTag(false);

            layoutCaptionAndBy = getView().findViewById(R.id.layoutCaptionAndBy);
            // The caption-and-author block fades with these animations, goes GONE when hidden and
            // starts out visible.
            animVisibilityController = new AnimVisibilityController(layoutCaptionAndBy, R.anim.detail_daily_descraption_in_anim, R.anim.detail_daily_descraption_out_anim);
            animVisibilityController.setVisibilityWhenHide(View.GONE);
            animVisibilityController.setVisible(View.VISIBLE);
        }
    }

    /**
     * Loading waits for setData, which the host activity calls with the ids.
     */
    @Override
    protected void loadDataOnCreate() {
    }

    /**
     * Sets the ids, shows the progress dialog and does the loading on an IO worker.
     */
    public void setData(long babyId, String momentId) {
        mBabyId = babyId;
        mEventId = momentId;
        showDataLoadProgressDialog();
        //异步请求数据
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Skips everything if the screen finished before the worker ran.
                if(!isFinish()) {
                    // With an empty id, mEvent stays null, and the collection branch below is
                    // taken.
                    if(!TextUtils.isEmpty(mEventId))
                        mEvent = NEventsFactory.getInstance().getEventById(mEventId);
                    if(mBabyId > 0) {
                        mBaby = BabyProvider.getInstance().getBabyById(mBabyId);
                    }

                    // Example: baby id 0 skips the lookup, mBaby stays null, and the screen
                    // closes.
                    if(mBaby == null) {
                        finish();
                    } else { //如果不是合并相册，自动跳转到单个大图页面
                        if (mEvent == null || mEvent.getEventType() == EventType.COLLECTION) {
                            // A new list and set on each call, so the adapter never shares state
                            // left from an earlier load.
                            mSubMomentIdList = new ArrayList<>();
                            mMultiSelectedSet = new HashSet<>();

                            mAdapter = new DailyPhotoMetroAdapter(getActivity(), mSubMomentIdList, mMultiSelectedSet);
                            mAdapter.setOnItemClickListener(mUIHelper);
                            mAdapter.setOnItemLongClickListener(mUIHelper);

                            // View changes must run on the main thread, while this code runs on
                            // the IO worker.
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    initActionBar();
                                    refreshBtnsState();
                                    setAdapter(mAdapter);
                                }
                            });


                            // Called after the adapter has been built on mSubMomentIdList and
                            // mMultiSelectedSet; the helper is null once recycle has run.
                            if(mUIHelper != null)
                                mUIHelper.getData();
                        } else {
                            toSinglePhotoActivity();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a date view in the action bar that closes the screen when tapped; throws
     * IllegalArgumentException if the host is not an AppCompatBaseActivity.
     */
    private void initActionBar() {
        if(!isFinish()) {
            mActionBarDateView = new ActionBarDateView(getActivity());
            mActionBarDateView.setArrowVisible(View.GONE);
            mActionBarDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (getActivity() instanceof AppCompatBaseActivity)
                ((AppCompatBaseActivity) getActivity()).getActionbarBase().setCustomView(mActionBarDateView);
            else
                throw new IllegalArgumentException();

            showActionBar();
        }
    }

    public void showActionBar() {
        if (getActivity() instanceof AppCompatBaseActivity)
            ((AppCompatBaseActivity) getActivity()).getActionbarBase().show();
    }

    public void hideActionBar() {
        if (getActivity() instanceof AppCompatBaseActivity)
            ((AppCompatBaseActivity) getActivity()).getActionbarBase().hide();
    }

    /**
     * Clears the date, caption and author, hides the counts and rebuilds the menu. mBaby is read
     * without a check, and setData reaches this only after finding a baby.
     */
    public void refreshBtnsState() {
        if (!isFinish()) {
            mUIHelper.refreshActionBarDateView("", "");

            mBottomCaption.setText("");
            mBottomCaption.setCreateBy("");
            mEmptyCreateBy.setText("");
            mBottomCommentTxt.setVisibility(View.GONE);
            mBottomLikeTxt.setVisibility(View.GONE);

            getActivity().invalidateOptionsMenu();

            // Buddy babies get no star button.
            if(mBaby.isBuddy()) {
                mBottomStarBtn.setVisibility(View.GONE);
            }else{
                mBottomStarBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the counts from mEvent, which must not be null; recycle sets it to null.
     */
    public void refreshLikeAndCmtsCount() {
        ViewHelper.updateComLike(mBottomCommentTxt, mBottomLikeTxt, mEvent.comments_count, mEvent.likes_count);
    }

    public void setAdapter(DailyPhotoMetroAdapter adapter) {
        if (!isFinish())
            rv.setAdapter(adapter);
    }

    public boolean isFinish() {
        return mIsFinish;
    }

    /**
     * Multi-select mode closes before star mode, one per press. True means the press was used up.
     * False means the screen is finishing.
     */
    public boolean onBackPressed() {
        if (mUIHelper != null && mUIHelper.isMultiMode()) {
            mUIHelper.closeMultiMode();
            return true;
        } else if (mUIHelper != null && mUIHelper.isStarMode()) {
            mUIHelper.closeStarMode();
            return true;
        }

        finish();
        return false;
    }

    /**
     * A day that is not a collection opens the big photo view on its first moment. Runs on the IO
     * worker of setData, so the moments are read from the DB here.
     */
    private void toSinglePhotoActivity() {
        // The second argument is true only when a baby is loaded and it is a buddy.
        final List<NMoment> moments = NMomentFactory.getInstance().getSubMomentByEventId(mEventId, mBaby != null && mBaby.isBuddy());
        if (moments != null && moments.size() > 0 && getActivity() != null) {
            // The baby id is narrowed to int here.
            MomentNavigation navigation = new MomentNavigation((int) mBabyId, moments);
            // The big photo view opens at the first moment of the list.
            navigation.selectedIndex = 0;
            NAlbumBigPhotoActivity.launch(getActivity(), navigation);
        }

        // Runs even when no moments were found or there is no activity, so this screen never stays
        // open for a day that is not a collection.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 326 with RESULT_OK, the host activity also sets RESULT_OK for its own
        // caller.
        if(requestCode == 326 && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * recycle runs first, so mIsFinish is already true when the activity is asked to finish.
     */
    public void finish() {
        recycle();
        hideProgressDialog();
        if(getActivity() != null)
            getActivity().finish();
    }

    /**
     * Can run twice, from finish and then from onDestroyView; the null checks and the nulling make
     * a later run skip the helper, list, set and adapter cleanup.
     */
    private void recycle() {
        mIsFinish = true;

        if(mBottomCaption != null)
            mBottomCaption.close();
        if(mUIHelper != null) {
            mUIHelper.finish();
            mUIHelper = null;
        }
        if (mSubMomentIdList != null) {
            mSubMomentIdList.clear();
            mSubMomentIdList = null;
        }
        if (mMultiSelectedSet != null) {
            mMultiSelectedSet.clear();
            mMultiSelectedSet = null;
        }
        mEvent = null;
        if (mAdapter != null) {
            // Detaches the helper from the adapter before the reference is dropped.
            mAdapter.setOnItemClickListener(null);
            mAdapter.setOnItemLongClickListener(null);
            mAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears state when the view goes away, even if finish was never called.
        recycle();
    }

    /**
     * Null after recycle; the host activity's menu and back handlers check for that.
     */
    public DetailDailyPhotoFragmentHelper getFragmentHelper() {
        return mUIHelper;
    }
}
