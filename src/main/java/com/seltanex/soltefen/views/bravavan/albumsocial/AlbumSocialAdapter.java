/*
 * Backs a three-column RecyclerView grid for one album event, where each row's itemType picks the
 * view holder that inflates and binds it. Moment thumbnails fill single grid cells, and every
 * other row (description, tags, social bar, likes, comments, comment input and the rest) spans the
 * full width. The adapter holds shared state that the holders read and change directly: the
 * selection mode, the map of selected moments and the one-shot input-focus flag. Batch actions on
 * the selection (tagging, download, privacy, removal, delete by time) call NEventsFactory, update
 * MomentManager or the event's counters, then post a MomentEntry on EventBus. Callbacks check for
 * a null fragment so that work finishing after destroy does nothing.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.AlbumSocialLocalEvent;
import com.seltanex.soltefen.models.event.TagLoadedEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.sync.SyncMomentsActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.AlbumSocialItemBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.CaptionAIClickEvent;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.ClickEvent;
import com.seltanex.soltefen.views.bravavan.albumsocial.vh.AlbumSocialAdapterDateVH;
import com.seltanex.soltefen.views.bravavan.albumsocial.vh.AlbumSocialAdapterLocalVH;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.beans.MomentMultipleOperationBean;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.pig2019.widgets.StickySnackbar;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.NEditCaptionDialog;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;
import app.moment4.MomentEntry;
import app.moment4.MomentRefreshEvent;
import app.moment4.SortChangedEvent;
import holder.SimpleViewHolder;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import app.imageloader.ImageLoader2;
import like.LikeListener;
import view.Logger2;
import app.babies.FamilyMemberCache;
import app.moment3.MomentNavigation;
import network.NetworkUtils;
import app.network.ServerCallback;
import app.dialog.ToastUtils;
import progress.ProgressDialogs;
import upload.UploadTaskManager;
import click.ClickUtils;
import collection.CollectionUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The row list, selection state and the fragment and activity links live here, and the nested
 * holders reach back through their adapter field to change them.
 */
