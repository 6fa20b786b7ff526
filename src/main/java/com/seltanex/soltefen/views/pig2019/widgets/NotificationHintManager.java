package com.seltanex.soltefen.views.pig2019.widgets;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.soltefen.th_base.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.db2.NotificationHintRepository;
import app.offlinecache.OfflineDataCacheHelper;
import upload.UploadManager;
import upload.UploadStateInfo;
import upload.UploadTaskManager;

/**
 * Process-wide holder of the hint bars' data. Server hints are kept per member id, local hints
 * without a member (notification permission, baby data removal, ...) in a separate list. Every
 * registered {@link NotificationHintView} is given one hint: the upload state first (failed,
 * paused, pending), then a data-removal hint (type 11/12), then the member's server hint, then the
 * first member-less hint. While uploads are pending the views are refreshed once a second.
 */
public class NotificationHintManager {

    /** Called once the server's hints for a member have been received. */
    public interface HintsLoadedCallback {
        void onLoaded();
    }

    private static final long REFRESH_PERIOD_MS = 1000;
    private static final String UPLOADING_PATH = String.format(Locale.ROOT, "%1$s://%2$s", "soltefen", "uploading");

    private final List<WeakReference<NotificationHintView>> views = new ArrayList<>();
    private final HashMap<String, List<NotificationHintDTO>> serverHints = new HashMap<>();
    /** Hints bound to no member. */
    private final List<NotificationHintDTO> otherHints = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean refreshing;
    private final Runnable refreshTick = new Runnable() {
        @Override
        public void run() {
            refreshAllViews();
            if (refreshing) {
                handler.postDelayed(this, REFRESH_PERIOD_MS);
            }
        }
    };

    private NotificationHintManager() {
    }

    public static NotificationHintManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Adds the view once (by identity) and gives it the current hint at once. */
    public void registerView(NotificationHintView view) {
        if (view == null) {
            return;
        }
        for (WeakReference<NotificationHintView> ref : views) {
            if (ref.get() == view) {
                return;
            }
        }
        views.add(new WeakReference<>(view));
        refreshAllViews();
    }

    /** Forgets the view and any reference that was cleared. */
    public void unregisterView(NotificationHintView view) {
        Iterator<WeakReference<NotificationHintView>> it = views.iterator();
        while (it.hasNext()) {
            NotificationHintView v = it.next().get();
            if (v == null || v == view) {
                it.remove();
            }
        }
    }

    /**
     * Adds a member-less hint keeping its type; a type 11/12 hint at the head of the list is shown
     * ahead of the server hints.
     */
    public void addHint(NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        if (!otherHints.contains(hint)) {
            otherHints.add(hint);
        }
        refreshAllViews();
    }

    /** Removes a member-less hint and blanks the views showing it. */
    public void removeHint(NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        otherHints.remove(hint);
        clearViewsShowing(hint);
        refreshAllViews();
    }

    /** Removes the hint from the member's server hints, or from the member-less hints. */
    public void removeHint(String memberId, NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        List<NotificationHintDTO> list = serverHints.get(memberId);
        boolean removed = list != null && list.remove(hint);
        if (!removed) {
            otherHints.remove(hint);
        }
        refreshAllViews();
    }

