/*
 * Shows one feed group as a list of photo rows and comment rows, with a comment bar for posting or
 * replying and a menu action that deletes the group. The group and an optional scroll target
 * arrive as sticky EventBus events that launch posts and getIntentDataInActivityBase removes.
 * loadDataOnCreate hands the group to the adapter and, when a target exists, scrolls to that
 * target's comment area once. Comment rows call replyToComment, which uses showCmtBarAt to open
 * the bar. onSend posts the comment, and on success the comment is added to the in-memory event
 * and to the stored notification model before the adapter inserts it. currentFeed and replyComment
 * hold the target of the next send, and hideCmtBar clears both.
 */
package com.seltanex.soltefen.views.album.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;

import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.ThreePhotosView;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.raldevio.shop.R;

import app.network.ServerCallback;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.db2.NotificationRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.babies.UserSession;

import org.greenrobot.eventbus.ThreadMode;

import feed.album.FeedGroup;
import feed.album.FeedItem;
import feed.album.FeedItemList;
import feed.album.FeedUpdateEvent;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

public class FeedAlbumSocialActivity extends BaseActivityV2 implements BravaVanCmtBar.OnCmtBarListener {
    /**
     * The group is passed as a sticky EventBus event, not as an Intent extra, and
     * getIntentDataInActivityBase takes it back out with removeStickyEvent. With a null group
     * nothing is posted, so the new instance finds no group and shows its empty layout, unless a
     * FeedGroup was already left sticky.
     */
    public static void launch(Context context, FeedGroup feedGroup){
        Intent intent = new Intent(context, FeedAlbumSocialActivity.class);
        if(feedGroup != null){
            EventBus.getDefault().postSticky(feedGroup);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.mCmtBarRoot)
    ViewGroup mCmtBarRoot;
    @BindView(R.id.mCmtBar)
    BravaVanCmtBar mCmtBar;
    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.emptyLayout)
    FrameLayout emptyLayout;
    @BindView(R.id.leftDivider)
    FrameLayout leftDivider;

    /**
     * The group being shown. Null means the empty layout is shown, and onDestroy sets it to null
     * again.
     */
    public FeedGroup feedGroup;
    /**
     * Extras stored by onActivityReenter when a launched screen returns. The exit shared-element
     * callback reads them once and then clears them.
     */
    public Bundle transitionArgs;
    /**
     * The member returned by adapter.setFeedGroup. onPrepareOptionsMenu checks its permission to
     * decide whether delete is offered.
     */
    public IMember member;

    public feed.album.FeedSocialAdapter adapter;

    /**
     * The feed that the next onSend comments on. A comment row tap or scrollToPending sets it, and
     * hideCmtBar clears it. onSend gives up when it is null or has an empty user_upload_id.
     */
    public FamilyFeedsServerBean.FamilyFeedsBean currentFeed;
    /**
     * The comment that the next send replies to, or null for a top-level comment.
     */
    public CommentModel replyComment;

    /**
     * Makes the target feed current, maps its event to an adapter index and then to the position
     * of its comment area, and opens the bar there. It then scrolls that position to a fixed
     * offset, which overrides the scroll showCmtBarAt makes when the bar was hidden. Clearing
     * pendingScroll at the end stops a later FeedUpdateEvent reload from scrolling again.
     */
    private void scrollToPending() {
        te.FeedScrollTarget pending = pendingScroll;
        currentFeed = pending.feed;
        int feedIndex = adapter.indexOfEvent(pending.event);
        int itemPosition = adapter.findSocialItemPosition(feedIndex);
        showCmtBarAt(itemPosition);
        // Y offset: a third of the screen width minus a 45dp margin
        int offset = (DensityUtils.screenWidth - DensityUtils.dpToPx(45))/3;
        LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
        llm.scrollToPositionWithOffset(itemPosition, offset);
        pendingScroll = null;
    }

    public static Bundle getTransitionArgs(FeedAlbumSocialActivity context){
        return context.transitionArgs;
    }
    public static void setTransitionArgs(FeedAlbumSocialActivity context, Bundle args){
        context.transitionArgs = args;
    }
    public static void setReplyComment(FeedAlbumSocialActivity context, CommentModel commentModel){
        context.replyComment = commentModel;
    }

    /**
     * Clearing the targets here means a hidden bar never keeps sending to an old feed or reply.
     * The success path of onSend calls this only after it has finished comparing against
     * currentFeed.
     */
    public void hideCmtBar(){
        currentFeed = null;
        replyComment = null;
        mCmtBarRoot.setVisibility(View.GONE);
    }

    /**
     * This is the delete callback run from the menu dialog. It calls UserApi.logout with the group
     * title, removes the stored notifications whose source id equals that title, and posts the
     * list returned by deleteBySourceId wrapped in a FeedItemList before closing. With no group it
     * does nothing and the screen stays open.
     */
    public final void deleteFeed(View v){
        if(feedGroup != null) {
            UserApi.logout(feedGroup.getTitle());

            List eventModels = NotificationRepository.getInstance().deleteBySourceId(feedGroup.getTitle());
            EventBus.getDefault().post(new FeedItemList(eventModels));

            finish();
        }
    }

