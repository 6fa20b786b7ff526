/*
 * Lists toolbox entries from a JSON cache and opens an entry's URL when it is tapped. On create
 * the list is built from the cache stored under "TOOLKIT_CACHE". Each onResume asks the server for
 * the home config, writes the result back to that cache on a background thread, and rebuilds the
 * list on the UI thread. The screen therefore first shows what the previous fetch stored and
 * refreshes once a fetch succeeds; a failed fetch leaves it unchanged.
 */
package com.seltanex.soltefen.views.my_info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.imageloader.ImageLoader2;
import app.network.ServerCallback;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.raldevio.shop.R;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import java.util.List;

public class MyInfoPacketActivity extends BaseActivityV2 {

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public int onCreateBase() {
        return R.layout.activity_my_info_packet;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.tab_bottom_packet);
        hideActionBarShadow();

        WindowInsetsExtKt.applyTopInset(root);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    public void loadDataOnCreate() {
        loadToolbox();
    }

    public final void loadToolbox() {
        // A null or empty cache leaves the list without an adapter. Parsing or building errors are
        // caught as Throwable and printed, and the list is left as it was.
        String dataCache = PreferenceStore.getInstance().getString("TOOLKIT_CACHE", null);
        if (!TextUtils.isEmpty(dataCache)) {
            try {
                Gson gson = new Gson();
                UserToolboxServerBean toolboxServerBean = gson.fromJson(dataCache, UserToolboxServerBean.class);
                List<Pig2019ServerTimeline.ToolBox> toolbox = toolboxServerBean.toolbox;

                //移除保险
                if (toolbox != null) {
                    // Removes only the first entry whose open_url ends with "insurance", then
                    // stops.
                    for (Pig2019ServerTimeline.ToolBox toolBox : toolbox) {
                        if (toolBox != null && toolBox.open_url != null && (toolBox.open_url.endsWith("insurance"))) {
                            toolbox.remove(toolBox);
                            break;
                        }
                    }
                }

                ToolboxAdapter toolboxAdapter = new ToolboxAdapter(toolbox);
                // The click handler captures the same list given to the adapter, after the
                // removal, so click positions line up with the rows shown.
                toolboxAdapter.setOnItemClickListener((view, position) -> {
                    onToolboxClick(toolbox, view, position);
                });
                recyclerView.setAdapter(toolboxAdapter);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Opens the tapped entry's open_url through UriIntentFactory with the "main_webview" argument.
     */
    public final void onToolboxClick(List<Pig2019ServerTimeline.ToolBox> toolbox, View view, int position) {
        Pig2019ServerTimeline.ToolBox clickToolbox = toolbox.get(position);
        String url = clickToolbox.open_url;
        UriIntentFactory.openUrl(this, url, "main_webview");
    }

    public static class ToolboxAdapter extends CommonAdapter<Pig2019ServerTimeline.ToolBox, BaseViewHolder> {
        public ToolboxAdapter(List<Pig2019ServerTimeline.ToolBox> data) {
            super(R.layout.row_toolkit, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Pig2019ServerTimeline.ToolBox item) {
            bindToolbox(helper, item);
        }

        /**
         * Entries tagged "idcard" or "medical" show the tag's picture and video counts. All other
         * entries, including those without a tag, show the record count. TextUtils.equals accepts
         * a null flag, which falls through to the record count.
         */
        public void bindToolbox(BaseViewHolder helper, Pig2019ServerTimeline.ToolBox item) {
            helper.setText(R.id.tvTitle, item.title);
            TagEntity tagEntity = item.tag;
            if (tagEntity != null) {
                String flag = tagEntity.tag_flag;
                if (TextUtils.equals("idcard", flag) || TextUtils.equals("medical", flag)) {
                    helper.setText(R.id.tvMeta, Global.getFormattedString(R.string.pictures_string_x_videos_string_x, tagEntity.pictures_count, tagEntity.videos_count));
                } else {
                    helper.setText(R.id.tvMeta, Global.getFormattedString(R.string.create_milestone_title_record_x, item.records_count));
                }
            } else {
                helper.setText(R.id.tvMeta, Global.getFormattedString(R.string.create_milestone_title_record_x, item.records_count));
            }
            ImageView ivGraphics = (ImageView) helper.getView(R.id.ivGraphics);
            ImageLoader2.getInstance().displayWithResource(item.icon, ImageLoader2.QUARTER_SIZE, ivGraphics, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the config again and refreshes
        // the list.
        UserApi.fetchHomeConfig(new ServerCallback() {
            @Override
            public void onSuccess(int code, Object obj) {
                 // Casts the result to UserToolboxServerBean. onError is empty, so a failed
                 // request leaves the cached list on screen.
                 handleBean(code, (UserToolboxServerBean) obj);
            }

            @Override
            public void onError(int error, ServerError serverError) {
            }

            public void handleBean(int code, UserToolboxServerBean o) {
                // Serialising the bean and writing the cache happen off the UI thread; only the
                // reload switches back to the UI thread, since it touches the RecyclerView.
                ThreadHelper.runOnBG(() -> saveAndReload(o));
            }

            public final void saveAndReload(UserToolboxServerBean o) {
                Gson gson = new Gson();
                String json = gson.toJson(o);
                PreferenceStore.getInstance().putString("TOOLKIT_CACHE", json);
                ThreadHelper.runOnUI( this::reload);
            }

            private void reload() {
                reloadToolbox(MyInfoPacketActivity.this);
            }
        });
    }

    /**
     * Static bridge the anonymous callback uses to call loadToolbox on the outer activity.
     */
    public static void reloadToolbox(MyInfoPacketActivity myInfoPacketActivity) {
        myInfoPacketActivity.loadToolbox();
    }
}
