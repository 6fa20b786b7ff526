/*
 * Shows a tag's detail page: a header with the tag's images, description, follow count and up to
 * seven joined-user avatars, above a paged grid of media items for that tag. Startup reads the tag
 * id, name and activity flag from the intent and builds the header and footer into the grid. It
 * then requests the tag info and the first page of media in parallel. Each media page is merged on
 * a background thread into a copy of the current list, and ThisHandler swaps that copy into the
 * adapter on the main thread and clears the loading flag. Two header buttons switch between two
 * listing types and reload from the first page, while scrolling near the end fetches the next page
 * using the server's cursor.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.adapter.BigCirclePersonalAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.controls.GridViewWithHeaderAndFooter;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.seltanex.soltefen.server.model.BigCircleTagModel;
import com.seltanex.soltefen.views.WebSafeBaseActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.NormalEngine;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleTagDetailActivity extends ActivityBase implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Internal listing modes; getDataFromNetwork maps each one to the type string sent to the
     * server, so both recent modes send "recent".
     */
    private final String TAG_TYPE_NORMAL_RECENT = "recent";
    private final String TAG_TYPE_NORMAL_SAMEAGE = "same-age";
    private final String TAG_TYPE_ACTIVITY_RECENT = "activity_recent";
    private final String TAG_TYPE_ACTIVITY_POPULAR = "activity_popular";

    private String mTagId;
    private String mTagName;
    /**
     * Paging cursor returned by the last media response; an empty value marks the last page.
     */
    private String nextPage;
    /**
     * Current listing mode, set at startup to same-age for normal tags or activity-recent for
     * activity tags.
     */
    private String mTagType = TAG_TYPE_NORMAL_SAMEAGE;

    private GridViewWithHeaderAndFooter mGridView;
    private ActionBarTitleView actionBarTitle;
    private BigCirclePersonalAdapter mAdapter;

    private ImageView bgIV;
    private ImageView headImgIV;
    /**
     * Seven avatar slots for joined users; slot n shows joinUsers entry n and opens that user on
     * click.
     */
    private ImageView[] followUserImgArr = new ImageView[7];
    private TextView followCountTV;
    private TextView followBtn;
    private TextView detailTV;
    private TextView sameAgeBtn;
    private TextView allPhotosBtn;
    private RelativeLayout tagInfoRL;

    private View headView;
    private View footerView;

    private List<BigCircleMediaBean> dataList = new ArrayList<>();
    /**
     * Joined users from the last tag-info response, looked up by slot index when an avatar is
     * clicked.
     */
    private List<BigCircleTagModel.TagJoinBean> joinUsers;

    /**
     * True from the start of a media request until its result reaches the handler; blocks
     * duplicate requests and mode switches meanwhile.
     */
    private boolean isLoadingData;
    /**
     * Set when a page arrives with no next cursor, which stops scroll-triggered loading until a
     * first-page reload clears it.
     */
    private boolean isDataOver;

    /**
     * Starts from the intent flag and is overwritten by the tag-info response, so button labels
     * and later mode switches follow the server's tag type.
     */
    private boolean isActivity;
    private int visibleItemCount = 0;
    private int firstVisibleItem = 0;
    private int totalItemCount = 0;
    private ThisHandler thisHandler;
    /**
     * Merged list built on the background thread and read by the handler when message 800 arrives.
     */
    private List<BigCircleMediaBean> tmpDataList;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mTagId = getIntent().getStringExtra("id");
        mTagName = getIntent().getStringExtra("key_name");
        // Activity tags start on the recent listing, other tags on the same-age listing.
        isActivity = getIntent().getBooleanExtra("tag", false);

        if(isActivity)
            mTagType = TAG_TYPE_ACTIVITY_RECENT;
        else
            mTagType = TAG_TYPE_NORMAL_SAMEAGE;
    }

    @Override
    public int onCreateBase() {
        // The grid layout is shared with the personal page; this screen adds its own header and
        // footer to it.
        return R.layout.bigcircle_personal_activity;
    }

    @Override
    protected void initActivityBaseView() {
        mActionBar = getActionBar();

        actionBarTitle = new ActionBarTitleView(this, mTagName);
        mActionBar.setCustomView(actionBarTitle);

        mGridView = (GridViewWithHeaderAndFooter)findViewById(R.id.bigcircle_personal_gridView);
        headView = LayoutInflater.from(this).inflate(R.layout.bigcircle_tagdetail_headview, null);

        tagInfoRL = (RelativeLayout)headView.findViewById(R.id.bigcircle_tagdetail_RL);

        bgIV = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_bgIV);
        headImgIV = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_headIV);
        followCountTV = (TextView)headView.findViewById(R.id.bigcircle_tagdetail_followCountTV);
        followUserImgArr[0] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV1);
        followUserImgArr[1] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV2);
        followUserImgArr[2] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV3);
        followUserImgArr[3] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV4);
        followUserImgArr[4] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV5);
        followUserImgArr[5] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV6);
        followUserImgArr[6] = (ImageView)headView.findViewById(R.id.bigcircle_tagdetail_followUserIV7);
        followBtn = (TextView)headView.findViewById(R.id.bigcircle_tagdetail_followBtn);
        detailTV = (TextView)headView.findViewById(R.id.bigcircle_tagdetail_detailTV);
        sameAgeBtn = (TextView)headView.findViewById(R.id.bigcircle_tagdetail_sameAgeBtn);
        allPhotosBtn = (TextView)headView.findViewById(R.id.bigcircle_tagdetail_allPhotosBtn);

        mGridView.addHeaderView(headView);
        footerView = LayoutInflater.from(this).inflate(R.layout.bigcircle_list_footerview, null);
        mGridView.addFooterView(footerView);

        // Image loading pauses during flings but not during touch scrolls, and the listener
        // forwards scroll events to this activity for paging.
        mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));
        mGridView.setOnItemClickListener(this);

        followBtn.setOnClickListener(this);
        sameAgeBtn.setOnClickListener(this);
        allPhotosBtn.setOnClickListener(this);
        followUserImgArr[0].setOnClickListener(this);
        followUserImgArr[1].setOnClickListener(this);
        followUserImgArr[2].setOnClickListener(this);
        followUserImgArr[3].setOnClickListener(this);
        followUserImgArr[4].setOnClickListener(this);
        followUserImgArr[5].setOnClickListener(this);
        followUserImgArr[6].setOnClickListener(this);

        // Sets button labels from the intent flag; tagCallback calls this again once the server
        // reports the real type.
        refreshTagTxt();
    }

    @Override
    protected void loadDataOnCreate() {
        // Without a tag id nothing can be loaded, so the screen closes right away.
        if(TextUtils.isEmpty(mTagId))
        {
            finish();
        }
        else
        {
            // Created here on the main thread so its messages are handled there; background tasks
            // post to it.
            thisHandler = new ThisHandler();

            mAdapter = new BigCirclePersonalAdapter(this);
            mGridView.setAdapter(mAdapter);

            BigCircleServerFactory.getBigCircleTagInfoById(mTagId, tagCallback);
            getDataFromNetwork(null);
        }
    }

    /**
     * Requests one page of media for the current mode. A null or empty max starts over: the list
     * is cleared, the footer shown and paging reset. Otherwise max is the cursor from the previous
     * response. Returns early while a request is in flight.
     */
    private synchronized void getDataFromNetwork(String max) {
        if(isLoadingData)
            return;

        isLoadingData = true;
        if(TextUtils.isEmpty(max)) {
            isDataOver = false;

            dataList.clear();
            footerView.setVisibility(View.VISIBLE);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

        // Example: mode "activity_popular" sends "popular", and mode "same-age" sends "same-age".
        String tagRequestStr = TAG_TYPE_NORMAL_RECENT;
        if(TAG_TYPE_NORMAL_RECENT.equals(mTagType))
            tagRequestStr = "recent";
        else if(TAG_TYPE_NORMAL_SAMEAGE.equals(mTagType))
            tagRequestStr = "same-age";
        else if(TAG_TYPE_ACTIVITY_POPULAR.equals(mTagType))
            tagRequestStr = "popular";
        else if(TAG_TYPE_ACTIVITY_RECENT.equals(mTagType))
            tagRequestStr = "recent";

        BigCircleServerFactory.getBigCircleTagAllPhotosByType(mTagId, tagRequestStr, max, dataCallback);
    }

    private void refreshTagTxt() {
        if(isActivity) {
            sameAgeBtn.setText(R.string.latestPhotos);
            allPhotosBtn.setText(R.string.hot);
        } else {
            sameAgeBtn.setText(R.string.sameAgePhotos);
            allPhotosBtn.setText(R.string.title_search_type_photos);
        }
    }

    /**
     * Flips between the two modes of the current tag kind, deciding from the current mode, and
     * colors the button of the new mode red. For example, a normal tag in same-age moves to
     * recent, and recent moves back to same-age.
     */
    private void refreshTagType(String type) {
        if(TAG_TYPE_NORMAL_SAMEAGE.equals(mTagType) || TAG_TYPE_ACTIVITY_RECENT.equals(mTagType)) {
            if(isActivity)
                mTagType = TAG_TYPE_ACTIVITY_POPULAR;
            else
                mTagType = TAG_TYPE_NORMAL_RECENT;

            sameAgeBtn.setTextColor(getResources().getColor(R.color.soltefen_txt_lightGray));
            allPhotosBtn.setTextColor(getResources().getColor(R.color.soltefen_txt_red));
        } else {
            if(isActivity)
                mTagType = TAG_TYPE_ACTIVITY_RECENT;
            else
                mTagType = TAG_TYPE_NORMAL_SAMEAGE;

            sameAgeBtn.setTextColor(getResources().getColor(R.color.soltefen_txt_red));
            allPhotosBtn.setTextColor(getResources().getColor(R.color.soltefen_txt_lightGray));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.bigcircle_tagdetail_followUserIV1:
                // A missing list, a slot past its end or a null id does nothing; the exception
                // from indexing a short or absent joinUsers list is swallowed.
                try { toPersonalActivityByUserId(joinUsers.get(0).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV2:
                try { toPersonalActivityByUserId(joinUsers.get(1).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV3:
                try { toPersonalActivityByUserId(joinUsers.get(2).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV4:
                try { toPersonalActivityByUserId(joinUsers.get(3).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV5:
                try { toPersonalActivityByUserId(joinUsers.get(4).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV6:
                try { toPersonalActivityByUserId(joinUsers.get(5).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followUserIV7:
                try { toPersonalActivityByUserId(joinUsers.get(6).id); } catch (Exception e) {}
                break;
            case R.id.bigcircle_tagdetail_followBtn:
                // Opens the tag's activity page in the web activity and passes along the button's
                // current text.
                String url = Global.api+"/tags/"+mTagId+"/activity";
                Intent intent = new Intent(this, WebSafeBaseActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("action", true);
                intent.putExtra("extra", followBtn.getText());
                startActivity(intent);
                break;
            case R.id.bigcircle_tagdetail_sameAgeBtn:
                //same age info
                if(!TAG_TYPE_NORMAL_SAMEAGE.equals(mTagType) && !TAG_TYPE_ACTIVITY_RECENT.equals(mTagType) && !isLoadingData) {
                    if(isActivity)
                        refreshTagType(TAG_TYPE_ACTIVITY_RECENT);
                    else
                        refreshTagType(TAG_TYPE_NORMAL_SAMEAGE);

                    getDataFromNetwork(null);
                }
                break;
            case R.id.bigcircle_tagdetail_allPhotosBtn:
                //all photos
                if(!TAG_TYPE_NORMAL_RECENT.equals(mTagType) && !TAG_TYPE_ACTIVITY_POPULAR.equals(mTagType) && !isLoadingData) {
                    if(isActivity)
                        refreshTagType(TAG_TYPE_ACTIVITY_POPULAR);
                    else
                        refreshTagType(TAG_TYPE_NORMAL_RECENT);

                    getDataFromNetwork(null);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared list that was handed to the detail screen. Nulling the handler stops
        // pending background tasks from posting to this closed screen.
        BigCircleDetailHelper.getInstance().setData(null);
        thisHandler = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        // Loads the next page when the last visible item is within three of the end. Example: with
        // 30 items, first visible 24 and 4 visible, 28 > 27, so it loads using nextPage. A grid of
        // four items or fewer never triggers loading.
        if(!isLoadingData && !isDataOver && totalItemCount > 4 && firstVisibleItem + visibleItemCount > totalItemCount-3)
            getDataFromNetwork(nextPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The first three grid positions come before the data items, so position 3 maps to
        // dataList index 0. Lower positions are ignored.
        position -= 3;

        if(dataList != null && position >= 0 && position < dataList.size()) {
            BigCircleMediaBean bean = dataList.get(position);
            Intent intent = new Intent(this, BigCircleDetailActivity.class);
            // The detail screen gets the whole list through the shared helper and the clicked bean
            // through the global field. The intent carries only the index and id.
            BigCircleDetailHelper.getInstance().setData(dataList);
            intent.putExtra("index", position);
            intent.putExtra("id", bean.id);
            GlobalData.globalBigCircleMediaBean = bean;
            startActivityForResult(intent, 315);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code equal to 315 carries the id of an item removed on the detail screen.
        if(requestCode == 315 && resultCode == requestCode) {
            final String deleteItemId = data.getStringExtra("id");
            if(!TextUtils.isEmpty(deleteItemId)) {
                showDataLoadProgressDialog();
                // Removes the first item with that id off the main thread. Message 2413 then
                // refreshes the grid and hides the progress dialog.
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        Iterator<BigCircleMediaBean> iterator = dataList.iterator();
                        while(iterator.hasNext()){
                            BigCircleMediaBean bean = iterator.next();

                            if(deleteItemId.equals(bean.id)) {
                                iterator.remove();
                                break;
                            }
                        }
                        if(thisHandler != null)
                            thisHandler.sendEmptyMessage(2413);
                    }
                });

                // Passes the same result and id on to this screen's caller.
                setResult(315, data);
            }
        }
    }

    private void toPersonalActivityByUserId(Long id) {
        // Ids that are null or not positive are ignored.
        if(id != null && id > 0)
            toPersonalActivity(new User(id));
    }

    private void toPersonalActivity(User user) {
        Intent intent = new Intent(this, BigCirclePersonalActivity.class);
        intent.putExtra("id", user.id);
        intent.putExtra("key_name", user.display_name);
        intent.putExtra("res_id", user.getAvatar());
        intent.putExtra("type", user.vip_level);

        startActivityForResult(intent, 315);
    }

    /**
     * Fills the header from the tag info. If the logo or background URL is empty, or the request
     * fails, the whole info block is hidden.
     */
    private Callback<BigCircleTagModel> tagCallback = new Callback<BigCircleTagModel>() {
        @Override
        public void success(BigCircleTagModel bigCircleTagModel, Response response) {
            actionBarTitle.setTitle(bigCircleTagModel.name);

            if(!TextUtils.isEmpty(bigCircleTagModel.logo) && !TextUtils.isEmpty(bigCircleTagModel.background)) {
                ImageLoader.getInstance().displayImage(bigCircleTagModel.background, bgIV);
                ImageLoader.getInstance().displayImage(bigCircleTagModel.logo, headImgIV);

                // The server's tag type overrides the intent flag. It selects the count text,
                // button text, button background and, through refreshTagTxt, the mode labels.
                if("activity".equals(bigCircleTagModel.type)) {
                    isActivity = true;
                    followCountTV.setText(Global.getString(R.string.hasXHumanJoin, bigCircleTagModel.media_count));
                    followBtn.setText(bigCircleTagModel.activity_button);
                    followBtn.setBackgroundResource(R.drawable.btn_circle_orange);
                } else {
                    isActivity = false;
                    followCountTV.setText(Global.getString(R.string.hasXHumanFollow, bigCircleTagModel.media_count));
                    followBtn.setText(R.string.attention2);
                    followBtn.setBackgroundResource(R.drawable.btn_circle_green_btn);
                }

                refreshTagTxt();

                detailTV.setText(bigCircleTagModel.description);

                // All slots are hidden first, so only as many become visible again as there are
                // joined users, at most seven.
                followUserImgArr[0].setVisibility(View.GONE);
                followUserImgArr[1].setVisibility(View.GONE);
                followUserImgArr[2].setVisibility(View.GONE);
                followUserImgArr[3].setVisibility(View.GONE);
                followUserImgArr[4].setVisibility(View.GONE);
                followUserImgArr[5].setVisibility(View.GONE);
                followUserImgArr[6].setVisibility(View.GONE);

                if (bigCircleTagModel.joins != null) {
                    int joinsCount = bigCircleTagModel.joins.size();

                    joinUsers = bigCircleTagModel.joins;

                    for (int n = 0; n < joinsCount && n < 7; n++) {
                        BigCircleTagModel.TagJoinBean joinBean = bigCircleTagModel.joins.get(n);
                        ImageLoader.getInstance().displayImage(joinBean.profile_picture, followUserImgArr[n]);
                        followUserImgArr[n].setVisibility(View.VISIBLE);
                    }
                }

                tagInfoRL.setVisibility(View.VISIBLE);

                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            } else {
                tagInfoRL.setVisibility(View.GONE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            tagInfoRL.setVisibility(View.GONE);
        }
    };

    /**
     * Appends a page to a deep copy of the current list on a background thread, and the handler
     * then swaps the copy in on the main thread. A failed request closes the screen.
     */
    private Callback<BigCircleMainServerModel> dataCallback = new Callback<BigCircleMainServerModel>() {
        @Override
        public void success(final BigCircleMainServerModel bigCircleMainServerModel, Response response) {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    tmpDataList = IOHelper.deepCopy(dataList);
                    if (bigCircleMainServerModel.list != null && bigCircleMainServerModel.list.size() > 0)
                        tmpDataList.addAll(bigCircleMainServerModel.list);

                    // Saved before posting so the handler can tell whether this was the last page.
                    nextPage = bigCircleMainServerModel.next;

                    if (thisHandler != null)
                        thisHandler.sendEmptyMessage(800);
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            BigCircleTagDetailActivity.this.finish();
        }
    };

    /**
     * Runs on the main thread. Message 800 installs a merged page, hides the footer and ends
     * paging when no cursor is left, then clears the loading flag. Message 2413 refreshes the grid
     * after a deletion.
     */
    private class ThisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 800:
                    if(TextUtils.isEmpty(nextPage)) {
                        footerView.setVisibility(View.GONE);
                        isDataOver = true;
                    }

                    dataList = tmpDataList;
                    mAdapter.setData(dataList);
                    mAdapter.notifyDataSetChanged();

                    isLoadingData = false;
                    break;
                case 2413:
                    mAdapter.notifyDataSetChanged();
                    hideProgressDialog();
                    break;
            }
        }
    }
}
