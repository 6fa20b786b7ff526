/*
 * Shows a conversation's image messages full screen in a swipeable pager that grows page by page
 * from the local message store. A caller posts the messages it already has as a sticky EventBus
 * event and opens the screen through startChatPicActivity. getIntentDataInActivityBase picks that
 * list up, or restores it from saved state, and loadDataOnCreate attaches the pager and queues a
 * query on the NormalEngine executor. loadData fetches up to pageCount image messages after the
 * last held one, and addDataToView appends them on the UI thread. mData is read from a worker
 * thread and from the UI thread, so those blocks lock on the list itself.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.animation.DepthPageTransformer;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;

public class ChatPhotoDetailActivity extends ActivityBase implements ShowBigImageFragment.ShowBigImageListener {

    String hxName;
    EMConversation.EMConversationType chatType;
    int index;
    int totalFromManager;
    boolean notNeedLoad;
    public ChatPicturesPagerAdapter mAdapter;
    private List<EMMessage> mData;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvIndicator)
    TextView tvIndicator;

    /**
     * Upper limit on the number of messages one query returns.
     */
    public int pageCount = 30;
    /**
     * Zero-based position of the shown page. It is -1 until set from the intent or saved state.
     */
    public int currentIndex = -1;
    /**
     * loadFinish is set once a query comes back empty. loading is set while a query runs, so later
     * calls return at once.
     */
    public boolean loadFinish = false;
    public boolean loading = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The intent is read only on a fresh start. The sticky list is removed right after reading
        // so a later launch cannot pick it up again.
        if (savedInstanceState == null && getIntent() != null && getIntent().hasExtra("hxName")) {
            index = getIntent().getIntExtra("currentIndex", 0);
            chatType = (EMConversation.EMConversationType) getIntent().getSerializableExtra("chatType");
            hxName = getIntent().getStringExtra("hxName");
            totalFromManager = getIntent().getIntExtra("total", 0);
            currentIndex = index;

            // EventBus stores sticky events by their runtime class, so this finds only a list that
            // was posted as an ArrayList.
            mData = EventBus.getDefault().getStickyEvent(ArrayList.class);
            EventBus.getDefault().removeStickyEvent(ArrayList.class);
        } else if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
            currentIndex = savedInstanceState.getInt("currentIndex", index);
            chatType = (EMConversation.EMConversationType) savedInstanceState.getSerializable("chatType");
            hxName = savedInstanceState.getString("hxName");
            mData = savedInstanceState.getParcelableArrayList("data");
            totalFromManager = savedInstanceState.getInt("total");
            // Once the end has been reached, the total shown is just the number of restored
            // messages.
            loadFinish = savedInstanceState.getBoolean("loadFinish");
            if (loadFinish)
                totalFromManager = mData.size();
        }

        // With no list, the pager starts empty at page 0 and loadDataOnCreate runs a query to fill
        // it.
        if (mData == null) {
            mData = new ArrayList<>();
            currentIndex = 0;
        } else
            mData = new ArrayList<>(mData);

        mAdapter = new ChatPicturesPagerAdapter(this, mData);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("chatType", chatType);
        savedInstanceState.putString("hxName", hxName);
        savedInstanceState.putInt("index", index);
        savedInstanceState.putInt("total", totalFromManager);
        savedInstanceState.putBoolean("loadFinish", loadFinish);
        // The pager's live position takes priority; the stored currentIndex is used only before
        // views are bound.
        savedInstanceState.putParcelableArrayList("data", new ArrayList<EMMessage>(mData));
        if (viewPager != null)
            savedInstanceState.putInt("currentIndex", viewPager.getCurrentItem());
        else
            savedInstanceState.putInt("currentIndex", currentIndex);
    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_photo_detail_activity;
    }

    @Override
    protected void initActivityBaseView() {
    }

    @Override
    protected void loadDataOnCreate() {
        getActionbarBase().hide();

        // Only one-to-one and group chats are shown. Any other or missing type, or a missing name,
        // closes the screen before the pager is set up.
        if (chatType != EMConversation.EMConversationType.GroupChat && chatType != EMConversation.EMConversationType.Chat) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(hxName)) {
            finish();
            return;
        }

        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Jumps only when the index exists. For example, index 5 with 3 messages leaves the pager
        // on page 0.
        if (mData.size() > currentIndex)
            viewPager.setCurrentItem(currentIndex);

        // The dialog is hidden again at the end of loadData.
        showDataLoadProgressDialog();

        if (!notNeedLoad)
            getTotalSize();

        // An empty list also triggers a direct query here. The loading flag makes a second call
        // return while the first is still running.
        if (mData.size() == 0) {
            if (notNeedLoad)
                finish();
            else
                loadData();
        }
    }

    @Override
    public void onClickImage(EMMessage message) {
        finish();
    }

    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    public void onLoadFailed() {
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Limits the position to the range of loaded messages before storing it and updating
            // the indicator.
            if (position > mData.size() - 1)
                position = mData.size() - 1;
            else if (position < 0)
                position = 0;
            currentIndex = position;

            refreshIndicator();

            // Prefetches near the end. With 30 messages, reaching position 28 (28 >= 30 - 2)
            // queries the next page.
            if (!loadFinish && position >= mData.size() - 2 && !notNeedLoad)
                loadData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Closes the screen when the end is known and nothing was found. Otherwise it queues loadData
     * on the executor, unless a query is already running.
     */
    public void getTotalSize() {
        if (loadFinish && mData.size() == 0) {
            finish();
            return;
        }

        if (loading)
            return;

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * startTime stays 0 when nothing is held; otherwise it is the time of the last message, so
     * each query continues where the previous page ended.
     */
    public void loadData() {
        if (loading)
            return;

        loading = true;

        // Once the end is known, no query runs; only the progress dialog is hidden.
        if (loadFinish) {
            hideProgressDialog();
            return;
        }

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

        // An empty result marks the end and fixes the total at the held count. If nothing was ever
        // found, a toast is shown and the screen closes.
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
     * Appends on the UI thread because the adapter and pager may only be touched there. The
     * adapter rebuilds every page, so setCurrentItem returns the user to currentIndex.
     */
    public void addDataToView(final List<EMMessage> list) {
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mData) {
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    refreshIndicator();
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        });
    }

    /**
     * The indicator is hidden while the total is 0. Otherwise it shows the one-based position over
     * the total, raising the total if more messages are loaded. For example, currentIndex 4 with
     * total 20 shows 5 of 20.
     */
    private void refreshIndicator() {
        synchronized (mData) {
            if (totalFromManager == 0) {
                tvIndicator.setVisibility(View.GONE);
            } else {
                tvIndicator.setVisibility(View.VISIBLE);
                if (totalFromManager < mData.size())
                    totalFromManager = mData.size();
                tvIndicator.setText(Global.getString(R.string.chat_picture_indicator, currentIndex + 1, totalFromManager));
            }
        }
    }

    /**
     * The list is posted before the activity starts so getIntentDataInActivityBase can read it. A
     * null list makes the screen load everything itself.
     */
    public static void startChatPicActivity(Activity activity, List<EMMessage> list, String hxName, int index, EMConversation.EMConversationType chatType) {
        if (list != null)
            EventBus.getDefault().postSticky(list);
        activity.startActivity(new Intent(activity, ChatPhotoDetailActivity.class)
                .putExtra("hxName", hxName)
                .putExtra("currentIndex", index)
                .putExtra("chatType", chatType)
        );
    }
}