    /**
     * Makes the tapped comment the reply target, and ignores the user's own comments. A reply
     * target left from earlier is dropped when the bar text is empty or the bar has lost its reply
     * prefix, and tapping the comment already targeted does nothing. The bar opens with the reply
     * prefix only when the comment has a non-empty relationship name; otherwise replyComment is
     * still set, but the bar is not shown.
     */
    public void replyToComment(int socialPosition, CommentModel model){
        if(model.user_id == UserSession.getUserId())return;

        if(TextUtils.isEmpty(mCmtBar.getText()) || !mCmtBar.hasReplySB()){
            replyComment = null;
        }

        if(replyComment != null && model.id == replyComment.id)return;

        replyComment = model;
        String replyName = model.getRelationship();
        if (!TextUtils.isEmpty(replyName)) {
            showCmtBarAt(socialPosition);
            mCmtBar.setReplySB(Global.getFormattedString(R.string.feed_reply,replyName));
        }
    }

    /**
     * Highlights the comment area at socialPosition and focuses the bar's editor. The list scrolls
     * only when the bar was hidden, to an offset equal to the screen height less 350dp, the status
     * bar, the action bar and the keyboard height. Opening a bar that is already visible leaves
     * the scroll where it is.
     */
    public void showCmtBarAt(int socialPosition){
        adapter.setHighlightPosition(socialPosition);
        if (mCmtBarRoot.getVisibility() == View.GONE) {
            //Fix Y offset
            int y_off = DensityUtils.screenHeight - DensityUtils.dpToPx(350)
                    - DensityUtils.statusBarHeight - DensityUtils.getActionBarHeight() - DensityUtils.getKeyboardHeight();
            LinearLayoutManager llm = (LinearLayoutManager) mRV.getLayoutManager();
            llm.scrollToPositionWithOffset(socialPosition, y_off);
            mCmtBarRoot.setVisibility(View.VISIBLE);
        }
        mCmtBar.requestFocus4Edit(200);
    }

    /**
     * The binding class wires this to a tap on the bar's root view. The tap closes the bar and
     * drops any reply target.
     */
    @OnClick(R.id.mCmtBarRoot)
    public void toCloseCmt(View v) {
        hideCmtBar();
    }