    /**
     * Stores the hint as dismissed for the current baby, so the next server answer drops it (see
     * NotificationUnreadModel.saveToLocal). Local hints are never stored.
     */
    public void deleteHint(final NotificationHintDTO hint) {
        if (hint == null || hint.is_local || TextUtils.isEmpty(hint.id)) {
            return;
        }
        final long babyId = BabyCache.getInstance().getCurrentBabyId();
        ThreadHelper.runOnIO(() -> {
            OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance();
            try {
                hint.baby_id = babyId;
                hint.is_read = true;
                if (!NotificationHintRepository.getInstance().exists(helper.getNotificationHintDao(), hint.id, babyId)) {
                    helper.getNotificationHintDao().create(hint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.close();
            }
        });
    }

    /** Drops the member's hints bought with VIP ("hint_bought") once the purchase went through. */
    public void removeBoughtHints(String memberId) {
        List<NotificationHintDTO> list = serverHints.get(memberId);
        if (list != null) {
            Iterator<NotificationHintDTO> it = list.iterator();
            while (it.hasNext()) {
                NotificationHintDTO hint = it.next();
                if (TextUtils.equals(hint.source, "hint_bought")) {
                    it.remove();
                    clearViewsShowing(hint);
                }
            }
        }
        refreshAllViews();
    }

    /** Forgets the member's server hints and blanks the views showing them. */
    public void dismissMemberHints(String memberId) {
        List<NotificationHintDTO> list = serverHints.get(memberId);
        if (list != null) {
            for (NotificationHintDTO hint : list) {
                clearViewsShowing(hint);
            }
            serverHints.put(memberId, new ArrayList<>());
        }
    }

    public void loadHints(String memberId) {
        loadHints(memberId, null);
    }

    /**
     * Asks the server for the member's hints. Hints already dismissed for the current baby are
     * left out; the views are refreshed on the main thread. The callback is called on success only.
     */
    public void loadHints(final String memberId, final HintsLoadedCallback callback) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        long babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId);
        NormalServerFactory.getHintAndUnreadMsg(babyId, new DataCallback<NotificationUnreadModel>() {
            @Override
            public void dataLoadSuccess(NotificationUnreadModel data, Object... ext) {
                final List<NotificationHintDTO> hints = data != null && data.hints != null
                        ? new ArrayList<>(data.hints) : new ArrayList<>();
                ThreadHelper.runOnIO(() -> {
                    dropDismissed(hints);
                    ThreadHelper.runOnUI(() -> {
                        for (NotificationHintDTO hint : hints) {
                            hint.hintType = NotificationHintDTO.HINT_TYPE_SERVER;
                        }
                        serverHints.put(memberId, hints);
                        refreshAllViews();
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    });
                });
            }

            @Override
            public void dataLoadFail(Object... ext) {
            }
        });
    }

