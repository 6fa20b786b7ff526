/*
 * Shows a sticker grid that depends on a per-member height or weight value, and asks the user for
 * that value first when none is stored. loadDataOnCreate reads the stored value for the current
 * key and either fills the summary text or opens the input panel. onVisible then focuses the field
 * and raises the keyboard, or loads stickers. Pressing Done runs saveInput, which validates and
 * stores the value, rewrites the summary, drops the cached list and reloads. The page state view
 * shows loading, empty, error and content, and its retry calls run; tapping a sticker posts it on
 * the app event bus.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.views.album.beauty.adapter.BBStickerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

import app.beauty2.BeautyResServerHolder;

import app.network.ServerCallback;

import ui.sticker.BaseStickerFragment;

import app.dialog.ToastUtils;

import prefs.PreferenceStore;

import eventbus.AppEventBus;

import pagestate.EmptyStateManager;

import java.util.List;

public class HeightOrWeightStickerFragment extends BaseStickerFragment implements Runnable {

    /**
     * Created in initViews, then released and set to null in onDestroy; the request callbacks test
     * it for null, so a reply arriving after destruction changes nothing.
     */
    public EmptyStateManager.PageStateController stateView;

    @BindView(R.id.mRootView)
    ViewGroup mRootView;

    @BindView(R.id.props_height_display_tv)
    TextView propsHeightDisplayTv;
    @BindView(R.id.props_height_tips_tv)
    TextView propsHeightTipsTv;
    @BindView(R.id.props_height_type_tv)
    TextView propsHeightTypeTv;
    @BindView(R.id.props_height_et)
    EditText propsHeightEt;
    @BindView(R.id.props_height_unit_tv)
    TextView propsHeightUnitTv;
    @BindView(R.id.props_height_or_weight)
    LinearLayout propsHeightOrWeight;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public BBStickerAdapter adapter;
    /**
     * Cached result for the current value. Null means not loaded yet, or dropped by saveInput
     * after a new value, and loadStickers contacts the server only in that case.
     */
    public List<BBResServerBean> stickers;
    /**
     * The height or weight text now in use, read from preferences in loadDataOnCreate or set by
     * saveInput; when empty, onVisible opens the input instead of loading stickers.
     */
    public String inputValue;

    @Override
    public int getLayoutId() {
        return 2131559288;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != stateView) {
            stateView.release();
            stateView = null;
        }
    }

    @Override
    public void initViews() {
        stateView = EmptyStateManager.create()
                .attach(recyclerView);
        // The empty and error states use the same icon resource and differ only in their message.
        stateView.getConfig()
                .setEmptyState(2131232464, 2131953025);
        stateView.getConfig()
                .setErrorState(2131232464, 2131952975);
        stateView.setRetryListener(this);

        // Only the keyboard's Done action is handled here; onEditorDone returns false for any
        // other action so normal handling goes on.
        propsHeightEt.setOnEditorActionListener(this::onEditorDone);

        ViewUtils.disableItemAnimations(recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BBStickerAdapter(1);
        recyclerView.setAdapter(adapter);
        // A static method reference, so the click handler holds no reference to this fragment.
        adapter.setListener(HeightOrWeightStickerFragment::onStickerClick);
        adapter.setDefaultTimeMS(keyTime);
    }

    /**
     * Returns true for Done even when saveInput rejects the value, so the panel and keyboard stay
     * as they are and only the toast is shown.
     */
    private boolean onEditorDone(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!saveInput()) {
                ToastUtils.showToastRes(2131952866);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With no value yet, the user must type one before any request can be made; otherwise the
        // grid is shown and the keyboard hidden.
        if (TextUtils.isEmpty(inputValue)) {
            propsHeightEt.requestFocus();
            propsHeightEt.setFocusable(true);
            showKeyboardDelayed(true);
        } else {
            loadStickers();
            showKeyboardDelayed(false);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static void onStickerClick(BBResServerBean item, View view) {
        AppEventBus.getDefault()
                .post(new BeautyResServerHolder(item));
    }

    /**
     * The binding calls this and then editClick on the same tap, so the panel opened here has its
     * field cleared and its labels set for the key right afterwards.
     */
    @OnClick(R.id.props_height_display_tv)
    public void displayClick(View v) {
        propsHeightDisplayTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        propsHeightOrWeight.setVisibility(View.VISIBLE);
        propsHeightEt.requestFocus();
        propsHeightEt.setFocusable(true);
        showKeyboardDelayed(true);
    }

    @OnClick(R.id.props_height_display_tv)
    public void editClick(View v) {
        // A key other than "height" or "weight" matches no case and leaves the panel as
        // displayClick set it.
        switch (key) {
            case "height":
                showHeightInput();
                break;
            case "weight":
                showWeightInput();
                break;
        }
    }

    // Accepts a non-empty value with fewer than four digits before the decimal point
    public final boolean isInputValid() {
        // Worked cases: "175.5" splits to "175", length 3, accepted; "1000" has length 4,
        // rejected; ".5" gives an empty first part and is accepted. A text of only dots splits
        // into an empty array, and the index exception is caught and returns false.
        String value = propsHeightEt.getText()
                .toString();
        try {
            if (!TextUtils.isEmpty(value) && value.split("\\.")[0].length() < 4) {
                return true;
            }
            else {
                return false;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns false with no side effects when the value is invalid. For "height" and member id 7
     * the text is stored under "height_value_7", and the summary becomes the formatted label, the
     * value and the stored unit, e.g. "... 175 cm" with cm as the default. A key matching no case
     * still sets inputValue and returns true, but stores nothing.
     */
    public final boolean saveInput() {
        String value = propsHeightEt.getText()
                .toString();
        if (isInputValid()) {
            hideKeyboard(propsHeightEt);
            inputValue = value;
            switch (key) {
                case "height":
                    PreferenceStore.getInstance().
                            putString("height_value_" + member.getMId(), value);
                    propsHeightDisplayTv.setText(Global.getFormattedString(2131952818, member.getMDisplayName()) + " " + inputValue + " " + PreferenceStore.getInstance().
                            getStringWithDefault("height_unit", "cm"));
                    // Dropping the cache makes loadStickers send a new request with the new value
                    // instead of showing the old list.
                    stickers = null;
                    loadStickers();
                    break;
                case "weight":
                    PreferenceStore.getInstance().
                            putString("weight_value_" + member.getMId(), value);
                    propsHeightDisplayTv.setText(Global.getFormattedString(2131955143, member.getMDisplayName()) + " " + inputValue + " " + PreferenceStore.getInstance().
                            getStringWithDefault("weight_unit", "kg"));
                    stickers = null;
                    loadStickers();
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the toggle 100 ms later through the field's message queue, after the focus change made
     * just before each call.
     */
    public void showKeyboardDelayed(boolean shown) {
        propsHeightEt.postDelayed(
                () -> toggleKeyboard(shown), 100);
    }

    public final void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) propsHeightEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The system service lookup can return null, in which case nothing is done.
        if (null != imm) {
            if (show) {
                imm.showSoftInput(propsHeightEt, 0);
            } else {
                imm.hideSoftInputFromWindow(propsHeightEt.getWindowToken(), 0);
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Switches to summary-and-grid mode whether or not a request is made, so the input panel is
     * hidden before any result arrives.
     */
    public final void loadStickers() {
        propsHeightOrWeight.setVisibility(View.GONE);
        propsHeightDisplayTv.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (null == stickers) {
            stateView.showLoading();

            // The same inputValue is passed for both value arguments.
            ServerApi.getStickers(key, member, inputValue, inputValue, keyTime, new ServerCallback<BBResServerAPI>() {
                @Override
                public void onSuccess(int code, BBResServerAPI result) {
                    handleResult(code, result);
                }

                public void handleResult(int code, BBResServerAPI result) {
                    if (null == stateView) {
                        return;
                    }
                    // showContent runs before showStickers, which can still switch to the empty
                    // state when the list is null or empty.
                    stateView.showContent();
                    showStickers(result.getList());
                }

                @Override
                public void onError(int code, ServerError error) {
                    if (null != stateView) {
                        stateView.showError();
                    }
                }
            });
        } else {
            showStickers(stickers);
        }
    }

    @Override
    public void loadDataOnCreate() {
        // Only "height" and "weight" are handled; any other key leaves inputValue null, so
        // onVisible treats it as missing.
        switch (key) {
            case "height":
                inputValue = PreferenceStore.getInstance().getString("height_value_" + member.getMId(), "");
                if (TextUtils.isEmpty(inputValue)) {
                    showHeightInput();
                } else {
                    propsHeightDisplayTv.setText(Global.getFormattedString(2131952818, member.getMDisplayName()) + " " + inputValue + " " + PreferenceStore.getInstance().
                            getStringWithDefault("height_unit", "cm"));
                }
                break;
            case "weight":
                inputValue = PreferenceStore.getInstance().getString("weight_value_" + member.getMId(), "");
                if (TextUtils.isEmpty(inputValue)) {
                    showWeightInput();
                } else {
                    propsHeightDisplayTv.setText(Global.getFormattedString(2131955143, member.getMDisplayName()) + " " + inputValue + " " + PreferenceStore.getInstance().
                            getStringWithDefault("weight_unit", "kg"));
                }
                break;
        }
    }

    // Retry callback of the page state view
    @Override
    public void run() {
        loadStickers();
    }

    /**
     * Read by StickerFragment to choose the keyboard offset and to lock pager swiping while the
     * input panel is open.
     */
    public boolean isInputShown() {
        return propsHeightOrWeight.getVisibility() == View.VISIBLE;
    }

    public final void showHeightInput() {
        propsHeightDisplayTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        propsHeightOrWeight.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Clearing the field means a reopened panel never shows the previous value.
        propsHeightEt.setText(null);
        propsHeightTipsTv.setText(Global.getFormattedString(2131952816, member.getMDisplayName()));
        propsHeightTypeTv.setText(2131953643);
        propsHeightEt.setHint(2131952881);
        propsHeightUnitTv.setText(PreferenceStore.getInstance().
                getStringWithDefault("height_unit", "cm"));
    }

    public final void showWeightInput() {
        propsHeightDisplayTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        propsHeightOrWeight.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        propsHeightEt.setText(null);
        propsHeightTipsTv.setText(Global.getFormattedString(2131955142, member.getMDisplayName()));
        propsHeightTypeTv.setText(2131953645);
        propsHeightEt.setHint(2131952893);
        propsHeightUnitTv.setText(PreferenceStore.getInstance().
                getStringWithDefault("weight_unit", "kg"));
    }

    /**
     * Caches whatever arrives: an empty list is kept, so later loads show the empty state without
     * a new request, while a null list leaves the cache null and the next load requests again.
     */
    private void showStickers(List<BBResServerBean> stickers) {
        this.stickers = stickers;
        if (null == stickers || stickers.isEmpty()) {
            stateView.showEmpty();
        } else {
            adapter.setData(this.stickers);
            adapter.notifyDataSetChanged();
            stateView.showContent();
        }
    }
}
