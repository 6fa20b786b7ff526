/*
 * Shows one birthday collection, read from the "index" and "baby_id" intent extras, in a
 * RecyclerView with a toolbar that fades in. The detail request fills the header and title, then
 * starts two more requests: the linked ObmeTix item and page 0 of the party messages. Further
 * message pages come through loadMore, guarded by isDataLoading and nextPage. A share menu asks
 * the server for a share link and passes its fields to SNSShareHelper.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.ForFuture.adapters.BirthdayCollectionAdapter;
import com.seltanex.soltefen.ForFuture.adapters.BirthdayCollectionDetailAdapter;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageServerBean;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageToTC;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ShareMenuHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.BirthdayCollectionDetailServerBean;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.controller.PopupMenuWithIcon;

public class BirthdayCollectionDetailActivity extends SNSBaseActivity implements BirthdayCollectionAdapter.LoadMoreDataListener {
    @Bind(R.id.birthday_collection_detailRV)
    RecyclerView mRV;
    BirthdayCollectionDetailAdapter mAdapter;
    LinearLayoutManager llm;
    /**
     * One drawable serves as the action bar background; the scroll listener changes only its
     * alpha, so the bar fades in place rather than being replaced.
     */
    private final ColorDrawable cd = new ColorDrawable(Global.getColor(R.color.soltefen_blue));
    private long babyId;
    private String id;
    /**
     * Holds the next message page to request; null means there are no more pages.
     */
    private Integer nextPage;
    /**
     * Set before any message request and cleared by both callbacks of loadMessages, so loadMore
     * does nothing while a request is in flight.
     */
    private boolean isDataLoading;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("index");
        // A missing extra yields -1, which is passed to the server as it is.
        babyId = getIntent().getLongExtra("baby_id", -1);
    }
    @Override
    public int onCreateBase() {
        return R.layout.birthday_collection_detail_activity;
    }

    @Override
    protected void initActivityBaseView () {
        setToolbarOverlay(true);
        // Alpha 0 makes the overlaid toolbar fully transparent until the list is scrolled.
        cd.setAlpha(0);
        getActionbarBase().setBackgroundDrawable(cd);
        llm = new LinearLayoutManager(this);
        mRV.setLayoutManager(llm);
    }

    @Override
    protected void loadDataOnCreate() {
        // Without an id there is nothing to request, so the activity closes and mAdapter stays
        // null, which onDestroy checks for.
        if(TextUtils.isEmpty(id)) {
            finish();
        }
        else {
            mAdapter = new BirthdayCollectionDetailAdapter(this);
            mRV.setAdapter(mAdapter);

            showDataLoadProgressDialog();
            isDataLoading = true;
            NormalServerFactory.getBirthdayCollectionDetail(babyId, id, new DataCallback<BirthdayCollectionDetailServerBean>() {
                @Override
                public void dataLoadSuccess(BirthdayCollectionDetailServerBean birthdayCollectionDetailServerBean, Object... info) {
                    // The detail response drives the rest of the loading: the title, the optional
                    // ObmeTix item, the first message page and the list header.
                    setTitle(birthdayCollectionDetailServerBean.getTitle());
                    loadObmeTix(birthdayCollectionDetailServerBean.time_capsule_id);
                    loadMessages(birthdayCollectionDetailServerBean.id, 0);
                    mAdapter.setHeaderData(birthdayCollectionDetailServerBean);
                    hideProgressDialog();
                }

                @Override
                public void dataLoadFail(Object... info) {
                    THToast.show(R.string.load_failed);
                    // On failure the activity finishes and only the progress dialog is dismissed;
                    // isDataLoading is left true, so loadMore never fires.
                    finish();
                    hideProgressDialog();
                }
            });

            mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The scroll offset maps to an alpha from 0 to 255 for the toolbar background,
                    // and the same fraction blends the status bar color from black toward
                    // soltefen_blue_press.
                    int alphaValue = getAlphaforActionBar(recyclerView.computeVerticalScrollOffset());
                    cd.setAlpha(alphaValue);
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int color = (int) evaluator.evaluate(alphaValue/255.0f, Global.getColor(R.color.black), Global.getColor(R.color.soltefen_blue_press));
                    setPrimaryDarkColor(color);
                }
            });
            mAdapter.setLoadMoreListener(this);
        }
    }

    // 计算已经滑动的距离 获取alpha值  0-255
    public int getAlphaforActionBar(int mObservableScrollViewY) {
        int min = 0;
        int max = DeviceUtils.dpToPx(200);
        if (mObservableScrollViewY > max) {
            return 0xff;
        } else if (mObservableScrollViewY < min) {
            return 0x00;
        } else {

            return (int) (0xff / (double) max * mObservableScrollViewY);
        }
    }

    private void loadObmeTix(String obmeTixId) {
        // An empty capsule id skips the request, and a failed request is ignored, so the adapter
        // simply gets no ObmeTix data.
        if(!TextUtils.isEmpty(obmeTixId)) {
            ObmeTixServerFactory.getObmeTixById(obmeTixId, new DataCallback<ObmeTix>() {
                @Override
                public void dataLoadSuccess(ObmeTix obmeTix, Object... info) {
                    mAdapter.setFutureLetterData(obmeTix);
                }

                @Override
                public void dataLoadFail(Object... info) {

                }
            });
        }
    }

    private void loadMessages(String birthdayCollectionId, int page) {
        NormalServerFactory.getBirthdayCollectionMessage(babyId, null, birthdayCollectionId, page, new DataCallback<PartyMessageServerBean>() {
            @Override
            public void dataLoadSuccess(PartyMessageServerBean partyMessageServerBean, Object... info) {
                if(null != mAdapter) {
                    // Pages above 1 are appended; page 0 or 1 replaces the message list.
                    if (page > 1)
                        mAdapter.addMessageData(partyMessageServerBean);
                    else
                        mAdapter.setMessageData(partyMessageServerBean);
                }

                // Only a next_page of 2 or more keeps paging alive; for example, 3 is stored,
                // while 0 or 1 sets null and stops loadMore.
                if(partyMessageServerBean.next_page >= 2)
                    nextPage = partyMessageServerBean.next_page;
                else
                    nextPage = null;

                isDataLoading = false;
            }

            @Override
            public void dataLoadFail(Object... info) {
                isDataLoading = false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.birthday_collection_menu, menu);
        // The share menu is inflated before the base class adds its own items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_share) {
            toShare();
        }

        return super.onOptionsItemSelected(item);
    }

    public void toFutureLetter(PartyMessageToTC toTC) {
        // Forwards the message to Global.toCreateObmeTix with this activity as the context.
        Global.toCreateObmeTix(this, toTC);
    }

    public void toShare() {
        // With no network only a toast is shown and no popup opens.
        if(!NetworkUtils.isNetworkAvailable())
            THToast.show(R.string.uploading_error_state_tips_no_network);
        else
            ShareMenuHelper.showSharePopUpMenu(this, 11, new PopupMenuWithIcon.OnItemClickListener() {
                @Override
                public void onItemClick(int shareId, Object tag) {
                    // The platform is resolved when the item is picked, and stays final so that
                    // the share-link callback can use it later.
                    final String platForm = ShareMenuHelper.getSharePlatformFromInt(shareId);
                    THToast.show(R.string.prompt_share_waiting);
                    // The link is requested for this collection's intent id and babyId; on success
                    // the returned avatar, title, content and url are handed to dealShare.
                    NormalServerFactory.getShareLink(7, BirthdayCollectionDetailActivity.this.id, BirthdayCollectionDetailActivity.this.babyId, new DataCallback<UrlModel>() {
                        @Override
                        public void dataLoadSuccess(UrlModel urlModel, Object... info) {
                            SNSShareHelper.dealShare(shareDialog, BirthdayCollectionDetailActivity.this, BirthdayCollectionDetailActivity.this, 2, platForm,
                                    urlModel.avatar,
                                    urlModel.title,
                                    urlModel.content,
                                    null,
                                    urlModel.url);
                        }

                        @Override
                        public void dataLoadFail(Object... info) {
                            THToast.show(R.string.prompt_share_failed);
                        }
                    });
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mAdapter is null when the activity closed early because the id was empty.
        if(mAdapter != null)
            mAdapter.recycle();
    }

    @Override
    public void loadMore() {
        // Requests the next page only when no request is running and the last response reported a
        // page of 2 or more; the intent id is used as the collection id.
        if(!isDataLoading && nextPage != null && nextPage >= 2) {
            isDataLoading = true;
            loadMessages(id, nextPage);
        }
    }
}