    private static void dropDismissed(List<NotificationHintDTO> hints) {
        if (hints.isEmpty()) {
            return;
        }
        OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance();
        try {
            long babyId = BabyCache.getInstance().getCurrentBabyId();
            Iterator<NotificationHintDTO> it = hints.iterator();
            while (it.hasNext()) {
                NotificationHintDTO hint = it.next();
                if (NotificationHintRepository.getInstance().exists(helper.getNotificationHintDao(), hint.id, babyId)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * Re-reads the upload state: while uploads are pending the views are redrawn every second
     * (progress), otherwise once.
     */
    public void refresh() {
        UploadManager.getInstance().refresh();
        if (UploadTaskManager.getInstance().hasUnuploadedTask()) {
            startRefreshing();
        } else {
            refreshAllViews();
        }
    }

    /** For a new member: the views drop what they show and are given the new member's hint. */
    public void reset() {
        stopRefreshing();
        for (WeakReference<NotificationHintView> ref : views) {
            NotificationHintView view = ref.get();
            if (view != null) {
                view.refreshHintUI(null);
            }
        }
        refresh();
    }

    /**
     * After an upload batch finished: once nothing is left to upload, every view shows the
     * upload-done hint (type 10, hidden by the view after ten seconds) and the refreshing stops.
     */
    public void refreshPromoHints() {
        if (UploadTaskManager.getInstance().hasUnuploadedTask()) {
            refreshAllViews();
            return;
        }
        stopRefreshing();
        for (WeakReference<NotificationHintView> ref : views) {
            NotificationHintView view = ref.get();
            if (view != null) {
                view.refreshHintUI(buildHint(NotificationHintDTO.HINT_TYPE_UPLOAD_DONE, view.getMemberId()));
            }
        }
    }

    /**
     * Shows the "notifications are off" hint (member-less, not closable, opens the notification
     * settings) and returns it for {@link #dismiss}.
     */
    public NotificationHintDTO show() {
        NotificationHintDTO hint = new NotificationHintDTO(NotificationHintDTO.HINT_TYPE_OTHER);
        hint.is_local = true;
        hint.show_at = "family";
        hint.can_close = false;
        hint.iconResID = R.drawable.ic_chat_msg_error;
        hint.message = Global.getStringResource(R.string.chat_msg_notification_permission_tip);
        hint.button_name = Global.getStringResource(R.string.chat_msg_location_permission_dialog_btn);
        hint.color = "#575757";
        hint.persistent = true;
        hint.path = "setting://setting_notification";
        addHint(hint);
        return hint;
    }

    /** Takes back a hint returned by {@link #show}; null is ignored. */
    public void dismiss(NotificationHintDTO hint) {
        removeHint(hint);
    }

    /** Gives every registered view its hint, and starts or stops the upload refreshing. */
    public void refreshAllViews() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.runOnUI(this::refreshAllViews);
            return;
        }
        UploadStateInfo state = UploadManager.getInstance().getUploadStateInfo();
        boolean pending = state != null && state.hasActiveTasks();
        Iterator<WeakReference<NotificationHintView>> it = views.iterator();
        while (it.hasNext()) {
            NotificationHintView view = it.next().get();
            if (view == null) {
                it.remove();
                continue;
            }
            String memberId = view.getMemberId();
            NotificationHintDTO hint;
            if (state != null && state.isOnlyFailed()) {
                hint = buildHint(NotificationHintDTO.HINT_TYPE_UPLOAD_ERROR, memberId);
            } else if (state != null && state.isOnlyErrors()) {
                hint = buildHint(NotificationHintDTO.HINT_TYPE_UPLOAD_WAITING, memberId);
            } else if (pending) {
                hint = buildHint(NotificationHintDTO.HINT_TYPE_UPLOADING, memberId);
            } else if (!otherHints.isEmpty() && (otherHints.get(0).hintType == NotificationHintDTO.HINT_TYPE_BABY_DATA_REMOVE
                    || otherHints.get(0).hintType == NotificationHintDTO.HINT_TYPE_BABY_DATA_DOWNLOADING)) {
                hint = otherHints.get(0);
            } else {
                hint = buildHint(NotificationHintDTO.HINT_TYPE_SERVER, memberId);
            }
            view.refreshHintUI(hint);
        }
        if (pending) {
            startRefreshing();
        } else {
            stopRefreshing();
        }
    }

    private void startRefreshing() {
        if (!refreshing) {
            refreshing = true;
            handler.postDelayed(refreshTick, REFRESH_PERIOD_MS);
        }
    }

    private void stopRefreshing() {
        refreshing = false;
        handler.removeCallbacks(refreshTick);
    }

    private void clearViewsShowing(NotificationHintDTO hint) {
        for (WeakReference<NotificationHintView> ref : views) {
            NotificationHintView view = ref.get();
            if (view != null && view.getCurrentData() == hint) {
                view.refreshHintUI(null);
            }
        }
    }

    /**
     * The hint of a type for a member: stored hints for the server type (falling back to the first
     * member-less hint), a new local hint for the upload types.
     */
    private NotificationHintDTO buildHint(int hintType, String memberId) {
        switch (hintType) {
            case NotificationHintDTO.HINT_TYPE_SERVER: {
                List<NotificationHintDTO> list = memberId == null ? null : serverHints.get(memberId);
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
                return otherHints.isEmpty() ? null : otherHints.get(0);
            }
            case NotificationHintDTO.HINT_TYPE_UPLOAD_DONE: {
                NotificationHintDTO dto = localHint(hintType, "#585858", R.drawable.icon_notification_bar_upload_success, false);
                dto.message = Global.getFormattedString(R.string.sync_success_hint, UploadTaskManager.getInstance().getDoneCount());
                dto.hideArrow = true;
                return dto;
            }
            case NotificationHintDTO.HINT_TYPE_UPLOAD_ERROR: {
                NotificationHintDTO dto = localHint(hintType, "#FF725D", R.drawable.icon_notification_bar_upload_failed, true);
                dto.message = Global.getStringResource(R.string.upload_obmetix_failed);
                return dto;
            }
            case NotificationHintDTO.HINT_TYPE_UPLOADING: {
                NotificationHintDTO dto = localHint(hintType, "#585858", R.drawable.uploading_icon, true);
                UploadStateInfo state = UploadManager.getInstance().getUploadStateInfo();
                dto.message = state != null ? state.getMessage() : "";
                return dto;
            }
            case NotificationHintDTO.HINT_TYPE_UPLOAD_WAITING: {
                NotificationHintDTO dto = localHint(hintType, "#585858", R.drawable.icon_notification_bar_upload, true);
                dto.message = Global.getStringResource(R.string.label_upload_queue_upload_paused);
                return dto;
            }
            default:
                return null;
        }
    }

    private static NotificationHintDTO localHint(int hintType, String color, int iconResId, boolean persistent) {
        NotificationHintDTO dto = new NotificationHintDTO(hintType);
        dto.color = color;
        dto.iconResID = iconResId;
        dto.persistent = persistent;
        dto.is_local = true;
        dto.path = UPLOADING_PATH;
        return dto;
    }

    private static final class Holder {
        private static final NotificationHintManager INSTANCE = new NotificationHintManager();
    }
}
