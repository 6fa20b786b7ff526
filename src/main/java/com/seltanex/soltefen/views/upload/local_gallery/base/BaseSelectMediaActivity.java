/*
 * Base screen for picking local media that keeps its grid in step with other screens through the
 * event bus and animates a shared image back to the right cell when a preview returns. onCreate
 * installs the exit transition callback and registers for events, while onStart and onStop tie the
 * media store observer and the motion pair listener to the visible lifetime. A returning preview
 * sets exitPosition, which onMapSharedElements uses to pick the target view and onSharedElementEnd
 * clears. Subclasses supply the recycler view, the selectable adapter, the item refresh and the
 * shortcut action.
 */
package com.seltanex.soltefen.views.upload.local_gallery.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarex.LocalAlbumAdapter;
import app.galdarex.SelectableAdapter;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.views.upload.local_gallery.widget.PhotoLocalGridImageView;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.helper.MotionPairCache;

import app.holder.FlagHolder;
import app.model3.IntHolder;
import app.holder.ItemListHolder;
import app.holder.ListHolder;
import app.holder.MediaHolder;

import app.member3.IntEvent;
import app.upload2.PositionEvent;
import imagetag.FinishEvent;
import media.MediaObserverManager;

import java.util.List;
import java.util.Map;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSelectMediaActivity extends BaseActivityV2 {
    /**
     * Last position highlighted through an IntHolder or set by a PositionEvent; -1 means none yet.
     */
    public int currentPosition = -1;
    public boolean isStarted;
    public boolean restartAppOnExit;

    public boolean isObservingMediaStore;
    /**
     * Kept in a final field so the same listener instance is added in onStart and removed in
     * onStop.
     */
    public final MotionPairCache.PairChangeListener mediaStoreCallback = BaseSelectMediaActivity::postMediaStoreUpdate;

    public int exitPosition = -1;
    public boolean isReturningFromExit = false;
    public LocalAlbumAdapter adapter;

    private static void postMediaStoreUpdate() {
        EventBus.getDefault().post(new MediaStoreUpdateEvent());
    }

    private void stopObservingMediaStore() {
        // Guards against releasing the observer twice, which keeps acquire and release calls
        // paired.
        if (!isObservingMediaStore) return;
        isObservingMediaStore = false;
        MediaObserverManager.getInstance().release();
    }

    public abstract String getShortcutAction();

    public abstract RecyclerView getRecyclerView();

    public abstract void refreshItems();

    public abstract SelectableAdapter getAdapter();

    public final void setupSharedElementCallback() {
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // With no pending exit position the default mapping is left alone; otherwise the
                // map is cleared, and only the image view of the returning cell is added under its
                // transition name, if that cell is laid out.
                if (exitPosition != -1 && getRecyclerView() != null) {
                    RecyclerView.ViewHolder vh = getRecyclerView().findViewHolderForAdapterPosition(exitPosition);
                    if (vh != null) {
                        PhotoLocalGridImageView gridImageView = vh.itemView.findViewById(2131364929);
                        if (gridImageView != null) {
                            sharedElements.clear();
                            View child = gridImageView.getImageView();
                            sharedElements.put(child.getTransitionName(), child);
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
                // Redraws the returned cell once the transition ends and resets exitPosition, so a
                // later transition gets no special mapping.
                if (exitPosition != -1 && getAdapter() != null) {
                    getAdapter().notifyItemChanged(exitPosition, false);
                    exitPosition = -1;
                }
            }
        });
    }

    public final void startObservingMediaStore() {
        // Observes only while the activity is started, does nothing on a second call, and stays
        // off if the permission check fails.
        if (!isStarted || isObservingMediaStore) return;
        if (checkPermission(112)) {
            MediaObserverManager.getInstance().acquire();
            isObservingMediaStore = true;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The preview passes back the index it ended on; this is -1 when the extra is missing.
            exitPosition = data.getIntExtra("exitPosition", -1);
            if (getAdapter() != null) {
                getAdapter().notifyItemChanged(exitPosition, true);
            }
        }
        // Set even on a cancelled return, so onActivityResult then refreshes one cell instead of
        // the whole grid.
        isReturningFromExit = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 9200) {
            if(resultCode == Activity.RESULT_OK && data != null) {
                if(getAdapter() != null) {
                    // Without a reenter transition the whole grid is redrawn; after one, only the
                    // cell named by exitPosition is updated.
                    if (!isReturningFromExit) {
                        getAdapter().notifyDataSetChanged();
                    } else {
                        int position = data.getIntExtra("exitPosition", -1);
                        getAdapter().notifyItemChanged(position);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSharedElementCallback();
        // Registering here and unregistering in onDestroy covers the whole lifetime, so events are
        // handled even while the screen is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListHolder holder) {
        if (getAdapter() != null) {
            if (holder.items != null) {
                getAdapter().setItems(holder.items);
            }
            refreshItems();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        MotionPairCache.addListener(mediaStoreCallback);
        startObservingMediaStore();
    }

    @Override
    public void onStop() {
        // Cleared before the observer is stopped, so a late startObservingMediaStore call does
        // nothing.
        isStarted = false;
        MotionPairCache.removeListener(mediaStoreCallback);
        stopObservingMediaStore();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // When launched from the shortcut, the screen posts a sticky IntEvent with value 0 and
        // opens home instead of finishing; otherwise it finishes, and opens home first only when
        // restartAppOnExit is set.
        if (getIntent() != null && "pig_icon_shortcut".equals(getShortcutAction())) {
            EventBus.getDefault().postSticky(new IntEvent(0));
            Global.openHomeActivity(SolteFenApplication.getInstance2());
        } else {
            if (restartAppOnExit) {
                Global.openHomeActivity(SolteFenApplication.getInstance2());
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder holder) {
        if(getRecyclerView() != null && holder.value != -1) {
            getRecyclerView().scrollToPosition(holder.value);
            // Moving the highlight redraws the old cell with false and the new one with true, then
            // stores the new index; the same index only scrolls.
            if(currentPosition != holder.value) {
                getAdapter().notifyItemChanged(currentPosition, false);
                getAdapter().notifyItemChanged(holder.value, true);
                currentPosition = holder.value;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemListHolder itemListHolder) {
        List<MediaEntity> items = itemListHolder.items;
        if (items == null) {
            // Wraps the list in a ListHolder and reuses its handler; a null list passes the
            // no-argument holder, and that handler only sets items that are non-null.
            onEvent(new ListHolder());
        } else {
            onEvent(new ListHolder(items));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositionEvent event) {
        currentPosition = event.position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder holder) {
        isReturningFromExit = holder.flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaHolder holder) {
        // Uses the adapter field rather than getAdapter(), and refreshes position 0 after setting
        // the cover entity.
        if (adapter != null) {
            adapter.setCoverEntity(holder.media);
            adapter.notifyItemChanged(0);
        }
    }
}
