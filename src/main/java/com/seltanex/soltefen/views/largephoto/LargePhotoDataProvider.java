/*
 * Fills the large-photo activity's moment list from intent extras, using one of three sources: the
 * upload screen's content list, an event's sub-moments from the local factories, or a single
 * moment loaded by resource id from the server or the local DB. Each path ends in initContent, or
 * in finish when no data is found; server results arrive later through the activity's server
 * helper handler. Also refreshes the list and pager after a delete and, as a DB listener, follows
 * id changes of the shown moment and forwards its updates to the activity handler. initData writes
 * many activity fields directly and touches its views, so those views must exist first.
 */
package com.seltanex.soltefen.views.largephoto;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.DetailPhotoLargeAdapter;
import com.seltanex.soltefen.base.BaseActivityHelper;
import com.seltanex.soltefen.controls.DialogWarnDelete;
import com.seltanex.soltefen.db.NMomentDBListener;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;
import com.seltanex.soltefen.views.DetailUploadNewPhotoActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargePhotoDataProvider extends BaseActivityHelper<DetailPhotoLargeActivity> implements NMomentDBListener {

    public LargePhotoDataProvider(DetailPhotoLargeActivity activity) {
        super(activity);
    }

    public void initData() {
        mActivity.eventId = mActivity.getIntent().getStringExtra("id");
        mActivity.resId = mActivity.getIntent().getStringExtra("res_id");
        boolean isFromNewUpload = mActivity.getIntent().getBooleanExtra("extra", false);
        String tmpId = mActivity.getIntent().getStringExtra("tag");
        mActivity.currentItem = mActivity.getIntent().getIntExtra("index", -1);
        // With no "baby_id" extra the current baby is used; a null baby leaves isBuddy at its
        // prior value.
        mActivity.babyId = mActivity.getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mActivity.mBaby = BabyProvider.getInstance().getBabyById(mActivity.babyId);
        if (mActivity.mBaby != null)
            mActivity.isBuddy = mActivity.mBaby.isBuddy();
        // Buddy viewers lose the date arrow, the star button and the privacy spinner.
        if (mActivity.isBuddy) {
            mActivity.mActionBarDateView.setArrowVisible(View.GONE);
            mActivity.btnStar.setVisibility(View.GONE);
            mActivity.mSpinnerPrivacy.setVisibility(View.GONE);
        }

        mActivity.fromQueueFlag = mActivity.getIntent().getBooleanExtra("detail_from_queue", false);

        mActivity.list = new ArrayList<>();
        // Sources are tried in a fixed order (upload flag, then event id, then resource id); when
        // none applies, the list stays empty and initContent is not called.
        if (isFromNewUpload) {
            if (DetailUploadNewPhotoActivity.getContentList() == null)
                mActivity.finish();
            else {
                mActivity.list.addAll(DetailUploadNewPhotoActivity.getContentList());

                if (!TextUtils.isEmpty(mActivity.resId)) {
                    // Finds the moment by case-insensitive id; if none matches, currentItem keeps
                    // the "index" extra, whose default is -1.
                    for (int i = 0; i < mActivity.list.size(); i++) {
                        if (mActivity.resId.equalsIgnoreCase(mActivity.list.get(i).id)) {
                            mActivity.currentItem = i;
                            break;
                        }
                    }
                } else
                    mActivity.currentItem = 0;

                mActivity.initContent();
            }
        } else if (!TextUtils.isEmpty(mActivity.eventId)) {
            //Normal Activity Get Photo
            mActivity.mTmpEvents = NEventsFactory.getInstance().getEventById(mActivity.eventId);
            // Falls back to the "tag" id when the event id finds no event.
            if(mActivity.mTmpEvents == null)
                mActivity.mTmpEvents = NEventsFactory.getInstance().getEventById(tmpId);

            if (mActivity.mTmpEvents == null) {
                mActivity.finish();
            } else {
                // The expected number of sub-moments, used below to detect missing ones and to pad
                // the list.
                int totalSubSize = mActivity.mTmpEvents.pictures_count + mActivity.mTmpEvents.videos_count + mActivity.mTmpEvents.audios_count;
                List<NMoment> tmpList = NMomentFactory.getInstance().getSubMomentByEvnetId(mActivity.eventId, mActivity.isBuddy);
                // When the tag id differs, sub-moments of both ids are merged and re-sorted by
                // NMoment's natural order.
                if (!tmpId.equals(mActivity.eventId)) {
                    List<NMoment> tmpList2 = NMomentFactory.getInstance().getSubMomentByEvnetId(tmpId, mActivity.isBuddy);
                    // Without moments for the tag id the event cannot be shown; it is deleted from
                    // the local DB only when its id is a UUID.
                    if (tmpList2 == null) {
                        if (StringHelper.isUUID(mActivity.eventId))
                            NEventsFactory.getInstance().deleteNEventByIdOnlyDB(mActivity.eventId);
                        mActivity.finish();
                        return;
                    }
                    if (tmpList == null)
                        tmpList = tmpList2;
                    else
                        tmpList.addAll(tmpList2);
                    Collections.sort(tmpList);
                }
                // An event that claims one item but has none locally is removed from the DB (UUID
                // ids only) and the screen closes.
                if (totalSubSize == 1 && tmpList != null && tmpList.size() == 0 && StringHelper.isUUID(mActivity.eventId)){
                    NEventsFactory.getInstance().deleteNEventByIdOnlyDB(mActivity.eventId);
                    mActivity.finish();
                }else{
                    // Pad with placeholder moments up to the event's expected count
                    if (tmpList != null) {
                        // Example: totalSubSize 5 with 3 loaded moments runs the loop for n=5 and
                        // n=4, adding two "tmp" placeholders that carry the event's date fields.
                        int k = tmpList.size();
                        for (int n = totalSubSize; n > k; n--) {
                            NMoment tmpMom = new NMoment();
                            tmpMom.id = "tmp";
                            tmpMom.months = mActivity.mTmpEvents.months;
                            tmpMom.days = mActivity.mTmpEvents.days;
                            tmpMom.taken_at_gmt = mActivity.mTmpEvents.taken_at_gmt;
                            tmpList.add(tmpMom);
                        }
                    }

                    if (tmpList != null)
                        mActivity.list.addAll(tmpList);
                    // A single moment with a non-UUID id is refetched from the server, and the
                    // result is delivered to imgGetHandler.
                    if (mActivity.list.size() == 1 && !StringHelper.isUUID(mActivity.list.get(0).id)){
                        NMomentServerFactory.getMomentFromServer(mActivity.list.get(0).id, mActivity.mLargeServerHelper.imgGetHandler);
                    }
                    mActivity.initContent();
                }
            }
        } else if (!TextUtils.isEmpty(mActivity.resId)) {
            //Show one Moment by Res_ID, just for Tag
            mActivity.hideDetail();
            // The detail stays hidden and the progress dialog stays up until the server response
            // is handled; offline, the local copy is shown and the dialog is hidden here.
            showDataLoadProgressDialog();

            if (NetworkUtils.isNetworkAvailable()) {
                NMomentServerFactory.getMomentFromServer(mActivity.resId, mActivity.mLargeServerHelper.imgGetHandler);
            } else {
                NMoment tmp = NMomentFactory.getInstance().getMomentById(mActivity.resId);
                if (tmp != null) {
                    mActivity.eventId = tmp.event_id;
                    mActivity.list.add(tmp);
                    mActivity.initContent();
                    mActivity.showDetail();
                    hideProgressDialog();
                } else {
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Drops the deleted moment and rebuilds the adapter; if the list is empty it returns
     * RESULT_OK, otherwise clamps the position, so deleting the last of 3 items while on index 2
     * moves to index 1.
     */
    public void doDeleteSuccess(){
        if(mActivity != null){
            mActivity.isModifyMoment = true;
            for(NMoment tmpM : mActivity.list){
                // The loop breaks right after remove, which avoids a
                // ConcurrentModificationException from continuing the iteration.
                if(tmpM.id.equals(DetailPhotoLargeActivity.moment.id)){
                    mActivity.list.remove(tmpM);
                    break;
                }
            }
            mActivity.adapter = new DetailPhotoLargeAdapter(mActivity, mActivity.list);
            mActivity.viewPager.setAdapter(mActivity.adapter);
            if(mActivity.list.size() < 1) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.onBackPressed();
            }
            else {
                if (mActivity.currentItem >= mActivity.list.size())
                    mActivity.setCurrentItem(mActivity.list.size() - 1);
                else
                    mActivity.setCurrentItem(mActivity.currentItem);
                DialogWarnDelete.checkShowWarnDialog(mActivity, mActivity.mBaby);
            }
            THToast.show(R.string.prompt_deleted);
            hideProgressDialog();
        }
    }

    @Override
    public void onDataAddToDB(NMoment moment) {
        // Matches the added moment to the shown one by taken_at_gmt, then adopts its new id as
        // tmpNMomentId when momentIdMappint has no entry for it or maps it to the current
        // tmpNMomentId.
        if(DetailPhotoLargeActivity.moment != null && DetailPhotoLargeActivity.moment.taken_at_gmt == moment.taken_at_gmt){
            String oldMomentId = GlobalData.momentIdMappint.get(moment.id);
            if(oldMomentId == null || oldMomentId.equals(mActivity.tmpNMomentId)){
                mActivity.tmpNMomentId = moment.id;
            }
        }
    }

    @Override
    public void onDataUpdateInDB(NMoment moment) {
        if(DetailPhotoLargeActivity.moment != null && moment.id.equals(DetailPhotoLargeActivity.moment.id)){
            Message msg = mActivity.handler.obtainMessage();
            // Posts the updated moment as message 33 so the activity handler applies it on its own
            // thread.
            msg.what = 33;
            msg.obj = moment;
            mActivity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onDataDeleteFromDB(String momentId) {

    }
}
