/*
 * Renders one day cell of the calendar grid. For type-4 items it shows the day number, an optional
 * birthday icon, and one of four content states: a daily-entry icon, a remote photo with shadow
 * and loading overlay, a local photo with a mark, or plain text. Other types leave the row
 * invisible. On the first bind of an item it asks the CalendarListener which state applies and
 * caches the answer on the CalendarDay through its initialized, daily and photo fields, so later
 * binds redraw from the model alone. Asynchronous photo callbacks are matched through the photo
 * view's tag, which bind sets to the day's string form, so a result arriving after the holder has
 * been reused for another day is dropped.
 */
package app.calendar.view;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.CalendarListener;
import com.pribevia.calendar.impl.ICalendarPhoto;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

import com.pribevia.calendar.R;
import com.pribevia.calendar.model.THCalendar;

public class DayViewHolder extends BaseDayViewHolder {
    public final ViewGroup root;
    public final ViewGroup dayContainer;
    public final TextView dayText;
    public final ImageView photo;
    public final View photoShadow;
    public final ImageView dailyIcon;
    public final ImageView birthdayIcon;
    /**
     * Shown over a remote photo while CalendarListener.isLoading reports the day as loading; the
     * photo shadow is hidden whenever it shows.
     */
    public final ViewGroup loadingOverlay;
    /**
     * Shown together with the photo when the image came from loadLocalPhoto.
     */
    public final ViewGroup localMark;

    public DayViewHolder(@NonNull View itemView) {
        super(itemView);
        root = (ViewGroup) itemView;
        dayContainer = itemView.findViewById(R.id.cl_day_item);
        dayText = itemView.findViewById(R.id.tv_month_day);
        photo = itemView.findViewById(R.id.iv_photo);
        photoShadow = itemView.findViewById(R.id.photo_shadow);
        dailyIcon = itemView.findViewById(R.id.iv_daily_icon);
        birthdayIcon = itemView.findViewById(R.id.iv_birthday_icon);
        loadingOverlay = itemView.findViewById(R.id.fl_loading);
        localMark = itemView.findViewById(R.id.fl_local_mark);
    }

