/*
 * Plays a slideshow of items by rotating three stacked image views. At any moment one view is
 * visible, one already holds the next item but is transparent, and one is free to be loaded.
 * setData, or attaching to a window, resets to the first item, preloads the second and posts
 * switchRunnable on the main looper. Each run moves currentIndex on with wrap-around, loads the
 * free view, crossfades the visible view into the prepared one, reposts itself and advances phase.
 * An optional external date TextView fades out and back in during each switch, and its text is
 * taken from the NMoment tag of the incoming view.
 */
package com.seltanex.soltefen.views.evvelia.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.RotateImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Cycles through a list of images using three RotateImageViews that crossfade into each other.
 */

public class TagBirthdayGradualImageView extends ConstraintLayout {
    /**
     * Raw list whose entries may be Integer resource ids, NMoment objects or anything else
     * ImageLoader2 accepts; showImage picks the branch.
     */
    public List items;
    /**
     * With phase 0 the first view is visible, the second is prepared and the third is loaded on
     * the next run; phase 1 shifts this to second, third, first, and phase 2 to third, first,
     * second.
     */
    public int phase = 0;

    public RotateImageView firstImage, secondImage, thirdImage;
    public TextView dateText;
    public ObjectAnimator dateAnimator;
    public AnimatorSet animatorSet;

    public int fadeDuration = 700;
    /**
     * With fadeDuration 700 this is 700 * 1.5 + 1100 = 2150 ms between switches. It is only
     * recalculated in setLocalMode.
     */
    public int switchDelay = (int) (fadeDuration * 1.5 + 1100);
    /**
     * After setData this points at the item in the prepared view, not the visible one; it starts
     * at 1 when there are at least two items.
     */
    public int currentIndex;
    public boolean localMode;
    public boolean autoAnim = true;
    public IMember member;

    public TagBirthdayGradualImageView(Context context) {
        super(context);
        initView(context);
    }

