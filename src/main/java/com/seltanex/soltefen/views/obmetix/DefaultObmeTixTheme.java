/*
 * Presents three reveal-date rows and a custom panel, and records the user's pick into the ObmeTix
 * handed over by initDefaultTheme. The today and birthday rows open a FutureDateSelectDialog. Its
 * confirm handler, onDateSet, stores the date, derives an age in the birthday case and notifies
 * the listener at once. The important-day row animates into the custom panel, where Done stays
 * blocked until both a title and a date from a DateSelectDialog are present; it then writes the
 * title as reveal_case and notifies the listener. isCustomMode tracks which panel is showing, so
 * onBackPressed can animate back and clear the partial entry.
 */
package com.seltanex.soltefen.views.obmetix;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a time capsule's reveal date from presets or from a custom panel with a title
 * and date. Choices are written into the shared ObmeTix, and completion is reported through
 * the registered listener.
 */
public class DefaultObmeTixTheme extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the dialogs, toasts, soft-input hiding and animation loading, all of which need a
     * Context after construction.
     */
    private Context mContext;

    private RelativeLayout futureTodayRL;
    private RelativeLayout futureBirthdayRL;
    private RelativeLayout importantRL;
    private RelativeLayout customRL;

    /**
     * True while the custom panel is the active one. It is set as soon as a transition starts, not
     * when its animation ends, so onBackPressed sees the new mode immediately.
     */
    private boolean isCustomMode = false;

    /**
     * Rebuilt on every today or birthday tap. onDateSet reads the selection from, and dismisses,
     * whatever dialog this field holds at that moment.
     */
    private FutureDateSelectDialog dlgTakenAt;//日期选择弹窗
    private DateSelectDialog customTimeDialog;//自定义模式时的时间选择Dialog

    private ObmeTix mObmeTix;
    private Baby mBaby;

    private LinearLayout mCustomMainLL;
    private EditText mCustomTitle;
    private TextView mCustomTimeTV, mCustomTips, mCustomCancelBtn, mCustomDoneBtn;
    private LinearLayout mCustomBottomLL;

    /**
     * Loaded lazily the first time each direction of the custom transition runs, then reused on
     * later transitions.
     */
    private Animation customTypeUpAnim, customTypeDownAnim, customBottomLLAnimUp,
            customBottomLLAnimDown, customSubDownAnim;
    private AlphaAnimation hideCustomTopTypeAnim;

    public DefaultObmeTixTheme(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is why initView can find them with this view's findViewById.
        mInflater.inflate(R.layout.default_tc_theme, this, true);

        mContext = context;

        initView();
    }

    private void initView() {
        futureTodayRL = findViewById(R.id.recordMsgFragment_selectTimeToday);
        futureBirthdayRL = findViewById(R.id.recordMsgFragment_selectTimeBirthday);
        importantRL = findViewById(R.id.recordMsgFragment_selectTimeImportantday);
        customRL = findViewById(R.id.recordMsgFragment_customRL);
        mCustomMainLL = findViewById(R.id.recordMsgFragment_CustomTitleLL);
        mCustomTitle = findViewById(R.id.recordMsgFragment_selectTimeImportantdayEditTitle);
        mCustomTimeTV = findViewById(R.id.recordMsgFragment_selectTimeImportantdaySelectTime);
        mCustomTips = findViewById(R.id.recordMsgFragment_selectTimeImportantdayTips);
        mCustomBottomLL = findViewById(R.id.recordMsgFragment_customBottomLL);
        mCustomCancelBtn = findViewById(R.id.recordMsgFragment_customCancelBtn);
        mCustomDoneBtn = findViewById(R.id.recordMsgFragment_customDoneBtn);

        // Only these rows and controls get this class as their click listener, so onClick's switch
        // covers exactly these six ids.
        futureTodayRL.setOnClickListener(this);
        futureBirthdayRL.setOnClickListener(this);
        importantRL.setOnClickListener(this);
        mCustomTimeTV.setOnClickListener(this);
        mCustomCancelBtn.setOnClickListener(this);
        mCustomDoneBtn.setOnClickListener(this);
    }

    /**
     * This must be called before any click, since every handler dereferences mObmeTix and the
     * birthday path dereferences mBaby.
     */
    public void initDefaultTheme(ObmeTix tc, Baby baby)
    {
        mObmeTix = tc;
        mBaby = baby;
    }

    //reset时要把UI状态一起reset
    public void resetDefaultTheme()
    {
        //reset UI
        mCustomTitle.setText("");
        // Clearing the date text matters beyond looks: Done treats an empty date text as "no date
        // chosen yet".
        mCustomTimeTV.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.recordMsgFragment_selectTimeToday:

                showFutureTodaySelectDialog(null);
                break;

            case R.id.recordMsgFragment_selectTimeBirthday:

                showFutureBirthdaySelectDialog(null);
                break;

            case R.id.recordMsgFragment_selectTimeImportantday:

                showCustomMode(true, true);
                break;

            case R.id.recordMsgFragment_selectTimeImportantdaySelectTime:

                // Hides the keyboard raised by the title field so it does not cover the date
                // picker.
                ViewHelper.hideSoftInput(mContext, mCustomTitle);

                Calendar temp = Calendar.getInstance();
                // One year from now becomes the picker's minimum date, and also the starting date
                // when no reveal date exists yet.
                temp.add(Calendar.YEAR, 1);

                // A custom date is not a birthday reveal, so any case or age left over from an
                // earlier preset choice is cleared. reveal_case is later set to the title on Done.
                mObmeTix.reveal_case = null;
                mObmeTix.reveal_age = 0;

                Date selectDate = mObmeTix.reveal_on;
                if(selectDate == null) {
                    selectDate = temp.getTime();
                }

                showCustomDateDialog(selectDate, temp.getTimeInMillis());

                break;

            case R.id.recordMsgFragment_customCancelBtn:

                onBackPressed();

                break;

            case R.id.recordMsgFragment_customDoneBtn:

                // Spaces are stripped before the empty check, so a title made only of spaces is
                // rejected with a toast.
                if("".equals(mCustomTitle.getText().toString().replace(" ", "")))
                {
                    ViewHelper.showToast(mContext, R.string.tcCustomRecordTitleMustNotNull);

                    return;
                }

                // With a valid title but no date, the click is redirected to the date field.
                // performClick runs the select-time case above and opens the picker instead of
                // completing.
                if("".equals(mCustomTimeTV.getText().toString()))
                {
                    mCustomTimeTV.performClick();

                    return;
                }

                // anim false swaps the panels instantly, so the rows are back before the listener
                // is told of the choice.
                showCustomMode(false, false);

                mObmeTix.reveal_case = mCustomTitle.getText().toString();

                if(mListener != null)
                {
                    mListener.OnDefaultThemeDateSelected(mObmeTix);
                }

                break;
        }
    }

    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The preset dialog's selection comes back as an Object and is cast to Date.
            mObmeTix.setRevealOn((Date) dlgTakenAt.getDialogSelected());
            // Clears any date shown in the custom panel, so a later custom entry does not show a
            // stale date from an earlier custom choice.
            mCustomTimeTV.setText("");

            // Matches the literal that showFutureBirthdaySelectDialog stores, so only the birthday
            // row reaches the age calculation.
            if(mObmeTix.reveal_case == "birthday")
            {
                Calendar temp = Calendar.getInstance();
                temp.setTime(mBaby.getBirthday());

                Calendar temp2 = Calendar.getInstance();
                temp2.setTime(mObmeTix.reveal_on);

                // Only calendar years are subtracted, and months and days are ignored. A birth in
                // year N and a reveal anywhere in year N+18 give 18, even if the reveal falls
                // before that year's birthday.
                mObmeTix.reveal_age = temp2.get(Calendar.YEAR) - temp.get(Calendar.YEAR);
            }

            dlgTakenAt.dismiss();

            if(mListener != null) {
                mListener.OnDefaultThemeDateSelected(mObmeTix);
            }
        }
    };

    private void showFutureTodaySelectDialog(Date defaultDate)
    {
        // Both preset dialogs share onDateSet; they differ only in the final mode argument and in
        // what they write to mObmeTix before showing.
        dlgTakenAt = new FutureDateSelectDialog(mContext, R.style.theme_dialog_transparent2, onDateSet, Global.currentBabyId, 2);

        // Clears any birthday case and age left by an earlier choice, so onDateSet skips the age
        // step for this date.
        mObmeTix.reveal_case = null;
        mObmeTix.reveal_age = 0;

        dlgTakenAt.show();
    }

    private void showFutureBirthdaySelectDialog(Date defaultDate) {

        dlgTakenAt = new FutureDateSelectDialog(mContext, R.style.theme_dialog_transparent2, onDateSet, Global.currentBabyId, 1);

        // Set before the dialog appears because onDateSet decides on the age calculation from this
        // value. reveal_age is not reset here; onDateSet overwrites it.
        mObmeTix.reveal_case = "birthday";

        dlgTakenAt.show();
    }

    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The custom picker only stores the date and fills the text field. Nothing is reported
            // to the listener until Done passes its checks.
            mObmeTix.setRevealOn(customTimeDialog.getDateSelected());

            // This text is what the Done handler checks to confirm a date was picked.
            mCustomTimeTV.setText(DateFormat.format("yyyy-MM-dd", mObmeTix.reveal_on));

            customTimeDialog.dismiss();
        }
    };

    private void showCustomDateDialog(Date defaultDate, long minDate)
    {
        Calendar c = Calendar.getInstance();
        // A null default falls back to the current moment before the calendar is seeded.
        if(defaultDate == null) {
            defaultDate = new Date();
        }
        c.setTime(defaultDate);

        // minDate, passed in as one year ahead by the select-time click, bounds the earliest date
        // the picker allows.
        customTimeDialog = new DateSelectDialog(mContext, R.style.theme_dialog_transparent2, c, onCustomDialogListener, "user_custom", minDate);
        customTimeDialog.show();
    }

    /*
    自定义
     */
    private void showCustomMode(boolean show, boolean anim)
    {
        /*
        * 进入时：
        * 1、先执行 默认内容 的隐藏动画；
        * 2、然后执行 自定义Main 和 自定义底部按钮的动画；
        * */
        if(anim) {
            if (show) {
                // The fade listener does the real panel swap in onAnimationEnd, so the rows stay
                // visible until the 200 ms fade finishes.
                if (hideCustomTopTypeAnim == null) {
                    hideCustomTopTypeAnim = new AlphaAnimation(1, 0);
                    hideCustomTopTypeAnim.setDuration(200);
                    hideCustomTopTypeAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // importantRL is hidden here without being faded, because only the
                            // today and birthday rows run the fade.
                            futureTodayRL.setVisibility(GONE);
                            futureBirthdayRL.setVisibility(GONE);
                            importantRL.setVisibility(GONE);

                            customRL.setVisibility(VISIBLE);

                            // customTypeUpAnim and customBottomLLAnimUp are read here when the
                            // fade ends. They are always assigned by then, because their loading
                            // runs before the fade starts.
                            mCustomMainLL.startAnimation(customTypeUpAnim);

                            Animation upAnim2 = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_other_show);
                            // The title, date and tips fields rise one after another, at 100, 200
                            // and 300 ms after the header begins its slide-up.
                            upAnim2.setStartOffset(100);
                            mCustomTitle.startAnimation(upAnim2);

                            Animation upAnim3 = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_other_show);
                            upAnim3.setStartOffset(200);
                            mCustomTimeTV.startAnimation(upAnim3);

                            Animation upAnim4 = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_other_show);
                            upAnim4.setStartOffset(300);
                            mCustomTips.startAnimation(upAnim4);

                            mCustomBottomLL.startAnimation(customBottomLLAnimUp);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                if(customTypeUpAnim == null)
                    customTypeUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_title_up);
                if(customBottomLLAnimUp == null)
                    customBottomLLAnimUp = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_bottom_up);

                // A single animation instance drives both rows, so one fade and one listener serve
                // both.
                futureTodayRL.startAnimation(hideCustomTopTypeAnim);
                futureBirthdayRL.startAnimation(hideCustomTopTypeAnim);

                isCustomMode = true;
            } else {
                // The slide-down's end callback restores the rows, so the custom panel stays
                // visible until the slide-out completes.
                if(customTypeDownAnim == null) {
                    customTypeDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_title_down);
                    customTypeDownAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            customRL.setVisibility(GONE);

                            futureTodayRL.setVisibility(VISIBLE);
                            futureBirthdayRL.setVisibility(VISIBLE);
                            importantRL.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                if(customSubDownAnim == null)
                    customSubDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_other_hide);
                if(customBottomLLAnimDown == null)
                    customBottomLLAnimDown = AnimationUtils.loadAnimation(mContext, R.anim.obmetix_custom_bottom_down);

                // The bottom bar and the three fields animate out together with the header. Only
                // the header's animation carries the listener that swaps visibility.
                mCustomBottomLL.startAnimation(customBottomLLAnimDown);

                mCustomTitle.startAnimation(customSubDownAnim);
                mCustomTimeTV.startAnimation(customSubDownAnim);
                mCustomTips.startAnimation(customSubDownAnim);

                mCustomMainLL.startAnimation(customTypeDownAnim);

                isCustomMode = false;
            }
        } else {
            // The instant path is used by Done, so a completed custom entry leaves the panel
            // without playing any animation.
            if (show) {
                futureTodayRL.setVisibility(GONE);
                futureBirthdayRL.setVisibility(GONE);
                importantRL.setVisibility(GONE);

                customRL.setVisibility(VISIBLE);

                isCustomMode = true;
            } else {
                customRL.setVisibility(GONE);

                futureTodayRL.setVisibility(VISIBLE);
                futureBirthdayRL.setVisibility(VISIBLE);
                importantRL.setVisibility(VISIBLE);

                isCustomMode = false;
            }
        }
    }

    public boolean onBackPressed() {
        // Outside custom mode nothing is consumed, and false lets the caller go on with its own
        // back handling.
        if(isCustomMode) {
            showCustomMode(false, true);

            // The cancelled custom entry's caption, case and reveal date are cleared from the
            // shared ObmeTix.
            resetObmeTixData();

            return true;
        }

        return false;
    }

    private void resetObmeTixData()
    {
        // Clears the fields a custom entry can set, together with the shown date, so a cancelled
        // entry leaves no partial choice in mObmeTix.
        mObmeTix.reveal_case = null;
        mObmeTix.caption = null;
        mObmeTix.setRevealOn(null);
        mCustomTimeTV.setText("");
    }

    /*监听器*/
    public interface DefaultThemeDateSelectListener
    {
        void OnDefaultThemeDateSelected(ObmeTix tc);
    }

    /**
     * Holds at most one listener, since registering replaces the previous one. Both notifying
     * sites skip the call while it is null.
     */
    private DefaultThemeDateSelectListener mListener;

    /**
     * The listener gets the same shared ObmeTix instance that this view keeps changing on later
     * choices.
     */
    public void registerDefaultThemeDateSelectListener(DefaultThemeDateSelectListener listener) {
        mListener = listener;
    }

    public void unregisterDefaultThemeDateSelectListener()
    {
        mListener = null;
    }
}
