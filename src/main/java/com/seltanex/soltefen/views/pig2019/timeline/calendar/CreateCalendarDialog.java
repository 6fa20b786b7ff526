/*
 * Builds a bottom sheet for one calendar day, titled with the prettified date and prompting a
 * diary entry that names the member, or a generic baby string when no member is found. The media
 * stored under the day's key is queried on the calendar library's scheduler and shown in the album
 * layout back on the main thread. Clicking the diary row opens the diary writer for that day.
 * Clicking a thumbnail, the album click area or the shadow opens the local photo grid. Both click
 * paths record a statistics event. Everything is wired in the constructor, so callers only need
 * show, dismiss and optionally a dismiss listener.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.pribevia.calendar.model.THCalendar;
import com.pribevia.calendar.thread.ThreadCalendarLibExecutorHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.home.list.beans.MainCalendarBean;
import com.seltanex.soltefen.views.home.list.views.MainCalendarAlbumLayout;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;

import java.util.Date;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class CreateCalendarDialog implements View.OnClickListener {

    private final BottomSheetDialog dialog;
    private final TextView tvDialogTitle;
    private final ImageView btnClose;
    private final LinearLayout llDairyContent;
    private final TextView tvDairyContent;
    private final ViewGroup shadowPhoto;
    private final MainCalendarAlbumLayout albumLocalPhoto;
    private final TextView tvPhotoCount;
    private final View viewSpace;
    /**
     * The baby id and day are kept so onClick can pass them to the launched screens and to the
     * statistics event.
     */
    private final long mBabyId;
    private final THCalendar mCalendar;

    public CreateCalendarDialog(Context context, THCalendar calendar, long babyId) {
        mBabyId = babyId;
        mCalendar = calendar;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_create_calendar_dialog, null, false);
        btnClose = view.findViewById(R.id.btn_close);
        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        llDairyContent = view.findViewById(R.id.ll_dairy_content);
        tvDairyContent = view.findViewById(R.id.tv_dairy_content);
        shadowPhoto = view.findViewById(R.id.shadow_photo);
        albumLocalPhoto = view.findViewById(R.id.album_local_photo);
        tvPhotoCount = view.findViewById(R.id.tv_photo_count);
        viewSpace = view.findViewById(R.id.view_space);
        // Sizes the spacer to the full screen height minus the status bar minus 1dp, e.g. 2340px
        // screen, 80px status bar and 1dp = 3px give 2257px.
        ViewHelper.resetLayoutParams(viewSpace).setHeight(DeviceUtils.getFullScreenHeight() - StatusBarHeightUtil.getStatusBarHeight(context) - DeviceUtils.dpToPx(1)).requestLayout();
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        tvDialogTitle.setText(DateHelper.prettifyDate(new Date(calendar.getTimeInMillis())));
        tvDairyContent.setText(Global.getString(R.string.bravavanDiaryGuideTips2, member != null ? member.getMName() : Global.getString(R.string.baby)));
        btnClose.setOnClickListener(this);
        dialog = new BottomSheetDialog(context, R.style.TransparentBottomSheetDialog);
        dialog.setContentView(view);
        llDairyContent.setOnClickListener(this);
        shadowPhoto.setOnClickListener(this);
        // Every thumbnail shares this listener, and onClick tells them apart only by view id.
        for (TimelineImageView imageView : albumLocalPhoto.itemViews) {
            imageView.setOnClickListener(this);
        }

        // The query reads the day's key, builds a bean from the result and hands it to the main
        // thread, because the album views may only be touched there.
        Single.just(calendar.getKey()).map(key -> {
            List<MediaEntity> entityList = DBManager.getInstance().queryMediaByDate(MimeType.ofAll(), calendar.getKey());
            MainCalendarBean bean = new MainCalendarBean();
            bean.setData(entityList, true);
            return bean;
        }).subscribeOn(ThreadCalendarLibExecutorHelper.schedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<MainCalendarBean>() {
                    @Override
                    public void onNext(MainCalendarBean mainCalendarBean) {
                        super.onNext(mainCalendarBean);
                        // With no media for the day, neither the album, the count nor the shadow
                        // is changed here, so they keep whatever visibility the layout gives them.
                        if (mainCalendarBean.getData() != null && !mainCalendarBean.getData().isEmpty()) {
                            // The album is laid out for the screen width minus 30dp.
                            albumLocalPhoto.setData(mainCalendarBean, false, DeviceUtils.screenWPixels - DeviceUtils.dpToPx(30));
                            // The count label shows how many items lie beyond the first three,
                            // e.g. 7 items give 4; with three or fewer it is left as it is.
                            if (mainCalendarBean.getOriginalData() != null && mainCalendarBean.getOriginalData().size() > 3) {
                                tvPhotoCount.setVisibility(View.VISIBLE);
                                tvPhotoCount.setText(Global.getString(R.string.hint_calendar_photo_album_count_tip, mainCalendarBean.getOriginalData().size() - 3));
                            }
                            shadowPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The sheet can be closed by back press or by touching outside it, in addition to the
        // close button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The dialog holds a single dismiss listener, so a second call replaces the first.
     */
    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) dialog.dismiss();
        else if (v.getId() == R.id.ll_dairy_content) {
            DiaryActivity.launchWriteDiary(v.getContext(), mBabyId, false, mCalendar.getTimeInMillis());
            THStatisticsUtils.recordEvent(mBabyId, "calendar_upload", "value", "rich_text");
        } else if (v.getId() == R.id.album_layout_iv1 || v.getId() == R.id.album_layout_iv2 || v.getId() == R.id.album_layout_iv3 || v.getId() == R.id.album_layout_click || v.getId() == R.id.shadow_photo) {
            SimplePhotoLocalGridActivity.launchActivityCalendar(v.getContext(), MemberProvider.getInstance().getMemberIdByBabyId(mBabyId), albumLocalPhoto.getMediaList(), mCalendar.getTimeInMillis(), "calendar");
            THStatisticsUtils.recordEvent(mBabyId, "calendar_upload", "value", "picture");
        }
    }

}