    public TagBirthdayGradualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagBirthdayGradualImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_tag_birthday_gradual_image_view, this);
        firstImage = (RotateImageView) findViewById(R.id.image1);
        // These string tags are placeholders until showImage replaces them with the item;
        // setDateText only acts on NMoment tags.
        firstImage.setTag("img1");
        secondImage = (RotateImageView) findViewById(R.id.image2);
        secondImage.setTag("img2");
        thirdImage = (RotateImageView) findViewById(R.id.image3);
        thirdImage.setTag("img3");
    }

    /**
     * Runs on the main looper, so switchRunnable touches the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Loads the next item into the hidden view and fades the visible one over to the prepared one
    public final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 2 items, index 1 becomes 2 and then resets to 0, so the free view
            // gets item 0 again.
            currentIndex++;
            if(currentIndex >= items.size()) {
                currentIndex = 0;
            }
            if(phase == 0) {
                showImage(currentIndex, thirdImage);
                startChange(firstImage, secondImage);
            }else if(phase == 1){
                showImage(currentIndex, firstImage);
                startChange(secondImage, thirdImage);
            }else if(phase == 2){
                showImage(currentIndex, secondImage);
                startChange(thirdImage, firstImage);
            }

            // Reposted before phase is advanced; the next run still sees the updated phase because
            // it runs switchDelay later.
            handler.postDelayed(switchRunnable, switchDelay);

            // Cycles 0 → 1 → 2 → 0 to match the three branches above.
            phase = phase >= 2 ? 0 : (phase + 1);
        }
    };

    /**
     * fadeDuration drops to 500 whether autoAnim is set true or false, but switchDelay keeps its
     * old value unless setLocalMode is called afterwards.
     */
    public void setAutoAnim(boolean autoAnim) {
        this.autoAnim = autoAnim;
        fadeDuration = 500;
    }

    public void setData(List<Object> items) {
        this.items = items;
        // Stops any pending switch and running crossfade, so the new list does not interleave with
        // a cycle from the old one.
        handler.removeCallbacks(switchRunnable);
        if(animatorSet != null){
            animatorSet.cancel();
        }

        // If autoAnim is off or the list is null or empty, nothing is reset or shown, and the
        // views keep whatever they showed before.
        if(autoAnim && items != null && items.size() > 0) {
            currentIndex = 0;
            phase = 0;
            firstImage.setAlpha(1f);
            secondImage.setAlpha(0f);
            thirdImage.setAlpha(0f);

            showImage(currentIndex, firstImage);
            setDateText(firstImage);

            // A single item gets no preload and no posted switch, so it stays static.
            if(currentIndex + 1 < items.size()) {
                showImage(++currentIndex, secondImage);
                handler.postDelayed(switchRunnable, switchDelay);
            }
        }
    }

    /**
     * Both delays use the current fadeDuration: 700 gives 2150 ms local or 5050 ms otherwise, and
     * 500 gives 1850 or 4750. The scale type and rotate mode are set on all three views alike.
     */
    public void setLocalMode(boolean localMode){
        this.localMode = localMode;
        if(localMode){
            switchDelay = (int) (fadeDuration * 1.5 + 1100);
            firstImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            secondImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            firstImage.setUseRotateMode(false);
            secondImage.setUseRotateMode(false);
            thirdImage.setUseRotateMode(false);
        }else{
            switchDelay = (int) (fadeDuration * 1.5 + 4000);
            firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            firstImage.setUseRotateMode(true);
            secondImage.setUseRotateMode(true);
            thirdImage.setUseRotateMode(true);
        }
    }

    public void setTvDate(TextView textView){
        dateText = textView;
    }

    // Shows the member's age at the moment's date, counted in whole years from the birthday
    private void setDateText(View view){
        // Does nothing unless an external date view was supplied and is visible; in that case the
        // text is set only for NMoment tags.
        if(dateText != null && dateText.getVisibility() == VISIBLE) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof NMoment) {
                NMoment moment = (NMoment) tag;
                // A moment with days == 0 shows the new-family-member string instead of an age.
                if(moment.days == 0){
                    dateText.setText(R.string.new_family_member);
                }else{
                    // The member is looked up only once and then cached, so later moments reuse it
                    // even if their baby_id differs.
                    if(member == null){
                        member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
                    }
                    if(member != null && member.getMBirthday() != null) {
                        Calendar from = Calendar.getInstance();
                        from.setTimeInMillis(member.getMBirthday());
                        // Whole years by integer division: days 800 adds 800 / 365 = 2 years to
                        // the birthday, and days 364 adds none.
                        from.add(Calendar.YEAR, (moment.days / 365));
                        dateText.setText(DateUtils2.formatDateAgeText(new Date(member.getMBirthday()), from.getTime(), false));
                    }
                }
            }
        }
    }

    private void showImage(int index, ImageView imageView){
        // An out-of-range index is ignored. The tag is set before loading, so setDateText later
        // finds the item on the view.
        if(index < items.size()) {
            Object obj = items.get(index);
            imageView.setTag(obj);
            // In local mode an Integer is treated as a drawable resource id; otherwise an NMoment
            // is shown through its half-size picture.
            if (localMode) {
                if (obj instanceof Integer) {
                    imageView.setImageResource((Integer) obj);
                } else {
                    ImageLoader2.getInstance().display(obj, imageView);
                }
            } else {
                if (obj instanceof NMoment) {
                    ImageLoader2.getInstance().display(((NMoment) obj).getPicture(ImageLoader2.HALF_SIZE), imageView);
                } else {
                    ImageLoader2.getInstance().display(obj, imageView);
                }
            }
        }
    }

    /**
     * These track the lowest alpha seen by the date fade and whether its text has already been
     * swapped in the current switch.
     */
    public float minValue = 999f;
    public boolean dateTextShown;
    private void startChange(ImageView prevImage, ImageView nextImage){
        if(animatorSet != null){
            animatorSet.cancel();
        }

        final ImageView finalNextImage = nextImage;
        Animator prevAnimator = ObjectAnimator.ofFloat(prevImage, "alpha", 1f, 0f);
        prevAnimator.setInterpolator(new LinearInterpolator());
        Animator nextAnimator = ObjectAnimator.ofFloat(nextImage, "alpha", 0f, 1f);
        nextAnimator.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        // Played one after the other: the previous view fades fully out and then the next fades
        // in, each for fadeDuration, so 700 gives 1400 ms, within the 2150 ms delay.
        animatorSet.playSequentially(prevAnimator, nextAnimator);
        animatorSet.setDuration(fadeDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

        if(dateText != null && dateText.getVisibility() == VISIBLE) {
            if (dateAnimator != null) {
                dateAnimator.cancel();
            }
            minValue = 999f;
            dateTextShown = false;
            // Fades 1 → 0 → 1 over twice fadeDuration, the same length as the two image fades
            // together.
            dateAnimator = ObjectAnimator.ofFloat(dateText, "alpha", 1f, 0f, 1f);
            dateAnimator.setDuration(fadeDuration * 2L);
            dateAnimator.setInterpolator(new LinearInterpolator());
            // Swap the date text once the fade-out has reached its lowest point
            dateAnimator.addUpdateListener(animation -> {
                float current = (Float) animation.getAnimatedValue();
                minValue = Math.min(minValue, current);
                // Once the value rises above the lowest one seen, the fade-out has bottomed out;
                // the flag makes the swap happen once per switch.
                if (current > minValue && !dateTextShown) {
                    dateTextShown = true;
                    setDateText(finalNextImage);
                }
            });
            dateAnimator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching repeats setData's reset, so the slideshow restarts from the first item each
        // time the view is attached.
        handler.removeCallbacks(switchRunnable);
        if(animatorSet != null){
            animatorSet.cancel();
        }
        if(autoAnim && items != null && !items.isEmpty()) {
            phase = 0;
            currentIndex = 0;
            firstImage.setAlpha(1f);
            secondImage.setAlpha(0f);
            thirdImage.setAlpha(0f);

            showImage(currentIndex, firstImage);
            setDateText(firstImage);

            if (currentIndex + 1 < items.size()) {
                showImage(++currentIndex, secondImage);
                handler.postDelayed(switchRunnable, switchDelay);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the runnable stops further switches while detached; onAttachedToWindow posts it
        // again.
        handler.removeCallbacks(switchRunnable);
    }
}