    @Override
    public void bind(final CalendarConfig settings, final CalendarDay model,
                     final LoadImageImpl photoLoader, final OnCalendarDateListener textFormatter, final CalendarListener calendarListener, final DayListener dayListener) {
        Resources resources = itemView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;

        // setTextSize uses sp by default: 8 for small-text configs, 12 otherwise. Each 2 dp
        // padding is converted to pixels, so a density of 2.75 gives round(5.5) = 6 px on the
        // left, top and right.
        dayText.setTextSize(settings.isSmallText() ? 8f : 12f);
        dayText.setTypeface(dayText.getTypeface(), Typeface.BOLD);
        dayText.setPadding(Math.round(density * 2), Math.round(density * 2),
                Math.round(density * 2), 0);

        if (model.getType() == 4) {
            dayText.setText(String.valueOf(model.getCalendar().getDay()));
            root.setVisibility(View.VISIBLE);

            //生日图标
            if (settings.isBirthday(model.getCalendar())) {
                birthdayIcon.setImageResource(settings.getBirthdayIcon());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) birthdayIcon.getLayoutParams();
                layoutParams.leftMargin = settings.getBirthdayIconMargin();
                layoutParams.bottomMargin = settings.getBirthdayIconMargin();
                birthdayIcon.setLayoutParams(layoutParams);
                birthdayIcon.setVisibility(View.VISIBLE);
            } else {
                birthdayIcon.setVisibility(View.GONE);
            }

            //日签
            photo.setTag(model.getCalendar().toString());
            if (!model.isInitialized()) {//未初始化状态
                if (calendarListener != null) {
                    // A daily entry takes precedence over photos, and initialized is set at once,
                    // so the next bind takes the isDaily branch.
                    if (calendarListener.getDaily(model.getCalendar()) != null) {//日签
                        dailyIcon.setImageResource(settings.getDailyIcon());
                        // Passes a null callback, so nothing in this holder reacts to the daily
                        // load's result.
                        calendarListener.loadDaily(model.getCalendar(), null);
                        model.setDaily(true);
                        model.setInitialized(true);
                        showOverlays(settings.getHighlightColor(), dailyIcon);
                    } else {
                        dailyIcon.setVisibility(View.GONE);
                        String url = calendarListener.getPhotoUrl(model.getCalendar());
                        // A remote photo needs both a loader and a non-empty URL. Initialized is
                        // set before the load finishes, so a rebind during the load reaches the
                        // cached branch, where getPhoto() is still null and plain text shows until
                        // onPhotoLoaded stores the photo.
                        if (photoLoader != null && !TextUtils.isEmpty(url)) {
                            model.setHasPhoto(true);
                            model.setInitialized(true);
                            photo.setTag(model.getCalendar().toString());
                            calendarListener.loadPhoto(
                                    model.getCalendar(), (day, photoData) -> onPhotoLoaded(model,
                                            photoLoader,
                                            settings,
                                            calendarListener,
                                            day,
                                            photoData)
                            );
                        } else {
                            // With neither a daily entry nor a remote photo, plain text shows
                            // first. Initialized stays false until onLocalPhotoLoaded runs, so
                            // every rebind before then queries the listener again.
                            showOverlays(settings.getTextColor());

                            //加载当天本地照片
                            photo.setTag(model.getCalendar().toString());
                            calendarListener.loadLocalPhoto(
                                    model.getCalendar(), (day, photoData) -> onLocalPhotoLoaded(model,
                                            photoLoader,
                                            settings,
                                            day,
                                            photoData)
                            );
                        }
                    }
                } else {
                    // Without a CalendarListener the model is marked initialized as plain text, so
                    // later binds of it skip the listener queries.
                    model.setInitialized(true);
                    showOverlays(settings.getTextColor());
                }
            } else {
                //展示日签
                if (model.isDaily()) {
                    dailyIcon.setImageResource(settings.getDailyIcon());
                    showOverlays(settings.getHighlightColor(), dailyIcon);
                } else {
                    // A remote photo is redrawn only when the model holds the photo data and a
                    // loader exists.
                    if (model.hasPhoto() && model.getPhoto() != null && photoLoader != null) {
                        dailyIcon.setVisibility(View.GONE);
                        photo.setTag(model.getCalendar().toString());
                        String url = model.getPhoto().getCalendarPhotoUrl();
                        photoLoader.loadImage(photo, url);
                        showOverlays(settings.getHighlightColor(), photo, photoShadow);
                        if (calendarListener != null) {
                            boolean isInProgress = calendarListener.isLoading(model.getCalendar());
                            loadingOverlay.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
                        }
                        if (loadingOverlay.getVisibility() == View.VISIBLE) {
                            photoShadow.setVisibility(View.GONE);
                        }
                    } else {
                        if (model.getLocalPhoto() != null) {
                            String url = model.getLocalPhoto().getCalendarPhotoUrl();
                            if (photoLoader != null) {
                                photoLoader.loadImage(photo, url);
                            }
                            showOverlays(settings.getTextColor(), photo, localMark);
                        } else {
                            // Plain cells use the highlight color for the current day and the text
                            // color otherwise.
                            showOverlays(model.getCalendar().isCurrentDay() ? settings.getHighlightColor() : settings.getTextColor());
                        }
                    }
                }
            }
            // Applied after the content state, so for the current day the highlight text color
            // overrides whatever showOverlays set.
            if (model.getCalendar().isCurrentDay()) {
                dayContainer.setBackgroundResource(R.drawable.calendar_item_current_day_bg);
                dayText.setTextColor(settings.getHighlightColor());
            } else {
                dayContainer.setBackgroundResource(settings.getDayBackground());
            }
            dayContainer.setEnabled(true);
            dayContainer.setClickable(true);
            // A new detector and touch listener are made on every bind, so each reports the model
            // captured by this bind. Tap and long press both pass the day and its isAfterDay flag
            // to the DayListener. When the detector returns false the event goes on to the view's
            // own handling, which setClickable lets consume the gesture.
            GestureDetector gestureDetector = new GestureDetector(dayContainer.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                    //nothing
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (dayListener != null) {
                        dayListener.onDayClick(model.getCalendar(), model.getCalendar().isAfterDay());
                    }
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (dayListener != null) {
                        dayListener.onDayLongClick(model.getCalendar(), model.getCalendar().isAfterDay());
                    }
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
            dayContainer.setOnTouchListener((v, event) -> {
                return gestureDetector.onTouchEvent(event);
            });
        } else {
            // Non-day types keep their grid space through INVISIBLE but show nothing.
            root.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets all five overlay views to GONE and then shows only the views passed, so each caller
     * lists exactly what its state needs. An empty argument list leaves just the day text, and the
     * color is applied last.
     */
    public final void showOverlays(int color, @Nullable View... views) {
        loadingOverlay.setVisibility(View.GONE);
        photo.setVisibility(View.GONE);
        localMark.setVisibility(View.GONE);
        photoShadow.setVisibility(View.GONE);
        dailyIcon.setVisibility(View.GONE);
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
        dayText.setTextColor(color);
    }

    /**
     * Callback for loadPhoto; a tag mismatch means the holder now shows another day, and the
     * result is then ignored. A non-empty URL is stored on the model so later binds redraw it from
     * the cached branch; otherwise plain text shows, and hasPhoto stays true with no photo stored.
     */
    public final void onPhotoLoaded(CalendarDay model, LoadImageImpl photoLoader, CalendarConfig settings, CalendarListener calendarListener, THCalendar day, ICalendarPhoto photoData) {
        if (TextUtils.equals(model.getCalendar().toString(), photo.getTag().toString())) {
            if (photoData != null && !TextUtils.isEmpty(photoData.getCalendarPhotoUrl())) {
                model.setPhoto(photoData);
                String url = photoData.getCalendarPhotoUrl();
                photoLoader.loadImage(photo, url);
                showOverlays(settings.getHighlightColor(), photo, photoShadow);
                boolean isInProgress = calendarListener.isLoading(model.getCalendar());
                loadingOverlay.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    photoShadow.setVisibility(View.GONE);
                }
            } else {
                showOverlays(model.getCalendar().isCurrentDay() ? settings.getHighlightColor() : settings.getTextColor());
            }
        }
    }

    /**
     * Callback for loadLocalPhoto with the same tag check. Initialized is set in both outcomes, so
     * the local lookup is not repeated for this model. With a null loader the photo view and mark
     * still show, but no image is loaded into the photo view.
     */
    public final void onLocalPhotoLoaded(CalendarDay model, LoadImageImpl photoLoader, CalendarConfig settings, THCalendar day, ICalendarPhoto photoData) {
        if (TextUtils.equals(model.getCalendar().toString(), photo.getTag().toString())) {
            if (photoData != null) {
                model.setLocalPhoto(photoData);
                model.setInitialized(true);
                String url = photoData.getCalendarPhotoUrl();
                if (photoLoader != null) {
                    photoLoader.loadImage(photo, url);
                }
                showOverlays(settings.getTextColor(), photo, localMark);
            } else {
                model.setInitialized(true);
                showOverlays(model.getCalendar().isCurrentDay() ? settings.getHighlightColor() : settings.getTextColor());
            }
        }
    }
}
