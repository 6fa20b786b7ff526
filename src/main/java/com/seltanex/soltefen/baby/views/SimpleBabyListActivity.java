/*
 * Shows one baby's profile header above a paged list of its posts. It opens either with a
 * recommendation record passed as a sticky event, or with a friend's id in the intent extras.
 * getIntentDataInActivityBase reads those inputs and initActivityBaseView builds the adapter and
 * scroll listeners, and loadDataOnCreate needs both before it picks the header source and requests
 * the count and the first page. Scrolling fades the toolbar from transparent to opaque and tints
 * its title, back icon and menu. mPage drives paging and becomes null once the server reports no
 * more pages.
 */
package com.seltanex.soltefen.baby.views;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.adapters.SimpleBabyListAdapter;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.baby.contracts.SimpleBabyListContract;
import com.seltanex.soltefen.baby.events.AddFriendEvent;
import com.seltanex.soltefen.baby.presenters.SimpleBabyListPresenter;
import com.seltanex.soltefen.views.baby.circle.widgets.FriendDetailDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.slidingActivity.ColorGradientUtil;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleBabyListActivity extends ActivityBase implements SimpleBabyListContract.View {

    @BindView(R.id.simple_baby_list_emptyView)
    LinearLayout mEmptyView;
    @BindView(R.id.simple_baby_list_RV)
    RecyclerView mRV;

    /**
     * Recommendation record taken from the sticky event; null when the screen was opened for a
     * friend.
     */
    FriendRecommendServerBean.Content mData;
    SimpleBabyListContract.Presenter mPresenter;
    SimpleBabyListAdapter mAdapter;
    LinearLayoutManager mLLM;
    /**
     * -1 means no id came in the intent; loadDataOnCreate then fills it from mData or mFriend.
     */
    long mBabyId = -1;
    /**
     * Non-null selects the friend menu ("more" icon) and the icon tinting branch while scrolling.
     */
    BabyFriend mFriend;
    /**
     * Next page to request, starting at 1; null once the last page has arrived, which stops
     * onLoadMore.
     */
    Integer mPage = 1;
    /**
     * Toolbar background whose alpha follows the scroll offset, so the toolbar starts fully
     * transparent.
     */
    ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));
    private TextView titleTV;
    /**
     * Blends white into the primary color by a rate from 0 to 1.
     */
    private ColorGradientUtil mColorGradientUtil = new ColorGradientUtil(ResourceUtils.getColorResource(R.color.white),
            ResourceUtils.getColorResource(R.color.colorPrimary));
    /**
     * Stays null until onCreateOptionsMenu runs, so scroll tinting skips the menu until then.
     */
    private Menu mMenu;
    /**
     * Last tint computed while scrolling, reapplied to the add item in onResume.
     */
    private int curColor = Color.WHITE;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The sticky record is removed right after reading, so a later launch that posts none
        // cannot pick up this stale one.
        mData = EventBus.getDefault().getStickyEvent(FriendRecommendServerBean.Content.class);
        EventBus.getDefault().removeStickyEvent(FriendRecommendServerBean.Content.class);
        mBabyId = getIntent().getLongExtra("baby_id", -1);
        mFriend = BabyProvider.getInstance().getFriend(mBabyId);
    }

    @Override
    protected void initActivityBaseView() {
        // The list runs under the toolbar (its rule "below the action bar" is removed).
        setContentBelowActionBar(true);
        // Black matches rate 0 of the status bar blend applied while scrolling.
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawable(R.drawable.btn_header_back_normal));
        View view = LayoutInflater.from(this).inflate(R.layout.title_baby_setting, null);
        getActionbarBase().setTitleView(view);
        titleTV = (TextView) view.findViewById(R.id.toolbar_title);
        titleTV.setText(R.string.friendDetail);
        cd.setAlpha(0);
        getActionbarBase().setBackgroundDrawable(cd);

        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);
        mAdapter = new SimpleBabyListAdapter();
        mRV.setAdapter(mAdapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollTotal = 0;

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulated dy, so scrollTotal is the list's offset from where the listener
                // started; e.g. 325px gives alpha 127 and rate about 0.5.
                scrollTotal += dy;
                int alpha = getAlphaforActionBar(scrollTotal);


                float rate = alpha / 255f;

                curColor = mColorGradientUtil.getColor(rate);
                getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawableWithColor(R.drawable.btn_header_back_normal, curColor));
                titleTV.setTextColor(curColor);

                // With a friend, menu item 0 is an icon to recolor; otherwise the add item shows
                // as a text view found by its id.
                if (mMenu != null) {
                    if (mFriend != null) {
                        mMenu.getItem(0).setIcon(ResourceUtils.getDrawableWithColor(R.drawable.icon_ab_more, curColor) );
                    } else {
                        View view = findViewById(R.id.simple_list_add);
                        if (view != null) {
                            ((TextView) view).setTextColor(curColor);
                        }
                    }
                }

                cd.setAlpha(alpha);
                // The status bar blends from black to the default status color at the same rate as
                // the toolbar.
                int statusBarColor = (int) new ArgbEvaluator().evaluate(rate, ResourceUtils.getColorResource(R.color.black), ResourceUtils.getColorResource(R.color.status_bar_default_color));
                setPrimaryDarkColor(statusBarColor);
            }
        });
        mRV.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLLM, 2) {
            @Override
            public boolean onLoadMore() {
                // A value above 1 means at least one page has loaded and the server said more
                // exist; null or 1 returns false, so nothing is requested.
                if (mPage != null && mPage > 1) {
                    mPresenter.loadBabyDataFromServer(mBabyId, mPage);
                    return true;
                } else {
                    return false;
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needP records whether the menu was still missing at resume; after 250ms on the main
        // thread, if it has appeared and there is no friend, the add text view gets curColor,
        // which it would otherwise lack until the next scroll.
        Single.just(mMenu == null).delay(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean needP) {
                if (needP && mMenu != null ) {
                    if (mFriend==null) {
                        View view = findViewById(R.id.simple_list_add);
                        if (view != null) {
                            ((TextView) view).setTextColor(curColor);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initActivityBaseView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        // Closing with RESULT_OK lets the caller that used request code 9 react to the friend's
        // deletion.
        if (mFriend != null && mFriend.friend_id == event.babyId) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // With no record, no friend and no id there is nothing to show.
        if (mData == null && mFriend == null && mBabyId == -1) {
            finish();
            return;
        }
        // mPresenter is set only through setPresenter, so this constructor must call it back
        // before mPresenter is used below.
        new SimpleBabyListPresenter(this);
        // Header source priority: recommendation record, then cached friend, then a server fetch
        // by id, whose failure toasts and closes.
        if (mData != null) {
            mAdapter.setBaby(mData);
        } else if (mFriend != null) {
            mAdapter.setBaby(mFriend);
        } else {
            BabyServerFactory.getBabyById(mBabyId, new DataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(Baby result, Object... args) {
                    mAdapter.setBaby(result);
                }

                @Override
                public void dataLoadFail(Object... args) {
                    THToast.show(R.string.load_failed);
                    finish();
                }
            });
        }
        // Reaching here with -1 means mData or mFriend is non-null (the check above), so the
        // fallback to mFriend cannot hit two nulls.
        if (mBabyId == -1)
            mBabyId = (mData != null) ? mData.baby.id : mFriend.friend_id;
        mPresenter.loadBabyCountFromServer(mBabyId);
        mPresenter.loadBabyDataFromServer(mBabyId, mPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Menu menu1 = menu;
        // A friend gets the "more" menu; a recommendation gets the add item titled by its request
        // state.
        if (mFriend != null) {
            getMenuInflater().inflate(R.menu.simple_list_menu, menu1);
        } else if (mData != null) {
            getMenuInflater().inflate(R.menu.simple_list_menu_add, menu1);
            if ("requested".equals(mData.state)) {
                menu1.findItem(R.id.simple_list_add).setTitle(R.string.btn_requested);
            } else {
                menu1.findItem(R.id.simple_list_add).setTitle(R.string.btn_add);
            }
        }
        mMenu = menu1;
        return super.onCreateOptionsMenu(menu1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.simple_list_add:
                // A record already in the "requested" state ignores further taps.
                if ("requested".equals(mData.state)) {
                    return true;
                }
                showAddDialog();
                return true;
            case R.id.more:
                FriendDetailDialog.showDialog(getSupportFragmentManager(), mFriend);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showAddDialog() {
        // The id is captured now for the AddFriendEvent posted when the request succeeds.
        long baby_id = mData.baby.id;
        DialogBuddyInviteReason d = new DialogBuddyInviteReason(getContext(), Global.getString(R.string.add_buddies), null, Global.getString(R.string.addFriendReasonHint), new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String s, Object... args) {
                // The request runs on the io scheduler and its result is handled on the main
                // thread, where views can be touched.
                NormalServerFactory.postFriendRequest(mData.baby.id, mData.myBaby.id, s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Response>() {
                            @Override
                            public void onNext(Response rp) {
                                // Marking the record requested makes later taps on the add item do
                                // nothing and updates its label.
                                mData.state = "requested";
                                ((TextView)findViewById(R.id.simple_list_add)).setText(R.string.btn_requested);
                                EventBus.getDefault().post(new AddFriendEvent(baby_id, "requested"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogHelper.e("申请失败:" + e);
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        });
        d.show();
        // showInput is called after show, once the dialog is on screen.
        d.showInput();
    }

    @Override
    public void setPresenter(SimpleBabyListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int onCreateBase() {
        return R.layout.simple_baby_list_activity;
    }

    @Override
    public void onBabyCountGet(BabyCount count) {
        mAdapter.setBabyCount(count);
    }

    @Override
    public void onListDataGet(BabyCircleListServerBean result) {
        // The loading flag is cleared before either branch, including the failure that closes the
        // screen.
        mAdapter.setDataLoading(false);
        if (result == null) {
            THToast.show(R.string.load_failed);
            finish();
        } else {
            // The empty view appears only when nothing was loaded before and this page is empty
            // too.
            if (!mAdapter.hasData() && (result.list == null || result.list.size() < 1)) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // E.g. page 1 with next=true makes mPage 2, letting onLoadMore request page 2;
            // next=false sets null and paging stops.
            if (result.next) {
                mPage++;
            } else {
                mPage = null;
            }
            mAdapter.addListData(result);
        }
    }

    /**
     * The record travels as a sticky event, not an extra, so mBabyId stays -1 and is later taken
     * from mData.baby.id.
     */
    public static void launchActivity(Context from, FriendRecommendServerBean.Content object) {
        Intent it = new Intent(from, SimpleBabyListActivity.class);
        if (object != null)
            EventBus.getDefault().postSticky(object);
        from.startActivity(it);
    }

    /** Same as {@link #launchActivity(Context, FriendRecommendServerBean.Content)} for the retrofit-2 twin of Content. */
    public static void launchActivity(Context from, com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean.Content object) {
        // Copies the six fields into the other Content type; a null record launches with no sticky
        // event.
        FriendRecommendServerBean.Content content = null;
        if (object != null) {
            content = new FriendRecommendServerBean.Content();
            content.baby = object.baby;
            content.myBaby = object.myBaby;
            content.state = object.state;
            content.reason = object.reason;
            content.source = object.source;
            content.relative_user = object.relative_user;
        }
        launchActivity(from, content);
    }

    /**
     * The friend is stored in BabyProvider so getFriend can find it by the id extra; request code
     * 9 is what receives RESULT_OK when that friend is deleted.
     */
    public static void launchActivity(Activity from, BabyFriend friend) {
        Intent it = new Intent(from, SimpleBabyListActivity.class);
        if (friend != null) {
            it.putExtra("baby_id", friend.friend_id);
            BabyProvider.getInstance().addFriend(friend);
        }
        from.startActivityForResult(it, 9);
    }

    // Maps the scroll offset linearly onto 0..255, fully opaque past 650px
    public int getAlphaforActionBar(int scrollY) {
        int dangerous = 650;
        int alpha;
        if (scrollY > dangerous) {
            alpha = 255;
        } else if (scrollY < 0) {
            alpha = 0;
        } else {
            // E.g. scrollY 325 gives 255/650 × 325 = 127.5, truncated to 127.
            double ratio = 255.0 / dangerous;
            alpha = (int) (ratio * scrollY);
        }
        return alpha;
    }

    @Override
    public Context getContext() {
        // The view contract's context is the activity itself.
        return this;
    }
}
