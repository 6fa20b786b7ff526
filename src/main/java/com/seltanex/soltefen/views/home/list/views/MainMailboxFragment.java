/*
 * Shows the current baby's mailbox items (ObmeTix) in a RecyclerView whose first row is a header
 * with cover, avatar, tips text and an add-letter button. The presenter loads items for the baby's
 * id and hands them back through setData, which fills the adapter and either shows or hides the
 * empty-state view. The empty-state view comes from a ViewStub that is inflated on first need.
 * Scrolling fades in the action bar and toggles the home bottom bar. Picking a new reveal date for
 * an item updates it on the server, saves it locally, then reloads the list. initViews must run
 * before refreshContent, freshBabyInfo or showBackIv, because it creates the adapter and the
 * header views those methods use.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.home.list.contracts.MainMailboxContract;
import com.seltanex.soltefen.views.home.list.presenters.MainMailboxPresenter;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.milestone.adapter.NewMainMailboxAdapter;

import java.util.Date;
import java.util.List;


import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainMailboxFragment extends HomeBasePagerFragment implements MainMailboxContract.View{
    public static MainMailboxFragment newInstance() {
        MainMailboxFragment fragment = new MainMailboxFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_mailbox_fragment;
    }

    @BindView(R.id.action_bar)
    ToolbarCustom mToolbar;
    @BindView(R.id.fake_statusbar)
    View mFakeStatusbar;
    @BindView(R.id.future_letter_header_tv)
    TextView mHeaderTv;
    @BindView(R.id.swipeRefreshLayout)
    SkinCompatSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.main_mailbox_rv)
    RecyclerView rv;

    /**
     * 封面
     */
    ImageView babyCover;
    /**
     * 头像
     */
    ImagePlus babyAvatar;
    /**
     * 添加信件
     */
    View addLetterView;
    /**
     * 空数据提示区
     */
    LinearLayout nullViewRoot;
    TextView nullTitleTV;
    TextView nullHintTV;
    TextView nullAllTV;

    @BindView(R.id.fake_actionbar_bg)
    View mFakeActionbar;
    @BindView(R.id.main_mailbox_nullVS)
    ViewStub nullVS;

    /**
     * Assigned only through setPresenter; loadDataOnCreate does not keep the presenter it
     * constructs.
     */
    private MainMailboxContract.Presenter mPresenter;
    private NewMainMailboxAdapter mAdapter;
    private LinearLayoutManager llm;
    /**
     * The baby whose items are shown; refreshContent compares it by reference to decide whether to
     * clear the list.
     */
    private Baby mBaby;
    View headerView;
    ImagePlus mBackIv;

    /**
     * The scroll distance over which the bar fades. 350 is only the starting value; initViews
     * replaces it with the cover height minus the action bar height.
     */
    private float scrollMaxHeight = 350;
    /**
     * The toolbar's background; the scroll listener changes its alpha, so the toolbar and
     * mFakeActionbar fade together.
     */
    private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));

    TextView tipsTV;
    /**
     * The item from the last no-permissions dialog, kept so onDateChooseListener knows which item
     * to update.
     */
    private ObmeTix chooseTC;

    @Override
    public void initViews() {
        if(getActivity() instanceof AppCompatBaseActivity) {
            ((AppCompatBaseActivity)getActivity()).setStatusBarLightMode();
        }

        // The fake bar starts fully transparent, matching al = 0 at the top of the list.
        mFakeActionbar.setAlpha(0);

        mFakeStatusbar.setVisibility(View.GONE);
        toolbarHelper.setElevation(0);
        toolbarHelper.setDisplayHomeAsUpEnabled(false);
        toolbarHelper.setBackgroundDrawable(cd);

        llm = new LinearLayoutManager(getContext());
        mAdapter = new NewMainMailboxAdapter(this);
        rv.setLayoutManager(llm);
        if(getHomeBaseActivity() != null) {
            // The listener is added only when the host is a home activity, because the bottom-bar
            // calls need one.
            rv.addOnScrollListener(new HomeRecyclerViewScrollListener() {
                @Override
                public void onScrollDown() {
                    if(getHomeBaseActivity() != null) {
                        getHomeBaseActivity().hideBottomBar();
                    }
                }

                @Override
                public void onScrollUp() {
                    if(getHomeBaseActivity() != null) {
                        getHomeBaseActivity().showBottomBar();
                    }
                }

                @Override
                public void onScrollToTop() {
                    mFakeStatusbar.setVisibility(View.GONE);
                }

                @Override
                public void onScrollOffTop() {
                    mFakeStatusbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrolledOffsetY(int final_y) {
                    // Fade the action bar in over the second half of the scroll range
                    float al;
                    // Example with scrollMaxHeight 350: final_y 100 is at most 175, so al is 0;
                    // final_y 262.5 gives 525/350 - 1 = 0.5, so cd gets alpha 127; final_y 350 or
                    // more gives 1. The formula reaches 0 at half the range and 1 at the full
                    // range, so there is no jump.
                    if(final_y >= scrollMaxHeight) {
                        al = 1;
                    } else {
                        if(scrollMaxHeight/2 < final_y && final_y < scrollMaxHeight) {
                            al = (final_y)*2/scrollMaxHeight - 1;
                        } else {
                            al = 0;
                        }
                    }
                    cd.setAlpha((int)(255*al));
                    mFakeActionbar.setAlpha(al);
                    mHeaderTv.setAlpha(al);

                }
            });
        }

        rv.setAdapter(mAdapter);

        addHeader();

        // This needs addHeader to have run first, because tipsTV is created there.
        tipsTV.setText(Global.getString(R.string.add_future_letter_tips, Global.getString(R.string.baby)));

        float maxHeight = ResourceUtils.getDimension(R.dimen.fit_windows_baby_cover_height_small);
        float minHeight = ResourceUtils.getDimension(R.dimen.fit_windows_actionbar_height);

        // The listener reads this field on each scroll, so the new value applies even though the
        // listener was added earlier.
        scrollMaxHeight = maxHeight - minHeight;

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            // With no baby there is nothing to load, so the spinner is stopped at once instead of
            // waiting for a presenter reply.
            if(mBaby == null){
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPresenter.loadData(mBaby.id);
            }
            }
        });
    }

    public void loadDataForNoLazyLoad() {
        loadDataOnCreate();
    }

    @Override
    protected void loadDataOnCreate() {
        // The new presenter is not kept here; mPresenter gets set only if setPresenter is called.
        if(mPresenter == null) {
            new MainMailboxPresenter(this);
        }

        // The baby is picked only once; later calls do nothing while a baby is set.
        if(mBaby == null) {
            mBaby = BabyProvider.getInstance().getCurrentBaby();
            refreshContent(mBaby);
        }
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void setPresenter(MainMailboxContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public MainMailboxContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshContent(Baby baby) {
        // When the baby changes, the old items and the empty view are cleared first. This also
        // happens when the new baby is null, before the early return.
        if(mBaby != baby){
            if(nullViewRoot != null){
                nullViewRoot.setVisibility(View.GONE);
            }
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }

        mBaby = baby;
        if(baby == null)
            return;
            
        // For a buddy baby nothing is loaded; only the empty view is shown, without its hint and
        // add-button, and the header's add-letter view is hidden.
        if(baby.isBuddy()) {
            freshBabyInfo();
            if(addLetterView != null)
                addLetterView.setVisibility(View.GONE);
            // The hint and add-button are hidden after this call, because showNullDataView may be
            // what first inflates them.
            showNullDataView();
            if(nullAllTV != null)
                nullAllTV.setVisibility(View.GONE);
            if(nullHintTV != null)
                nullHintTV.setVisibility(View.GONE);
        } else {
            // Owned babies get the add controls back and a fresh load. The wait dialog stays up
            // until the presenter reports back.
            if(addLetterView != null)
                addLetterView.setVisibility(View.VISIBLE);
            if(nullAllTV != null)
                nullAllTV.setVisibility(View.VISIBLE);
            if(nullHintTV != null)
                nullHintTV.setVisibility(View.VISIBLE);
            showWaitDialog();
            mPresenter.loadData(baby.id);
            freshBabyInfo();
        }
    }

    @Override
    public void scrollToTop() {
        if(rv != null) {
            rv.scrollToPosition(0);
        }
    }

    @Override
    public Baby getBaby() {
        // Before any baby has been picked, this falls back to the provider's current baby instead
        // of returning null.
        return mBaby != null ? mBaby : BabyProvider.getInstance().getCurrentBaby();
    }

    @Override
    public void showNoPermissionsDialog(String content, ObmeTix tc) {
        // Stored for the later onSend callback.
        chooseTC = tc;
        // The flag (edit shown) is true when the capsule's baby belongs to the signed-in user.
        MailboxNoPermissionsDialog.showNoPermissionsDialog(getFragmentManager(), content, tc,
                chooseTC.getBaby().user_id == UserProvider.getUserId(), onDateChooseListener);
    }

    @Override
    public void setData(List<ObmeTix> list) {
        // nullVS is set to null when the bindings are unbound, so results that arrive after that
        // are dropped.
        if(nullVS != null) {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            showNullDataView();
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNullDataView() {
        // The empty view shows only when a baby is set and the adapter has no items. A null
        // adapter or null list also counts as empty.
        if(mBaby != null && (mAdapter == null || mAdapter.mDatas == null || mAdapter.mDatas.size()<1)) {
            // A ViewStub can be inflated only once; the null check on nullViewRoot makes sure
            // inflate runs just on the first call.
            if(nullViewRoot == null) {
                nullVS.inflate();
                nullViewRoot = (LinearLayout) getView().findViewById(R.id.main_mailbox_nullView);
                nullTitleTV = (TextView) getView().findViewById(R.id.mailbox_null_title_TV);
                nullHintTV = (TextView) getView().findViewById(R.id.mailbox_null_hint_TV);
                nullAllTV = (TextView) getView().findViewById(R.id.tv_add_mail);
            }
            nullTitleTV.setText(Global.getString(R.string.timeMailboxNullTips1, mBaby.getDisplayName()));
            nullHintTV.setText(Global.getString(R.string.timeMailboxNullTips2, mBaby.getDisplayName()));
            nullViewRoot.setVisibility(View.VISIBLE);
            // The listener is set again on each call, replacing the previous one.
            nullAllTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                FutureLetterWriteActivity.launchActivity(getContext());
                }
            });
        }else{
            if(nullViewRoot != null)
                nullViewRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public List<ObmeTix> getData() {
        // Returns the adapter's own list, not a copy, so changes made by the caller reach the
        // adapter.
        return mAdapter != null ? mAdapter.mDatas : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            // Lets the presenter release what it holds once the fragment is gone.
            mPresenter.destory();
        }
    }

    @Override
    public void showUnreadNotification(int count) {

    }

    @Override
    public void showWaitDialog() {
        showWaitingDialog();
    }

    @Override
    public void hideWaitDialog() {
        hideProgress();
    }

    private void freshBabyInfo(){
        // babyCover is null until addHeader runs, so calls made earlier do nothing.
        if(babyCover != null) {
            // With no baby, the default cover, avatar and pronoun are shown.
            if (mBaby == null) {
                babyCover.setImageResource(R.drawable.bg_sample_define);
                babyAvatar.setImageResource(R.drawable.image_head_baby_rounded);
                tipsTV.setText(Global.getString(R.string.add_future_letter_tips, Global.getString(R.string.behim)));
            } else {
                String babyBGUrl = mBaby.getBackground();
                if (!TextUtils.isEmpty(babyBGUrl)) {
                    ImageLoaderHelper.getInstance().show(babyBGUrl, babyCover);
                } else {
                    babyCover.setImageResource(R.drawable.bg_sample_define);
                }
                ViewHelper.showBabyCircleAvatar(mBaby, babyAvatar);
                // In non-Chinese locales the tips name the baby; in Chinese they use a pronoun
                // chosen by the baby's gender.
                if(!Global.isChinese()){
                    tipsTV.setText(Global.getString(R.string.add_future_letter_tips, mBaby.getDisplayName()));
                }else {
                    tipsTV.setText(Global.getString(R.string.add_future_letter_tips, mBaby.isGirl() ? Global.getString(R.string.beher) : Global.getString(R.string.behim)));
                }
            }
        }
    }

    private void addHeader(){
        // The header is built only once; later calls reuse it.
        if(headerView == null){
            // Inflating with rv as parent but attach set to false gives the header RecyclerView
            // layout params, and the adapter then places it as a row.
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_mailbox_header, rv, false);
            babyAvatar = (ImagePlus) headerView.findViewById(R.id.baby_cover_imgAvatar);
            babyCover = (ImageView) headerView.findViewById(R.id.baby_cover_bg);
            tipsTV = (TextView) headerView.findViewById(R.id.tvMoment);
            mBackIv = (ImagePlus) headerView.findViewById(R.id.iv_back);
            mBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            addLetterView = (View) headerView.findViewById(R.id.rv_add_letter);
            addLetterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        FutureLetterWriteActivity.launchActivity(getContext());
                }
            });
            // The adapter shows the header as a row apart from the data list.
            mAdapter.setHeaderView(headerView);
        }

    }
    public void setBackIconShow() {
        // Recorded before the icon is shown.
        needShow = true;
        showBackIv();
    }

    private void showBackIv() {
        // The bitmap is decoded on the io scheduler and set on the main thread. mBackIv must
        // already exist, so addHeader has to have run.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        return BitmapFactory.decodeResource(ResourceUtils.getResource(), R.drawable.back_white);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if(bitmap != null) {
                            mBackIv.setVisibility(View.VISIBLE);
                            mBackIv.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Called with the subject and date chosen in the dialog; the mail argument is not sent.
     */
    public CompleteReceiverInfoDialog.OnSendListener onDateChooseListener = new CompleteReceiverInfoDialog.OnSendListener() {
        @Override
        public void onSend(String subject, Date date, String mail) {
            // Nothing happens unless showNoPermissionsDialog has set an item first.
            if(chooseTC != null){
                showWaitDialog();
                // Only the id, reveal date and subject are passed; the other fields are sent as
                // null.
                ObmeTixServerFactory.updateRevealOn(chooseTC.id, date, null, null, null, subject, new DataCallback<ObmeTix>() {
                    @Override
                    public void dataLoadSuccess(ObmeTix obmeTix, Object... param) {
                        // The returned item is saved on the io scheduler; the list is then
                        // reloaded on the main thread.
                        Single.just(obmeTix)
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<ObmeTix, Object>() {
                                    @Override
                                    public Object call(ObmeTix obmeTix) {
                                        if(obmeTix != null) {
                                            ObmeTixFactory.saveObmeTix(obmeTix);
                                        }
                                        return null;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        // For an owned baby this reloads from the presenter. The
                                        // baby has not changed, so the current rows stay until new
                                        // data arrives.
                                        refreshContent(mBaby);
                                    }
                                });
                    }

                    @Override
                    public void dataLoadFail(Object... param) {

                    }
                });
            }

        }
    };
    /**
     * Set to true by setBackIconShow.
     */
    boolean needShow = false;
}
