/*
 * Binds one day cell of the calendar grid: the day number, a birthday badge, a daily-card icon or
 * a photo thumbnail, the loading and local-photo overlays, the background and the click handler.
 * On the first bind, bindData asks OnCalendarDrawListener what the day holds and caches the answer
 * on the CalendarItem (the daily, event or local-photo state plus hadLoadData). Later binds redraw
 * from that cache without asking again. Photo answers arrive through callbacks, which check the
 * photo view's tag so that a cell rebound to another day ignores a late answer. hideView resets
 * the overlays before each state shows its own views.
 */
package com.pribevia.calendar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.calendar.R;
import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;

public class ItemCalendarHolder extends BaseCalendarHolder {
    /**
     * cardDayItem is the cell's root view itself; the other views are its children, looked up by
     * id once in the constructor.
     */
    private final ViewGroup cardDayItem;
    private final TextView tvDay;
    private final ViewGroup clDayItem;
    private final ImageView ivPhotoIcon;
    private final ImageView ivDailyIcon;
    private final ViewGroup flLoading;
    private final ViewGroup flLocalMark;
    private final View photoShadow;
    private final ImageView ivBirthdayIcon;

    public ItemCalendarHolder(View itemView) {
        super(itemView);
        cardDayItem = (ViewGroup) itemView;
        clDayItem = itemView.findViewById(R.id.cl_day_item);
        tvDay = itemView.findViewById(R.id.tv_month_day);
        ivPhotoIcon = itemView.findViewById(R.id.iv_photo);
        photoShadow = itemView.findViewById(R.id.photo_shadow);
        ivDailyIcon = itemView.findViewById(R.id.iv_daily_icon);
        ivBirthdayIcon = itemView.findViewById(R.id.iv_birthday_icon);
        flLoading = itemView.findViewById(R.id.fl_loading);
        flLocalMark = itemView.findViewById(R.id.fl_local_mark);
    }

    @Override
    public boolean isFullItem() {
        return false;
    }

