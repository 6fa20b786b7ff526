/*
 * A card bar that shows one NotificationHintDTO at a time, registered with NotificationHintManager
 * while it is attached to a window. refreshHintUI decides, on the UI thread, whether a hint may
 * show: archiveMode must be off and the hint type's event id must be in processEvents.
 * setNotificationHint then lays out the progress bar, icon, message, colors, button and arrow
 * according to hintType. A tap goes through clickHintBar, where a Runnable stored by setData wins
 * over opening the hint's path, and non-persistent hints are deleted and hidden. currentData and
 * currentHintType are always set or cleared together, with -1 meaning nothing is shown, and every
 * setVisibility call is reported to stateListener.
 */
package com.seltanex.soltefen.views.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.event.BabyDataRemoveHintClickEvent;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;
import app.babies.BabyCache;
import app.imageloader.ImageLoader2;
import eventbus.EventBus;
import upload.UploadTaskManager;
import value.UploadProgressEvent;

public class NotificationHintView extends ConstraintLayout {
    public interface HintActionListener {
    }
    public interface VisibilityListener {
    }
    /** Told whether the bar shows after each visibility change. */
    public interface StateListener {
        void onStateChanged(boolean show);
    }

    @BindView(2131364737)
    ViewGroup root;
    @BindView(2131363990)
    ImageView ivNotificationIcon;
    @BindView(2131361957)
    View aiAnimationView;
    @BindView(2131366085)
    TextView tvNotificationHint;
    @BindView(2131363736)
    CardView hintCardView;
    @BindView(2131363738)
    ProgressBar pbUpload;
    @BindView(2131365992)
    TextView tvConfirmHint;
    @BindView(2131363735)
    ImageView ivArrow;

    /**
     * Event ids this bar accepts. canProcessHintType maps hint types 0, 2 and 6 to 10 onto 10002
     * or 10003 and every other type onto 10004, so by default the other types are hidden unless
     * setProcessEvents adds 10004.
     */
    public int[] processEvents = { 10002, 10003 };
    public int currentHintType;
    public NotificationHintDTO currentData;
    public boolean archiveMode;
    public String fromWhere;
    public String memberId;
    /**
     * Stamped when a type-10 hint is laid out; zero makes refreshHintUI(null) hide such a hint at
     * once instead of waiting out its guard.
     */
    public long lastShowTime = 0;
    public StateListener stateListener;
    /** What a tap on a hint given with setData(dto, action) does instead of opening its path. */
    public final java.util.Map<NotificationHintDTO, Runnable> dataActions = new java.util.HashMap<>();


    public NotificationHintView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Linear scan of processEvents; an empty array returns false for every id, so no hint can
     * show.
     */
    private boolean canProcessEvent(int eventId) {
        for(int id :processEvents)
            if(id == eventId)
                return true;
        return false;
    }

    private void init(Context context) {
        // The layout is inflated into this view with attach set to true before binding, so every
        // bound field exists before any other method uses it.
        LayoutInflater.from(context).inflate(2131559157, this, true);
        ButterKnife.bind(this);

    }

