/*
 * Drives a moment detail screen whose view is an AlbumSocialView that the code also casts to an
 * activity and a progress dialog host. The methods fetch pages of moments off the main thread,
 * delete or remove moments, toggle likes and stars, and start sharing. Paging state is shared
 * among the methods: nextPage holds the next page number and null means no more pages, sortOrder
 * holds the current order, and the loading and loadingMore flags keep a fresh list load and a
 * load-more from overlapping. Fetches run on the big photo scheduler, and their results are
 * applied on the main thread, where the flags are cleared.
 */
package app.video.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.support.SimpleSubscriber;
import app.support.SoftDataHolder;

import progress.ProgressDialogs;

import app.dialog.ToastUtils;

import app.network.ServerCallback;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import app.bravavan.album.AlbumSocialView;

import app.moment4.MomentEntry;
import app.moment4.StringPair;

import textmodel.EventRefreshEvent;

import eventbus.EventDispatcher;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareLauncher;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.soltefen.th_base.thread.ThreadHelper;

import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MomentDetailPresenter extends SoftDataHolder {

    /**
     * Page number for the next fetch; null makes loadMore do nothing, and fetchAdjacentPage resets
     * it to 1 before the response sets it again.
     */
    public Integer nextPage;
    /**
     * Current list order; loadMomentList sets it only while it is empty, and fetchAdjacentPage
     * compares it with desc to flip it.
     */
    public String sortOrder;
    /**
     * Id of the moment whose comment likes were last requested; volatile so every thread reads the
     * latest write. It starts empty, which lets the first response through the check in
     * loadCommentLikes.
     */
    public volatile String pendingMomentId = "";

    /**
     * Set while loadMomentList is in flight; it also blocks loadMore.
     */
    public boolean loading = false;
    /**
     * Number of items asked for per page by both fetch methods.
     */
    public final int pageSize = 24;

    public boolean loadingMore = false;

    public MomentDetailPresenter(@NonNull AlbumSocialView data) {
        super(data);
        data.setPresenter(this);
    }

    public void start() {
    }

    public void deleteMoment(final NMoment target) {
        // Deletion goes through the repository's confirmation step with the view as the dialog
        // host; the local list changes only on success.
        MomentRepository.getInstance().confirmMomentDelete((ProgressDialogs) getData(), target, new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int tag, ResponseBody result) {
                // Skips null entries, removes the first entry whose id is null or equals the
                // target's id, and stops, so at most one entry leaves the list.
                Iterator<NMoment> it = ((AlbumSocialView) getData()).getPresenter().moments.iterator();
                while (it.hasNext()) {
                    NMoment moment = it.next();
                    if (moment == null) {
                        continue;
                    }
                    if (moment.id == null || moment.id.equals(target.id)) {
                        it.remove();
                        break;
                    }
                }
                String eventId = target.event_id;
                // Tells listeners which moment of which event was deleted.
                EventDispatcher.getDefault().post(new StringPair(eventId, target.id));
                ToastUtils.showToastRes(R.string.deleted);
                // With no moments left, the screen closes with result code 99 and a MomentEntry
                // for the event is posted.
                if (((AlbumSocialView) getData()).getPresenter().moments.isEmpty()) {
                    ((AlbumSocialView) getData()).onLoadComplete();
                    ((AppCompatActivity) getData()).setResult(99);
                    ((AppCompatActivity) getData()).finish();
                    EventDispatcher.getDefault().post(new MomentEntry(eventId));
                } else {
                    // If the comment count is at least the new list size, the selection moves to
                    // the last item; with 3 moments left and a count of 3, index 2 is selected.
                    if (((AlbumSocialView) getData()).getCommentCount() >= ((AlbumSocialView) getData()).getPresenter().moments.size()) {
                        ((AlbumSocialView) getData()).setSelectedPosition(((AlbumSocialView) getData()).getPresenter().moments.size() - 1);
                    }
                    ((AlbumSocialView) getData()).refreshData();
                    ((AlbumSocialView) getData()).hideProgressDialog();
                }
            }

            @Override
            public void onError(int tag, ServerError error) {
                // On failure the list is left unchanged and only the dialog is hidden.
                ToastUtils.showToastRes(R.string.network_error);
                ((AlbumSocialView) getData()).hideProgressDialog();
            }
        });
    }

    public void downloadMoment(NMoment target) {
        ArrayList<NMoment> list = new ArrayList<>();
        list.add(target);
        // Download mode is 2 when the moment asks for the original and 1 otherwise.
        NMomentDownloadActivity.startWithMoments(((AlbumSocialView) getData()).getContext(), list, target.downloadOriginal ? 2 : 1);
    }

    public boolean matchesSortOrder(String order) {
        return TextUtils.equals(order, sortOrder);
    }

    @Nullable
    public final AlbumSocialData fetchCurrentPage(String order, Integer ignored) {
        // Runs on the background scheduler for loadMore and returns null when there is no event at
        // the current index, which loadMore treats as the end of paging. The second argument is
        // unused.
        NEvents event = ((AlbumSocialView) getData()).getPresenter().getEvent(((AlbumSocialView) getData()).getPresenter().currentIndex);
        if (event != null) {
            return NEventsFactory.getInstance().getAlbumSocialData(event.id, nextPage, pageSize, order);
        }
        return null;
    }

    @Nullable
    public final AlbumSocialData fetchAdjacentPage(boolean forward, Boolean ignored) {
        // forward reads the event before the current index, otherwise the one after. For forward
        // the order flips: desc becomes asc, and any other value, including null, becomes desc.
        NEvents event = ((AlbumSocialView) getData()).getPresenter().getEvent(((AlbumSocialView) getData()).getPresenter().currentIndex + (forward ? -1 : 1));
        String order = sortOrder;
        if (forward) {
            order = "desc".equals(sortOrder) ? "asc" : "desc";
        }
        if (event != null) {
            // Paging restarts at page 1 for the new event, and the order used is stored on the
            // result.
            nextPage = 1;
            AlbumSocialData data = NEventsFactory.getInstance().getAlbumSocialData(event.id, nextPage, pageSize, order);
            data.event_sort = order;
            return data;
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public synchronized void loadCommentLikes(final NMoment moment) {
        if (moment == null) {
            return;
        }
        // Records the latest request so that a response for an earlier moment is not shown.
        pendingMomentId = moment.id;
        ServerApi.setLikeState(10, moment.id, true, new ServerCallback<List>() {
            @Override
            public void onSuccess(int tag, List result) {
                // The likes are stored on the moment even when the response is stale; a null
                // result becomes an empty list.
                moment.commentLikes = result == null ? new ArrayList<>() : result;
                // Comments are shown only when no id is pending or the pending id matches this
                // moment.
                if (!TextUtils.isEmpty(pendingMomentId) && !TextUtils.equals(moment.id, pendingMomentId)) {
                    return;
                }
                if(getData() != null){
                    ((AlbumSocialView) getData()).showComments(moment.id, result);
                }
            }

            @Override
            public void onError(int tag, ServerError error) {
            }
        });
    }

    /**
     * 加载更多界面
     */
    public synchronized void loadMore(final String order) {
        // Runs only when neither kind of load is running and a next page is known; otherwise the
        // call is dropped.
        if (!loading && !loadingMore && nextPage != null) {
            loadingMore = true;
            Single.just(0).map(ignored -> fetchCurrentPage(order, ignored)).subscribeOn(ThreadPools.bigPhotoScheduler()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<AlbumSocialData>() {
                @Override
                public void onNext(AlbumSocialData data) {
                    // Returns before loadingMore is cleared when getData is null.
                    if (null == getData()) {
                        return;
                    }
                    // A null page ends paging. The boolean tells the view whether the requested
                    // order equals the current sortOrder.
                    if (data != null) {
                        ((AlbumSocialView) getData()).updateSocialData(data, TextUtils.equals(order, sortOrder));
                        nextPage = data.next_page;
                    } else {
                        nextPage = null;
                    }
                    loadingMore = false;
                }

                @Override
                public void onError(Throwable e) {
                    if (null == getData()) {
                        return;
                    }
                    ((AlbumSocialView) getData()).showEmptyView();
                    loadingMore = false;
                }
            });
        }
    }

    /**
     * Drops a moment locally with no server call. It posts a MomentEntry first, then removes the
     * entry the same way deleteMoment does, and closes with result 99 when the list becomes empty.
     */
    public void removeMoment(final NMoment target) {
        String eventId = target.event_id;
        EventDispatcher.getDefault().post(new MomentEntry(eventId));
        Iterator<NMoment> it = ((AlbumSocialView) getData()).getPresenter().moments.iterator();
        while (it.hasNext()) {
            NMoment moment = it.next();
            if (moment == null) {
                continue;
            }
            if (moment.id == null || moment.id.equals(target.id)) {
                it.remove();
                break;
            }
        }
        if (((AlbumSocialView) getData()).getPresenter().moments.isEmpty()) {
            ((AppCompatActivity) getData()).setResult(99);
            ((AppCompatActivity) getData()).finish();
        } else {
            if (((AlbumSocialView) getData()).getCommentCount() >= ((AlbumSocialView) getData()).getPresenter().moments.size()) {
                ((AlbumSocialView) getData()).setSelectedPosition(((AlbumSocialView) getData()).getPresenter().moments.size() - 1);
            }
            ((AlbumSocialView) getData()).refreshData();
            ((AlbumSocialView) getData()).hideProgressDialog();
        }
    }

    public synchronized void loadMomentList(final String order, final boolean backward) {
        // While the current baby's upload is not finished, the empty view is shown and nothing is
        // fetched.
        if (!BabyUploadStatus.isCurrentBabyUploaded()) {
            ((AlbumSocialView) getData()).showEmptyView();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // An existing sortOrder wins; order only fills it in when it is empty.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = order;
        }
        ((AlbumSocialView) getData()).onRefreshStart();
        // backward chooses the adjacent event through fetchAdjacentPage, and the page is passed to
        // updateLikeStatus together with the direction.
        Single.just(backward).map(ignored -> fetchAdjacentPage(backward, ignored)).subscribeOn(ThreadPools.bigPhotoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<AlbumSocialData>() {
            @Override
            public void onNext(AlbumSocialData data) {
                if (null == getData()) {
                    return;
                }
                if (data == null) {
                    ((AlbumSocialView) getData()).showEmptyView();
                } else {
                    ((AlbumSocialView) getData()).updateLikeStatus(backward, data);
                    // The next_page from the response lets loadMore continue from here.
                    nextPage = data.next_page;
                }
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                if (null == getData()) {
                    return;
                }
                ((AlbumSocialView) getData()).showEmptyView();
                loading = false;
            }
        });
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public synchronized void toggleLike(boolean like, final NMoment target, final String likeId) {
        // Sends the like change for the moment. On error the moment's like is set to the opposite
        // of like and the view redraws it.
        MomentRepository.getInstance().requestMomentsPage(10, target.id, like, likeId, new ServerCallback<LikesModel>() {
            @Override
            public void onSuccess(int tag, LikesModel result) {
                // Saves the moment's current like state and count on a background thread, then
                // posts a refresh event.
                ThreadHelper.runOnBG(() -> {
                    MomentRepository.getInstance().updateStarStatus(null, target.id, target.isLike(), target.likes_count);
                });
                EventDispatcher.getDefault().post(new EventRefreshEvent());
            }

            @Override
            public void onError(int tag, ServerError error) {
                if (target != null) {
                    target.setLike(!like, likeId);
                }
                if(getData() != null){
                    ((AlbumSocialView) getData()).showMoment(target);
                }
            }
        });
    }

    /**
     * Sets the star flag locally before the repository sync; share is passed through.
     */
    public void setStar(boolean like, final NMoment target, boolean share) {
        target.star = like;
        MomentRepository.getInstance().syncStarMoment(target, share);
    }

    /**
     * Shows an uncancelable wait dialog around the cover update and hides it whether the update
     * succeeds or fails.
     */
    public void removeEvent(NMoment target) {
        ((AlbumSocialView) getData()).showWaitingUncancelDialog();
        NEventsFactory.getInstance().updateCover(target, new ServerCallback<NEvents>() {
            @Override
            public void onSuccess(int tag, NEvents result) {
                ((AlbumSocialView) getData()).hideProgressDialog();
            }

            @Override
            public void onError(int tag, ServerError error) {
                ((AlbumSocialView) getData()).hideProgressDialog();
            }
        });
    }

    /**
     * Fills nextPage only while it is null, so paging already under way is not overwritten.
     */
    public void initNextPage(Integer mnextPage) {
        if (nextPage == null) {
            nextPage = mnextPage;
        }
    }

    public void shareMoment(NMoment target, boolean download) {
        // Upgraded families use the system share flow; all others get the repository's share
        // dialog.
        if (Global.isUpgradedFamily()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(target.baby_id);
            String shareId = target.id;
            // The description names the cached family member for the baby, or a generic moment
            // string when none is found.
            String shareDesc = Global.getFormattedString(R.string.share_content_des, member != null ? member.getMDisplayName() : Global.getStringResource(R.string.preference_basic_moment));
            String sharePigIcon = target.getPicture(download, ImageLoader2.QUARTER_SIZE);
            ServerApi.saveStickerRecord(StickerRecord.share(target));
            // The shared state is marked as an edit when not downloading.
            SystemShareBroadcastReceiver.SharedState.setMomentEdit(!download);
            ShareLauncher.launchMoment((Activity) (((AlbumSocialView) getData()).getContext()), target, download, shareId, shareDesc, sharePigIcon);
        } else {
            MomentRepository.getInstance().showShareDialog((Activity) ((AlbumSocialView) getData()).getContext(), target);
        }
    }
}