    @Override
    public void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl,
                         OnCalendarDateListener dateListener,
                         OnCalendarDrawListener drawListener, OnCalendarItemClickListener clickListener) {
        // Only items of type 4 draw a day; any other type takes the final else and makes the whole
        // cell INVISIBLE, so it keeps its slot in the grid.
        if (item.getItemType() == 4) {
            tvDay.setText(String.valueOf(item.getCalendar().getDay()));
            cardDayItem.setVisibility(View.VISIBLE);
            // The tag records which day the cell shows now; the async callbacks below compare
            // against it to drop answers meant for a day the cell no longer shows.
            ivPhotoIcon.setTag(item.getCalendar().toString());
            // The daily icon is hidden first because hideView never touches it; only the daily
            // branches make it visible again.
            ivDailyIcon.setVisibility(View.GONE);
            // 处理生日预览
            if (style.isBirthdayCalendar(item.getCalendar())) {
                ivBirthdayIcon.setImageResource(style.getDayBirthdayImg());
                // The birthday icon gets equal left and bottom margins from the style; the cast
                // needs the icon's parent to supply margin layout params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivBirthdayIcon.getLayoutParams();
                params.leftMargin = style.getDayBirthdayMargin();
                params.bottomMargin = style.getDayBirthdayMargin();
                ivBirthdayIcon.setLayoutParams(params);
                ivBirthdayIcon.setVisibility(View.VISIBLE);
            } else {
                ivBirthdayIcon.setVisibility(View.GONE);
            }
            // First bind for this item: ask the draw listener and store the answer on the item, so
            // later binds take the cached branch further down.
            if (!item.isHadLoadData()) {
                if (drawListener != null) {
                    // A non-null daily item takes priority over both event and local photos.
                    if (drawListener.hadDailyItem(item.getCalendar()) != null) {
                        // 每日一卡
                        ivDailyIcon.setImageResource(style.getDayDailyImg());
                        // No callback is passed here, so no cover image is drawn by this cell;
                        // only the daily icon shows, with the active text color.
                        drawListener.getDailyCover(item.getCalendar(), null);
                        item.setDaily(true);
                        item.setHadLoadData(true);
                        hideView(style.getDayActiveTextColor(), ivDailyIcon);
                    } else {
                        ivDailyIcon.setVisibility(View.GONE);
                        String photo = drawListener.hadEventItem(item.getCalendar());
                        // With no loader or no event photo path, fall back to asking for a local
                        // photo; the cell shows plain until the callback answers.
                        if (loadImageImpl == null || TextUtils.isEmpty(photo)) {
                            hideView(style.getDayTextColor());
                            ivPhotoIcon.setTag(item.getCalendar().toString());
                            drawListener.hadLocalPhoto(item.getCalendar(), (calendar, newPhoto) -> {
                                // Example: the cell was bound to day A and then rebound to day B
                                // before A's answer came; the tag now holds B's string, so A's
                                // result is dropped.
                                if (!TextUtils.equals(item.getCalendar().toString(), ivPhotoIcon.getTag().toString()))
                                    return;
                                // hadLoadData is set only when the callback gets past the tag
                                // check, so an item whose answer was dropped asks again on its
                                // next bind.
                                if (newPhoto != null && loadImageImpl != null) {
                                    item.setLocalPhoto(newPhoto);
                                    item.setHadLoadData(true);
                                    String imagePath = newPhoto.getCalendarPhotoUrl();
                                    loadImageImpl.loadImage(ivPhotoIcon, imagePath);
                                    hideView(style.getDayTextColor(), ivPhotoIcon, flLocalMark);
                                } else {
                                    item.setHadLoadData(true);
                                    // Without a local photo (or loader), the current day keeps the
                                    // active text color and other days the normal one.
                                    hideView(item.getCalendar().isCurrentDay() ? style.getDayActiveTextColor() :
                                            style
                                                    .getDayTextColor());
                                }
                            });
                        } else {
                            // 普通照片事件
                            item.setEvent(true);
                            // hadLoadData is set before the cover arrives; if the answer is
                            // dropped or empty, the item is an event with no photo, and later
                            // binds fall through the cached branches to the plain look.
                            item.setHadLoadData(true);
                            ivPhotoIcon.setTag(item.getCalendar().toString());
                            drawListener.getEventCover(item.getCalendar(), (calendar, newPhoto) -> {
                                if (!TextUtils.equals(item.getCalendar().toString(), ivPhotoIcon.getTag().toString()))
                                    return;
                                if (newPhoto != null && !TextUtils.isEmpty((newPhoto.getCalendarPhotoUrl()))) {
                                    item.setPhoto(newPhoto);
                                    String imagePath = newPhoto.getCalendarPhotoUrl();
                                    // loadImageImpl is non-null here, because this branch is
                                    // reached only with a loader and a non-empty event photo path.
                                    loadImageImpl.loadImage(ivPhotoIcon, imagePath);
                                    hideView(style.getDayActiveTextColor(), ivPhotoIcon, photoShadow);
                                    // The loading overlay shows for a day that still has items not
                                    // uploaded; the shadow is then hidden so only one overlay sits
                                    // on the photo.
                                    flLoading.setVisibility(drawListener.hadUnUploadItem(item.getCalendar()) ?
                                            View.VISIBLE : View.GONE);
                                    if (flLoading.getVisibility() == View.VISIBLE) {
                                        photoShadow.setVisibility(View.GONE);
                                    }
                                } else {
                                    hideView(item.getCalendar().isCurrentDay() ? style.getDayActiveTextColor() :
                                            style.getDayTextColor());
                                }
                            });
                        }
                    }
                } else {
                    item.setHadLoadData(true);
                    hideView(style.getDayTextColor());
                }
            } else {
                // 已经加载过
                if (item.isDaily()) {
                    // 每日
                    ivDailyIcon.setImageResource(style.getDayDailyImg());
                    hideView(style.getDayActiveTextColor(), ivDailyIcon);
                } else if (item.isEvent() && item.getPhoto() != null && loadImageImpl != null) {
                    // Cached event photo, reloaded from the stored URL; the upload overlay is
                    // queried only when a draw listener exists, otherwise it stays GONE from
                    // hideView.
                    ivDailyIcon.setVisibility(View.GONE);
                    ivPhotoIcon.setTag(item.getCalendar().toString());
                    String imagePath = item.getPhoto().getCalendarPhotoUrl();
                    loadImageImpl.loadImage(ivPhotoIcon, imagePath);
                    hideView(style.getDayActiveTextColor(), ivPhotoIcon, photoShadow);
                    if (drawListener != null) {
                        flLoading.setVisibility(drawListener.hadUnUploadItem(item.getCalendar()) ?
                                View.VISIBLE : View.GONE);
                    }
                    if (flLoading.getVisibility() == View.VISIBLE) {
                        photoShadow.setVisibility(View.GONE);
                    }
                } else if (item.getLocalPhoto() != null && loadImageImpl != null) {
                    // 本地照片
                    String imagePath = item.getLocalPhoto().getCalendarPhotoUrl();
                    // Cached local photo: the thumbnail and the local mark show, with the normal
                    // text color.
                    loadImageImpl.loadImage(ivPhotoIcon, imagePath);
                    hideView(style.getDayTextColor(), ivPhotoIcon, flLocalMark);
                } else {
                    // Nothing cached to draw, or no loader: plain day, with the active text color
                    // only for the current day.
                    hideView(item.getCalendar().isCurrentDay() ? style.getDayActiveTextColor() : style.getDayTextColor());
                }
            }
            // 设置背景
            if (item.getCalendar().isCurrentDay()) {
                // At bind time, the current day gets the fixed highlight background and the active
                // text color, overriding the color hideView set above.
                clDayItem.setBackgroundResource(R.drawable.calendar_item_current_day_bg);
                tvDay.setTextColor(style.getDayActiveTextColor());
            } else {
                clDayItem.setBackgroundResource(style.getDayBg());
            }
            clDayItem.setEnabled(true);
            // A new listener is set on every bind so it reports the item bound last; the second
            // argument is the day's isAfterDay flag.
            clDayItem.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(item.getCalendar(), item.getCalendar().isAfterDay());
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the empty cell still takes its place in the row.
            cardDayItem.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the loading, photo, local-mark and shadow views, shows only the given views, then sets
     * the day text color; the daily and birthday icons are left as they are.
     */
    private void hideView(int color, View... needShow) {
        flLoading.setVisibility(View.GONE);
        ivPhotoIcon.setVisibility(View.GONE);
        flLocalMark.setVisibility(View.GONE);
        photoShadow.setVisibility(View.GONE);
        for (View view : needShow) {
            view.setVisibility(View.VISIBLE);
        }
        tvDay.setTextColor(color);
    }

    /**
     * Nothing is held to release; the month holder still calls this for each cached cell.
     */
    @Override
    public void recycle(int adapterPosition, CalendarItem item) {
    }
}