    /**
     * Zeroing lastShowTime first lets the hide button close a type-10 hint inside its 9500 ms
     * guard.
     */
    @OnClick(2131363737)
    public void hideClick(View view) {
        lastShowTime = 0;
        refreshHintUI(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and the unregistration in onDetachedFromWindow pair up, so the manager only
        // holds this view while it is on screen.
        NotificationHintManager.getInstance().registerView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        NotificationHintManager.getInstance().unregisterView(this);
        super.onDetachedFromWindow();
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    @OnClick(2131364737)
    public void onViewClicked(View view) {
        clickHintBar(view.getContext());
    }

    /**
     * Order matters here: nothing happens without currentData; a per-hint action from dataActions
     * replaces everything else; otherwise the upload state picks between the two paths below.
     */
    public void clickHintBar(Context context) {
        if (currentData == null) {
            return;
        }
        // The lookup matches the shown DTO the way HashMap does, through its equals and hashCode.
        if (dataActions.get(currentData) != null) {
            dataActions.get(currentData).run();
            return;
        }
        // While uploads are still pending, a tap only opens the path, so tracking, the removal
        // event and deletion are skipped and even a non-persistent hint stays.
        if(UploadTaskManager.getInstance().hasUnuploadedTask()) {
            if(!TextUtils.isEmpty(currentData.path)) {
                UriIntentFactory.openUrl(context, currentData.path, null);
            }
        } else {
            if("hint_invite".equals(currentData.source)) {
                EventTracker.trackEventWithSource(BabyCache.getInstance().getCurrentBabyId(), "family_invite_page", "source", "timeline_hint");
            }
            if(!TextUtils.isEmpty(currentData.path)) {
                UriIntentFactory.openUrl(context, currentData.path, null);
            }
            if (11 == currentData.hintType || 12 == currentData.hintType) {
                EventBus.getDefault().post(new BabyDataRemoveHintClickEvent());
            }
            // The hint is removed from the manager by both calls and the state is cleared before
            // hiding, so the listener sees false and the next refresh starts from nothing.
            if(!currentData.persistent) {
                NotificationHintManager.getInstance().deleteHint(currentData);
                NotificationHintManager.getInstance().removeHint(memberId, currentData);
                currentData = null;
                currentHintType = -1;

                setVisibility(View.GONE);
            }
        }
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Only a real change of member resets the bar; afterwards every registered view is asked to
     * refresh.
     */
    public void setMemberId(String memberId) {
        if(!TextUtils.equals(this.memberId, memberId)) {
            this.memberId = memberId;

            setVisibility(GONE);
            currentHintType = -1;
            currentData = null;
            NotificationHintManager.getInstance().refreshAllViews();
        }
    }

    public NotificationHintDTO getCurrentData() {
        return currentData;
    }

    /**
     * Replaces the accepted ids outright; for example, setProcessEvents(10004) would let only
     * types outside 0, 2 and 6 to 10 through.
     */
    public void setProcessEvents(int... processEvents) {
        this.processEvents = processEvents;
    }

    /**
     * Examples: hintType 7 gives 10002, 0 gives 10003, and 11 gives 10004.
     */
    private int canProcessHintType(int hintType) {
        if(6 == hintType || 8 == hintType || 7 == hintType || 9 == hintType || 10 == hintType)
            return 10002;
        else if(2 == hintType)
            return 10002;
        else if(0 == hintType)
            return 10003;
        else
            return 10004;
    }

    public int getCurrentHintType() {
        return currentHintType;
    }

    @UiThread
    public void refreshHintUI(final NotificationHintDTO data) {
        ThreadHelper.runOnUI(() -> {
            if (data == null) {
                // keep a freshly shown type-10 hint until its auto-hide delay has nearly passed
                if(10 == currentHintType) {
                    // Example: a type-10 hint shown at t ignores a clear at t+5000 but hides at
                    // t+9600; the refresh scheduled in setNotificationHint fires at t+10000, past
                    // this guard.
                    if(System.currentTimeMillis() - lastShowTime < 9500) {
                        return;
                    }
                }
                currentHintType = -1;
                currentData = null;
                setVisibility(View.GONE);
            } else {
                // A repeat of the shown type 7, 8, 9 or 10 is dropped, so a type-10 hint keeps its
                // first lastShowTime and timer, while type 6 and others re-render to pick up new
                // progress or text.
                if(currentData != null && data.hintType == currentData.hintType &&
                        (data.hintType == 8 || data.hintType == 7 || data.hintType == 9 || data.hintType == 10)){
                    return;
                }
                //非归档模式下才允许显示
                if(!archiveMode && canProcessEvent(canProcessHintType(data.hintType))) {
                    // Visibility is set before currentData, so stateListener hears show=true while
                    // currentData still holds the previous hint.
                    setVisibility(View.VISIBLE);
                    currentHintType = data.hintType;
                    currentData = data;
                    setNotificationHint(data);
                } else {
                    setVisibility(View.GONE);
                    currentHintType = -1;
                    currentData = null;
                }
            }
        });
    }

    private void setNotificationHint(NotificationHintDTO data) {
        // Clears any handler left by the previous hint; only types 2 and hints with a button and a
        // path install a new one below.
        tvConfirmHint.setOnClickListener(null);

        // The hide button starts hidden for every hint and only type 10 turns it back on.
        findViewById(R.id.hint_hide_btn).setVisibility(GONE);

        if (6 == data.hintType) {//待上传获取正在上传数据
            pbUpload.setVisibility(View.VISIBLE);
            // A type-6 message containing the given string resource shows a full bar with a
            // different drawable; otherwise the bar shows the total upload progress.
            if(data.message.contains(Global.getStringResource(2131953227))) {
                pbUpload.setProgress(100);
                pbUpload.setProgressDrawable(ResourceUtils.getDrawable(2131232881));
            } else {
                pbUpload.setProgress(UploadTaskManager.getInstance().getTotalProgress());
                pbUpload.setProgressDrawable(ResourceUtils.getDrawable(2131232878));
            }
        } else if (7 == data.hintType) {
            pbUpload.setProgressDrawable(getResources().getDrawable(2131232877));
            pbUpload.setProgress(UploadTaskManager.getInstance().getTotalProgress());
            pbUpload.setVisibility(View.VISIBLE);
        }
        else {
            pbUpload.setVisibility(View.GONE);
            // Only non-upload types reset the root height to wrap content; types 6 and 7 keep
            // whatever height was last applied.
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            if(10 == data.hintType) {
                // This stamp feeds the 9500 ms guard in refreshHintUI, and the debounced refresh
                // below runs 10000 ms later, just after that guard expires.
                lastShowTime = System.currentTimeMillis();
                findViewById(R.id.hint_hide_btn).setVisibility(VISIBLE);
                //十秒后自动隐藏
                ThreadHelper.debounce(() -> NotificationHintManager.getInstance().refreshAllViews(), 10000);
            }
        }

        if (data.hintType == 2) {
            aiAnimationView.setVisibility(GONE);
            aiAnimationView.setVisibility(VISIBLE);
            ivNotificationIcon.setVisibility(GONE);
            // For type 2 the button refreshes all views, but if the hint also has a button name
            // and a path, the handler set further down replaces this one.
            tvConfirmHint.setOnClickListener(v -> NotificationHintManager.getInstance().refreshAllViews());
        } else {
            aiAnimationView.setVisibility(GONE);
            ivNotificationIcon.setVisibility(VISIBLE);
            // Resets the left padding that an earlier hint without an icon may have left.
            tvNotificationHint.setPadding(0, 0, 0, 0);
            // Icon precedence: a URL first, then a resource id, otherwise no icon; in that last
            // case the text gets half the given dimension as left padding, except for types 11 and
            // 12.
            if(!TextUtils.isEmpty(data.icon)) {
                ImageLoader2.getInstance().display(data.icon, ivNotificationIcon);
            } else if(data.iconResID != 0) {
                if (data.iconResID == 2131232886) {
                    ImageLoader2.getInstance().displayResource(2131232886, ivNotificationIcon, -1, null);
                } else {
                    ivNotificationIcon.setImageResource(data.iconResID);
                }
            } else {
                if(11 != data.hintType && 12 != data.hintType)
                    tvNotificationHint.setPadding(DensityUtils.getDimensionPixelSize2(2131166210)/2, 0, 0, 0);

                ivNotificationIcon.setVisibility(GONE);
            }
        }
        tvNotificationHint.setText(Html.fromHtml(data.getMessage(), Html.FROM_HTML_MODE_LEGACY));
        if(data.hintType == 0) {
            hintCardView.setMinimumHeight(0);
            hintCardView.setCardBackgroundColor(Color.parseColor(TextUtils.isEmpty(data.bg_color)?"#FFFBE6":data.bg_color));
        } else {
            hintCardView.setMinimumHeight(DensityUtils.dpToPx(60));
            hintCardView.setCardBackgroundColor(Color.WHITE);
        }

        // Types 11 and 12 wrap to at most two lines ending in an ellipsis; others use a
        // single-line marquee, which only scrolls while the view is selected.
        if (data.hintType == 11 || data.hintType == 12) {
            tvNotificationHint.setEllipsize(TextUtils.TruncateAt.END);
            tvNotificationHint.setSingleLine(false);
            tvNotificationHint.setSelected(false);
            tvNotificationHint.setMaxLines(2);
        } else {
            tvNotificationHint.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNotificationHint.setSelected(true);
            tvNotificationHint.setSingleLine(true);
        }

        tvNotificationHint.setFocusable(true);
        tvNotificationHint.setFocusableInTouchMode(true);

        if (TextUtils.isEmpty(data.button_name)) {
            tvConfirmHint.setVisibility(GONE);
        } else {
            if(data.hintType == 2) {
                tvConfirmHint.setBackgroundResource(2131232610);
            } else {
                tvConfirmHint.setBackgroundResource(2131232637);
            }
            tvConfirmHint.setText(data.button_name);
            tvConfirmHint.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(data.path)) {
                // The button forwards to root.performClick, so it takes the same clickHintBar path
                // as a tap on the bar.
                tvConfirmHint.setOnClickListener(v -> root.performClick());
            }
        }
        // The arrow shows only when there is no visible button and hideArrow is false.
        if(data.hideArrow || tvConfirmHint.getVisibility() == View.VISIBLE)
            ivArrow.setVisibility(GONE);
        else
            ivArrow.setVisibility(View.VISIBLE);
        // When color is empty the text keeps whatever color it had; a string parseColor rejects is
        // logged and the color is left unchanged.
        if (!TextUtils.isEmpty(data.color)) {
            try {
                int color = Color.parseColor(data.color);
                tvNotificationHint.setTextColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHeight(int height) {
        ViewUtils.wrapMargins(root)
                .height(height)
                .apply();
    }

    public ViewGroup getRoot() {
        return root;
    }

    public void setArchiveMode(boolean archiveMode) {
        this.archiveMode = archiveMode;
    }

    public void setPBPadding(int padding) {
        pbUpload.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        try {
            // Hiding first asks the parent for a new layout; any exception from that is logged so
            // the visibility change still goes through.
            if (visibility == GONE && getParent() != null) {
                getParent().requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setVisibility(visibility);
        // Any value other than VISIBLE, including INVISIBLE, reports false, and the listener is
        // called even if the visibility did not change.
        if (stateListener != null) {
            stateListener.onStateChanged(visibility == VISIBLE);
        }
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void clearStateListener() {
        stateListener = null;
    }

    /** Shows a local hint in this bar. */
    public void setData(NotificationHintDTO data) {
        refreshHintUI(data);
    }

    public void setData(NotificationHintDTO data, Runnable action) {
        // The action stays in dataActions until removeData, even after the hint is hidden.
        dataActions.put(data, action);
        refreshHintUI(data);
    }

    /** Takes back a hint given with setData; the bar hides if it shows that hint. */
    public void removeData(NotificationHintDTO data) {
        dataActions.remove(data);
        // Compares by identity; zeroing lastShowTime lets a type-10 hint hide at once.
        if (currentData == data) {
            lastShowTime = 0;
            refreshHintUI(null);
        }
    }

    /** Re-reads the upload state into the registered bars (each second while uploads are pending). */
    public void startRefreshUpload() {
        NotificationHintManager.getInstance().refresh();
    }

    /** An upload moved on: the bar shows the total upload progress. */
    public void updateProcess(UploadProgressEvent event) {
        pbUpload.setProgress(UploadTaskManager.getInstance().getTotalProgress());
    }

    public void setOnNotificationVisibleChangeListener(VisibilityListener listener) {
    }

    /**
     * True only while the shown hint has type 0 or -1.
     */
    public boolean hadServerOrOtherHint() {
        if (currentData != null) {
            if (currentData.hintType == 0 || currentData.hintType == -1) {
                return true;
            }
        }
        return false;
    }

}
