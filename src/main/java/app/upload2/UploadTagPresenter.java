/*
 * Presenter for the add-tag screen: it groups moments into per-day header, line and footer rows
 * for the list, submits the chosen moments and tags as one upload request, and passes tag events
 * from the event bus to the activity. Each day's expanded state is carried over between
 * regroupings, from the previous rows and then from expandedDays. Footer objects are cached per
 * day key in footerModels and reused. The @Subscribe methods get events only while the presenter
 * is registered on the default EventBus.
 */
package app.upload2;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadFooterModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;

import app.babies.BabyCache;
import app.dialog.ToastUtils;
import app.support.RxPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imagetag.FinishEvent;
import imagetag.TagIndex;
import imagetag.TagOffset;
import imagetag.TagSelection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tagging.BabyTagRequest;

public class UploadTagPresenter extends RxPresenter {
    public boolean submitting = false;
    public Map<Long, UploadHeaderModel> expandedDays = new HashMap<>();
    public Map<Long, UploadFooterModel> footerModels = new HashMap<>();

    public UploadTagPresenter(AddTagActivity view) {
        super(view);
    }

    @Override
    public Object loadData() {
        return null;
    }

    @Override
    public void onSuccess(Object response) {
        if (response == null) return;
        getView();
    }

    @Override
    public void onError2(String msg) {
        super.onError2(msg);
        // The bus message is prefixed so the user sees it was a load error.
        ToastUtils.showToastText("Load failed : " + msg);
    }

    /**
     * Returns null for a null or empty input. It sorts the caller's list in place and at the end
     * refills it in grouped order, so the caller's list is changed.
     */
    public List<UploadBaseModel> groupByDay(List<NMoment> moments, List<UploadBaseModel> oldData, boolean showFooter) {
        if (moments == null || moments.size() == 0) {
            return null;
        }

        // Sorting first makes both days and the moments within each day come out newest first,
        // because headers are created in the order they are met.
        Collections.sort(moments, (m1, m2) -> compareByTimeDesc(m1, m2));

        List<UploadHeaderModel> oldHeaderModels = new ArrayList<>();
        if (oldData != null) {
            for (UploadBaseModel uploadBaseModel : oldData) {
                if (uploadBaseModel instanceof UploadHeaderModel) {
                    oldHeaderModels.add(((UploadHeaderModel) uploadBaseModel));
                }
            }
        }

        List<UploadBaseModel> data = new ArrayList<>();
        List<UploadHeaderModel> headerModels = new ArrayList<>();
        Map<Long, UploadHeaderModel> modelMap = new HashMap<>();
        for (NMoment moment : moments) {
            // init is called only for moments that are not local.
            if (!moment.isLocal()) {
                moment.init();
            }
            // Moments with the same year-day key share one header.
            long days = DateUtils2.getYearDayKey(moment.taken_at_gmt);
            UploadHeaderModel headerModel = modelMap.get(days);
            if (headerModel != null) {
                headerModel.addMoment(moment);
            } else {
                headerModel = new UploadHeaderModel();
                headerModel.days = days;
                headerModel.addMoment(moment);
                modelMap.put(days, headerModel);
                headerModels.add(headerModel);
                // Copies the expanded flag from an old header with the same day key, scanning the
                // old headers once for each new day.
                for (UploadHeaderModel oldHeaderModel : oldHeaderModels) {
                    if (oldHeaderModel.days == headerModel.days) {
                        headerModel.isExpend = oldHeaderModel.isExpend;
                    }
                }
            }
        }
        moments.clear();
        for (int i = 0; i < headerModels.size(); i++) {
            UploadHeaderModel headModel = headerModels.get(i);
            // Applied after the old-data copy, so a day stored in expandedDays overrides it.
            if (expandedDays.containsKey(headerModels.get(i).days))
                headModel.isExpend = expandedDays.get(headerModels.get(i).days).isExpend;
            data.add(headerModels.get(i));
            data.addAll(headerModels.get(i).getLines());
            if (showFooter) {
                UploadFooterModel footerModel;
                // An existing footer is reused with that day's current moments, so its object
                // identity survives regrouping.
                if (footerModels.containsKey(headerModels.get(i).days)) {
                    footerModel = footerModels.get(headerModels.get(i).days);
                    footerModel.dayMoments = headerModels.get(i).dayMoments;
                } else {
                    footerModel = new UploadFooterModel(headerModels.get(i).days, headerModels.get(i).dayMoments);
                    footerModels.put(headerModels.get(i).days, footerModel);
                }
                data.add(footerModel);
            }
            // Rebuilds moments in row order. E.g. times 300 and 100 on day A and 200 on day B sort
            // to 300, 200, 100, group into A(300, 100) and B(200), and the list becomes 300, 100,
            // 200.
            moments.addAll(headerModels.get(i).dayMoments);
        }
        return data;
    }

    /**
     * Descending order by taken time: 200 against 100 returns -1, so 200 sorts first; equal times
     * return 0.
     */
    public static int compareByTimeDesc(NMoment m1, NMoment m2) {
        if (m1.taken_at_gmt == m2.taken_at_gmt) {
            return 0;
        }
        if (m1.taken_at_gmt >= m2.taken_at_gmt) {
            return -1;
        } else {
            return 1;
        }
    }


    /**
     * Runs at most once per presenter, since submitting is set and not cleared here. The request
     * is dispatched before the activity is finished, then the last upload time is saved for the
     * current baby and FinishEvent is posted.
     */
    public void submitUpload(List selectedMoments, List selectedTags) {
        if (!submitting && getView() != null) {
            submitting = true;
            BabyTagRequest request = new BabyTagRequest(selectedMoments, selectedTags);
            THUploadService.dispatchUploadEvent(request);
            ((AddTagActivity) getView()).finish();
            Global.saveLastUploadTime(BabyCache.getInstance().getCurrentBabyId());
            EventBus.getDefault().post(new FinishEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagOffset tagOffset) {
        if (getView() != null) ((AddTagActivity) getView()).updateAlbumItem(tagOffset.offset, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagIndex tagIndex) {
        if (getView() != null) ((AddTagActivity) getView()).updateAlbumItem(tagIndex.position, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagSelection event) {
        if (getView() != null) ((AddTagActivity) getView()).applyMoments(null);
    }
}
