/*
 * Builds a bottom sheet for one calendar day of a baby. The header shows the formatted date and a
 * title with the member's name, the diary row opens the diary editor for that day, and the picture
 * area previews that day's local media. The constructor wires all views, then loads media off the
 * main thread through buildCalendarBean and fills the album only when a non-empty bean comes back
 * on the main thread. Every click, including each album thumbnail, goes to onClick, which branches
 * on the view id.
 */
package app.calendar3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.calendar.model.THCalendar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.home.list.beans.MainCalendarBean;
import com.seltanex.soltefen.views.home.list.views.MainCalendarAlbumLayout;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaEntity;

import app.support.SimpleSubscriber;

import app.babies.FamilyMemberCache;
import display.DisplayUtils;
import app.lego.LegoManager;
import analytics.EventTracker;
import calendar.ExecutorPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class CalendarDialog implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final LinearLayout diaryLayout;
    public final ViewGroup pictureLayout;
    public final MainCalendarAlbumLayout albumLayout;
    public final ImageView closeButton;
    public final TextView dateText;
    public final TextView moreText;
    public final TextView titleText;
    public final View contentView;
    public final THCalendar calendar;
    public final long babyId;

    /**
     * babyId picks the family member for the title and is passed to the diary, the gallery and
     * event tracking; calendar gives both the shown date and the key used to query media.
     */
    public CalendarDialog(Context context, THCalendar calendar, long babyId) {
        this.babyId = babyId;
        this.calendar = calendar;


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_v3, null, false);
        closeButton = view.findViewById(R.id.calendar_dialog_close);
        dateText = view.findViewById(R.id.dialogTitle);
        diaryLayout = view.findViewById(R.id.calendar_dialog_diary_layout);
        titleText = view.findViewById(R.id.calendar_dialog_title);
        pictureLayout = view.findViewById(R.id.calendar_dialog_picture_layout);
        albumLayout = view.findViewById(R.id.calendar_dialog_picture);
        moreText = view.findViewById(R.id.calendar_dialog_more);
        contentView = view.findViewById(R.id.calendar_dialog_content_layout);
        // Fixes the content height to the full screen height minus the status bar and one more dp,
        // so the sheet fills the screen below the status bar.
        ViewUtils.wrapMargins(contentView)
                .setHeight(DensityUtils.getFullScreenHeight() - DisplayUtils.getStatusBarHeight(context) - DensityUtils.dpToPx(1))
                .apply();
        // When the cache has no member for this babyId, the title uses the forever string instead
        // of a name.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        dateText.setText(DateUtils2.formatDateDefault(new Date(calendar.getTimeInMillis())));
        titleText.setText(Global.getFormattedString(R.string.calendar_dialog_title, member != null ? member.getMName() : Global.getStringResource(R.string.forever)));
        closeButton.setOnClickListener(this);
        dialog = new BottomSheetDialog(context, R.style.dialog_style_141414_none_context);
        dialog.setContentView(view);
        diaryLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        // Thumbnails share this listener, and onClick sends their ids to the same gallery branch
        // as the picture layout.
        for (TimelineImageView itemView : albumLayout.itemViews) {
            itemView.setOnClickListener(this);
        }
        // The media query runs on the ExecutorPool scheduler and the result is observed on the
        // main thread, because onNext touches views.
        Single.just(calendar.getKey())
                .map(s -> buildCalendarBean(calendar, s))
                .subscribeOn(ExecutorPool.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<MainCalendarBean>() {
                    @Override
                    public void onNext(MainCalendarBean bean) {
                        super.onNext(bean);
                        // With no media the picture layout is left as inflated, so the album and
                        // more label are never filled.
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            albumLayout.setData(bean, false, DensityUtils.screenWidth - DensityUtils.dpToPx(30));
                            // The more label appears only past three original items and counts the
                            // excess, e.g. eight originals give five.
                            if (bean.getOriginalData() != null && bean.getOriginalData().size() > 3) {
                                moreText.setVisibility(View.VISIBLE);
                                moreText.setText(Global.getFormattedString(R.string.calendar_dialog_more, bean.getOriginalData().size() - 3));
                            }
                            pictureLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Queries the media stored under calendar.getKey() for all mime types and keeps only entities
     * whose moment url, built from their local and low-version paths, is empty; entities with a
     * non-empty url are dropped. Matches are gathered in a separate list and removed after the
     * loop, since removing inside the for-each would throw ConcurrentModificationException.
     */
    public static MainCalendarBean buildCalendarBean(THCalendar calendar, String mediaDate) {
        List<MediaEntity> list = LegoManager.getInstance().queryItemsByDate(MimeType.ofAll(), calendar.getKey());
        List<MediaEntity> removeList = new ArrayList<>();
        for (MediaEntity entity : list) {
            if (TextUtils.isEmpty(MomentRepository.buildMomentUrlNoId(entity.getLocalPath(), entity.getLowVersionLocalPath()))) {
                continue;
            }
            removeList.add(entity);
        }
        list.removeAll(removeList);

        MainCalendarBean mediaData = new MainCalendarBean();
        mediaData.setData(list, true);
        return mediaData;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The close button dismisses, the diary row opens a diary for this day's timestamp, and
        // the thumbnail ids or the picture layout open the local gallery with the full original
        // media list. Both opening branches log a calendar_upload event whose value tells
        // rich_text from picture.
        if (view.getId() == R.id.calendar_dialog_close) {
            dialog.dismiss();
        } else if (view.getId() == R.id.calendar_dialog_diary_layout) {
            DiaryActivity.launchWriteDiary(view.getContext(), babyId, false, (Long) calendar.getTimeInMillis());
            EventTracker.trackEventWithSource(babyId, "calendar_upload", "value", "rich_text");
        } else if (view.getId() == R.id.main_calendar_picture_left || view.getId() == R.id.main_calendar_picture_center || view.getId() == R.id.main_calendar_picture_right || view.getId() == R.id.main_calendar_picture_left2 || view.getId() == R.id.calendar_dialog_picture_layout) {
            //相册
            SimplePhotoLocalGridActivity.startWithFrom(view.getContext(), FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), albumLayout.getData().getOriginalData(), calendar.getTimeInMillis(), "calendar");
            EventTracker.trackEventWithSource(babyId, "calendar_upload", "value", "picture");
        }
    }
}
