/*
 * Full-area status panel that switches between loading, content, network-error and empty states
 * through setStatus. Each state takes its text and image from configurable fields, which the
 * setters replace only with non-null text or non-zero resource ids, so unset ones keep their
 * defaults. The loading state shows and starts the CommonRectLoadingView in place of the image;
 * every other state hides and stops it. Only the network-error state makes the panel respond to
 * taps, which it forwards to the Runnable given at construction.
 */
package com.seltanex.soltefen.widgets.state;

import network.NetworkUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

/**
 * Only a (Context, Runnable) constructor exists, so the view is created in code rather than from
 * layout XML.
 */
@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {
    public final CommonRectLoadingView progressBar;
    public final ImageView statusImage;
    public final TextView messageView;

    /**
     * Defaults are resolved once per instance at construction; the per-state fields below start
     * from them, and the setters overwrite those fields, never the defaults.
     */
    public final String defaultNetworkErrorText = Global.getStringResource(R.string.network_error);
    public final String defaultNoNetworkText = Global.getStringResource(2131953214);
    public final String blankText = "";
    public final String defaultEmptyText = Global.getStringResource(R.string.empty_tip);

    public CharSequence networkErrorText = defaultNetworkErrorText;
    public CharSequence noNetworkText = defaultNoNetworkText;
    /**
     * Starts blank, so unless setLoadingText or setLoadingTextResId is called, setStatus(1) hides
     * the message line and shows only the dots.
     */
    public CharSequence loadingText = blankText;
    public CharSequence emptyText = defaultEmptyText;

    public int networkErrorImgResId = R.drawable.empty_icon1;
    public int noNetworkImgResId = R.drawable.empty_icon1;
    @DrawableRes public int loadingImgResId = R.drawable.loading;
    public int emptyImgResId = R.drawable.empty_icon;

    /**
     * May be null; onClick then does nothing.
     */
    public final Runnable clickAction;

    public GlobalLoadingStatusView(@NonNull Context context, Runnable clickAction) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The inflated layout must supply progress_bar, image and text, which are attached
        // directly under this vertical LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_status_common, this, true);
        progressBar = findViewById(R.id.progress_bar);
        statusImage = findViewById(R.id.image);
        messageView = findViewById(R.id.text);

        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View v) {
        if (clickAction != null) {
            clickAction.run();
        }
    }

    /**
     * Each setter ignores 0 or null, so a caller can pass an unset value without wiping the
     * current text or image.
     */
    public void setEmptyImgResId(int emptyImgResId) {
        if (emptyImgResId != 0) {
            this.emptyImgResId = emptyImgResId;
        }
    }

    public void setEmptyText(CharSequence emptyText) {
        if (emptyText != null) {
            this.emptyText = emptyText;
        }
    }

    public void setEmptyTextResId(int emptyTextResId) {
        if (emptyTextResId != 0) {
            // Resolves the string at call time and stores the text, not the id.
            this.emptyText = getResources().getString(emptyTextResId);
        }
    }

    public void setLoadingImgResId(int loadingImgResId) {
        if (loadingImgResId != 0) {
            this.loadingImgResId = loadingImgResId;
        }
    }

    public void setLoadingText(CharSequence loadingText) {
        if (loadingText != null) {
            this.loadingText = loadingText;
        }
    }

    public void setLoadingTextResId(int loadingTextResId) {
        if (loadingTextResId != 0) {
            this.loadingText = getResources().getString(loadingTextResId);
        }
    }

    /**
     * Holds only until the next setStatus, which sets messageView's visibility from whether the
     * chosen message is empty.
     */
    public void setMsgViewVisibility(boolean visible) {
        messageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNetworkErrorImgResId(int networkErrorImgResId) {
        if (networkErrorImgResId != 0) {
            this.networkErrorImgResId = networkErrorImgResId;
        }
    }

    public void setNetworkErrorText(CharSequence networkErrorText) {
        if (networkErrorText != null) {
            this.networkErrorText = networkErrorText;
        }
    }

    public void setNetworkErrorTextResId(int networkErrorTextResId) {
        if (networkErrorTextResId != 0) {
            this.networkErrorText = getResources().getString(networkErrorTextResId);
        }
    }

    public void setNoNetworkImgResId(int noNetworkImgResId) {
        if (noNetworkImgResId != 0) {
            this.noNetworkImgResId = noNetworkImgResId;
        }
    }

    public void setNoNetworkText(CharSequence noNetworkText) {
        if (noNetworkText != null) {
            this.noNetworkText = noNetworkText;
        }
    }

    public void setNoNetworkTextResId(int noNetworkTextResId) {
        if (noNetworkTextResId != 0) {
            this.noNetworkText = getResources().getString(noNetworkTextResId);
        }
    }

    /**
     *
     * @param status 1 加载中，2 显示内容，3 网络错误，4 空数据
     */
    public void setStatus(int status) {
        // Example: setStatus(4) with default fields picks emptyText and emptyImgResId, shows the
        // image instead of the dots, stays unclickable and keeps the panel visible.
        CharSequence message;
        int imageResource, visibility;
        boolean shouldShowClick;
        switch (status) {
            case 1:
                message = loadingText;
                imageResource = loadingImgResId;
                visibility = VISIBLE;
                shouldShowClick = false;
                break;
            case 2:
                message = blankText;
                imageResource = 0;
                visibility = GONE;
                shouldShowClick = false;
                break;
            case 3:
                // Availability is checked when the status is set, not when the user taps: with a
                // connection the generic error pair is used, without one the no-network pair.
                boolean networkAvailable = NetworkUtils.isNetworkAvailable();
                message = networkAvailable ? networkErrorText : noNetworkText;
                imageResource = networkAvailable ? networkErrorImgResId : noNetworkImgResId;
                visibility = VISIBLE;
                shouldShowClick = true;
                break;
            case 4:
                message = emptyText;
                imageResource = emptyImgResId;
                visibility = VISIBLE;
                shouldShowClick = false;
                break;
            default:
                // Any other code keeps the panel visible with no message and image resource 0.
                message = blankText;
                imageResource = 0;
                visibility = VISIBLE;
                shouldShowClick = false;
                break;
        }

        // 加载进度条
        if (status == 1) {
            progressBar.setVisibility(VISIBLE);
            progressBar.start();
            statusImage.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            progressBar.stop();
            statusImage.setVisibility(VISIBLE);
            statusImage.setImageResource(imageResource);
        }

        // 点击响应
        setOnClickListener(shouldShowClick ? this : null);

        // An empty or null message hides messageView instead of showing blank text, e.g. status 1
        // with the default loadingText.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }

        // Only status 2 hides the whole panel; it is set to VISIBLE or GONE, never INVISIBLE.
        setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
    }
}
