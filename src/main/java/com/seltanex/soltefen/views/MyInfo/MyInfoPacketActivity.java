/*
 * Shows a list of toolbox entries built from JSON that is cached under the user key
 * "TOOLKIT_CACHE". On create, the list is drawn from whatever is in the cache. Each onResume
 * fetches the toolbox from the server, serializes it on a background thread, writes it to the
 * cache and then redraws the list on the UI thread from that cache. The cache is therefore the
 * only source the list reads from, and a failed fetch leaves the current list unchanged. Tapping
 * an entry opens its open_url.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

public class MyInfoPacketActivity extends BaseActivityV2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public int onCreateBase() {
        return R.layout.activity_my_info_packet;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.my_info_packet);
        hideActionBarShadow();
    }

    @Override
    protected void loadDataOnCreate() {
        loadFromCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on every resume. dataLoadFail is empty, so on a failure the list keeps
        // showing the cached data.
        UserServerFactory.getUserToolbox(new THDataCallback<UserToolboxServerBean>() {
            @Override
            public void dataLoadSuccess(int code, UserToolboxServerBean obj) {
                // Serializing to JSON and writing the KV entry happen off the UI thread. The
                // reload is posted back to the UI thread because it sets the RecyclerView adapter.
                ThreadHelper.runOnBG(() -> {
                    String json = new Gson().toJson(obj);
                    SoltefenKVProvider.getInstance().putUserKVString("TOOLKIT_CACHE", json);
                    ThreadHelper.runOnUI(MyInfoPacketActivity.this::loadFromCache);
                });
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
            }
        });
    }

    private void loadFromCache() {
        // A missing or empty cache value skips the whole block, so nothing is shown on first
        // launch until a fetch succeeds.
        String json = SoltefenKVProvider.getInstance().getUserKVString("TOOLKIT_CACHE", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserToolboxServerBean data = new Gson().fromJson(json, UserToolboxServerBean.class);
                // If the cached JSON is the literal null, fromJson returns null and this line
                // throws; the catch below absorbs that.
                List<Pig2019ServerTimeline.ToolBox> tools = data.toolbox;
                if (tools != null) {
                    for (Pig2019ServerTimeline.ToolBox t : tools) {
                        // Only the first entry whose open_url ends with "insurance" is removed.
                        // The break is required because removing from a list during a for-each
                        // loop throws ConcurrentModificationException on the next step.
                        if (t != null && t.open_url != null && t.open_url.endsWith("insurance")) {
                            tools.remove(t);
                            break;
                        }
                    }
                }

                PacketItemAdapter adapter = new PacketItemAdapter(tools);
                // The click handler indexes the same tools list the adapter holds, so any removal
                // above applies to both the rows and the opened URLs.
                adapter.setOnItemClickListener((v, position) -> SwitchToUriHelper.switchTo(MyInfoPacketActivity.this, tools.get(position).open_url, "main_webview"));

                recyclerView.setAdapter(adapter);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static class PacketItemAdapter extends CommonAdapter<Pig2019ServerTimeline.ToolBox, BaseViewHolder> {

        public PacketItemAdapter(List<Pig2019ServerTimeline.ToolBox> data) {
            super(R.layout.item_my_info_packet, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Pig2019ServerTimeline.ToolBox item) {
            helper.setText(R.id.tv_item_name, item.title);

            TagEntity tag = item.tag;
            if (tag != null) {
                String tagFlag = tag.tag_flag;

                // Entries tagged "idcard" or "medical" show their picture and video counts in the
                // description. Every other entry, including untagged ones, shows records_count
                // through label_pack_item_insurance_num instead.
                if (TextUtils.equals("idcard", tagFlag) || TextUtils.equals("medical", tagFlag)) {
                    helper.setText(R.id.tv_item_desc, Global.getString(R.string.res_num, tag.pictures_count, tag.videos_count));
                } else {
                    helper.setText(R.id.tv_item_desc, Global.getString(R.string.label_pack_item_insurance_num, item.records_count));
                }
            } else {
                helper.setText(R.id.tv_item_desc, Global.getString(R.string.label_pack_item_insurance_num, item.records_count));
            }

            // The icon is loaded at the small image width into the row's ImageView.
            ImageLoaderHelper.getInstance().tigerShowSkipErr(item.icon, ImageLoaderHelper.IMG_WIDTH_SMALL, (ImageView) helper.getView(R.id.iv_item_img), null);
        }
    }
}