    @Override
    public void onSend(String content) {
        if(currentFeed == null || TextUtils.isEmpty(currentFeed.user_upload_id)){
            hideCmtBar();
            return;
        }

        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())){
            ToastUtils.showToastRes(R.string.Empty_Comments);
            return;
        }
        if(!NetworkUtils.isConnected()){
            ToastUtils.showToastRes(R.string.network_error);
            return;
        }

        showDataLoadProgressDialog();
        mCmtBar.setSendBtnEnable(false);

        NEventsFactory.getInstance().addCommentForMode(true,
                currentFeed.user_upload_id, content, replyComment, new ServerCallback() {
                    @Override
                    public void onSuccess(int tag, Object data) {
                        onCommentAdded(tag, (CommentModel) data);
                    }

                    @Override
                    public void onError(int tag, ServerError error) {
                        hideProgressDialog();
                        mCmtBar.setSendBtnEnable(true);
                        ToastUtils.showToastRes(R.string.action_failed);
                    }

                    // Updates local data instead of reloading. It finds the first group event
                    // whose user_upload_id matches currentFeed, puts the new comment at the head
                    // of its comments, and sets comments_count to the new size (2 becomes 3). It
                    // also appends the comment to every entry of the event's notification model
                    // whose id_str equals the event id, saving the model once per match.
                    // hideCmtBar runs only after the loop, because it clears currentFeed, which
                    // the loop compares against.
                    public void onCommentAdded(int tag, CommentModel addedCmtModel) {

                        setReplyComment(FeedAlbumSocialActivity.this, null);
                        mCmtBar.clearContent();
                        mCmtBar.setSendBtnEnable(true);

                        if (feedGroup == null || feedGroup.getEvents() == null) {
                            return;
                        }

                        FamilyFeedsServerBean.FamilyFeedsBean event;
                        outer_for:
                        for(TimelineItemWithEventBase item : (List<TimelineItemWithEventBase>) feedGroup.getEvents()) {
                            event = (FamilyFeedsServerBean.FamilyFeedsBean) item.getData();

                            if(currentFeed == null || !currentFeed.user_upload_id.equals(event.user_upload_id)) {
                                continue;
                            }

                            if(event.comments == null) event.comments = new ArrayList<>();
                            event.comments.add(0, addedCmtModel);
                            event.comments_count = event.comments.size();

                            NotificationV2Model notificationV2Model = event.model;
                            if (notificationV2Model != null) {
                                Iterator<FamilyFeedsServerBean.FamilyFeedsBean> iterator =  notificationV2Model.getUserFeeds().iterator();
                                while (iterator.hasNext()) {
                                    FamilyFeedsServerBean.FamilyFeedsBean userFeedBean = iterator.next();
                                    if (TextUtils.equals(userFeedBean.id_str, event.id)) {
                                        if (userFeedBean.comments == null) userFeedBean.comments = new ArrayList<>();
                                        userFeedBean.comments.add(addedCmtModel);
                                        NotificationRepository.getInstance().save(notificationV2Model);
                                    }
                                }
                            }

                            break outer_for;
                        }
                        adapter.insertComment();
                        hideCmtBar();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * The scroll target taken from a sticky event at start. It stays non-null until
     * scrollToPending has run.
     */
    public te.FeedScrollTarget pendingScroll;
    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        feedGroup = EventBus.getDefault().removeStickyEvent(FeedGroup.class);
        pendingScroll = EventBus.getDefault().removeStickyEvent(te.FeedScrollTarget.class);
    }

    @Override
    public void initActivityBaseView() {
        setTitle(Global.getStringResource(R.string.action_activity));

        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new feed.album.FeedSocialAdapter();
        mRV.setAdapter(adapter);

        EventBus.getDefault().register(this);
        WindowInsetsExtKt.applyTopInset(root);
        mCmtBar.setCmtBarListener(this);

        // When returning from the photo screen, this points the shared element at the thumbnail
        // that now shows the moment whose id came back as current_transition_name. The returned
        // args are cleared after one use.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (getTransitionArgs(FeedAlbumSocialActivity.this) == null) {
                    return;
                }
                getTransitionArgs(FeedAlbumSocialActivity.this).getInt("current_position");
                String transitionName = getTransitionArgs(FeedAlbumSocialActivity.this).getString("current_transition_name");
                setTransitionArgs(FeedAlbumSocialActivity.this, null);
                List items = adapter.getData();
                if(items == null)return;
                // Scans type-4 items from index 2. Within one event, moment j sits in row i + j /
                // 3 at slot j % 3; for example, j = 4 is the second row, middle slot. If that row
                // is not on screen, the names and shared elements are left unchanged.
                for (int i = 2; i < items.size(); i++) {
                    FeedItem item = (FeedItem) items.get(i);
                    if (item.getType() != 4) {
                        continue;
                    }

                    List<NMoment> moments = item.getEvent().getMoments();
                    int offset = 0;
                    if(moments != null) {
                        for (int j = 0; j < moments.size(); j++) {
                            if (moments.get(j).getId().equals(transitionName)) {
                                View itemView = mRV.getLayoutManager().findViewByPosition(i + (j / 3));
                                if (itemView != null) {
                                    ThreePhotosView tpv = itemView.findViewById(R.id.tpv);
                                    if (tpv != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        ViewCompat.setTransitionName(tpv.mIVs[j % 3], transitionName);
                                        names.add(transitionName);
                                        sharedElements.put(transitionName, tpv.mIVs[j % 3]);
                                    }
                                }
                                return;
                            }
                        }
                    }
                    // Skips the rest of this event's rows. There are (size - 1) / 3 + 1 rows, so 7
                    // moments give 3, and the loop's own i++ then moves one step further.
                    if (moments != null) {
                        offset = (moments.size()-1)/3 + 1;
                    }
                    i = i + offset;
                }
            }
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_feed_album_social;
    }

    @Override
    public void loadDataOnCreate() {
        if (feedGroup == null) {
            mRV.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRV.setVisibility(View.VISIBLE);
            leftDivider.setVisibility(View.VISIBLE);
            member = adapter.setFeedGroup(feedGroup);
            if(pendingScroll != null) {
                mRV.post(FeedAlbumSocialActivity.this::scrollToPending);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        transitionArgs = new Bundle(data.getExtras());
    }

    @Override
    public void onBackPressed() {
        if(mCmtBar.isCanBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if(mCmtBar != null){
            mCmtBar.destory();
        }

        EventBus.getDefault().unregister(this);
        feedGroup = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUpdateEvent event) {
        loadDataOnCreate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_delete){
            HtmlTextDialog htmlTextDialog = new HtmlTextDialog(this, this::deleteFeed);
            htmlTextDialog.setHtml(Global.getStringResource(R.string.delete_feed_confirm));
            htmlTextDialog.setTitleText(Global.getStringResource(R.string.delete_feed_content));
            htmlTextDialog.setConfirmContent(Global.getStringResource(R.string.action_delete));
            htmlTextDialog.setCancelable(true);
            htmlTextDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        try {
			boolean canDelete = false;
			if(!CollectionUtils2.isEmpty(feedGroup.getEvents())) {
				for (TimelineItemWithEventBase eventModel : (List<TimelineItemWithEventBase>) feedGroup.getEvents()) {
					if (TextUtils.equals(((NEvents) eventModel.getData()).getUserId(), UserSession.getUserId()+"")) {
						canDelete = true;
						break;
					}
				}
			}

			menu.findItem(R.id.action_delete).setVisible(feedGroup != null && !TextUtils.isEmpty(feedGroup.getTitle()) &&
					member != null && (Role.isManager(member.getPermissionTo()) || canDelete));
        } catch (Exception e) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
