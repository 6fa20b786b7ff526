package com.seltanex.soltefen.views.ImageTag.upload;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListCollapsEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.ListExpandEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.SingleEventEditEvent;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadBaseModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadFooterModel;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadHeaderModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.babies.BabyCache;
import tagging.BabyTagRequest;

/**
 * Works for {@link AddTagActivity}: turns its moments into the upload list (one header per day,
 * newest day first, the day's rows of three and, when asked, a footer per day), follows the
 * expand/collapse and day-edit events of that list, and hands the moments to the upload service
 * for the picked babies. Registers on the EventBus when made; {@link #destory} unregisters.
 */
public class AddTagHelper {

    private final AddTagActivity activity;
    /** The day headers of the last list built, newest day first. */
    public final List<UploadHeaderModel> headerData = new ArrayList<>();
    /** Footers per day key, kept so their caption and tags survive a rebuild. */
    private final Map<Long, UploadFooterModel> footerModels = new HashMap<>();
    private boolean submitted;

    public AddTagHelper(AddTagActivity activity) {
        this.activity = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The list rows for moments, grouped by the day they were taken. Headers keep the expanded
     * state of the same day in oldData. Sorts moments in place, newest first. Null for no moments.
     */
    public List<UploadBaseModel> getListData(List<NMoment> moments, List<UploadBaseModel> oldData, boolean showFooter) {
        if (moments == null || moments.isEmpty()) {
            return null;
        }
        Collections.sort(moments, (m1, m2) -> Long.compare(m2.taken_at_gmt, m1.taken_at_gmt));

        Map<Long, Boolean> oldExpanded = new HashMap<>();
        if (oldData != null) {
            for (UploadBaseModel model : oldData) {
                if (model instanceof UploadHeaderModel) {
                    oldExpanded.put(model.days, ((UploadHeaderModel) model).isExpend);
                }
            }
        }

        List<UploadHeaderModel> headers = new ArrayList<>();
        Map<Long, UploadHeaderModel> byDay = new HashMap<>();
        for (NMoment moment : moments) {
            long day = DateUtils2.getYearDayKey(moment.taken_at_gmt);
            UploadHeaderModel header = byDay.get(day);
            if (header == null) {
                header = new UploadHeaderModel();
                header.days = day;
                Boolean expanded = oldExpanded.get(day);
                header.isExpend = expanded != null && expanded;
                byDay.put(day, header);
                headers.add(header);
            }
            header.addMoment(moment);
        }

        List<UploadBaseModel> data = new ArrayList<>();
        for (UploadHeaderModel header : headers) {
            data.add(header);
            data.addAll(header.getLines());
            if (showFooter) {
                UploadFooterModel footer = footerModels.get(header.days);
                if (footer == null) {
                    footer = new UploadFooterModel(header.days, header.dayMoments);
                    footerModels.put(header.days, footer);
                } else {
                    footer.dayMoments = header.dayMoments;
                }
                data.add(footer);
            }
        }
        synchronized (headerData) {
            headerData.clear();
            headerData.addAll(headers);
        }
        return data;
    }

    /**
     * Hands the moments to the upload service for the picked babies, once, remembers the upload
     * time and closes the photo picking screens (this one with them).
     */
    public void postUpload(List<NMoment> moments, List<Baby> babies) {
        if (submitted || moments == null || moments.isEmpty()) {
            return;
        }
        submitted = true;
        THUploadService.dispatchUploadEvent(new BabyTagRequest(moments, babies));
        Global.saveLastUploadTime(BabyCache.getInstance().getCurrentBabyId());
        EventBus.getDefault().post(new FinishPhotoGridEvent());
    }

    public void destory() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListExpandEvent event) {
        setExpanded(event.position, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListCollapsEvent event) {
        setExpanded(event.position, false);
    }

    /** A day was edited (its moments or their times changed): the list is built again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleEventEditEvent event) {
        activity.setData(null);
    }

    private void setExpanded(int position, boolean expanded) {
        if (activity.mAdapter == null || position < 0 || position >= activity.mAdapter.mDatas.size()) {
            return;
        }
        UploadBaseModel model = activity.mAdapter.mDatas.get(position);
        if (!(model instanceof UploadHeaderModel) || ((UploadHeaderModel) model).isExpend == expanded) {
            return;
        }
        ((UploadHeaderModel) model).isExpend = expanded;
        activity.mAdapter.listExpandOrCollapse(position, expanded);
    }
}
