package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.AlbumSocialItemBean;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsDeleteEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumSocialRefreshSortTypeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One page of {@link AlbumSocialActivity}: the event at {@link #ARG_POSITION} of the activity's
 * {@link AlbumEventHolder}, shown by an {@link AlbumSocialAdapter} as description, tags, the album
 * grid, the like/comment bar and the comments, with the comment bar at the bottom. Selection,
 * tagging, privacy and cover settings asked for by the activity act on this page's adapter.
 */
public class AlbumSocialFragment extends FragmentBase {

    public static final String ARG_POSITION = "position";
    /** Extra of the holder saying the album is private, so visitors have to log in. */
    public static final String EXTRA_PRIVATE = "is_private";
    /** Moments shown before the "+N" cell; the rest come with {@link #appendNextPage}. */
    public static final int COLLAPSED_MOMENTS = 9;

    /** Kotlin-style companion, for callers that write {@code AlbumSocialFragment.Companion}. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public AlbumSocialFragment newInstance(int position) {
            return AlbumSocialFragment.newInstance(position);
        }
    }

    public ViewGroup mRoot;
    public View mFeedDivider;
    public RecyclerView mRV;
    public ViewGroup mCmtBarRoot;
    public BravaVanCmtBar mCmtBar;

    public int mPosition;
    public AlbumSocialAdapter mAdapter;
    public Integer mNextPage;
    public CommentModel mReplyTarget;
    public int mScrollY;
    public boolean mAppBarCollapsed;
    private final DataSource mDataSource = new DataSource();

    public static AlbumSocialFragment newInstance(int position) {
        AlbumSocialFragment fragment = new AlbumSocialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mPosition = getArguments() != null ? getArguments().getInt(ARG_POSITION) : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_social_fragment;
    }

    @Override
    public void initViews() {
        AlbumSocialActivity host = getSocialActivity();
        // Selection changes in the grid refresh the activity's header for this page.
        mAdapter = new AlbumSocialAdapter(this, mRV, host != null ? host.shareListener : null, () -> {
            AlbumSocialActivity activity = getSocialActivity();
            if (activity != null) {
                activity.updateActionBarState(mPosition);
            }
        });
        mRV.setAdapter(mAdapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
                AlbumSocialActivity activity = getSocialActivity();
                if (activity != null && !mAppBarCollapsed) {
                    updateActionBarAlpha(getCurrentAlpha(), activity);
                }
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        refreshMoments(null);
        // An event handed over by the timeline comes from the offline cache, which keeps no moments.
        if (getEvent() != null && getEvent().moments == null) {
            mAdapter.nextPage = 1;
            mAdapter.loadAlbumSocialPage();
        }
        loadLikeAndCmtData();
    }

    /**
     * Fetches the event's likes and comments (GET events/{id}/comments/all), as
     * AlbumSocialPresenter.asyncLoadLikeAndCmtData did; only event-level entries are kept.
     */
    private void loadLikeAndCmtData() {
        final NEvents event = getEvent();
        if (event == null) return;
        BravavanHomeService.loadCmtAndLikesDataFromServerByEventId(event.id, false, new THDataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(int code, List<CommentModel> sets) {
                if (getActivity() == null) return;
                event.likes = new ArrayList<>();
                event.comments = new ArrayList<>();
                event.isLike = false;
                if (sets != null) {
                    for (CommentModel son : sets) {
                        if (!son.isEventComment()) continue;
                        if (son.isTypeLike()) {
                            event.likes.add(son.createLike());
                            if (son.user_id == UserProvider.getUserId() && son.active) event.isLike = true;
                        } else {
                            event.comments.add(son);
                        }
                    }
                }
                event.likes_count = event.likes.size();
                event.comments_count = event.comments.size();
                refreshMoments(null);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        super.onDestroyView();
    }

    public AlbumSocialActivity getSocialActivity() {
        return getActivity() instanceof AlbumSocialActivity ? (AlbumSocialActivity) getActivity() : null;
    }

    public AlbumEventHolder getHolder() {
        AlbumSocialActivity activity = getSocialActivity();
        return activity != null ? activity.getPresenter() : null;
    }

    /** The event shown on this page, or null before the holder has it. */
    public NEvents getEvent() {
        AlbumEventHolder holder = getHolder();
        return holder != null ? holder.getEventAt(mPosition) : null;
    }

    public int getPagerPosition() {
        return mPosition;
    }

    public Integer getNextPage() {
        return mNextPage;
    }

    public void setNextPage(Integer nextPage) {
        mNextPage = nextPage;
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public BravaVanCmtBar getCmtBar() {
        return mCmtBar;
    }

    /**
     * Rebuilds the rows from the event. {@code extra} moments (the expanded tail) are added after
     * the first {@link #COLLAPSED_MOMENTS}; with null the album is collapsed again.
     */
    public void refreshMoments(List<NMoment> extra) {
        NEvents event = getEvent();
        if (mAdapter == null) return;
        List<AlbumSocialItemBean> items = new ArrayList<>();
        if (event != null) {
            items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_DESC, event));
            if (event.highlights != null && !event.highlights.isEmpty()) {
                items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_TAG, event));
            }
            List<NMoment> moments = event.moments != null ? event.moments : new ArrayList<NMoment>();
            boolean expanded = extra != null;
            int shown = expanded ? moments.size() : Math.min(COLLAPSED_MOMENTS, moments.size());
            for (int i = 0; i < shown; i++) {
                boolean isEnd = !expanded && i == COLLAPSED_MOMENTS - 1 && moments.size() > COLLAPSED_MOMENTS;
                AlbumSocialItemBean bean = new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_ALBUM_EXPAND, i / 3, moments.get(i), isEnd);
                bean.events = event;
                items.add(bean);
            }
            items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_SOCIAL_BAR, event));
            addSocialRows(items, event);
        }
        mAdapter.items = items;
        mAdapter.viewMode = Math.min(COLLAPSED_MOMENTS, event != null && event.moments != null ? event.moments.size() : 0);
        mAdapter.notifyDataSetChanged();
        updateDateHeader();
    }

    /** The rows below the like/comment bar: the likes, the comments (or none yet) and the input. */
    private void addSocialRows(List<AlbumSocialItemBean> items, NEvents event) {
        if (event.likes != null && !event.likes.isEmpty()) {
            items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_LIKE, event));
        }
        if (event.comments != null && !event.comments.isEmpty()) {
            for (int i = 0; i < event.comments.size(); i++) {
                AlbumSocialItemBean cmt = new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_CMT, event);
                cmt.cmtIndex = i;
                items.add(cmt);
            }
        } else if (mDataSource.canShowComment()) {
            items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_NO_COMMENTS, event));
        }
        if (mDataSource.canShowComment()) {
            items.add(new AlbumSocialItemBean(AlbumSocialItemBean.TYPE_INPUT, event));
        }
    }

    /** Shows the moments past the first nine (null or empty: nothing more to show). */
    public void appendNextPage(List<NMoment> result) {
        refreshMoments(result != null ? result : new ArrayList<NMoment>());
    }

    public void reloadEvent() {
        refreshMoments(null);
    }

    /**
     * Binds the event's description again and rebuilds the rows below the like/comment bar from
     * it (a comment just sent gets its row); the album rows stay as they are.
     */
    public void rebindCurrentEvent() {
        NEvents event = getEvent();
        if (mAdapter != null && mAdapter.items != null && event != null) {
            for (int i = 0; i < mAdapter.items.size(); i++) {
                if (mAdapter.items.get(i).itemType == AlbumSocialItemBean.TYPE_SOCIAL_BAR) {
                    mAdapter.items.subList(i + 1, mAdapter.items.size()).clear();
                    addSocialRows(mAdapter.items, event);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.refreshDescItem();
        }
        updateDateHeader();
        AlbumSocialActivity activity = getSocialActivity();
        if (activity != null) {
            activity.updateActionBarState(mPosition);
        }
    }

    public void refreshAdapterState() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showControlsLoading() {
        showWaitingDialog();
    }

    /** Puts the event's date (and caption) into this page's header. */
    public void updateDateHeader() {
        AlbumSocialActivity activity = getSocialActivity();
        NEvents event = getEvent();
        if (activity == null || event == null) return;
        String date = event.taken_at_gmt > 0 ? DateFormat.getDateInstance().format(new Date(event.taken_at_gmt)) : "";
        String title = !TextUtils.isEmpty(event.caption) ? event.caption : date;
        activity.setTitleAndSubtitle(mPosition, title, TextUtils.equals(title, date) ? null : date);
    }

    /** Header opacity from how far the list is scrolled over the cover (0 at top, 1 past 200dp). */
    public float getCurrentAlpha() {
        if (mAppBarCollapsed) return 1f;
        float range = DensityUtils.dpToPx(200);
        return Math.max(0f, Math.min(1f, mScrollY / range));
    }

    public void updateActionBarAlpha(float alpha, AlbumSocialActivity activity) {
        if (activity != null) {
            activity.setHeaderAlpha(mPosition, alpha);
        }
    }

    public void collapseAppBar() {
        mAppBarCollapsed = true;
        updateActionBarAlpha(1f, getSocialActivity());
    }

    public void expandAppBar() {
        mAppBarCollapsed = false;
        updateActionBarAlpha(getCurrentAlpha(), getSocialActivity());
    }

    private void setBottomPadding(boolean open) {
        if (mRV != null) {
            mRV.setPadding(mRV.getPaddingLeft(), mRV.getPaddingTop(), mRV.getPaddingRight(), open ? DensityUtils.dpToPx(56) : 0);
        }
    }

    public void setSelectPadding(boolean open) {
        setBottomPadding(open);
    }

    public void setCommentPadding(boolean open) {
        setBottomPadding(open);
        if (mCmtBarRoot != null) {
            mCmtBarRoot.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    public void switchSelectMode(boolean open) {
        if (mAdapter != null) {
            mAdapter.setSelectionMode(open ? 2 : 0);
        }
    }

    public boolean hasSelection() {
        return mAdapter != null && !mAdapter.selectedMoments.isEmpty();
    }

    public void cancelSelection() {
        if (mAdapter != null) {
            mAdapter.clearSelection();
            mAdapter.setSelectionMode(0);
        }
    }

    /** False when back only left a selection or a reply on this page. */
    public boolean canBack() {
        if (mAdapter != null && mAdapter.isSelecting()) {
            cancelSelection();
            return false;
        }
        if (mReplyTarget != null) {
            clearReplyTarget();
            return false;
        }
        return true;
    }

    public void setSelectedItems(HashMap<String, NMoment> selectedItems) {
        if (mAdapter == null) return;
        mAdapter.selectedMoments.clear();
        mAdapter.selectedMoments.putAll(selectedItems);
        mAdapter.notifyDataSetChanged();
    }

    /** Selects the moments of this event whose ids are in {@code ids}. */
    public void setSelectedMoments(HashSet ids) {
        NEvents event = getEvent();
        if (mAdapter == null || event == null || event.moments == null) return;
        mAdapter.selectedMoments.clear();
        for (NMoment m : event.moments) {
            if (ids != null && ids.contains(m.id)) {
                mAdapter.selectedMoments.put(m.id, m);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setMomentSelected(NMoment moment, boolean selected) {
        if (mAdapter == null || moment == null) return;
        if (selected) {
            mAdapter.selectedMoments.put(moment.getId(), moment);
        } else {
            mAdapter.selectedMoments.remove(moment.getId());
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Adds the chosen tags to the selected moments. */
    public void setTags(List<TagEntity> tags) {
        if (mAdapter == null || tags == null) return;
        List<String> ids = new ArrayList<>();
        for (TagEntity tag : tags) {
            ids.add(!TextUtils.isEmpty(tag.tag_id) ? tag.tag_id : tag.getTagName());
        }
        mAdapter.addTagsToSelected(ids);
    }

    /** Moves the selected moments to the privacy picked in PigUploadPermissionActivity. */
    public void setPrivacy(PigUploadPermissionActivity.UploadPermission permission) {
        if (mAdapter != null && permission != null) {
            mAdapter.moveSelectedMoments(permission);
        }
    }

    public void setPrivacyView(TextView view) {
        if (view != null && mAdapter != null) {
            view.setText(mAdapter.getSharedPrivacy());
        }
    }

    /** Opens the privacy picker for the selected moments (answered with request code 130). */
    public void showPrivacySetting() {
        if (mAdapter == null || !mAdapter.checkSelectionOrToast()) return;
        AlbumSocialActivity activity = getSocialActivity();
        NEvents event = getEvent();
        AlbumEventHolder holder = getHolder();
        if (activity == null || event == null || holder == null || holder.getMember() == null) return;
        PigUploadPermissionActivity.UploadPermission upp = new PigUploadPermissionActivity.UploadPermission(holder.getMember().getMId());
        upp.babyId = event.baby_id;
        PigUploadPermissionActivity.launchForResult(activity, upp, true, true);
    }

    public void openCoverSettings() {
        AlbumSocialActivity activity = getSocialActivity();
        if (activity != null) {
            activity.toggleCoverSettings(true);
        }
    }

    /** Switches the album between the grid and the one-per-row layout. */
    public void applyLayout() {
        if (mAdapter == null) return;
        mAdapter.viewMode = mAdapter.viewMode == 1 ? COLLAPSED_MOMENTS : 1;
        mAdapter.notifyDataSetChanged();
    }

    public void showDeleteDialog() {
        if (mAdapter == null || !mAdapter.checkSelectionOrToast() || getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.delete)
                .setPositiveButton(android.R.string.ok, (d, w) -> mAdapter.removeSelectedMomentsAsync())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void setReplyTarget(CommentModel comment) {
        mReplyTarget = comment;
        if (mCmtBar != null) {
            mCmtBar.setVisibility(View.VISIBLE);
            mCmtBar.requestFocus4Edit(0);
        }
    }

    public CommentModel getReplyTarget() {
        return mReplyTarget;
    }

    public void clearReplyTarget() {
        mReplyTarget = null;
    }

    /** Long press on a comment: copy, and delete when {@code canDelete}. */
    public void showCopyDeleteDialog(boolean canDelete, final AlbumSocialItemBean bean, final CommentModel comment) {
        if (getContext() == null || comment == null) return;
        String[] items = canDelete
                ? new String[]{getString(android.R.string.copy), getString(R.string.delete)}
                : new String[]{getString(android.R.string.copy)};
        new AlertDialog.Builder(getContext()).setItems(items, (d, which) -> {
            if (which == 0) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("comment", comment.content));
            } else {
                deleteComment(bean, comment);
            }
        }).show();
    }

    private void deleteComment(final AlbumSocialItemBean bean, final CommentModel comment) {
        showControlsLoading();
        NormalServerFactory.deleteComment(String.valueOf(comment.id), new DataCallback<retrofit.client.Response>() {
            @Override
            public void dataLoadSuccess(retrofit.client.Response response, Object... param) {
                hideProgress();
                if (bean != null && bean.events != null && bean.events.comments != null) {
                    bean.events.comments.remove(comment);
                    bean.events.comments_count = Math.max(0, bean.events.comments_count - 1);
                }
                refreshMoments(null);
            }

            @Override
            public void dataLoadFail(Object... param) {
                hideProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumSocialRefreshSortTypeEvent event) {
        refreshMoments(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumEventsChangeEvent event) {
        NEvents current = getEvent();
        if (current != null && TextUtils.equals(current.id, event.eventId)) {
            refreshMoments(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumEventsDeleteEvent event) {
        NEvents current = getEvent();
        if (current == null || current.moments == null || !TextUtils.equals(current.id, event.eventId)) return;
        for (int i = current.moments.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(current.moments.get(i).id, event.momentId)) {
                current.moments.remove(i);
            }
        }
        refreshMoments(null);
    }

    /**
     * A moment of this page changed (a photo edited from the big photo, which shows the page's own
     * moment): it takes the new copy's fields and its row is bound again, as AlbumSocialPresenter's
     * update (type 2) did.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event) {
        NEvents current = getEvent();
        if (event.type != 2 || event.moment == null || current == null || current.moments == null) return;
        for (NMoment m : current.moments) {
            if (TextUtils.equals(m.id, event.momentId)) {
                m.change(event.moment);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /** What the page may show and do, from the activity's {@link AlbumEventHolder}. */
    public class DataSource {
        public boolean isLoginRequired() {
            AlbumEventHolder holder = getHolder();
            return holder == null || holder.getMember() == null;
        }

        public boolean isVisitor() {
            AlbumEventHolder holder = getHolder();
            return holder == null || !holder.isFamilyMember();
        }

        public boolean isPrivate() {
            AlbumEventHolder holder = getHolder();
            return holder != null && holder.extras != null && holder.extras.getBoolean(EXTRA_PRIVATE);
        }

        public boolean isAuthorized() {
            return !isLoginRequired() && !isVisitor();
        }

        public boolean isReadOnly() {
            AlbumEventHolder holder = getHolder();
            return holder == null || holder.isReadOnly();
        }

        public boolean canShowComment() {
            return isAuthorized();
        }

        public boolean canShowLike() {
            return isAuthorized();
        }

        public String getSourceType() {
            AlbumEventHolder holder = getHolder();
            return holder != null ? holder.getTag() : null;
        }

        public String getTrackId() {
            AlbumEventHolder holder = getHolder();
            return holder != null ? holder.getId() : null;
        }
    }
}
