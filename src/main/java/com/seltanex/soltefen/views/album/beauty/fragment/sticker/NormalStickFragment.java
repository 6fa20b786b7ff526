/*
 * Shows a grid of stickers for the current key and member without asking for any input value. Each
 * time the page becomes visible it hides the soft keyboard and loads stickers. The server is asked
 * only while no list is cached, and the result is kept in stickers for later visits. The page
 * state view shows loading, empty or error, its retry reruns the load, and tapping a sticker posts
 * it on the app event bus.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.views.album.beauty.adapter.BBStickerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

import app.beauty2.BeautyResServerHolder;

import app.network.ServerCallback;

import ui.sticker.BaseStickerFragment;

import eventbus.AppEventBus;

import pagestate.EmptyStateManager;

import java.util.List;

public class NormalStickFragment extends BaseStickerFragment implements Runnable {

    /**
     * Released and set to null in onDestroy; the request callbacks check it so late replies are
     * ignored.
     */
    public EmptyStateManager.PageStateController stateView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public BBStickerAdapter adapter;
    /**
     * Null until a reply with a non-null list arrives; after that, loadStickers reuses it without
     * a request.
     */
    public List<BBResServerBean> stickers;

    @Override
    public int getLayoutId() {
        return 2131559289;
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
        stateView.getConfig()
                .setEmptyState(2131232464, 2131953121);
        stateView.getConfig()
                .setErrorState(2131232464, 2131952975);
        stateView.setRetryListener(this);


        ViewUtils.disableItemAnimations(recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BBStickerAdapter(1);
        recyclerView.setAdapter(adapter);
        adapter.setListener(NormalStickFragment::onStickerClick);
        adapter.setDefaultTimeMS(keyTime);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Closes a keyboard that may still be open from a neighbouring height or weight page in
        // the same pager.
        hideKeyboard();
        loadStickers();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static void onStickerClick(BBResServerBean item, View view) {
        AppEventBus.getDefault()
                .post(new BeautyResServerHolder(item));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v;
        // Uses the focused view, or the content root when nothing has focus, so that there is
        // always a window token to hide the keyboard from.
        if (getActivity().getCurrentFocus() != null) {
            v = getActivity().getCurrentFocus();
        } else {
            v = getActivity().findViewById(android.R.id.content);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void loadStickers() {
        if (null == stickers) {
            stateView.showLoading();

            // No value is sent for this kind of page, so both value arguments are null.
            ServerApi.getStickers(key, member, null, null, keyTime, new ServerCallback<BBResServerAPI>() {
                @Override
                public void onSuccess(int code, BBResServerAPI result) {
                    // The null check sits here rather than in handleResult, so a reply after
                    // onDestroy never reaches showStickers.
                    if (null == stateView) {
                        return;
                    }
                    handleResult(code, result);
                }

                public void handleResult(int code, BBResServerAPI result) {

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

    /**
     * Nothing to prepare, because this page needs no stored value before loading.
     */
    @Override
    public void loadDataOnCreate() {

    }

    // Retry callback of the page state view
    @Override
    public void run() {
        loadStickers();
    }

    /**
     * An empty list is cached and shows the empty state on every later visit; a null list leaves
     * the cache null so the next visit requests again.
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
