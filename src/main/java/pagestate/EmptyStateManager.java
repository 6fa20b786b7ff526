package pagestate;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.seltanex.soltefen.widgets.state.GlobalLoadingStatusView;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

/**
 * Puts loading / empty / error states over a page or a view. A {@link PageStateController} is
 * obtained by wrapping a view or an activity ({@code wrap}, {@code attach}, {@code bind}, ...);
 * it shows the states through {@link THLoadingHelper} with a {@link GlobalLoadingStatusView} whose
 * empty and error images and texts the caller can set through {@link PageStateController#getConfig()}.
 */
public class EmptyStateManager {

    private static final EmptyStateManager DEFAULT = new EmptyStateManager();

    public static EmptyStateManager getInstance() {
        return DEFAULT;
    }

    public static EmptyStateManager getDefault() {
        return DEFAULT;
    }

    public static EmptyStateManager create() {
        return new EmptyStateManager();
    }

    public static EmptyStateManager newBuilder() {
        return new EmptyStateManager();
    }

    /** Wraps {@code view}: it is moved into a frame, and the state views are shown above it. */
    public PageStateController wrap(View view) {
        PageStateController controller = new PageStateController();
        controller.holder = controller.helper.wrap(view);
        return controller;
    }

    /** Shows the state views above the activity's whole content. */
    public PageStateController wrap(Activity activity) {
        PageStateController controller = new PageStateController();
        controller.holder = controller.helper.wrap(activity);
        return controller;
    }

    public PageStateController attach(View view) {
        return wrap(view);
    }

    public PageStateController attach(Activity activity) {
        return wrap(activity);
    }

    public PageStateController attachTo(View view) {
        return wrap(view);
    }

    public PageStateController bind(View view) {
        return wrap(view);
    }

    public PageStateController bind(Activity activity) {
        return wrap(activity);
    }

    public PageStateController register(View view) {
        return wrap(view);
    }

    public PageStateController createStateController(View view) {
        return wrap(view);
    }

    /** Images and texts of the empty and error states (0 / null keep the defaults). */
    public static class Config {
        int emptyImgRes;
        int emptyTextRes;
        CharSequence emptyText;
        int errorImgRes;
        int errorTextRes;
        CharSequence errorText;

        public Config setEmpty(int imgRes, int textRes) {
            this.emptyImgRes = imgRes;
            this.emptyTextRes = textRes;
            this.emptyText = null;
            return this;
        }

        public Config setEmptyState(int imgRes, int textRes) {
            return setEmpty(imgRes, textRes);
        }

        public Config setEmptyContent(int imgRes, int textRes) {
            return setEmpty(imgRes, textRes);
        }

        public Config setContent(int imgRes, int textRes) {
            return setEmpty(imgRes, textRes);
        }

        public Config setEmptyText(CharSequence text) {
            this.emptyText = text;
            return this;
        }

        public Config setErrorState(int imgRes, int textRes) {
            this.errorImgRes = imgRes;
            this.errorTextRes = textRes;
            this.errorText = null;
            return this;
        }

        /** Text of the error state, e.g. the server's error message. */
        public Config setErrorMessage(CharSequence message) {
            this.errorText = message;
            return this;
        }
    }

    /**
     * The state of one wrapped page: which of loading, content, empty or error is shown, and what
     * a tap on the empty/error view retries.
     */
    public static class PageStateController {

        final Config config = new Config();
        final THLoadingHelper helper = THLoadingHelper.from(new ConfigAdapter(config));
        THLoadingHelper.Holder holder;
        /** The last state shown (a THLoadingHelper status), 0 before any. */
        int state;

        PageStateController() {
        }

        public PageStateController withRetry(Runnable retry) {
            if (holder != null) {
                holder.withRetry(retry);
            }
            return this;
        }

        public PageStateController onRetry(Runnable retry) {
            return withRetry(retry);
        }

        public PageStateController setOnRetry(Runnable retry) {
            return withRetry(retry);
        }

        public PageStateController buildWithRetry(Runnable retry) {
            return withRetry(retry);
        }

        public void setRetryListener(Runnable retry) {
            withRetry(retry);
        }

        /** Releases this controller when {@code owner} (a lifecycle owner) is destroyed. */
        public PageStateController attach(Object owner) {
            if (owner instanceof LifecycleOwner) {
                ((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            release();
                        }
                    }
                });
            }
            return this;
        }

        public Config getConfig() {
            return config;
        }

        public Config config() {
            return config;
        }

        public Config getStateView() {
            return config;
        }

        public Config getEmptyState() {
            return config;
        }

        public void showLoading() {
            state = THLoadingHelper.STATUS_LOADING;
            if (holder != null) holder.showLoading();
        }

        /**
         * Shows the wrapped view itself. NotificationsFragment, its one caller, calls it right after
         * wrapping its list and later shows only its own placeholder on an empty tab, so a loading
         * state here would never be cleared.
         */
        public void show() {
            showContent();
        }

        public void prepare() {
            showLoading();
        }

        public void reset() {
            showLoading();
        }

        public void showContent() {
            state = THLoadingHelper.STATUS_LOAD_SUCCESS;
            if (holder != null) holder.showContent();
        }

        public void showLoadSuccess() {
            showContent();
        }

        public void hideLoading() {
            showContent();
        }

        public void dismiss() {
            showContent();
        }

        public void refresh() {
            showContent();
        }

        public void showEmpty() {
            state = THLoadingHelper.STATUS_EMPTY_DATA;
            if (holder != null) holder.showEmpty();
        }

        public void showError() {
            state = THLoadingHelper.STATUS_LOAD_FAILED;
            if (holder != null) holder.showError();
        }

        public void showLoadFailed() {
            showError();
        }

        public void showFailed() {
            showError();
        }

        public boolean isLoading() {
            return holder != null && holder.isLoading();
        }

        /** True while a state view (loading, empty or error) covers the content. */
        public boolean isShowing() {
            return holder != null && state != 0 && state != THLoadingHelper.STATUS_LOAD_SUCCESS;
        }

        public boolean isStateShown() {
            return isShowing();
        }

        public void release() {
            if (holder != null) {
                holder.release();
            }
            helper.release();
            holder = null;
        }

        public void destroy() {
            release();
        }
    }

    /** Builds the state view of a controller and applies its {@link Config}. */
    static class ConfigAdapter implements THLoadingHelper.Adapter {

        private final Config config;

        ConfigAdapter(Config config) {
            this.config = config;
        }

        @Override
        public View getView(THLoadingHelper.Holder holder, View convertView, int loadStatus) {
            GlobalLoadingStatusView view = convertView instanceof GlobalLoadingStatusView
                    ? (GlobalLoadingStatusView) convertView
                    : new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
            if (config.emptyImgRes != 0) view.setEmptyImgResId(config.emptyImgRes);
            if (config.emptyTextRes != 0) view.setEmptyTextResId(config.emptyTextRes);
            if (config.emptyText != null) view.setEmptyText(config.emptyText);
            if (config.errorImgRes != 0) {
                view.setNetworkErrorImgResId(config.errorImgRes);
                view.setNoNetworkImgResId(config.errorImgRes);
            }
            if (config.errorTextRes != 0) {
                view.setNetworkErrorTextResId(config.errorTextRes);
                view.setNoNetworkTextResId(config.errorTextRes);
            }
            if (config.errorText != null) {
                view.setNetworkErrorText(config.errorText);
                view.setNoNetworkText(config.errorText);
            }
            view.setStatus(loadStatus);
            return view;
        }
    }
}
