/*
 * Shows a small drop-down menu that lets the user switch live photo auto-play on or off, with the
 * choice stored per signed-in user. The constructor inflates one layout, pulls the menu panel out
 * of it and hosts that panel in a focusable PopupWindow shown below the anchor. The arrow icon
 * points up while the popup is open and down after any close. Tapping the panel inverts
 * autoPlayEnabled, stores it, redraws the icons and text, closes the popup and then notifies the
 * listener.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;

import prefs.PreferenceStore;
import app.babies.UserSession;

public class LivePhotoAutoPlayToggleView extends ConstraintLayout {
    /**
     * Called only after a tap on the menu panel, once the new value is stored and drawn;
     * reloadAutoPlay does not call it.
     */
    public interface AutoPlayChangedListener {
        void onAutoPlayChanged(boolean autoPlayEnabled);
    }

    public final View menuAnchor;
    public final ImageView optionIcon;
    public final ImageView menuArrowIcon;
    public final ImageView checkIcon;
    public final TextView optionText;
    public final PopupWindow menuPopup;
    public AutoPlayChangedListener autoPlayListener;
    /**
     * Mirrors the stored preference and is written by reloadAutoPlay and by each tap on the panel.
     */
    public boolean autoPlayEnabled;

    public LivePhotoAutoPlayToggleView(@NonNull Context context) {
        this(context, null);
    }

    public LivePhotoAutoPlayToggleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePhotoAutoPlayToggleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_live_photo_auto_play_toggle, this, true);

        menuAnchor = findViewById(R.id.live_photo_menu_anchor);
        optionIcon = findViewById(R.id.live_photo_option_icon);
        menuArrowIcon = findViewById(R.id.live_photo_menu_arrow);
        // The panel is found before it is removed, so the check icon and text are looked up
        // through it and stay reachable once it lives in the popup.
        View popupContent = findViewById(R.id.live_photo_menu_popup);
        checkIcon = popupContent.findViewById(R.id.live_photo_check_icon);
        optionText = popupContent.findViewById(R.id.live_photo_option_text);

        // Move the menu content out of the layout and show it in a popup instead
        ViewGroup.LayoutParams layoutParams = popupContent.getLayoutParams();
        // The size is read before removal and copied into plain ViewGroup params, because the
        // params from the ConstraintLayout parent no longer apply once the panel leaves it.
        removeView(popupContent);
        popupContent.setLayoutParams(new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        // Focusable, so the popup takes touch and key focus while shown.
        menuPopup = new PopupWindow(popupContent, layoutParams.width, layoutParams.height, true);
        // A background drawable is set so that, with outside touches enabled, a tap outside the
        // popup closes it.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuPopup.setOutsideTouchable(true);
        // Runs on every close path: a panel tap, an outside touch or dismissMenu.
        menuPopup.setOnDismissListener(() -> menuArrowIcon.setImageResource(R.drawable.ic_frame_selector_arrow_down));

        menuAnchor.setOnClickListener(v -> {
            if (menuPopup.isShowing()) {
                dismissMenu();
            } else {
                // Converts 7dp to pixels, e.g. density 2.75 gives 19.25, rounded to 19 px.
                int offsetY = Math.round(7f * getResources().getDisplayMetrics().density);
                menuPopup.showAsDropDown(menuAnchor, 0, offsetY);
                menuArrowIcon.setImageResource(R.drawable.ic_frame_selector_arrow_up);
            }
        });

        popupContent.setOnClickListener(v -> {
            autoPlayEnabled = !autoPlayEnabled;
            // The value is stored before the listener runs, so a listener that reads the
            // preference sees the new value.
            PreferenceStore.getInstance().putBoolean(preferenceKey(), autoPlayEnabled);
            refreshSelection();
            dismissMenu();
            if (autoPlayListener != null) {
                autoPlayListener.onAutoPlayChanged(autoPlayEnabled);
            }
        });

        reloadAutoPlay();
    }

    public void setOnAutoPlayChangedListener(@Nullable AutoPlayChangedListener listener) {
        autoPlayListener = listener;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setMotionPhotoVisible(boolean visible) {
        // Hiding the widget also closes the popup, so it cannot stay open over a view that is
        // GONE.
        setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            dismissMenu();
        }
    }

    public void reloadAutoPlay() {
        // Defaults to enabled when nothing is stored yet for this user.
        autoPlayEnabled = PreferenceStore.getInstance().getBoolean(preferenceKey(), true);
        refreshSelection();
    }

    public void dismissMenu() {
        menuPopup.dismiss();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The null check covers the popup field before the constructor has assigned it.
        if (visibility != VISIBLE && menuPopup != null) {
            dismissMenu();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The popup is closed before detaching so it does not stay on screen after this view
        // leaves the window.
        dismissMenu();
        super.onDetachedFromWindow();
    }

    private void refreshSelection() {
        optionIcon.setImageResource(autoPlayEnabled ? R.drawable.ic_live_photo_auto_play_on : R.drawable.ic_live_photo_auto_play_off);
        checkIcon.setImageResource(autoPlayEnabled ? R.drawable.ic_frame_selector_check_selected : R.drawable.ic_frame_selector_check_unselected);
        optionText.setText(autoPlayEnabled ? R.string.live_photo_auto_play_on : R.string.live_photo_auto_play_off);
    }

    private String preferenceKey() {
        // The user id in the key gives each user a separate setting, e.g. id 42 gives
        // "LIVE_PHOTO_AUTO_PLAY_42".
        return "LIVE_PHOTO_AUTO_PLAY_" + UserSession.getUserId();
    }
}
