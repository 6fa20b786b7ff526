/*
 * Base for media-selection screens that keeps the photo grid in step with EventBus events and with
 * returns from a full-screen preview. It registers for events in onCreate and unregisters in
 * onDestroy. Its handlers redraw grid cells, the upload button, the folder list and the scroll
 * position, or close the screen. Preview state lives in three fields: the entered position from
 * preview events, the exit position given on reenter, and a reentered flag. The exit
 * shared-element callback uses the exit position to map the returning image onto its grid cell and
 * clears that position when the transition ends.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.ImageTag.upload.MediaPerviewEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.familytree.events.TabDefaultSwitchEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.event.AlbumFirstMediaEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.ScrollPhotoGridEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SelectNewlyPhotoEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SetReenteredEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSelectMediaActivity extends BaseActivityV2 {
    /**
     * Position last opened or scrolled to in preview; -1 means none.
     */
    private int mEnterPosition = -1;
    /**
     * Position the preview reports on closing; -1 means none, and the transition callback acts
     * only when it is set.
     */
    private int mExitPosition = -1;
    /**
     * Picks between a full grid refresh and a single-cell refresh in onActivityResult.
     */
    private boolean reentered = false;
    /**
     * Set by subclasses; the first-media event redraws its item 0.
     */
    public AlbumFolderCursorAdapter mFolderAdapter;
    public boolean isNeedJumpToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition callback is installed before this screen can launch a preview.
        initTransition();

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimplePhotoLocalGridSelectEvent event){
        if(getAdapter() != null) {
            if (event.fullScreenNewlySelectList != null) {
                // Only the positions listed for the full-screen selection are redrawn.
                getAdapter().notifyAnyItemChange(event.fullScreenNewlySelectList);
            }
            checkUploadBtnEnable();
        }
    }

    //完成选择相册，关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event) {
        // From the shortcut entry, the home screen starts with its first tab preselected through a
        // sticky event, and this screen is not finished here.
        if(getIntent() != null && "pig_icon_shortcut".equals(getFrom())) {
            EventBus.getDefault().postSticky(new TabDefaultSwitchEvent(0));
            Global.startHome(SolteFenApplication.getInstance());
        } else {
            if (isNeedJumpToHome) {
                Global.startHome(SolteFenApplication.getInstance());
            }
            finish();
        }
    }

    //滚动到某一行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollPhotoGridEvent event){
        if(getRecyclerView() != null && event.scrollPosition != -1) {
            getRecyclerView().scrollToPosition(event.scrollPosition);

            if(mEnterPosition != event.scrollPosition) {
                // Example: entered at 4, scroll to 7: cell 4 gets payload false, cell 7 gets true,
                // and 7 becomes the entered position; scrolling to 7 again only scrolls.
                getAdapter().notifyItemChanged(mEnterPosition, false);
                getAdapter().notifyItemChanged(event.scrollPosition, true);
                mEnterPosition = event.scrollPosition;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNewlyPhotoEvent event) {
        List<Integer> newlyList = event.newlyList;
        if (newlyList == null){
            // The selection handler is called directly, so it runs at once on the main thread
            // instead of through a new post.
            onEvent(new SimplePhotoLocalGridSelectEvent());
        } else {
            onEvent(new SimplePhotoLocalGridSelectEvent(newlyList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaPerviewEvent event) {
        mEnterPosition = event.clickPosition;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetReenteredEvent event) {
        reentered = event.reentered;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumFirstMediaEvent event){
        if(mFolderAdapter != null) {
            mFolderAdapter.setAllFolderMedia(event.entity);
            // Item 0 of the folder list shows the media of all folders, so only that item is
            // redrawn.
            mFolderAdapter.notifyItemChanged(0);
        }

    }

    public abstract RecyclerView getRecyclerView();
    public abstract SimplePhotoLocalBaseAdapter getAdapter();
    public abstract void checkUploadBtnEnable();
    public abstract String getFrom();

    private void initTransition() {
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Acts only after a reenter supplied an exit position; otherwise the framework's
                // own mapping stays.
                if(mExitPosition != -1 && getRecyclerView() != null) {

                    RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(mExitPosition);
                    if(viewHolder != null) {
                        View view = viewHolder.itemView.findViewById(R.id.photo_local_grid_item);

                        if (view != null) {
                            // The default mapping is replaced by the cell's inner image under its
                            // own transition name, so the return animation lands on it; if the
                            // holder or view is missing, the map is emptied and nothing is shared.
                            sharedElements.clear();
                            PhotoLocalGridImageView photoLocalGridImageView = ((PhotoLocalGridImageView) view);
                            ImageView imageView = photoLocalGridImageView.getImageView();
                            sharedElements.put(imageView.getTransitionName(), imageView);
                        } else {
                            sharedElements.clear();
                        }
                    } else {
                        sharedElements.clear();
                    }
                }
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

                if(mExitPosition != -1 && getAdapter() != null) {
                    // Payload false at transition end undoes the true sent on reenter, and the
                    // reset leaves later transitions on the default mapping.
                    getAdapter().notifyItemChanged(mExitPosition, false);
                    mExitPosition = -1;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events reaching a screen that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //退出
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        if(resultCode == Activity.RESULT_OK && data != null) {
            // The exit cell is marked with payload true until the transition end clears it.
            mExitPosition = data.getIntExtra("exitPosition", -1);
            if (getAdapter() != null)
                getAdapter().notifyItemChanged(mExitPosition, true);
        }

        // Set even when no OK result or data came back.
        reentered = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9200 with OK counts; with no reenter the whole grid is refreshed,
        // otherwise just the cell the preview exited on.
        if (requestCode == 9200 && resultCode == Activity.RESULT_OK){
            if(data != null && getAdapter() != null) {
                if(!reentered) {
                    getAdapter().notifyDataSetChanged();

                } else {
                    int exitPosition = data.getIntExtra("exitPosition", -1);
                    getAdapter().notifyItemChanged(exitPosition);
                }
            }
        }
    }
}