public class AlbumSocialAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    public static final Log LOG = LogFactory.getLog(AlbumSocialAdapter.class);

    /**
     * Compared with 1 to choose full-width thumbnails and big images. It is also passed as the
     * item count for selection range refreshes, and bindMoreButton subtracts 9 from it to get the
     * "+N" count.
     */
    public int viewMode;
    public AlbumSocialFragment fragment;
    /**
     * Rows in display order; each bean's itemType is returned unchanged as the view type. Most
     * methods index it directly, so it must be set before the list lays out. getItemCount reports
     * 0 while it is null.
     */
    public List<AlbumSocialItemBean> items;
    /**
     * Holds the rows that stashTailItems pulled out until restoreStashedItems appends them again;
     * null means nothing is stashed.
     */
    public List<AlbumSocialItemBean> removedItems = null;
    public GridLayoutManager gridLayoutManager;
    public OnRefreshListener refreshListener;
    public OnLoadListener loadListener;
    public AlbumSocialActivity activity;

    /**
     * One-shot flag set by the social bar's comment button. The next bind of a type 9 row passes
     * it to bindInput and then clears it, so focus is requested once.
     */
    public boolean focusInput = false;

    /**
     * 0 means no selection. Long-press and setSelectionMode(2) set 2, in which thumbnails show a
     * selection state and taps toggle selection. Expanding the "more" tile sets 1. isSelecting is
     * true for any non-zero value.
     */
    public int mode = 0;
    /**
     * Keyed by moment id, and shared with every thumbnail holder through its adapter field. It is
     * cleared on mode changes, on destroy and by selectAll when everything is already selected.
     */
    public HashMap<String, NMoment> selectedMoments = new HashMap<>();

    /**
     * The cast ties this adapter to AlbumSocialActivity; attaching the fragment to any other
     * activity throws a ClassCastException here. The grid has 3 spans, and the span lookup decides
     * which rows use only one of them.
     */
    public AlbumSocialAdapter(AlbumSocialFragment fragment, RecyclerView recyclerView, OnRefreshListener refreshListener, OnLoadListener onLoadListener) {
        super();

        this.fragment = fragment;
        this.activity = (AlbumSocialActivity) fragment.getActivity();
        this.refreshListener = refreshListener;
        this.loadListener = onLoadListener;

        recyclerView.addItemDecoration(new GridSpacingDecoration());
        gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        GridSpanSizeLookup gridSpanSizeLookup = new GridSpanSizeLookup(this, gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(gridSpanSizeLookup);
    }

    /**
     * Thumbnails occupy a single cell only in grid mode; with viewMode 1 every row, thumbnails
     * included, is treated as full width.
     */
    public final boolean isGridAlbumItem(int position){
        return items.get(position).itemType == 3 && viewMode != 1;
    }

    public static class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
        public AlbumSocialAdapter adapter;
        public GridLayoutManager layoutManager;
        public GridSpanSizeLookup(AlbumSocialAdapter adapter, GridLayoutManager layoutManager){
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int i) {
            // Worked case: a type 3 row with viewMode 0 takes 1 of the 3 spans, so three
            // thumbnails share a line; a type 6 row, or any row when viewMode is 1, takes all 3
            // spans and sits alone.
            if(adapter.isGridAlbumItem(i))
                return 1;
            else
                return layoutManager.getSpanCount();
        }
    }

    /**
     * Adds horizontal gaps between grid thumbnails only; full-width rows get no offsets.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if(!isGridAlbumItem(position) || viewMode == 1)
                return;

            // The column comes from the adapter position modulo 3. Positions 0, 1 and 2 give right
            // 2dp, then 1dp on each side, then left 2dp. Every cell loses 2dp in total, so widths
            // stay equal, and each gap between neighbours is 3dp (2+1 and 1+2).
            int column = position % 3;
            if (column == 0){
                outRect.right = DensityUtils.dpToPx(2);
            }else if(column == 1){
                outRect.left = DensityUtils.dpToPx(1);
                outRect.right = DensityUtils.dpToPx(1);
            }else{
                outRect.left = DensityUtils.dpToPx(2);
            }
        }
    }

    /**
     * Scans from the end and returns the index of the last thumbnail row, or -1 when the list has
     * none.
     */
    public int lastAlbumIndex(){
        for (int i=items.size()-1; i >= 0; i--){
            if(items.get(i).itemType == 3)
                return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Gate used before each batch action: with nothing selected it shows a toast from a string
     * resource and returns false.
     */
    public boolean checkSelectionOrToast(){
        if(selectedMoments.isEmpty()) {
            ToastUtils.showToastText(Global.getStringResource(2131952359));
            return false;
        }else{
            return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 3:
                view = inflater.inflate(2131558576, parent, false);
                return new AlbumSocialAdapterAlbumExpandVH(fragment, view, loadListener);
            case 5:
                view = inflater.inflate(2131558577, parent, false);
                return new AlbumSocialAdapterDescVH(fragment, view);
            case 6:
                view = inflater.inflate(2131558580, parent, false);
                AlbumSocialAdapterSocialVH socialVH = new AlbumSocialAdapterSocialVH(view);
                // The social bar's share button calls this listener's onRefresh, so the refresh
                // listener supplied to the constructor doubles as the share action.
                socialVH.shareListener = refreshListener;
                return socialVH;
            case 7:
                view = inflater.inflate(2131558579, parent, false);
                return new AlbumSocialAdapterLikeVH(view);
            case 8:
                view = inflater.inflate(2131558857, parent, false);
                return new AlbumSocialAdapterCmtVH(fragment, view);
            case 9:
                view = inflater.inflate(2131558578, parent, false);
                return new AlbumSocialAdapterInputVH(fragment, view);
            case 4:
                view = inflater.inflate(2131558581, parent, false);
                return new AlbumSocialAdapterTagVH(view);
            case 10:
                view = inflater.inflate(2131559154, parent, false);
                return new SimpleViewHolder(view);
            case 11:
                view = inflater.inflate(2131558586, parent, false);
                return new SimpleViewHolder(view);
            case 1:
                view = inflater.inflate(2131558980, parent, false);
                return new AlbumSocialAdapterLocalVH(view);
            case 12:
                view = inflater.inflate(2131558574, parent, false);
                return new AlbumSocialAdapterDateVH(view);
            default:
                return null;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SimpleViewHolder holder) {
        // Releases the comment bar whenever the input row leaves the window; the next bindInput
        // installs a new send listener on it.
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof AlbumSocialAdapterInputVH){
            ((AlbumSocialAdapterInputVH)holder).mCmtBar.destory();
        }
    }

    @Override
    public void onViewRecycled(@NonNull SimpleViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The library's default for this overload calls the two-argument onBindViewHolder, so
        // every row is fully bound first. The switch below then runs again, and for thumbnails it
        // may apply only the payload part.
        super.onBindViewHolder(holder, position, payloads);
        switch (getItemViewType(position)){
            case 3:
                // 处理局部刷新 Start
                if(!payloads.isEmpty()) {
                    // Only the first payload is inspected. A Boolean redraws just the "more" tile.
                    // An Integer, as sent by notifyItemChanged(position, position) and by
                    // setSelectionMode's range refresh with payload 0, redraws just the selection
                    // state.
                    if (payloads.get(0) instanceof Boolean) {
                        ((AlbumSocialAdapterAlbumExpandVH) holder).bindMoreButton(items.get(position));
                    } else if (payloads.get(0) instanceof Integer) {
                        ((AlbumSocialAdapterAlbumExpandVH) holder).bindSelection(items.get(position));
                    }
                }
                else {
                    ((AlbumSocialAdapterAlbumExpandVH) holder).bind(this, items.get(position), position);
                }
                // 处理局部刷新 End
                break;
            case 6:
                ((AlbumSocialAdapterSocialVH)holder).p(position, fragment, ((GridLayoutManager)gridLayoutManager), this, items.get(position));
                break;
            case 4:
                ((AlbumSocialAdapterTagVH)holder).bindTags(activity, items.get(position));
                break;
            case 7:
                ((AlbumSocialAdapterLikeVH)holder).bindLikes(items.get(position), isNextCommentRow(position));
                break;
            case 8:
                ((AlbumSocialAdapterCmtVH) holder).bindComment(items.get(position), isLikesRowAbove(position), isFirstCommentRow(position), isLastCommentRow(position));
                break;
            case 9:
                ((AlbumSocialAdapterInputVH) holder).bindInput(this, items.get(position), focusInput);
                // Cleared straight after use so that later rebinds of the input row, for example
                // on scrolling, do not grab focus again.
                focusInput = false;
                break;
            default:
                // Reached by types 5, 1, 10, 11 and 12. The description holder overrides bindData
                // to call bindDesc, and this is its only binding path, because the two-argument
                // overload skips type 5.
                holder.bindData(items.get(position));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case 3:
                ((AlbumSocialAdapterAlbumExpandVH) holder).bind(this, items.get(position), position);
                break;
            case 6:
                ((AlbumSocialAdapterSocialVH)holder).p(position, fragment, ((GridLayoutManager)gridLayoutManager), this, items.get(position));
                break;
            case 4:
                ((AlbumSocialAdapterTagVH)holder).bindTags(activity, items.get(position));
                break;
            // Left empty on purpose: the payload overload calls this method first and then reaches
            // bindData for type 5 through its default branch, so the description is bound once per
            // pass.
            case 5:
                break;
            case 7:
                ((AlbumSocialAdapterLikeVH)holder).bindLikes(items.get(position), isNextCommentRow(position));
                break;
            case 8:
                ((AlbumSocialAdapterCmtVH) holder).bindComment(items.get(position), isLikesRowAbove(position), isFirstCommentRow(position), isLastCommentRow(position));
                break;
            case 9:
                ((AlbumSocialAdapterInputVH) holder).bindInput(this, items.get(position), focusInput);
                focusInput = false;
                break;
            default:
                holder.bindData(items.get(position));
                break;
        }
    }

    public AlbumSocialItemBean getItemAt(int pos){
        return items.get(pos);
    }

    /**
     * Lets the likes row tell whether a comment row follows it, which changes its background and
     * shows its divider line.
     */
    private boolean isNextCommentRow(int position){
        return (position+1 < items.size() && getItemViewType(position+1) == 8);
    }

    /**
     * True only when the row above is a likes row with a non-empty likes list. Because of the ">
     * 0" test, a likes row at index 0 never counts. Example: comment at 5 with a type 7 row at 4
     * holding two likes gives true.
     */
    private boolean isLikesRowAbove(int position){
        return position-1 > 0 && position-1 < items.size() && getItemViewType(position-1) == 7
                && items.get(position-1).events.likes != null && !items.get(position-1).events.likes.isEmpty();
    }

    /**
     * A comment row is first in its group when nothing usable sits above it (previous index 0 or
     * less, or out of range) or when the row above is not a comment.
     */
    private boolean isFirstCommentRow(int position){
        return (position-1 <= 0 || position-1 >= items.size() || getItemViewType(position-1) != 8);
    }

    /**
     * Last in the group when it is the final row or the next row is not a comment; bindComment
     * then hides its bottom line and uses the closing background.
     */
    private boolean isLastCommentRow(int position){
        return (position+1 >= items.size() || getItemViewType(position+1) != 8);
    }

    public boolean isSelecting() {
        return mode != 0;
    }

    /**
     * Compares only sizes, so it assumes selectedMoments holds moments of the current event.
     * Example: 12 moments and 12 selected gives true; 12 and 11 gives false.
     */
    public boolean isAllSelected(){
        return selectedMoments != null
                && getEvents() != null && getEvents().moments != null
                && selectedMoments.size() == getEvents().moments.size();
    }

    /**
     * Works as a toggle. If every moment is selected it clears the map and returns false;
     * otherwise it adds the missing moments and returns true. With no loaded moment list it
     * changes nothing and returns false.
     */
    public boolean selectAll(){
        boolean isSelectedAll;
        if(getEvents() != null && getEvents().moments != null){
            if(isAllSelected()){
                selectedMoments.clear();
                isSelectedAll = false;
            }else {
                for (NMoment moment : getEvents().moments) {
                    if (selectedMoments.containsKey(moment.id)) {
                        continue;
                    }

                    selectedMoments.put(moment.id, moment);
                }
                isSelectedAll = true;
            }

            // Title and bottom button mirror the new count and state; the full refresh makes every
            // thumbnail redraw its selection mark.
            activity.setTitleText(Global.getFormattedString(2131954329, selectedMoments.size()));
            activity.setBottomButtonText(isSelectedAll);
            notifyDataSetChanged();
            return isSelectedAll;
        }
        return false;
    }

    /**
     * Tags the selected moments. An empty or null tag list only leaves tag mode, without a
     * request. Otherwise the selection goes to searchEventsByTags as MomentMultipleOperationBean's
     * half flag plus id list.
     */
    public void addTagsToSelected(final List<String> tags){
        if(checkSelectionOrToast()) {
            if (tags == null || tags.isEmpty()) {
                activity.toggleTagMode(false);
            } else {
                activity.showDataLoadProgressDialog();
                MomentMultipleOperationBean bean = new MomentMultipleOperationBean(getEvents().moments, selectedMoments);
                NEventsFactory.getInstance().searchEventsByTags(getEvents().id, bean.isMoreThanHalf(), bean.getSelectedIds(), tags)
                        .subscribe(new SimpleSubscriber() {
                            public void onEventsLoaded(NEvents events) {
                                // The adapter may have been destroyed while the request ran;
                                // fragment is then null and the result is dropped.
                                if (fragment == null) return;

                                // Only the tag ids are known here, so the cached tags are
                                // dropped and rebuilt from the reloaded moments.
                                fragment.getEvent().clearCacheTags();

                                // Reload happens before tag mode closes and the progress dialog
                                // goes away, so the refreshed moments arrive while the tag UI is
                                // still up.
                                fragment.reloadEvent();
                                activity.toggleTagMode(false);
                                activity.hideProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure tag mode stays open, so the user can retry with the
                                // same selection.
                                if (fragment == null) return;
                                ToastUtils.showToastRes(2131954018);
                                activity.hideProgressDialog();
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted value is treated as the reloaded NEvents and
                                // handled by onEventsLoaded.
                                onEventsLoaded((NEvents) o);
                            }
                        });
            }
        }
    }

    public void downloadSelected(){
        if(checkSelectionOrToast()){
            // Copies the keys into a new set, so clearing the selection later does not change the
            // set handed to the download screen.
            HashSet<String> selectedIds = new HashSet<>(selectedMoments.keySet());
            NMomentDownloadActivity.startWithIdSet(activity, selectedIds, 0);
        }
    }

    /**
     * Once every page is loaded, returns the privacy shared by the selected moments, or null if
     * they conflict. With nothing selected it returns the privacy shared by all moments, or null
     * if they differ. Example: A private unselected, B family selected, C private unselected, D
     * family selected gives "family"; if D were private it gives null. Non-selected moments after
     * the first selected one never cause a conflict.
     */
    public String getSharedPrivacy(){
        if(fragment.getNextPage() == null) {
            String privacyDisplay = null;
            String firstPrivateDisplay = null;
            boolean isFoundSelected = false;
            List<NMoment> moments = getEvents().moments;
            for (NMoment moment : moments) {
                String thisMomentPrivacy = moment.getPrivacyDisplay();
                if (!isFoundSelected && selectedMoments.containsKey(moment.id)) {
                    isFoundSelected = true;
                }
                if (isFoundSelected) {
                    // 选了
                    if (privacyDisplay == null)
                        privacyDisplay = thisMomentPrivacy;
                    else if(!privacyDisplay.equals(thisMomentPrivacy)
                            && selectedMoments.containsKey(moment.id)){
                        // 只有选中的照片隐私设置有冲突，才中断循环。只有选中的照片才操作隐私设置
                        privacyDisplay = null;
                        break;
                    }
                } else {
                    // 没选
                    if (firstPrivateDisplay == null)
                        firstPrivateDisplay = thisMomentPrivacy;
                    else if (!firstPrivateDisplay.equals(thisMomentPrivacy))
                        firstPrivateDisplay = "";
                }
            }

            // An unselected-only scan that met two different values set firstPrivateDisplay to "",
            // and TextUtils.isEmpty turns that into null.
            return isFoundSelected ? privacyDisplay : (TextUtils.isEmpty(firstPrivateDisplay) ? null : firstPrivateDisplay);
        }
        else{
            // With pages still unloaded, the caller gets null immediately while every page is
            // fetched from page 1; the fragment is refreshed once the last page arrives.
            fragment.showControlsLoading();
            nextPage = 1;
            loadAlbumSocialPage();
        }
        return null;
    }

    /**
     * The page to request next. loadAlbumSocialPage reads it, and each response overwrites it with
     * next_page, so null marks the end.
     */
    public Integer nextPage = null;
    /**
     * Accumulates moments across page responses and is replaced into the event only when the last
     * page arrives.
     */
    public List<NMoment> loadedMoments = null;
    public final void loadAlbumSocialPage() {
        // Requests up to 500 moments per page and chains the next request from the callback, so
        // pages arrive strictly in order. Example: 1200 moments take pages of 500, 500 and 200,
        // and the third response's next_page is null.
        NEventsFactory.getInstance().loadAlbumSocialData(getEvents().id, nextPage, 500, new ServerCallback<AlbumSocialData>() {
            @Override
            public void onSuccess(int responseCode, AlbumSocialData parsedObject) {
                handleLoadedPage(responseCode, parsedObject);
            }

            public void handleLoadedPage(int responseCode, AlbumSocialData parsedObject) {
                // Skips the response when the adapter was destroyed, the fragment lost its data
                // source or parsing produced nothing.
                if(fragment == null || fragment.getDataSource() == null || parsedObject == null) return;

                if(loadedMoments == null){
                    loadedMoments = new ArrayList<>();
                }

                if(parsedObject.moments != null)
                    loadedMoments.addAll(parsedObject.moments);

                // When no page remains, the accumulated list replaces the event's moments, the
                // accumulator is reset for the next full load and the fragment is refreshed.
                nextPage = parsedObject.next_page;
                if(nextPage == null){
                    fragment.hideProgress();
                    getEvents().moments = loadedMoments;
                    loadedMoments = null;

                    fragment.refreshMoments(null);

                    HashSet<String> ids = new HashSet<>();
                    List<NMoment> moments = new ArrayList<>();
                    for(NMoment moment : getEvents().moments){
                        if(!selectedMoments.containsKey(moment.id)) {
                            ids.add(moment.id);
                            moments.add(moment);
                        }
                    }
                }
                else{
                    // More pages remain, so the next one is fetched with the updated nextPage.
                    loadAlbumSocialPage();
                }
            }

            @Override
            public void onError(int responseCode, ServerError error) {
                Logger2.logError("H5c", "E:" + error);
                // Drops the partial accumulation so a later load does not merge stale pages with
                // new ones.
                loadedMoments = null;
                if(fragment == null) return;
                fragment.hideProgress();
                ToastUtils.showToastRes(2131952591);
            }
        });
    }

    /**
     * Opens the sync screen with all of the event's moments plus the selection; nothing changes
     * locally here.
     */
    public void moveSelected(){
        NEvents nEvents = getEvents();
        if(nEvents == null) return;

        if(checkSelectionOrToast()){
            SyncMomentsActivity.startForMembers(activity, nEvents.moments, selectedMoments, nEvents.id, false);
        }
    }

    /**
     * Despite its name, applies the chosen permission's privacy string and custom member ids to
     * the selected moments. It runs on a background thread and switches back to the UI thread only
     * to hide progress and close the admin panel.
     */
    public void moveSelectedMoments(PigUploadPermissionActivity.UploadPermission permission){
        ThreadHelper.runOnBG(new Runnable() {
            @Override
            public void run() {
                try{
                    if (fragment == null) return;
                    NEvents event = getEvents();
                    if(event == null) return;
                    long baby_id = event.baby_id;
                    String eventId = event.id;
                    MomentMultipleOperationBean bean = new MomentMultipleOperationBean(event.moments, selectedMoments);
                    NEventsFactory.getInstance().updatePrivacyForEvents(baby_id, bean.isMoreThanHalf(), eventId, bean.getSelectedIds(),
                            permission.getPrivacyString(), permission.getCustomMemberIds(), false);
                    // After the server update, each selected moment's locally known privacy is
                    // checked against the new value by id.
                    for(String id : selectedMoments.keySet()){
                        MomentManager.getInstance().checkMomentPrivacy(id, permission.getPrivacyString());
                    }
                    // Posted from the background thread so other screens reload this event.
                    EventBus.getDefault().post(new MomentEntry(eventId));

                    ToastUtils.showToastRes(2131954081);
                    ThreadHelper.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if(fragment != null)
                                fragment.hideProgress();
                            if(activity != null)
                                activity.toggleAdminPanel(false);
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void removeSelectedMomentsAsync(){
        // removeSelectedMoments waits on the remote delete result, so it has to run off the UI
        // thread.
        ThreadHelper.runOnBG(() -> removeSelectedMoments());
    }

    public final void removeSelectedMoments(){
        if(fragment == null) return;
        NEvents nEvents = getEvents();
        if(nEvents == null) return;

        boolean needDelEvent = false;
        final String eventId = nEvents.id;
        MomentMultipleOperationBean bean = new MomentMultipleOperationBean(nEvents.moments, selectedMoments);
        // Selecting every moment deletes the event itself: the whole event is removed locally, and
        // the flag is carried in the MomentEntry posted below.
        if(nEvents.moments.size() == selectedMoments.size())
            needDelEvent = true;// 全选，删除底层
        else
            needDelEvent = false;

        // Local cleanup runs only when deleteEventMomentsRemote returns non-null. The counters and
        // MomentEntry post below run either way.
        if(NEventsFactory.getInstance().deleteEventMomentsRemote(eventId, bean.isMoreThanHalf(), bean.getSelectedIds()) != null){
            if(needDelEvent){
                MomentManager.getInstance().removeMomentByKey(null, nEvents.id);
            }else if (!TextUtils.isEmpty(bean.getSelectedIds())){
                // Worked case that follows from this branch: with 10 moments and 8 selected,
                // isMoreThanHalf is true and getSelectedIds lists the 2 unselected ids. The
                // complement of 10 minus 2 gives the 8 ids to remove. With 3 of 10 selected, the 3
                // listed ids are used as they are.
                List<String> ids = Arrays.asList(bean.getSelectedIds().split(","));
                if(bean.isMoreThanHalf()){
                    ids = nEvents.moments.stream().map(moment -> moment.id).collect(Collectors.toList());
                    ids.removeAll(Arrays.asList(bean.getSelectedIds().split(",")));
                }
                MomentManager.getInstance().removeMoments(ids);
            }

            // The cover is rebuilt only for an active event, then the event is saved locally with
            // its shortened list.
            if(nEvents.active)
                nEvents.resetCover();
            NEventsFactory.getInstance().saveEventLocal(nEvents);
        }
        nEvents.isFakeMoments = true;
        // The selection is not split into photos and videos, so the whole count comes off
        // pictures_count and any shortfall comes off videos_count. Example: pictures 3, videos 4,
        // 5 removed gives pictures -2, then videos 2 and pictures 0.
        nEvents.pictures_count -= selectedMoments.size();
        if(nEvents.pictures_count < 0){
            nEvents.videos_count += nEvents.pictures_count;
            nEvents.pictures_count = 0;
        }

        EventBus.getDefault().post(new MomentEntry(eventId, needDelEvent));
        ToastUtils.showToastRes(2131954026);
        // Hides progress and leaves edit mode and the admin panel on the UI thread.
        ThreadHelper.runOnUI(this::finishProgress);
    }

    /**
     * Sends the selection to refreshEventRemote together with the given time, then deletes the
     * moments from the local store by id. The timestamp is in milliseconds and is sent in whole
     * seconds: 90,500 ms becomes 90.
     */
    public void deleteSelectedMoments(long timestamp){
        ThreadHelper.runOnBG(new Runnable() {
            @Override
            public void run() {
                if (fragment == null) return;

                long baby_id = getEvents().baby_id;
                String eventId = getEvents().id;
                int timestampSeconds = (int)(timestamp/1000);

                MomentMultipleOperationBean bean = new MomentMultipleOperationBean(getEvents().moments, selectedMoments);
                NEventsFactory.getInstance().refreshEventRemote(baby_id, eventId, bean.isMoreThanHalf(), bean.getSelectedIds(),
                        timestampSeconds, false);
                List<String> ids = new ArrayList<>(selectedMoments.keySet());
                for(String id : ids) {
                    // deleteLocalMomentKeep is called per selected id. The ids are copied into a
                    // list first, so the loop does not iterate the live key set.
                    MomentManager.getInstance().deleteLocalMomentKeep(id);
                }

                // Recomputes the cover from the remaining moments before the MomentEntry and
                // SortChangedEvent posts tell listeners to reload and re-sort.
                if(getEvents() != null){
                    getEvents().resetCover();
                    getEvents().getCoverMoments();
                }
                EventBus.getDefault().post(new MomentEntry(eventId));
                EventBus.getDefault().post(new SortChangedEvent());

                // The toast shows the given time formatted with the default date format.
                ToastUtils.showToastText(Global.getFormattedString(2131952470, DateUtils2.formatDateDefault(new Date(timestamp))));
                ThreadHelper.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment == null) return;
                        fragment.hideProgress();
                        activity.toggleAdminPanel(false);
                    }
                });
            }
        });
    }

    /**
     * Ends a removal: hides progress and turns off both edit mode and the admin panel.
     * finishOperation leaves edit mode alone.
     */
    public final void finishProgress(){
        if(fragment == null) return;
        fragment.hideProgress();
        activity.toggleEditMode(false);
        activity.toggleAdminPanel(false);
    }

    /**
     * Returns null after destroy, which every caller here checks for, either directly or by
     * checking the fragment.
     */
    public final NEvents getEvents(){
        return fragment != null ? fragment.getEvent() : null;
    }

    /*
    stash and restore tail items for moving elements and sticky elements
     */
    public void stashTailItems() {
        // removedItems is replaced on every call, even when items is null. Example: types
        // [3,3,5,6,7,8,8,9] leave [3,3,5,9] in the list and stash [6,7,8,8].
        removedItems = new ArrayList<>();
        if (null == items) return;

        // iterate over the list in reverse and collect the tail items down to index 0
        for (int i = items.size() - 1; i >= 0; i--) {
            AlbumSocialItemBean item = items.get(i);
            int itemType = item.itemType;
            if (itemType == 6 ||
                    itemType == 7 ||
                    itemType == 10 ||
                    itemType == 8
            ) {
                removedItems.add(item);
            }
        }
        // Rows were collected back to front, so reversing restores their original order for
        // restoreStashedItems.
        Collections.reverse(removedItems);

        items.removeAll(removedItems);
        notifyDataSetChanged();
    }

    /**
     * Removes every social bar, likes, type 10 and comment row from anywhere in the list, then
     * appends the new rows after all remaining rows. A null list is left untouched.
     */
    public void replaceExtraItems(List<AlbumSocialItemBean> newExtraItems) {
        if (null == items) {
            return;
        }

        // remove old items
        int indexStart = -1;
        List<AlbumSocialItemBean> toRemove = new ArrayList<>();
        for(AlbumSocialItemBean item : items) {
            int itemType = item.itemType;
            if (itemType == 6 ||
                    itemType == 7 ||
                    itemType == 10 ||
                    itemType == 8
            ) {
                if (-1 == indexStart) {
                    indexStart = items.indexOf(item);
                }
                toRemove.add(item);
            }
        }
        if (-1 == indexStart) {
            indexStart = items.size();
        }
        items.removeAll(toRemove);
        // add new ones
        items.addAll(newExtraItems);
        notifyDataSetChanged();
    }

    /**
     * Drops every outside reference and clears the selection. getItemCount then reports 0, and the
     * fragment == null checks in pending callbacks turn them into no-ops.
     */
    public void destroy() {
        fragment = null;
        items = null;
        gridLayoutManager = null;
        activity = null;
        refreshListener = null;
        loadListener = null;
        selectedMoments.clear();
    }

    /**
     * Stashed rows go back at the end of the list, after any rows added meanwhile. The stash is
     * cleared so a second call adds nothing.
     */
    public void restoreStashedItems() {
        if (null != removedItems) {
            items.addAll(removedItems);
            notifyDataSetChanged();
            removedItems = null;
        }
    }

    public void clearSelection() {
        selectedMoments.clear();
        notifyDataSetChanged();
    }

    /**
     * Setting the current mode again does nothing. Mode 1 clears the selection. Mode 2 clears the
     * tenth row's isEnd flag (index 8), which hides its "+N" tile. Mode 0 sets that flag again and
     * clears the selection. Each change sends an Integer payload, so thumbnails redraw only their
     * selection state, then the fragment rebinds the event.
     */
    public void setSelectionMode(int mode) {
        if (this.mode == mode) return;
        this.mode = mode;

        if (mode != 0) {
            if (mode == 1) {
                selectedMoments.clear();
                notifyItemRangeChanged(0, viewMode, 0);
            } else {
                if (items != null && items.size() >= 9) {
                    items.get(8).isEnd = false;
                }
                notifyItemRangeChanged(0, viewMode, 0);
            }
        } else {
            if (items.size() >= 9) {
                items.get(8).isEnd = true;
            }
            selectedMoments.clear();
            notifyItemRangeChanged(0, viewMode, 0);
        }

        fragment.rebindCurrentEvent();
    }

    /**
     * Refreshes only the first description row. Its Boolean payload has no special branch for type
     * 5, so the payload overload rebinds it through bindData.
     */
    public  void refreshDescItem() {
        if (null == items) return;

        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).itemType == 5) {
                notifyItemRangeChanged(i, 1, true);
                break;
            }
        }
    }

    /**
     * Counts are lowered as in removeSelectedMoments, with photo shortfalls taken from
     * videos_count. The iterator's remove deletes matches from the event's list while it is being
     * walked.
     */
    public void removeMomentsFromEvent(HashSet<String> momentIds) {
        if(getEvents() == null) return;
        getEvents().pictures_count -= momentIds.size();
        if(getEvents().pictures_count < 0){
            getEvents().videos_count += getEvents().pictures_count;
            getEvents().pictures_count = 0;
        }

        List<NMoment> moments = getEvents().moments;
        if (null != moments) {
            Iterator<NMoment> iterator = moments.iterator();
            while (iterator.hasNext()) {
                NMoment moment = iterator.next();
                if (momentIds.contains(moment.id)) {
                    iterator.remove();
                    // Ids containing a hyphen, the same test that elsewhere blocks likes, comments
                    // and selection, also get their upload task and local moment removed.
                    if (StringFormatUtils.containsHyphen(moment.id)) {
                        UploadTaskManager.getInstance().removeTaskByKey(moment.id);
                        MomentManager.getInstance().removeMoment(moment.id);
                    }
                }
            }
            // An event left with no moments is marked inactive.
            if (moments.isEmpty()) {
                getEvents().active = false;
            }
        }

        EventBus.getDefault().post(new MomentEntry(getEvents().id));
        // finishOperation is posted to the UI thread, so this method can run on a background
        // thread.
        ThreadHelper.runOnUI(this::finishOperation);
    }

    public final void finishOperation(){
        if(fragment == null) return;
        fragment.hideProgress();
        activity.toggleAdminPanel(false);
    }

    /**
     * Social bar row with the like button, comment count and optional share button. Its fields are
     * reassigned by each bind because the holder is reused.
     */
    public static class AlbumSocialAdapterSocialVH extends SimpleViewHolder{
        @BindView(R.id.ll_social_like)
        LinearLayout llSocialLike;
        @BindView(R.id.bravavan_mills_like)
        NewLikeButton mLikeIV;
        @BindView(R.id.bravavan_mills_cmt_tv)
        TextView mCmtTV;
        @BindView(R.id.bravavan_mills_cmt)
        ImageView mCmtIV;
        @BindView(R.id.layout_share_btn)
        ViewGroup layoutShareBtn;

        public int position;
        public AlbumSocialFragment fragment;
        public LinearLayoutManager layoutManager;
        public AlbumSocialAdapter adapter;
        public OnRefreshListener shareListener;

        /**
         * Main bind of the social row. When a share button is shown the like button shrinks to its
         * content; otherwise it fills the row. The like text and comment count are then refreshed
         * from the bean's event.
         */
        public void p(int position, AlbumSocialFragment fragment, LinearLayoutManager layoutManager, AlbumSocialAdapter adapter, AlbumSocialItemBean bean){
            super.bindData(bean);
            if(bean.showShareBtn && shareListener != null){
                layoutShareBtn.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = mLikeIV.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLikeIV.setLayoutParams(params);
                layoutShareBtn.setOnClickListener(this::onShareClick);
            }
            else {
                layoutShareBtn.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = mLikeIV.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLikeIV.setLayoutParams(params);
                layoutShareBtn.setOnClickListener(null);
            }
            this.fragment = fragment;
            this.position = position;
            this.layoutManager = layoutManager;
            this.adapter = adapter;
            refreshLikeView();
            // The count shown comes from the batch built from this event's id, comments and
            // comments_count.
            bindCommentCount(new CommentLikesFactory.LikeBatch(bean.events.id, bean.events.comments, bean.events.comments_count));
        }

        /**
         * The like behaviour is chosen once, when the holder is created. For a baby that is not
         * uploaded, the like button only posts the local-social event, and that choice stays with
         * the reused holder.
         */
        public AlbumSocialAdapterSocialVH(View itemView) {
            super(itemView);
            if (BabyUploadStatus.isCurrentBabyUploaded()) {
                mLikeIV.setOnLikeListener(new LikeListener() {
                    @Override
                    public void onLike(String likeType) {
                        AlbumSocialAdapterSocialVH.this.onLikeChanged(true, likeType);
                    }

                    @Override
                    public void onUnlike(String likeType) {
                        AlbumSocialAdapterSocialVH.this.onLikeChanged(false, likeType);
                    }
                });
            }else {
                mLikeIV.setOnClickListener(view -> sendLocalSocialEvent());
            }
        }

        /**
         * Optimistic like: the event is changed and redrawn before the request is sent, and
         * onError flips it back. Offline or hyphen-id events stop first with a toast and change
         * nothing.
         */
        public void onLikeChanged(boolean isLike, String likeType){
            if(!NetworkUtils.isNetworkAvailable()){
                ToastUtils.showToastRes(2131954061);
                return;
            }
            if(StringFormatUtils.containsHyphen(((AlbumSocialItemBean) getData()).events.id)){
                ToastUtils.showToastRes(2131952867);
                return;
            }

            ((AlbumSocialItemBean) getData()).events.setIsLike(isLike, likeType);
            refreshLikeView();

            // 内部刷新，不要调用fragment.rebindCurrentEvent();
            int remainCount = 1;
            // Refreshes the rows that show like data without rebinding the event. From index 1,
            // every type 6 and 7 row plus the first comment row is redrawn, and the scan stops at
            // the first row typed above 7 that is not that first comment. Example:
            // [3,3,5,6,7,8,8,9] redraws 6, 7 and the first 8, then stops at the second 8.
            for(int i = 1; i < adapter.getItemCount(); i++){
                int itemType = adapter.items.get(i).itemType;
                if(itemType == 7 || itemType == 6){
                    adapter.notifyItemChanged(i);
                }
                else if(itemType == 8 && remainCount > 0){
                    remainCount --;
                    adapter.notifyItemChanged(i);
                }
                else if(itemType > 7){
                    break;
                }
            }

            NEventsFactory.getInstance().updateMemberFlag(((AlbumSocialItemBean) getData()).events.id, ((AlbumSocialItemBean) getData()).events.getIsLike(), 2, likeType, new ServerCallback() {
                @Override
                public void onSuccess(int responseCode, Object parsedObject) {
                    handleLikeSuccess(responseCode, (LikesModel) parsedObject);
                }

                @Override
                public void onError(int responseCode, ServerError error) {
                    // On failure the event goes back to the opposite of the attempted state and
                    // the button is redrawn, unless the adapter was destroyed.
                    if(fragment == null) return;
                    ToastUtils.showToastRes(2131951796);
                    ((AlbumSocialItemBean) getData()).events.setIsLike(!isLike, likeType);
                    refreshLikeView();
                }

                public void handleLikeSuccess(int responseCode, LikesModel parsedObject) {
                    // A MomentEntry post lets other screens reload the event once the server has
                    // accepted the like.
                    if(getData() == null || ((AlbumSocialItemBean) getData()).events == null || fragment == null) return;
                    EventBus.getDefault().post(new MomentEntry(((AlbumSocialItemBean) getData()).events.id));
                }
            });
        }

        /**
         * Local-only babies get the local-social event, and hyphen-id events get a toast; only
         * other events reach the share listener.
         */
        public final void onShareClick(View view){
            if(!BabyUploadStatus.isCurrentBabyUploaded()){
                sendLocalSocialEvent();
                return;
            }
            if(StringFormatUtils.containsHyphen(((AlbumSocialItemBean) getData()).events.id)){
                ToastUtils.showToastRes(2131952867);
                return;
            }
            if(shareListener != null){
                shareListener.onRefresh();
            }
        }

        /**
         * Focuses the fragment's comment bar and marks focusInput. It then scrolls to the first
         * input row after this one and refreshes everything, so bindInput sees the flag. If no
         * input row follows, the flag stays set until one is bound.
         */
        @OnClick
        public void clickCmtBtn(){
            if(!BabyUploadStatus.isCurrentBabyUploaded()){
                sendLocalSocialEvent();
                return;
            }
            if(StringFormatUtils.containsHyphen(((AlbumSocialItemBean) getData()).events.id)){
                ToastUtils.showToastRes(2131952867);
                return;
            }
            if(fragment != null)
                fragment.getCmtBar().requestFocus4Edit(0);

            adapter.focusInput = true;
            for(int i = position + 1; i < adapter.getItemCount(); i++){
                if(adapter.getItemViewType(i) == 9) {
                    layoutManager.scrollToPosition(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        public final void bindCommentCount(CommentLikesFactory.LikeBatch likeBatch) {
            // A null batch or zero count clears the text instead of showing " · 0".
            if (null != likeBatch && likeBatch.getEffectiveCount() > 0) {
                mCmtTV.setText(" · " + likeBatch.getEffectiveCount());
            } else {
                mCmtTV.setText(null);
            }
        }

        private void refreshLikeView(){
            AlbumSocialItemBean bean = (AlbumSocialItemBean) getData();
            // The count is appended only when positive; the liked state and like type come from
            // the bean.
            if (bean.events.likes_count > 0) {
                mLikeIV.setText(Global.getStringResource(2131953335) + " · " + bean.events.likes_count);
            } else {
                mLikeIV.setText(Global.getStringResource(2131953335));
            }
            mLikeIV.setLiked(bean.events.isLike, bean.getMeLikeType());
        }

        private static void sendLocalSocialEvent() {
            EventBus.getDefault().post(new AlbumSocialLocalEvent("album_social_local_social"));
        }
    }

    public static class AlbumSocialAdapterAlbumExpandVH extends SimpleViewHolder {
        @BindView(R.id.image_view)
        VideoStateRoundNoGoneImageView imageView;
        @BindView(R.id.btn_more)
        TextView btnMore;
        @BindView(R.id.fl_more_view)
        ViewGroup flMoreView;
        @BindView(R.id.tv_test)
        TextView tvTest;

        /**
         * These four fields are refreshed by bind and read by the click handlers, which work on
         * the adapter's shared selection and listener.
         */
        public AlbumSocialFragment fragment;
        public int position;
        public AlbumSocialAdapter adapter;
        public final OnLoadListener onLoadListener;

        public AlbumSocialAdapterAlbumExpandVH(AlbumSocialFragment fragment, View itemView, OnLoadListener onLoadListener) {
            super(itemView);
            this.fragment = fragment;
            this.onLoadListener = onLoadListener;
        }

        /**
         * Long-press starts selection with only this moment chosen and sets mode 2 directly,
         * without setSelectionMode, so the tenth row's flag and the event rebind are left alone.
         * Hyphen-id moments cannot be selected. Returning true consumes the gesture, so no click
         * follows.
         */
        @OnLongClick
        public boolean onPhotoLongClick(final View v) {
            if(getData() == null) return true;
            AlbumSocialItemBean bean = (AlbumSocialItemBean) getData();
            if(StringFormatUtils.containsHyphen(bean.moment.id)){
                ToastUtils.showToastRes(2131954086);
                return true;
            }

            adapter.selectedMoments.clear();
            adapter.selectedMoments.put(bean.moment.id, bean.moment);
            // The Integer payload makes this row redraw only its selection state.
            adapter.notifyItemChanged(position, position);
            adapter.mode = 2;

            adapter.activity.toggleAdminPanel(true);
            adapter.activity.setTitleText(Global.getFormattedString(2131954329, adapter.selectedMoments.size()));
            adapter.activity.setBottomButtonText(adapter.isAllSelected());

            // The load listener is told about each selection change.
            if(onLoadListener != null)
                onLoadListener.onLoad();
            return true;
        }

        @OnClick
        public void clickImage(View view) {
            // Fast repeated taps are ignored before anything else happens.
            if(ClickUtils.isFastClick(view)) return;
            if(getData() == null) return;

            // A visible "more" tile turns this tap into expansion. The tile's isEnd is cleared,
            // the moments after the first nine are appended to the fragment, and mode becomes 1.
            // Example: 14 moments append the last 5; with 9 or fewer the fragment receives null.
            if(btnMore.getVisibility() == View.VISIBLE){
                ((AlbumSocialItemBean) getData()).isEnd = false;
                adapter.notifyItemChanged(getAdapterPosition());

                NEvents nEvents = adapter.fragment.getEvent();
                List<NMoment> result = null;
                if(nEvents != null && nEvents.moments != null && nEvents.moments.size() > 9){
                    result = new ArrayList<>(nEvents.moments.subList(9, nEvents.moments.size()));
                }
                adapter.fragment.appendNextPage(result);
                adapter.mode = 1;
            }
            else{
                openMoment(((AlbumSocialItemBean) getData()).moment);
            }
        }

        /**
         * Rows without a moment or moment id are skipped entirely, so the holder keeps what it
         * showed before.
         */
        public void bind(AlbumSocialAdapter albumSocialAdapter, AlbumSocialItemBean albumItemBean, int position) {
            if(albumItemBean == null|| albumItemBean.moment == null || albumItemBean.moment.id == null)
                return;

            super.bindData(albumItemBean);

            this.position = position;
            this.adapter = albumSocialAdapter;

            bindSelection(albumItemBean);

            bindMoreButton(albumItemBean);
            if(albumItemBean.moment != null){
                flMoreView.setVisibility(View.VISIBLE);
                bindImage(albumItemBean.moment);
            }else{
                flMoreView.setVisibility(View.GONE);
            }
        }

        /**
         * Passes -1 outside mode 2 or without a moment; otherwise 1 when the moment is in the
         * shared selection and 0 when it is not.
         */
        public void bindSelection(AlbumSocialItemBean data){
            if(adapter == null || adapter.mode != 2 || data.moment == null){
                imageView.setSelectedState(-1);
            }else{
                imageView.setSelectedState((adapter.selectedMoments.containsKey(data.moment.id)) ? 1 : 0);
            }
        }

        public void bindMoreButton(AlbumSocialItemBean data){
            // Example: viewMode 15 with isEnd set shows "+6"; viewMode 9 or lower hides the tile.
            int restCount = adapter.viewMode - 9;
            if(data.isEnd && restCount > 0){
                btnMore.setVisibility(View.VISIBLE);
                btnMore.setText("+" + restCount);
            }
            else{
                btnMore.setVisibility(View.GONE);
            }
        }

        /**
         * Big images are used when viewMode is 1 and middle ones otherwise. The URL is the first
         * picture at that size, or a video's own path when no picture exists.
         */
        public final void bindImage(NMoment moment) {
            if (moment != null) {
                final boolean isSlide = adapter.viewMode == 1;
                int COVER_SIZE = isSlide ? ImageLoaderHelper.IMG_WIDTH_BIG : ImageLoaderHelper.IMG_WIDTH_MIDDLE;
                String url = null;
                if (moment.getPicture(COVER_SIZE) != null) {
                    String[] cover_pic = moment.getPictures(COVER_SIZE, false);
                    if (cover_pic != null && cover_pic.length > 0) {
                        url = cover_pic[0];
                    }
                } else if (moment.isVideo() && !TextUtils.isEmpty(moment.getVideoPath())) {
                    url = moment.getVideoPath();
                }

                // Live photos get only a cover size here; their loading is left to setLivePhoto,
                // which receives the URL at the end.
                if(moment.isLivePhoto()) {
                    imageView.setLivePhotoCoverSize(COVER_SIZE);
                } else if (url != null) {
                    // The loader depends on three checks, the two device tests and the
                    // overseas-region test. Rotated local moments use displayWithSize on either
                    // side of the branch, so only the unrotated path differs.
                    if(!DensityUtils.isXiaomiDevice() && !DensityUtils.isSamsungDevice() && !Global.isOverseasRegion()){
                        // Rotation counts only when orientation_manual is not a multiple of 360:
                        // 450 gives 90 and is rotated, while 720 gives 0 and is not.
                        if (moment.isLocal() && moment.orientation_manual % 360 != 0) {
                            ImageLoader2.getInstance().displayWithSize(url, COVER_SIZE, moment.orientation_manual, imageView.getImageView(), null);
                        } else {
                            ImageLoader2.getInstance().displayPreview(url, imageView.getImageView(), COVER_SIZE, COVER_SIZE);
                        }
                    }
                    else {
                        if(moment.isLocal() && moment.orientation_manual % 360 != 0){
                            ImageLoader2.getInstance().displayWithSize(url, COVER_SIZE, moment.orientation_manual, imageView.getImageView(), null);
                        }
                        else {
                            ImageLoader2.getInstance().displaySizedDefault(url, COVER_SIZE, imageView.getImageView(), null);
                        }
                    }
                } else {
                    // No URL clears the image, so a recycled holder does not keep the previous
                    // thumbnail.
                    imageView.setImageBitmap(null);
                }
                // The moment id is stored as the view's transition-name tag for the big-photo
                // viewer.
                imageView.setTag(R.id.tag_moments_transition_name, moment.id);

                if(moment.isVideo()){
                    imageView.setVideoState(moment.getVideoTimeFormat());
                }else{
                    imageView.setVideoState(null);
                }

                imageView.setStarState(moment.isStar());
                imageView.setLikeState(moment.isLike());
                imageView.setCmtState(moment.comments_count > 0);
                imageView.setLivePhoto(moment, url);
            } else {
                imageView.setTag(R.id.tag_moments_transition_name, null);
                imageView.setVideoState(null);
                imageView.setImageBitmap(null);
            }
        }

        /**
         * In mode 2 a tap toggles selection instead of opening the moment. Hyphen-id moments are
         * refused with a toast. While the cover panel is shown, adding stops at 3 selected: a
         * fourth tap is ignored, while tapping a selected moment still removes it.
         */
        public void openMoment(NMoment moment){
            NEvents event = fragment.getEvent();
            if (moment == null || event == null) return;

            final List<NMoment> moments = event.moments;
            if(adapter.mode == 2) {
                if(StringFormatUtils.containsHyphen(moment.id)){
                    ToastUtils.showToastRes(2131954086);
                    return;
                }
                boolean isShowingEditPanel = adapter.activity.isCoverPanelShown();
                if (adapter.selectedMoments.containsKey(moment.id)) {
                    adapter.selectedMoments.remove(moment.id);
                    adapter.notifyItemChanged(position, position);
                } else if(!isShowingEditPanel || adapter.selectedMoments.size() < 3){
                    adapter.selectedMoments.put(moment.id, moment);
                    adapter.notifyItemChanged(position, position);
                }

                if(onLoadListener != null)
                    onLoadListener.onLoad();

                if(isShowingEditPanel){
                    NMoment momentInEvent = null;
                    for (NMoment nm : moments){
                        if (null != nm.id && nm.id.equals(moment.id)){
                            momentInEvent = nm;
                            break;
                        }
                    }
                    // The cover panel receives the event's own instance of the moment, which is
                    // null if not found. The flag is true when the moment ended up unselected,
                    // whether it was removed or the add was refused.
                    adapter.activity.coverSettingView.addData(momentInEvent, !adapter.selectedMoments.containsKey(moment.id));
                }else{
                    adapter.activity.setTitleText(Global.getFormattedString(2131954329, adapter.selectedMoments.size()));
                    adapter.activity.setBottomButtonText(adapter.isAllSelected());
                }
            }
            else{
                // Before the moments list has loaded there is nothing to page through, so the tap
                // only logs.
                if(moments == null){
                    Logger2.logInfo("数据还没有加载完成，不要着急");
                    return;
                }else if(moments.size() == 1){
                    position = 0;
                }

                // Login is required when the data source requires it, or when a visitor views a
                // private source.
                boolean isNeedLoginShown = fragment.getDataSource().isLoginRequired() || (fragment.getDataSource().isVisitor() && fragment.getDataSource().isPrivate());
                // The viewer opens at the tapped moment (selectMoment sets its index in
                // event.moments); MomentNavigation's first argument is the baby id.
                NAlbumBigPhotoActivity.launchWithTransition(adapter.activity, imageView, new MomentNavigation((int) event.baby_id, moments).selectMoment(moment.id)
                        .setPagerInfo(fragment.getPagerPosition(), fragment.getDataSource().getSourceType())
                        .setNeedLogin(isNeedLoginShown)
                        .setShowComment(fragment.getDataSource().canShowComment())
                        .setShowLike(fragment.getDataSource().canShowLike())
                        .setEditable(!fragment.getDataSource().isReadOnly())
                        .setEventSort(event.event_sort)
                        .setNextPage(fragment.getNextPage())
                );
                // Records which moment was opened together with the data source's track id.
                EventTracker.trackFailureReasons("timeline_moments_show", fragment.getDataSource().getTrackId(), moment.getId());
            }
        }
    }

    /**
     * Description row showing the event caption, a more/less toggle and the AI caption entry
     * points. Its collapse and expand state lives in the holder.
     */
    public static class AlbumSocialAdapterDescVH extends SimpleViewHolder{
        @BindView(R.id.desc_text)
        TextView descTV;
        @BindView(R.id.desc_more)
        TextView moreBtn;
        @BindView(R.id.left_divider)
        ViewGroup mLeftDivider;
        @BindView(R.id.desc_root)
        ViewGroup mDescRoot;

        //ai caption
        @BindView(R.id.desc_caption_ai_append_root)
        ConstraintLayout mDescCaptionAiAppendRoot;
        @BindView(R.id.desc_caption_ai_root)
        ConstraintLayout mDescCaptionAiRoot;
        @BindView(R.id.real_root)
        ViewGroup mRealRoot;

        public AlbumSocialFragment fragment;
        /**
         * Toggled by clickBtn and read by bindDesc. It belongs to the holder, so a reused holder
         * keeps it for the next event it binds.
         */
        public boolean expanded;
        public AlbumSocialItemBean bean;
        /**
         * Sent with every write click and stays null unless set elsewhere.
         */
        public String captionId = null;//ai生成的caption的id，默认空

        public AlbumSocialAdapterDescVH(AlbumSocialFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
        }

        /**
         * Routes the adapter's default bindData call to bindDesc, which is how this row is bound.
         */
        @Override
        public void bindData(Object data) {
            bindDesc((AlbumSocialItemBean)data);
        }

        @OnClick
        public void clickBtn(){
            expanded = !expanded;
            bindDesc((AlbumSocialItemBean) getData());
        }

        @OnClick
        public void clickDescCaptionAIWrite(View view) {
            if(ClickUtils.isFastClick(view)) return;
            // bean comes from the last bindDesc, so a click before any bind would have no event id
            // to send.
            CaptionAIClickEvent event = new CaptionAIClickEvent(true, bean.events.id, ClickEvent.WRITE, captionId);
            EventBus.getDefault().post(event);
        }

        @OnClick
        public void clickDesc(final View view){
            // Editing is offered when the bean exists and the data source is authorized; a null
            // fragment also passes this test.
            if (bean != null && (fragment == null || fragment.getDataSource().isAuthorized())) {
                NEvents events = bean.events;
                // For a baby that is not uploaded, a sticky tip is shown instead, and its action
                // opens the local picker for this event.
                if (!BabyUploadStatus.isCurrentBabyUploaded()) {
                    StickySnackbar.showStickyTip(view, () -> openLocalPicker(events, view));
                    return;
                }

                if(events == null
                        || StringFormatUtils.containsHyphen(events.id)) {
                    ToastUtils.showToastRes(2131952867);
                    return;
                }
                // Stops when checkNetworkOrToast returns true.
                if (ToastUtils.checkNetworkOrToast()) return;
                // The dialog needs the context to be a ProgressDialogs and casts it to
                // AppCompatActivity for its fragment manager.
                if (view.getContext() instanceof ProgressDialogs) {
                    // The comment bar is hidden while the caption dialog is open; logDefault shows
                    // it again.
                    fragment.getCmtBar().setVisibility(View.GONE);
                    EventTracker.trackFailureEvent("AlbumSocial_desc", "change desc to :");
                    NEditCaptionDialog.showForEvents(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), events, new EventLogger() {
                        @Override
                        public void logEvent(final Object type, Object... params) {
                            if(fragment == null) return;
                            // The new caption arrives as the first argument. It is written to the
                            // bean's event, redrawn, stored in AppState.selectedPair with the
                            // event id, and announced with a MomentRefreshEvent.
                            String desc = (String) type;
                            EventTracker.trackFailureEvent("AlbumSocial_desc", "change desc to :" + desc);
                            bean.events.caption = desc;
                            bindDesc(bean);
                            AppState.selectedPair = new Pair<>(bean.events.id, bean.events.caption);
                            EventBus.getDefault().post(new MomentRefreshEvent());
                        }

                        @Override
                        public void logDefault(Object... params) {
                            if (fragment != null && fragment.getCmtBar() != null) {
                                fragment.getCmtBar().setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

        public void bindDesc(AlbumSocialItemBean data) {
            super.bindData(data);
            this.bean = data;
            // The bean is stored before this check, so click handlers still see it when the
            // fragment or data source is gone.
            if(fragment == null || fragment.getDataSource() == null) return;
            NEvents events = data.events;

            // A row without an event collapses to zero height instead of showing stale text.
            if(events == null){
                setRootVisibility(View.GONE);
                return;
            }
            setRootVisibility(View.VISIBLE);

            boolean isAuth = fragment.getDataSource().isAuthorized();
            IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
            AuthUserModel authUserModel = Global.getAuthUserModel();
            // The AI caption entry needs all four conditions: an auth user that shows AI captions,
            // a current member, and AI captions enabled for that member id.
            boolean isAICaptionOpen = authUserModel != null && authUserModel.showAiCaption()
                                        && currentMember != null && AppState.isAiCaptionEnabled(currentMember.getMId());
            // With no caption, authorized users see a prompt line followed by an icon, and the AI
            // append entry appears only when AI captions are open and the event has pictures.
            // Others see the row collapsed.
            if(TextUtils.isEmpty(events.caption)){
                moreBtn.setVisibility(View.GONE);
                if(isAuth) {
                    mDescRoot.setVisibility(View.VISIBLE);

                    if (!isAICaptionOpen || events.pictures_count <= 0){
                        mDescCaptionAiAppendRoot.setVisibility(View.GONE);
                        mDescCaptionAiRoot.setVisibility(View.GONE);
                    }
                    else {
                        mDescCaptionAiAppendRoot.setVisibility(View.VISIBLE);
                        mDescCaptionAiRoot.setVisibility(View.GONE);
                    }

                    SpanUtils sBuilder = new SpanUtils()
                            .append(Global.getStringResource(2131952840)).setFontSize(15)
                            .appendImage(2131232039, 2);
                    descTV.setText(sBuilder.create());
                    descTV.setTextColor(ResourceUtils.getColor(2131100029));
                }
                else {
                    setRootVisibility(View.GONE);
                }
            }else{
                // With a caption, the AI entry needs AI captions open, pictures present and
                // authorization; the append entry is always hidden in this branch.
                if (!isAICaptionOpen || events.pictures_count <= 0 || !isAuth){
                    mDescCaptionAiRoot.setVisibility(View.GONE);
                }
                else {
                    mDescCaptionAiRoot.setVisibility(View.VISIBLE);
                }
                mDescCaptionAiAppendRoot.setVisibility(View.GONE);
                mDescRoot.setVisibility(View.VISIBLE);

                final int MAX_LINES = 3;
                // Lines are counted at 16sp across the screen width minus 12dp, with a short
                // suffix appended to the caption. Example: a caption wrapping to 5 lines shows the
                // more button and is cut to 3 lines until expanded.
                int lines = ViewUtils.countWrappedLines(data.events.caption + "占位", DensityUtils.spToPx(16), DensityUtils.screenWidth - DensityUtils.dpToPx(12));
                moreBtn.setText(expanded ? 2131952384 : 2131953833);
                moreBtn.setVisibility(lines > MAX_LINES ? View.VISIBLE : View.GONE);
                if(!expanded){
                    descTV.setMaxLines(MAX_LINES);
                }
                else{
                    descTV.setMaxLines(Integer.MAX_VALUE);
                }
                if(isAuth) {
                    // The trailing icon is added only when the whole caption is visible, either
                    // expanded or 3 lines or fewer; a truncated caption is set as plain text.
                    if(expanded || lines <= MAX_LINES) {
                        SpanUtils sBuilder = new SpanUtils()
                                .append(events.caption).setFontSize(15)
                                .appendImage(2131232039, 2);
                        descTV.setText(sBuilder.create());
                    }else {
                        descTV.setText(events.caption);
                    }
                }else {
                    descTV.setText(events.caption);
                }
                descTV.setTextColor(ResourceUtils.getColor(2131100860));
            }
        }

        /**
         * Returns Kotlin's Unit type so it can serve as the sticky tip's action; it starts the
         * local picker only when a current member exists.
         */
        public static Unit openLocalPicker(NEvents events, View view) {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if (null != member) {
                String momentId = getCoverPath(events.getCoverMoments(), events);
                SimplePhotoLocalGridActivity.startWithMax500(view.getContext(), member.getMId(), AppState.pendingList, "album_social_local_desc", momentId);
            }
            return null;
        }

        /**
         * Uses the first cover moment, or failing that the event's first moment. It returns a
         * video's path or a picture's real path, or null when neither list has a moment. The
         * fallback reads events.moments, so events must be non-null when the cover list is empty.
         */
        public static String getCoverPath(List<NMoment> coverMoments, NEvents events) {
            NMoment coverMoment = null;
            if (null != coverMoments && !coverMoments.isEmpty()) {
                coverMoment = coverMoments.get(0);
            } else if (null != events.moments && !events.moments.isEmpty()) {
                coverMoment = events.moments.get(0);
            }
            if (null != coverMoment) {
                if (coverMoment.isVideo()) {
                    return coverMoment.getVideoPath();
                } else {
                    return coverMoment.getRealPicture();
                }
            }

            return null;
        }

        /**
         * Setting the height to 0 as well as the visibility makes the row collapse fully inside
         * the list.
         */
        private void setRootVisibility(int visibility) {
            ViewUtils.wrapMargins(mRealRoot).setHeight(visibility == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0).apply();
            mRealRoot.setVisibility(visibility);
        }
    }

    public static class AlbumSocialAdapterTagVH extends SimpleViewHolder{
        @BindView(R.id.left_divider)
        ViewGroup mLeftDivider;

        @BindView(R.id.tag_flow_view)
        TagFlowView tagFlowView;

        public AlbumSocialAdapterTagVH(View itemView) {
            super(itemView);
        }

        /**
         * Binds the tag flow in read-only, clickable form. Top padding is always 12dp; bottom
         * padding is 12dp only when the event has no caption.
         */
        public void bindTags(AppCompatActivity activity, AlbumSocialItemBean data) {
            super.bindData(data);
            tagFlowView.setMoment(activity, null);
            tagFlowView.setEditMode(false);
            tagFlowView.setCanClick(true);
            tagFlowView.setDataPadding(DensityUtils.dpToPx(10), 0);
            tagFlowView.setBabyId(data.events.getBabyId());
            if(TextUtils.isEmpty(data.events.caption))
                tagFlowView.setPadding(0, DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12));
            else
                tagFlowView.setPadding(0, DensityUtils.dpToPx(12), 0, 0);
            // The event id stored on the view lets the asynchronous tag callback check that this
            // holder still shows the same event before applying the tags.
            tagFlowView.setTag(R.id.tag_album_event_id, data.events.id);
            data.events.getTags(new EventLogger<List<TagEntity>>() {
                @Override
                public void logEvent(List<TagEntity> result, Object... args) {
                    if(data.events.id.equals(tagFlowView.getTag(R.id.tag_album_event_id))) {
                        tagFlowView.setDatas(false, result);
                        // Tags are applied and announced only when the holder still shows the same
                        // event; results for a recycled holder are dropped.
                        EventBus.getDefault().post(new TagLoadedEvent(data.events.id, result));
                    }
                }

                @Override
                public void logDefault(Object... args) {

                }
            });
        }
    }

    public static class AlbumSocialAdapterLikeVH extends SimpleViewHolder{
        @BindView(R.id.likes_view)
        BravaVanLikesLayout mLikesView;
        @BindView(R.id.likes_line_view)
        View lineView;

        public AlbumSocialAdapterLikeVH(View view){
            super(view);
        }

        /**
         * When a comment row follows and the likes list is non-empty, the divider shows and the
         * background switches; otherwise the likes row closes on its own.
         */
        public void bindLikes(AlbumSocialItemBean data, boolean showNexView) {
            super.bindData(data);
            mLikesView.setLikesAsLikesModel(data.events.likes);
            if(showNexView && !CollectionUtils2.isEmpty(data.events.likes)){
                lineView.setVisibility(View.VISIBLE);
                mLikesView.setBackgroundResource(2131231101);
            }
            else {
                lineView.setVisibility(View.GONE);
                mLikesView.setBackgroundResource(2131231100);
            }
        }
    }

    public static class AlbumSocialAdapterCmtVH extends SimpleViewHolder{
        @BindView(R.id.cmt_name)
        TextView mNameTV;
        @BindView(R.id.cmt_time)
        TextView mTimeTV;
        @BindView(R.id.cmt_content)
        TextView mContentTV;
        @BindView(R.id.bottom_line_view)
        View bottomLine;
        @BindView(R.id.cmt_root)
        ViewGroup rootView;

        public AlbumSocialItemBean bean;
        public AlbumSocialFragment fragment;
        public IMember authorMember;

        public AlbumSocialAdapterCmtVH(AlbumSocialFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
        }

        /**
         * A first comment under a non-empty likes row uses the middle or closing backgrounds, like
         * a later comment. A first comment with no likes above uses the same pair the likes row
         * uses, opening or standalone.
         */
        public void bindComment(AlbumSocialItemBean data, boolean uplineHasLike, boolean isFirst, boolean isGroupEnd) {
            super.bindData(data);
            if(isFirst){
                if(uplineHasLike){
                    if(isGroupEnd) {
                        rootView.setBackgroundResource(2131231099);
                    }
                    else {
                        rootView.setBackgroundResource(2131100022);
                    }
                }
                else{
                    if(isGroupEnd) {
                        rootView.setBackgroundResource(2131231100);
                    }
                    else{
                        rootView.setBackgroundResource(2131231101);
                    }
                }
            }
            else{
                if(isGroupEnd) {
                    rootView.setBackgroundResource(2131231099);
                }
                else {
                    rootView.setBackgroundResource(2131100022);
                }
            }

            if(isGroupEnd)
                bottomLine.setVisibility(View.GONE);
            else
                bottomLine.setVisibility(View.VISIBLE);

            this.bean = data;
            // cmtIndex must still point inside the event's comment list, or get throws.
            CommentModel cmt = data.events.comments.get(data.cmtIndex);
            // The author is looked up by user id for the long-press permission check.
            authorMember = FamilyMemberCache.getInstance().getMember(String.valueOf(cmt.user_id));
            mTimeTV.setText(DateUtils2.formatElapsedWithFlag(cmt.created_at.getTime(), true));
            mTimeTV.setVisibility(View.VISIBLE);
            // A reply shows the formatted reply line in a different colour; a plain comment shows
            // the commenter's display name.
            if (TextUtils.isEmpty(cmt.getReply())) {
                mNameTV.setText(cmt.getCmtDisplayName());
                mNameTV.setTextColor(Global.getColorResource(2131100833));
            } else {
                mNameTV.setText(cmt.formatReplyHtml(2131952958));
                mNameTV.setTextColor(Global.getColorResource(2131099770));
            }
            mContentTV.setText(cmt.content);
        }

        @OnClick
        public void clickCmt() {
            CommentModel comment = bean.events.comments.get(bean.cmtIndex);
            // Tapping a comment makes it the reply target for the next send from the input row.
            fragment.setReplyTarget(comment);
        }

        @OnLongClick
        public boolean longClickCmt() {
            if (bean != null && bean.events != null) {
                IMember owner = FamilyMemberCache.getInstance().getMemberByBabyId(bean.events.baby_id);
                CommentModel comment = bean.events.comments.get(bean.cmtIndex);

                // An admin owner of the baby always gets true as the first argument; anyone else
                // gets true only for their own comments.
                if(null != owner && owner.isAdmin()){
                    fragment.showCopyDeleteDialog(true, bean, comment);
                }
                else {
                    fragment.showCopyDeleteDialog(authorMember != null && authorMember.isMyself(), bean, comment);
                }
            }
            return true;
        }
    }

    public static class AlbumSocialAdapterInputVH extends SimpleViewHolder{
        @BindView(R.id.cmt_bar)
        BravaVanCmtBar mCmtBar;

        public AlbumSocialFragment fragment;
        public AlbumSocialAdapter adapter;

        public AlbumSocialAdapterInputVH(AlbumSocialFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
        }

        /**
         * A fresh send listener replaces the previous one on every bind, so it always captures the
         * current bean and adapter.
         */
        public void bindInput(AlbumSocialAdapter adapter, AlbumSocialItemBean data, boolean focusInput) {
            super.bindData(data);
            this.adapter = adapter;
            mCmtBar.hideEmojiBtn();
            mCmtBar.setCmtBarListener(new BravaVanCmtBar.OnCmtBarListener(){
                @Override
                public void onSend(String content) {
                    // Blank or whitespace-only text and offline state stop the send with a toast
                    // before any request.
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                        ToastUtils.showToastRes(2131954023);
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showToastRes(2131954061);
                        return;
                    }
                    adapter.fragment.showControlsLoading();
                    // The send button stays disabled until the request succeeds or fails, which
                    // blocks duplicate sends.
                    mCmtBar.setSendBtnEnable(false);
                    NEventsFactory.getInstance().addCommentForMode(false, ((AlbumSocialItemBean) getData()).events.id, content, fragment.getReplyTarget(), new ServerCallback<CommentModel>() {
                        @Override
                        public void onSuccess(int responseCode, CommentModel parsedObject) {
                            handleCommentSuccess(responseCode, parsedObject);
                        }

                        private void handleCommentSuccess(int responseCode, CommentModel parsedObject) {
                            if (fragment == null) return;

                            // The new comment goes to the front of the event's comments, newest
                            // first. The count is raised and the list is saved asynchronously
                            // before the event is rebound.
                            CommentLikesFactory.submitComment(parsedObject);
                            mCmtBar.clearContent();
                            ((AlbumSocialItemBean) getData()).events.comments.add(0, parsedObject);
                            ((AlbumSocialItemBean) getData()).events.comments_count++;
                            NEventsFactory.getInstance().updateEventsAsync(((AlbumSocialItemBean) getData()).events.id, ((AlbumSocialItemBean) getData()).events.comments, null);

                            adapter.fragment.rebindCurrentEvent();
                            mCmtBar.setSendBtnEnable(true);
                            fragment.clearReplyTarget();
                            adapter.fragment.hideProgress();
                            // Posted so the home list reflects the new comment.
                            EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
                        }

                        @Override
                        public void onError(int responseCode, ServerError error) {
                            if(fragment == null) return;
                            ToastUtils.showToastRes(2131951796);
                            // On failure the typed text stays in the bar and the send button is
                            // enabled again for a retry.
                            mCmtBar.setSendBtnEnable(true);
                            adapter.fragment.hideProgress();
                        }
                    });
                }
            });

            // Focus is requested only when clickCmtBtn set focusInput; it passes 100 here, while
            // clickCmtBtn passes 0 to the fragment's bar.
            if(focusInput){
                mCmtBar.requestFocus4Edit(100);
            }
        }
    }
}
