/*
 * Shows a list of feed posts in a RecyclerView inside a pull-to-refresh frame, in one of five
 * modes read from the fragment arguments. Every mode except follow, personal and want also gets an
 * app bar with a title, a post button and gender, age and baby filters. Data loading, caching,
 * uploads and the share dialog's actions go to a BigCircleMainFragmentHelper, which is created
 * when the arguments are read and destroyed with the view. A pull or a filter change reloads the
 * first page with loadFeedsFromServer(null), and the endless scroll listener asks for later pages
 * with the mNext cursor. Posting goes through a subject chooser (request 317) or the local photo
 * picker (request 2), whose results come back in onActivityResult.
 */
package com.seltanex.soltefen.BigCircle.UIForHomeShow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.UIForPublish.CirclePublicChooseActivity;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleBabiesSpinnerAdapter;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleFeedBaseAdapter;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleFeedsAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.BigCircle.widget.SexSpinnerAdapter;
import com.seltanex.soltefen.BigCircle.widget.TSActionBar;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.controls.ptrlayout.PtrSoltefenFrameLayout;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import im.ene.lab.toro.Toro;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.BackTaskEngine;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class BigCircleMainFragment extends FragmentBase implements BigCircleFeedBaseAdapter.BigCircleFeedsListener {

    /**
     * Stored under FEED_MODE_KEY; isShowAppBar, clickUploadBtn, the pull check, saveCache and
     * showEmptyView each branch on these values.
     */
    public static final int FEED_STREET_MODE = 1;//广场
    public static final int FEED_CIRCLE_MODE = 2;//圈子
    public static final int FEED_FOLLOW_MODE = 3;//follow列表
    public static final int FEED_PERSONAL_MODE = 4;//个人feed
    public static final int FEED_WANT_MODE = 5;//我喜欢的
    /**
     * Subject returned by the subject chooser; it is passed on to the upload calls and kept across
     * state saves under "clickSubject".
     */
    public CircleSubject clickSubject;
    /**
     * Also read by the pull check, which allows a pull only while row 0 is fully visible.
     */
    protected LinearLayoutManager llm;

    /**
     * Stores the user id under "id" and the mode under FEED_MODE_KEY, and
     * getIntentDataInActivityBase reads both back; in follow mode a user id of 0 picks a different
     * empty-view message.
     */
    public static BigCircleMainFragment newInstance(long user_id, int feed_mode) {
        BigCircleMainFragment bigCircleMainFragment = new BigCircleMainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", user_id);
        bundle.putInt(FEED_MODE_KEY, feed_mode);
        bigCircleMainFragment.setArguments(bundle);
        return bigCircleMainFragment;
    }

    /**
     * Uses user id 0.
     */
    public static BigCircleMainFragment newInstance(int feed_mode) {
        return BigCircleMainFragment.newInstance(0, feed_mode);
    }

    public static final String FEED_MODE_KEY = "FEED_MODE";
    /**
     * Overwritten from the arguments in getIntentDataInActivityBase; if no mode was stored,
     * Bundle.getInt gives 0, which matches none of the constants, so the app bar is shown and no
     * empty message is set.
     */
    public int mFeedMode = FEED_STREET_MODE;

    /**
     * Filled by the generated view binder and nulled on unbind, which is why later callbacks check
     * mRecyclerView and mPtrLayout for null.
     */
    @Bind(R.id.feed_main_FL)
    FrameLayout mFeedFL;
    @Bind(R.id.feed_main_RV)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_layout)
    PtrSoltefenFrameLayout mPtrLayout;
    @Bind(R.id.bc_main_retryVS)
    ViewStub retryVS;

    protected SexSpinnerAdapter mSexSpinnerAdapter;
    protected BigCircleBabiesSpinnerAdapter mBabySpinnerAdapter;
    /**
     * Set on the sex spinner's first onItemSelected call so that call is ignored.
     */
    private boolean mSexSpinnerInited;
    private boolean mBabySpinnerInited;

    /**
     * Latest vertical offset reported by the app bar; tracked only when the app bar is shown.
     */
    private int mAppBarOffset;
    TSActionBar mActionBar;
    AppBarLayout mAppBarLayout;
    Spinner mSexSpinner;
    Spinner mBabySpinner;
    TextView mAgeSpinner;
    TextView mBabyName;

    /**
     * Cursor for the next page; while it is null or empty, the scroll listener loads nothing more.
     */
    protected String mNext;
    protected long mUserId;
    protected EndlessScrollListener mOnScrollListener;
    protected BigCircleFeedsAdapter mFeedsAdapter;
    protected boolean isAutoRefresh = true;
    /**
     * Year, month and day of the age filter; refreshAge formats this array into the age label.
     */
    protected int[] mYMD = new int[3];
    protected String mGender = "unknown";
    /**
     * Spinner index for mGender: 0 is "boy", 1 is "girl", 2 is "unknown", so the default 2 matches
     * mGender's default.
     */
    private int mGenderSelection = 2;
    private BigCircleMainFragmentHelper mUIHelper;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        mFeedMode = getArguments().getInt(FEED_MODE_KEY);
        mUserId = getArguments().getLong("id");
        // The helper is built here, so it exists before loadDataOnCreate and onDestroyView call
        // it.
        mUIHelper = new BigCircleMainFragmentHelper(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after the base class tears the view down.
        mUIHelper.destory();
    }

    @Override
    public int onCreateBase() {
        // The full layout holds the app bar and filters; both layouts must contain the four views
        // the binder requires.
        return isShowAppBar() ? R.layout.fragment_big_circle_feeds : R.layout.circle_feed_lite;
    }

    @Override
    protected void initActivityBaseView() {
        // Reset on every view creation, not only on first creation.
        isAutoRefresh = true;
        if (isShowAppBar()) {
            // The app bar views exist only in the full layout, so in the other modes these fields
            // stay null and every later use of them is guarded by isShowAppBar.
            mActionBar = (TSActionBar) getView().findViewById(R.id.feed_actionBar);
            if (mFeedMode == FEED_STREET_MODE) {
                mActionBar.showTitleIV();
            } else if (mFeedMode == FEED_CIRCLE_MODE) {
                mActionBar.setTitle(R.string.tab_circle);
            }
            mActionBar.hideLeftBtnsState();
            mActionBar.setRightMenuIcon(R.drawable.icon_post);
            mActionBar.setListener(new TSActionBar.TSActionBarListener() {
                @Override
                public void onActionBarClickListener(int index) {
                    // Action bar index 0 opens the follow list, 1 starts a post, 2 scrolls to the
                    // top.
                    if (index == 0) {
                        Global.toFollow(getContext());
                    } else if (1 == index) {
                        clickUploadBtn();
                    } else if (2 == index) {
                        scrollListToTop();
                    }
                }
            });
            mAppBarLayout = (AppBarLayout) getView().findViewById(R.id.app_bar_layout);
            mSexSpinner = (Spinner) getView().findViewById(R.id.filter_sex);
            mAgeSpinner = findTextViewById(R.id.filter_age);
            mBabySpinner = (Spinner) getView().findViewById(R.id.filter_baby);
            mBabyName = findTextViewById(R.id.filter_baby_name);

            mAgeSpinner.setOnClickListener(appBarOnclickListener);
            mSexSpinner.setOnItemSelectedListener(appBarOnItemSelectedListener);
            mBabySpinner.setOnItemSelectedListener(appBarOnItemSelectedListener);
        }

        // Must be set before initListener, because the endless scroll listener takes its layout
        // manager from the RecyclerView.
        llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mPtrLayout.disableWhenHorizontalMove(true);
        mPtrLayout.setLastUpdateTimeRelateObject(this);

        initListener();

        // When the host activity's intent carries showChooseSubjectDialog=true, the chooser opens
        // once, and the extra is set false so a recreated view does not open it again.
        if (showChooseSubjectDialog()) {
            showUploadDialog();
            getActivity().getIntent().putExtra("showChooseSubjectDialog", false);
        }
    }

    public void clickUploadBtn() {
        // Circle mode goes straight to the publish screen with no subject; the other modes ask for
        // a subject first.
        if (mFeedMode == FEED_CIRCLE_MODE) {
            toUploadActivity(null);
        } else {
            showUploadDialog();
        }
    }

    public boolean showChooseSubjectDialog() {
        return getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("showChooseSubjectDialog", false);
    }

    public void showUploadDialog() {
        Intent subjectIn = new Intent(getActivity(), CirclePublicChooseActivity.class);
        // subject choose request
        startActivityForResult(subjectIn, 317);
    }

    @Override
    protected void loadDataOnCreate() {
        mUIHelper.loadData();
    }

    protected void refreshSpinner() {

    }

    private void initListener() {
        mOnScrollListener = new EndlessScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public boolean onLoadMore() {
                // A true return keeps the listener loading until the row count grows; with no
                // cursor it returns false, so the next scroll checks again.
                if (!TextUtils.isEmpty(mNext)) {
                    mUIHelper.loadFeedsFromServer(mNext);
                    return true;
                }
                return false;
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Banner rows stop auto-turning when they scroll off screen; onResume restarts
                // only a banner at adapter position 0.
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                if (viewHolder instanceof BigCircleFeedsAdapter.BannerViewHolder) {
                    BigCircleFeedsAdapter.BannerViewHolder bannerViewHolder = (BigCircleFeedsAdapter.BannerViewHolder) viewHolder;
                    bannerViewHolder.stopTurning();
                }
            }
        });

        if (isShowAppBar()) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    mAppBarOffset = offset;
                }
            });
        }
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A null cursor asks for the first page.
                mUIHelper.loadFeedsFromServer(null);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // In personal mode inside BigCirclePersonalActivity, a pull is allowed only while
                // that activity's app bar offset is 0.
                if (mFeedMode == FEED_PERSONAL_MODE && getActivity() instanceof BigCirclePersonalActivity) {
                    return ((BigCirclePersonalActivity) getActivity()).mAppBarOffset == 0;
                }
                // If row 0 is even partly scrolled off, the first fully visible position is 1 or
                // more (or -1 when none is fully visible), so the pull is refused.
                return llm.findFirstCompletelyVisibleItemPosition() == 0;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when row 0 is not laid out, in which case nothing is restarted.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof BigCircleFeedsAdapter.BannerViewHolder) {
            BigCircleFeedsAdapter.BannerViewHolder bannerViewHolder = (BigCircleFeedsAdapter.BannerViewHolder) viewHolder;
            bannerViewHolder.startTurningIfPossible();
        }

        // Paired with the unregister in onPause.
        Toro.register(mRecyclerView);
    }

    @Override
    public void onPause() {
        // Unregistered before the base onPause runs, the reverse of onResume.
        Toro.unregister(mRecyclerView);
        super.onPause();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof BigCircleFeedsAdapter.BannerViewHolder) {
            BigCircleFeedsAdapter.BannerViewHolder bannerViewHolder = (BigCircleFeedsAdapter.BannerViewHolder) viewHolder;
            bannerViewHolder.stopTurning();
        }
    }

    AdapterView.OnItemSelectedListener appBarOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The baby spinner shares this listener, but only the sex spinner has a case, so baby
            // selections do nothing here.
            switch (parent.getId()) {
                case R.id.filter_sex:
                    // the first selection comes from the initial layout
                    if (!mSexSpinnerInited) {
                        mSexSpinnerInited = true;
                        break;
                    }
                    // Picking the current index again does nothing: from the default 2, choosing 2
                    // breaks out with no reload, while choosing 0 sets mGender to "boy", clears
                    // the baby choice and reloads.
                    if (position != mGenderSelection) {
                        mGenderSelection = position;
                    } else break;
                    switch (mGenderSelection) {
                        case 0:
                            mGender = "boy";
                            break;
                        case 1:
                            mGender = "girl";
                            break;
                        case 2:
                            mGender = "unknown";
                            break;
                    }
                    // A gender change drops the temporary baby info and baby selection before the
                    // reload starts.
                    mUIHelper.resetTmpBabyInfo();
                    unselectBaby();
                    refreshData();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    View.OnClickListener appBarOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.filter_age:
                    // The age picker is handled by the helper.
                    mUIHelper.changeAge();
                    break;
            }
        }
    };

    protected void refreshAge() {
        // Only mYMD is passed to the formatter.
        mAgeSpinner.setText(DateHelper.ymFromYM(mYMD));
    }

    private void refreshBabySpinner() {
        // INVISIBLE hides the baby spinner without a login token but keeps its layout space.
        mBabySpinner.setVisibility(TextUtils.isEmpty(Global.authToken) ? View.INVISIBLE : View.VISIBLE);
        mBabySpinnerAdapter.notifyDataSetChanged();
    }

    protected void unselectBaby() {
    }

    /**
     * Only the first refresh in a mode without an app bar is delayed by 150 ms; later refreshes,
     * and all refreshes in app bar modes, autorefresh at once.
     */
    boolean isFirstRefreshData = true;

    protected void refreshData() {
        if (mRecyclerView != null) {
            // Returning to the top first lets the pull check (row 0 fully visible) pass for the
            // refresh that follows.
            mRecyclerView.scrollToPosition(0);
            if (isShowAppBar() || !isFirstRefreshData)
                mPtrLayout.autoRefresh();
            else {
                isFirstRefreshData = false;
                Observable.just(0).delay(150, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Checked again because the view may be unbound during the 150 ms
                                // delay.
                                if (mPtrLayout != null) mPtrLayout.autoRefresh();
                            }
                        });
            }
        }
    }

    @Override
    public void onUserClick(User user) {
        Global.toUserProfile(getActivity(), user);
    }

    @Override
    public void onFollowClick(View view, IFeedBean media, int position) {
        // followrIt reports whether a refresh is needed; the row is redrawn through the adapter
        // only when no TextView was passed in.
        boolean needRefresh = BigCircleHelper.followrIt(media.user, (TextView) view);
        if (needRefresh && view == null) {
            mFeedsAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onMoreOptionsClick(IFeedBean media) {
        // Actions picked in the dialog go to the helper's moreDialogListener.
        Dialog shareDialog = BigCircleHelper.createShareDialog(getActivity(), media, mUIHelper.moreDialogListener);
        shareDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that an upload result that arrives after the fragment is recreated still has
        // its subject.
        if (outState != null && clickSubject != null) {
            outState.putSerializable("clickSubject", clickSubject);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restored only if no subject is already set.
        if (clickSubject == null && savedInstanceState != null && savedInstanceState.containsKey("clickSubject")) {
            clickSubject = (CircleSubject) savedInstanceState.getSerializable("clickSubject");
        }
    }

    @Override
    public void onDetailClick(IFeedBean bm, int position, CommentModel model, boolean showInputStatus) {
        // The detail screen gets the adapter's whole media list and the clicked position, not just
        // the clicked post.
        Global.toDetail(getContext(), mFeedsAdapter.getMedias(), position, showInputStatus);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                // local album pick result
                if (resultCode == -1) {
                    // A single "big_circle_image" goes to the YouTube upload and skips the photo
                    // upload; otherwise the "uris" array and "date" (default now) are used, and
                    // with null data these become null and 0.
                    if (data != null && data.hasExtra("big_circle_image")) {
                        BigCircleImage bigCircleImage = data.getParcelableExtra("big_circle_image");
                        mUIHelper.toYoutubeUpload(bigCircleImage, clickSubject);
                        break;
                    }
                    mUIHelper.toUpload(data != null ? data.getParcelableArrayExtra("uris") : null, data != null ? data.getLongExtra("date", System.currentTimeMillis()) : 0, clickSubject);
                }
                break;
            case 317:
                // subject choose result
                if (data != null && data.hasExtra("CircleSubject") && data.getSerializableExtra("CircleSubject") instanceof CircleSubject) {
                    clickSubject = (CircleSubject) data.getSerializableExtra("CircleSubject");
                    toUploadActivity(clickSubject);
                }
                break;
            default:
                // Any other request code is left to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void toUploadActivity(CircleSubject subject) {
        // Bean for the publish screen: current user's id, the subject (null from circle mode) and
        // taken_at_gmt set to now in milliseconds.
        BigCircleMediaBean mediaBean = new BigCircleMediaBean();
        mediaBean.user_id = Global.getUser().id;
        mediaBean.subject = subject;
        mediaBean.taken_at_gmt = System.currentTimeMillis();

        Global.toPublishActivity(getContext(), mediaBean);

    }


    private void toPhotoLocalGridActivity(int minPhotoCounts) {
        // Picker for at least minPhotoCounts and at most 9 images, with camera and YouTube video
        // picking on; circle mode relabels the done button as skip. Its result arrives as request
        // 2.
        Intent photoIntent = new Intent(getActivity(), PhotoLocalGridActivity.class);
        photoIntent.putExtra("baby_id", Global.currentBabyId);
        photoIntent.putExtra("type", "picture");
        photoIntent.putExtra("calendar_multi", true);
        photoIntent.putExtra("min_image_number", minPhotoCounts);
        photoIntent.putExtra("max_image_number", 9);
        photoIntent.putExtra("show_online_gallery", false);
        photoIntent.putExtra("KEY_PICK_YOUTUBE_VIDEO", true);
        photoIntent.putExtra("show_camera_button", true);
        if (mFeedMode == BigCircleMainFragment.FEED_CIRCLE_MODE) {
            photoIntent.putExtra("KEY_DONE_BUTTON_TEXT", Global.getString(R.string.skip));
        }

        startActivityForResult(photoIntent, 2);
    }

    public void saveCache() {
        // Only street mode feeds are cached, and the write is submitted to BackTaskEngine rather
        // than run in place.
        if (mFeedMode == FEED_STREET_MODE) {
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    mUIHelper.saveFeedsCache();
                }
            });
        }
    }

    public void loadFinish() {
        // Stops the pull indicator; skipped once the view is unbound.
        if (mPtrLayout != null) mPtrLayout.refreshComplete();
    }

    /**
     * Inflated once from retryVS and then shared by the retry and empty states.
     */
    LinearLayout retryView;
    TextView retryTV;

    public void showRetryView() {
        // A ViewStub can be inflated only once, so later calls just show the view again; text,
        // icon and click listener are set only on this first inflation, whichever method does it.
        if (retryView == null) {
            retryVS.inflate();
            retryView = findLinearLayoutById(R.id.retryView);
            retryTV = findTextViewById(R.id.loading_error_retryTV);
            retryTV.setText(R.string.loading_error_retry);
            ViewHelper.setTextViewDrawable(retryTV, 0, R.drawable.image_no_following, 0, 0);
            retryView.setOnClickListener(getRetryClickListener());
        } else {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener retryClickListener;

    public void showEmptyView() {
        if (retryView == null) {
            retryVS.inflate();
            retryView = findLinearLayoutById(R.id.retryView);
            retryTV = findTextViewById(R.id.loading_error_retryTV);
            ViewHelper.setTextViewDrawable(retryTV, 0, R.drawable.image_no_moments, 0, 0);
            // The icon defaults to image_no_moments, and some modes replace it; follow mode picks
            // its message from whether mUserId is 0.
            switch (mFeedMode) {
                case FEED_STREET_MODE:
                    retryTV.setText(R.string.feed_empty_1);

                    break;
                case FEED_CIRCLE_MODE:
                    retryTV.setText(R.string.feed_empty_2);
                    break;
                case FEED_FOLLOW_MODE:
                    if (mUserId == 0) {
                        ViewHelper.setTextViewDrawable(retryTV, 0, R.drawable.image_no_moments3, 0, 0);
                        retryTV.setText(R.string.feed_empty_4);
                    } else {
                        ViewHelper.setTextViewDrawable(retryTV, 0, R.drawable.image_no_following, 0, 0);
                        retryTV.setText(R.string.feed_empty_3);
                    }
                    break;
                case FEED_PERSONAL_MODE:
                    retryTV.setText(R.string.feed_empty_6);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) retryView.getLayoutParams();
                    // Fits the message under the personal header: if dpToPx(300.0) gave 900 on a
                    // 1920-pixel screen, the height would be 1020.
                    layoutParams.height = DeviceUtils.screenHPixels - DeviceUtils.dpToPx(300.0);
                    retryView.setLayoutParams(layoutParams);
                    break;
                case FEED_WANT_MODE:
                    ViewHelper.setTextViewDrawable(retryTV, 0, R.drawable.image_no_favor, 0, 0);
                    retryTV.setText(R.string.feed_empty_5);
                    break;
            }
            // The empty state takes no clicks, unlike the retry state.
            retryView.setOnClickListener(null);
        } else {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        // GONE also frees its layout space; nothing happens if it was never inflated.
        if (retryView != null)
            retryView.setVisibility(View.GONE);
    }

    private View.OnClickListener getRetryClickListener() {
        // Built once and reused. A click hides the view, waits 300 ms, then calls refreshData on
        // the main thread.
        if (retryClickListener == null) {
            retryClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryView.setVisibility(View.GONE);
                    // A static timer reached through PublishSubject; it emits once after 300 ms
                    // and then completes, and the refresh runs in onCompleted.
                    PublishSubject.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<Long>() {
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    refreshData();
                                }
                            });
                }
            };
        }
        return retryClickListener;
    }

    public boolean isShowAppBar() {
        // True for street and circle mode and for any value outside the five constants, such as 0.
        return mFeedMode != FEED_FOLLOW_MODE && mFeedMode != FEED_PERSONAL_MODE && mFeedMode != FEED_WANT_MODE;
    }

    public void scrollListToTop() {
        // Null after unbind; the app bar is expanded as well, so the top of the list is not left
        // under a collapsed bar.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        if (isShowAppBar()) {
            if (mAppBarLayout != null)
                mAppBarLayout.setExpanded(true);
        }
    }


    /**
     * Load-more trigger on this list's (android.support) RecyclerView, which the Toro video
     * registration needs: onLoadMore runs when three or fewer unseen rows are left below the
     * visible ones. It starts in the loading state, so nothing fires until rows first appear; a
     * false return leaves it ready to try again on the next scroll. reset() is for a reload from
     * the first page.
     */
    abstract static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Load fires when totalItemCount minus visibleItemCount is at most firstVisibleItem plus
         * 3: with 20 rows, 5 shown and first visible 12, 15 ≤ 15 fires, while at 11, 15 ≤ 14 does
         * not.
         */
        private static final int VISIBLE_THRESHOLD = 3;
        private final LinearLayoutManager layoutManager;
        private boolean loading = true;
        private int previousTotal = 0;

        EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            int visibleItemCount = view.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Loading clears only when the row count grows past the count seen before.
            if (loading && totalItemCount > previousTotal) {
                // previousTotal keeps the count that cleared loading, so a load that adds no rows
                // leaves loading set until the list grows or reset() runs.
                loading = false;
                previousTotal = totalItemCount;
            }
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
                loading = onLoadMore();
            }
        }

        public void reset() {
            // With previousTotal at 0, the first non-empty list after a reload clears loading
            // again.
            previousTotal = 0;
            loading = true;
        }

        /** @return true if a load was started. */
        public abstract boolean onLoadMore();
    }
}
