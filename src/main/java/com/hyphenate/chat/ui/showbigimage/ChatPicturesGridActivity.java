/*
 * Shows a conversation's image messages in a three-column grid, filled page by page from the local
 * message store. loadDataOnCreate builds the adapter around mData and queues the first loadData on
 * the NormalEngine executor. Later pages are requested by the adapter as cells near the end are
 * bound. Each query continues from the time of the last held message, and addDataToView appends
 * results on the UI thread while holding a lock on mData. Tapping a cell hands the loaded list to
 * ChatPhotoDetailActivity.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

public class ChatPicturesGridActivity extends ActivityBase {

    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;

    ChatPicturesGridAdapter mAdapter;
    private List<EMMessage> mData;
    GridLayoutManager llm;

    String hxName;
    EMConversation.EMConversationType chatType;
    int totalFromManager;

    /**
     * Upper limit on the messages one query returns; loadFinish and loading work as in the detail
     * pager.
     */
    public int pageCount = 30;
    public long total = 0;
    public boolean loadFinish = false;
    public boolean loading = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Intent values win; saved state is used only when the intent has no hxName. Loaded
        // messages are not saved, so they are queried again after recreation.
        if (getIntent() != null && getIntent().hasExtra("hxName")) {
            chatType = (EMConversation.EMConversationType) getIntent().getSerializableExtra("chatType");
            hxName = getIntent().getStringExtra("hxName");
            totalFromManager = getIntent().getIntExtra("total", 0);
        } else if (savedInstanceState != null) {
            chatType = (EMConversation.EMConversationType) savedInstanceState.getSerializable("chatType");
            hxName = savedInstanceState.getString("hxName");
            totalFromManager = savedInstanceState.getInt("total", 0);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_pictures_grid_activity;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("chatType", chatType);
        savedInstanceState.putString("hxName", hxName);
        savedInstanceState.putInt("total", totalFromManager);
    }

    @Override
    protected void initActivityBaseView() {
        // The list must exist before loadDataOnCreate hands it to the adapter. The adapter keeps
        // this same reference, so later appends show up in the grid.
        mData = new ArrayList<>();
    }

    @Override
    protected void loadDataOnCreate() {
        getActionbarBase().setTitle(R.string.group_manage_pictures);

        mAdapter = new ChatPicturesGridAdapter(this, mData, hxName, chatType);
        llm = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(llm);
        // The column count given to the spacing decoration matches the three grid columns.
        recyclerView.addItemDecoration(new SpacesItemForSelectBackground(DeviceUtils.getDimension(R.dimen.homepage_item_space), 3));
        recyclerView.setAdapter(mAdapter);

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * Called on the executor at start and on the UI thread from the adapter while scrolling. The
     * loading flag makes an overlapping call return at once.
     */
    public void loadData() {
        if (loading)
            return;

        loading = true;

        if (loadFinish) {
            hideProgressDialog();
            return;
        }

        // 0 when nothing is held; otherwise the last message's time, so the next page follows the
        // current one.
        long startTime = 0;
        synchronized (mData) {
            if (mData.size() > 0) {
                startTime = mData.get(mData.size() - 1).getMsgTime();
            }
        }

        EMConversation conversation = ChatDataLoadHelper.getInstance().getEMConversation(hxName, chatType);
        if (conversation == null) {
            finish();
            return;
        }

        List<EMMessage> list = conversation.searchMsgFromDB(EMMessage.Type.IMAGE
                , startTime
                , pageCount
                , null, EMConversation.EMSearchDirection.DOWN);

        // An empty result ends paging. If the grid is still empty, a toast is shown and the screen
        // closes.
        if (list == null || list.size() == 0) {
            loadFinish = true;
            totalFromManager = mData.size();
            if (mData.size() == 0) {
                ViewHelper.showToast(R.string.chat_manage_msg_pics_empty);
                finish();
            }
        } else
            addDataToView(list);

        loading = false;
        hideProgressDialog();
    }

    /**
     * Posts to the UI thread because the adapter may only be notified there.
     */
    public void addDataToView(final List<EMMessage> list) {
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mData) {
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
