/*
 * Presenter for the paged photo screen, passing per-moment actions (like, star, share, download,
 * delete, cover, avatar, background) to NMomentFactory or NEventsFactory and updating the view
 * from their callbacks. Paging state is held here: nextPage, currentEventSort and two busy flags.
 * reloadFrontOrBackData swaps the screen to a neighbouring event from its first page, and
 * loadNextPageData appends the next page of the current event. Both fetch on bigPhotoSchedulers
 * and deliver on the main thread, where the flags are cleared. Deletion removes the moment from
 * the enter bean's list, clamps the pager index and finishes the screen with result 99 once the
 * list is empty.
 */
package com.seltanex.soltefen.views.album.big.presenters;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.album.big.contracts.NAlbumBigPhotoContract;
import com.seltanex.soltefen.views.album.event.AlbumSocialContentRefreshFromeServerEvent;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsDeleteEvent;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareManager;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NAlbumBigPhotoPresenter extends BaseUIHelper<NAlbumBigPhotoContract.View> {
    /**
     * Set while a neighbouring-event load runs; it stops overlapping reloads and also blocks
     * loadNextPageData until onNext or onError clears it.
     */
    private boolean isFrontOrBackDataReloading = false;
    /**
     * Sort order of the event now shown; loadNextPageData compares the requested sort against it
     * to tell the view whether the order is unchanged.
     */
    private String currentEventSort;

    public void setCurrentEventSort(String currentEventSort) {
        this.currentEventSort = currentEventSort;
    }

    /**
     * Page to fetch next for the current event; null means no further pages, so loadNextPageData
     * returns without fetching.
     */
    private Integer nextPage;
    private final int PAGE_SIZE = 24;
    /**
     * Busy flag that keeps loadNextPageData from starting a second fetch before the first one
     * answers.
     */
    private boolean isThisLoadNextPage = false;

    public NAlbumBigPhotoPresenter(NAlbumBigPhotoContract.View view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void destory() {
    }

    /**
     * On success the moment's own like flag and count, not isLike, are written locally on a
     * background thread, and a refresh event is posted. On failure the flag is set to the opposite
     * of isLike and the view redraws it.
     */
    public synchronized void setLikeToMoment(final boolean isLike, final NMoment moment){
	    NMomentFactory.getInstance().postMomentLikeOrDislike(10, moment.id, isLike,
            new THDataCallback<LikesModel>() {
                @Override
                public void dataLoadSuccess(int w, LikesModel obj) {
	                ThreadHelper.runOnBG(() -> NMomentFactory.getInstance().updateLikesState(null, moment.id, moment.isLike(), moment.likes_count));
                    EventBus.getDefault().post(new AlbumSocialContentRefreshFromeServerEvent());
                }

                @Override
                public void dataLoadFail(int w, ServerError error) {
                    if(moment != null)
                        moment.setLike(!isLike);
                    if(getUI() != null)
                        getUI().refreshLikeState(moment);
                }
            });
    }

    /**
     * The star flag is changed on the passed object before the factory call, so the caller's
     * instance reflects it right away.
     */
    public void setMomentStar(boolean isStar, NMoment moment, boolean isSetCover) {
        moment.star = isStar;
        NMomentFactory.getInstance().setMomentToAlbumCover(moment, isSetCover);
    }

    public void shareMoment(NMoment moment, boolean clearFilter) {
    	// The family-tree path builds a title from the member's display name, or a generic name
    	// when no member matches the baby id. It also records sticker use and stores the edit
    	// state as the inverse of clearFilter before sharing.
    	if (Global.isFamilyTree()) {
		    IMember member = MemberProvider.getInstance().getMemberByBabyId(moment.baby_id);
		    String toName = Global.getString(R.string.sbs_album, member!=null?member.getMDisplayName():Global.getString(R.string.cap_ta));
		    String thumbUrl = moment.getPicture(clearFilter, ImageLoaderHelper.IMG_WIDTH_SMALL);
    		NormalServerFactory.recordSticker(StickerRecord.share(moment));
    		SystemShareBroadcastReceiver.SharedState.setMomentEdit(!clearFilter);
		    ShareManager.sharePicture(((Activity) getUI().getContext()), moment, clearFilter, moment.id, toName, thumbUrl);
	    } else
		    NMomentFactory.getInstance().shareMoment((Activity) getUI().getContext(), moment);
    }

    public void downloadMoment(NMoment moment) {
        ArrayList<NMoment> moments = new ArrayList<NMoment>();
        moments.add(moment);
        // The mode is 2 when downloadOriginal is set and 1 otherwise, for a one-item list.
        NMomentDownloadActivity.launchActivity(getUI().getContext(), moments, moment.downloadOriginal ? 2 : 1);
    }

    public void deleteMoment(final NMoment moment) {
        NMomentFactory.getInstance().deleteMoment((ActivitySolteFenInterface)getUI(), moment, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int w, ResponseBody responseBody) {
                // Removes the first entry whose id matches or is null. The break right after
                // remove ends the for-each before the list iterator can throw
                // ConcurrentModificationException.
                for(NMoment m : getUI().getEnterBean().moments){
                    if(m != null && (m.id == null || m.id.equals(moment.id))){
                        getUI().getEnterBean().moments.remove(m);
                        break;
                    }
                }
                String e_id = moment.event_id;

                EventBus.getDefault().post(new AlbumEventsDeleteEvent(e_id, moment.id));
                THToast.show(R.string.prompt_deleted);

                // When the list is empty there is nothing left to page, so the adapter is cleared,
                // result 99 is set, the screen finishes and an event change is posted.
                if(getUI().getEnterBean().moments.isEmpty()){
                    getUI().clearAdapterData();
                    ((AppCompatActivity)getUI()).setResult(99);
                    ((AppCompatActivity)getUI()).finish();
                    EventBus.getDefault().post(new AlbumEventsChangeEvent(e_id));
                    return;
                }
                // Clamps the index after removal; for example, with three moments at index 2,
                // deleting the last leaves size 2, so the index becomes 1.
                if(getUI().getCurrentVPIndex() >= getUI().getEnterBean().moments.size()){
                    getUI().setCurrentVPIndex(getUI().getEnterBean().moments.size() - 1);
                }
                getUI().reloadVP();
                getUI().hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int w, ServerError error) {
                // The list is left as it was, so the pager still shows the moment.
                THToast.show(R.string.prompt_deleted_fail);
                getUI().hideProgressDialog();
            }
        });
    }

    public void setMomentToCover(NMoment sMoment) {
        // The uncancellable dialog is hidden in both callbacks, whatever the server answers.
        getUI().showWaitingUncancelDialog();
        NEventsFactory.getInstance().changeEventCover(sMoment, new THDataCallback<NEvents>() {
            @Override
            public void dataLoadSuccess(int w, NEvents events) {
                getUI().hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int w, ServerError error) {
                getUI().hideProgressDialog();
            }
        });
    }

    public void setProfilePic(NMoment sMoment) {
        NMomentFactory.getInstance().setMomentToAvatar((AppCompatActivity) getUI().getContext(), sMoment);
    }

    public void setBackground(NMoment sMoment) {
        NMomentFactory.getInstance().setMomentToBabyBackground((AppCompatActivity) getUI().getContext(), sMoment);
    }

    public NMoment getCurrentMoment() {
        // Reads the enter bean's list at the view's pager index, so the index must be within the
        // list.
        return getUI().getEnterBean().moments.get(getUI().getCurrentVPIndex());
    }

    public void reloadMomentFromServer(String moment_id, DataCallback<NMoment> callback){
        // Ids that StringHelper.isUUID accepts are skipped, and the callback is not called.
        if (StringHelper.isUUID(moment_id)) {
            return;
        }
        Single.just(moment_id)
                .map(new Func1<String, NMoment>() {
                    @Override
                    public NMoment call(String s) {
                        // The fetched moment is returned at once, while a second Single on the
                        // same scheduler saves it locally with the "B15" tag without waiting.
                        NMoment local_moment = NMomentFactory.getInstance().getMomentFromServer(s);
                        Single.just(local_moment).subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers())
                                .subscribe(new BaseRxSubscriber<NMoment>() {
                            @Override
                            public void onNext(NMoment tmpMoment) {
                                NMomentFactory.getInstance().addOrUpdateData(tmpMoment, "B15");
                            }
                        });
                        return local_moment;
                    }
                })
                .subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<NMoment>() {
            @Override
            public void onNext(NMoment nMoment) {
                // Skips the update and the callback when the view is gone; a failing resetMoment
                // is only printed, and the callback still runs.
                if(getUI() != null){
                    try {
                        getUI().getEnterBean().resetMoment(nMoment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(callback != null)
                        callback.dataLoadSuccess(nMoment);
                }
            }
        });
    }

    /*******************************************************************************************************************
     * Loading next page data
     ******************************************************************************************************************/
    public void setNextPage(Integer nextPage) {
        // Keeps only the first value; later calls are ignored until nextPage is null again, which
        // loadNextPageData sets when no data comes back.
        if (this.nextPage == null)
            this.nextPage = nextPage;
    }

    public Integer getNextPage() {
        return nextPage;
    }

	/**
	 * isLeftOrRight is used as isNext. Both this flag and isThisLoadNextPage are read by the other
	 * loader, so the two loads never overlap.
	 */
	public synchronized void reloadFrontOrBackData(String sort, boolean isLeftOrRight) {
		if (isFrontOrBackDataReloading) return;
		isFrontOrBackDataReloading = true;
		// The first reload seeds currentEventSort from the caller's sort when none was set.
		if (TextUtils.isEmpty(currentEventSort)) {
			currentEventSort = sort;
		}
		getUI().showSwitchDataByDateLoading();
		// Find the neighbouring event in the swipe direction and load its first page
		Single.just(isLeftOrRight).map(isNext -> {
			// Next moves one event back in the event list and previous moves one forward; for
			// example, index 5 gives 4 for next and 6 for previous.
			int pageIndex = getUI().getEnterBean().indexInAllEvents + (isNext ? -1 : 1);
			NEvents nEvents = getUI().getEnterBean().getFrontOrBackEvent(pageIndex);
			String orderType;
			// For next, the order is the opposite of the current one when that is "desc", giving
			// "asc", and "desc" for any other value. Previous keeps the current order.
			if (isNext) {
				orderType = "desc";
				if ("desc".equals(currentEventSort)) {
					orderType = "asc";
				}
			} else {
				orderType = currentEventSort;
			}

			if (nEvents != null) {
				// Paging restarts at page 1 for the new event, and the response's order is stamped
				// on the data so the view can read it.
				nextPage = 1;
				AlbumSocialData moments = NEventsFactory.getInstance().getEventFromServerWithPage(nEvents.id, nextPage, PAGE_SIZE, orderType);
				moments.event_sort = orderType;
				return moments;
			}
			// No neighbouring event yields null, which onNext turns into resetting the bar instead
			// of swapping data.
			return null;
		}).subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<AlbumSocialData>() {
			@Override
			public void onError(Throwable e) {
				if (getUI() == null) return;
				getUI().resetScrollToChangeBarStatus();
				isFrontOrBackDataReloading = false;
			}

			@Override
			public void onNext(AlbumSocialData moments) {
				if (getUI() == null) return;
				if (moments == null) {
					getUI().resetScrollToChangeBarStatus();

				} else {
					getUI().resetEvent(isLeftOrRight, moments);
					// Paging continues from the page the server reports for the new event.
					nextPage = moments.next_page;
				}
				isFrontOrBackDataReloading = false;
			}
		});
	}

	public synchronized void loadNextPageData(String sort) {
		if (isFrontOrBackDataReloading || isThisLoadNextPage) return;
		// A null nextPage means the last page was already reached.
		if (nextPage == null) return;
		isThisLoadNextPage = true;
		Single.just(0).map(i -> {
			// Fetches from the event at the current indexInAllEvents, not a neighbour, using the
			// caller's sort.
			NEvents nEvents = getUI().getEnterBean().getFrontOrBackEvent(getUI().getEnterBean().indexInAllEvents);
			if (nEvents != null) {
				return NEventsFactory.getInstance().getEventFromServerWithPage(nEvents.id, nextPage, PAGE_SIZE, sort);
			}
			return null;
		}).subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<AlbumSocialData>() {
			@Override
			public void onError(Throwable e) {
				if (getUI() == null) return;

				getUI().resetScrollToChangeBarStatus();
				isThisLoadNextPage = false;
			}

			@Override
			public void onNext(AlbumSocialData moments) {
				if (getUI() == null) return;
				if (moments != null) {
					// The view is told whether the page came in the same order as the event being
					// shown.
					getUI().addPageData(moments, TextUtils.equals(sort, currentEventSort));
					nextPage = moments.next_page;
				} else {
					// No event found ends paging, so later calls return early.
					nextPage = null;
				}
				isThisLoadNextPage = false;
			}
		});
	}

	public boolean isLoadNext(String sort) {
		// True when the given sort matches the order of the event now shown.
		return TextUtils.equals(sort, currentEventSort);
	}

	/**
	 * Same list removal and index clamping as deleteMoment's success path. It posts only the event
	 * change, first, with no delete event, toast or adapter clearing.
	 */
	public void processAfterDelete(final NMoment moment) {
        String e_id = moment.event_id;
        EventBus.getDefault().post(new AlbumEventsChangeEvent(e_id));
        for(NMoment m : getUI().getEnterBean().moments){
            if(m != null && (m.id == null || m.id.equals(moment.id))){
                getUI().getEnterBean().moments.remove(m);
                break;
            }
        }

        if(getUI().getEnterBean().moments.isEmpty()){
            ((AppCompatActivity)getUI()).setResult(99);
            ((AppCompatActivity)getUI()).finish();
            return;
        }
        if(getUI().getCurrentVPIndex() >= getUI().getEnterBean().moments.size()){
        	getUI().setCurrentVPIndex(getUI().getEnterBean().moments.size() - 1);
        }
	    getUI().reloadVP();
	    getUI().hideProgressDialog();
	}
}
