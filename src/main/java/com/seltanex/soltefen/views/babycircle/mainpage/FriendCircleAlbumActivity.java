/*
 * Shows a friend's photo album in a three-column grid. The caller hands over a BaseEntity as a
 * sticky EventBus event and then starts the activity, which takes that entity and titles itself
 * with the baby's display name. It then fetches the album on an IO thread by the entity's id and
 * passes the result's moment list to FriendAlbumAdapter on the main thread, with a progress dialog
 * shown for the whole fetch.
 */
package com.seltanex.soltefen.views.babycircle.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.server.factory.FriendCircleServerFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.FriendAlbumAdapter;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.widgets.MarginDecoration;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class FriendCircleAlbumActivity extends ActivityBase {

    private FriendAlbumAdapter mAdapter;
    private BaseEntity entity;

    @BindView(R.id.album_rv)
    public RecyclerView albumRV;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Taking the event also removes it from EventBus, so it is read once and is not kept after
        // this activity has it.
        entity = EventBus.getDefault().removeStickyEvent(BaseEntity.class);
        if (entity == null ||
                entity.getBaby() == null) {
            // finish() only asks for the activity to close, so the later overrides check entity
            // and its baby again before using them.
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        // The generic baby label is used when the display name is missing or empty.
        String nickName = Global.getString(R.string.baby);
        if (entity != null && entity.getBaby() != null && !TextUtils.isEmpty(entity.getBaby().getDisplayName())) {
            nickName = entity.getBaby().getDisplayName();
        }
        getActionbarBase().setTitle(Global.getString(R.string.friend_album, nickName));
        getSupportActionBar().setElevation(0f);
        albumRV.setItemAnimator(new DefaultItemAnimator());
        albumRV.addItemDecoration(new MarginDecoration(DeviceUtils.dpToPx(2.0)));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        albumRV.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadDataOnCreate() {
        if(entity != null && entity.getBaby() != null) {
            mAdapter = new FriendAlbumAdapter(this, entity);
            albumRV.setAdapter(mAdapter);
            getActionbarBase().setTitle(Global.getString(R.string.friend_album, entity.getBaby().getDisplayName()));
            loadImageList();
        }
    }

    private void loadImageList() {
        showDataLoadProgressDialog();

        // Single.just emits on the IO scheduler set by subscribeOn, so the server call in map runs
        // off the main thread; observeOn brings the callbacks back to the main thread so they can
        // touch the adapter and the dialog.
        Single.just(entity.id)
                .subscribeOn(Schedulers.io())
                .map(id -> FriendCircleServerFactory.getFriendCircleAlbumList(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BaseEntity>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        THToast.show("数据获取失败，请重试");
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        super.onNext(baseEntity);
                        // A null result leaves the adapter unchanged but still hides the dialog.
                        if (baseEntity != null) {
                            mAdapter.setData(baseEntity.getNMoment());
                        }
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_friend_album;
    }

    public static void startFriendAlbumActivity(Context context, BaseEntity data) {
        Intent intent = new Intent(context, FriendCircleAlbumActivity.class);
        // EventBus keeps one sticky event per class, so the entity has to be posted before
        // startActivity, and a second launch overwrites the first entity if that one has not yet
        // been taken.
        EventBus.getDefault().postSticky(data);
        context.startActivity(intent);
    }
}
