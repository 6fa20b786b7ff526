/*
 * Binds one row of a moment list to a single RelativeLayout that inflates every card layout at
 * once: photo or video, diary, milestone, daily collection and ObmeTix capsule. Each bind shows
 * only the card that matches the data. Callers bind with setContent, either with an NEvents plus
 * its neighbouring events, which the milestone card uses, or with a lone NMoment. Every setContent
 * call hides all cards, fills the matching one, then decides whether UploadStatePool should fill
 * the upload-state strip. Caption tips open an EditCaptionDialog whose result comes back through a
 * Handler and rebinds the row. Capsule cards refresh their countdowns with Runnables that repost
 * themselves every second, and the reveal-date dialog sends the chosen date to the server and
 * stores the returned capsule on an IO thread.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.RoundImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.bus.UploadStatePool;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;


import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A custom row view whose children come from R.layout.moment_listadapter_item. The click listeners
 * below do nothing unless the instance was built through the ActivitySolteFenInterface
 * constructor.
 */
public class MomentListAdapterItemFrame extends RelativeLayout{
    /**
     * Static, so one value is shared by every row. It holds the id of the event, or the capsule
     * group id, whose tip was tapped last. checkEditResultHandler compares it with its own event
     * id, so only the row that opened the dialog reacts to the result.
     */
    private static String captionTipEventId;
    /**
     * Converted to pixels once, when the class loads. initPhotoFrame and initVideoFrame subtract
     * it from the screen width to size the media card.
     */
    private static final int DP20 = Global.dpToPx(20);

    /**
     * The last size computed for a card. initPhotoFrame and initVideoFrame set it to the media
     * size. initObmeTixFrame sets only width, to the screen width minus 11dp.
     */
    protected int width;
    protected int height;

    private RelativeLayout mDiaryFrame;
    private LinearLayout mMilestoneFrame;
    private TextView mMilestoneTV;
    private RelativeLayout mMilestoneUploadAfterBirthTipsRL;
    private RelativeLayout mMilestoneUploadBeforeBirthTipsRL;
    private TextView mMilestoneAfterBirthTipsTV;
    private TextView mMilestoneBeforeBirthTipsTV;
    private RelativeLayout mPhotoFrame;
    private RelativeLayout mDailyEventsFrame;
    private RelativeLayout mObmeTixFrame;

    private RelativeLayout uploadStateRL;
    private TextView uploadStateTxt;
    private ImageView uploadStateIcon;
    private ProgressBar uploadStatePB;

    private DailyPhotoFrame dailyPhotoFrame;
    private TextView dailyEventCaption;
    private TextView dailyEventStarNum;
    private TextView dailyEventVideoNum;
    private TextView dailyEventPhotoNum;
    private TextView dailyEventDate;
    private RelativeLayout dailyEventCaptionTips;
    private DateSelectDialog customDateDialog;

    private TextView diaryContent;
    private TextView diaryTime;
    private TextView diaryBy;
    
    private ImageView photo_imgV;
    private TextView photo_videoTime;
    private TextView photo_content;
    private TextView photo_by;
    private TextView photo_time;
    private RelativeLayout photo_caption_Tips;
    private TextView photo_caption_tips_txt;

    // Group layout
    private TextView obmeTix_title;
    private RelativeLayout obmeTix_show_lite_tc_activity_sealRL;
    private TextView obmeTix_detail;

    // Group layout for Not Sealed
    private RelativeLayout obmeTix_V1_RL;
    private TextView obmeTix_V1_recordTime;
    private TextView obmeTix_V1_sealTime;
    private TextView obmeTix_V1_sealIcon;// Icon shown when the capsule is about to seal
    private TextView obmeTix_V1_postTime;

    // Group layout for sealed
    private RelativeLayout obmeTix_V2_RL;
    private TextView obmeTix_V2_timeTitle;
    private ObmeTixCountdownView obmeTix_V2_countdownV;

    // Group layout for sealed without a reveal time
    private RelativeLayout obmeTix_V3_RL;
    private TextView obmeTix_V3_timeTitle;
    private TextView obmeTix_V3_setTimeBtn;

    private TextView obmeTix_videoTime;
    private TextView obmeTix_big_videoTime;

    private RoundImageView obmeTix_icon;
    private RoundImageView obmeTix_iconTop;
    private ImageView obmeTix_topView;
    private ImageView obmeTix_bgView;
    private RelativeLayout obmeTix_iconRL;
    private RelativeLayout obmeTix_big_iconRL;
    private View whiteView;

    /**
     * Created lazily by refreshObmeTixCountdonw and reused for every later tick, so only one
     * Runnable object exists per row.
     */
    private RefreshObmeTixCountdownAnimRunnable tcAnimRunnable;
    /**
     * Records whether the last capsule bind chose the 150dp small layout or the 250dp big layout.
     */
    private ObmeTixFrame obmeTixFrame;
    enum ObmeTixFrame{
        FrameBig,
        FrameSmall
    }

    private EditCaptionDialog dialogEdit;
    /**
     * The bound event and its neighbours in the list. initMilestoneFrame is the only code that
     * reads lastEvent and nextEvent. The single-argument setContent sets both to null.
     */
    private NEvents event, lastEvent, nextEvent;
    private NMoment moment;
    /**
     * The capsule shown by this row. Both refresh Runnables read this field rather than taking an
     * argument, so setting it to null ends their loops at the next tick.
     */
    private ObmeTix tc;
    private RefreshObmeTixSealedRunnable tcSealRunnable;
    /**
     * Created on first use by either refresh method and shared by both timers.
     */
    private Handler uiHandler;
    /**
     * A light grey fill drawn behind capsule icons while their picture loads, or when there is no
     * picture.
     */
    private int iconBG = Color.parseColor("#e6e6e6");
    /**
     * Recomputed on every setContent call. It ends up false for milestone and text content, which
     * hides the upload-state strip.
     */
    public boolean needShowUploadStateView = true;
    public EventType mCurrentType;
    private ActivitySolteFenInterface mActivitySolteFenInterface;

    /**
     * Builds the view from the activity's context, then keeps the interface. The caption and date
     * listeners need the interface to open dialogs and show progress.
     */
    public MomentListAdapterItemFrame(ActivitySolteFenInterface context){
        this(context.getActivityForSolteFen(), null);
        mActivitySolteFenInterface = context;
    }
    /**
     * The layout is inflated with attachToRoot set to true, so every findViewById below searches
     * this frame's own children. Each call must come after the inflate.
     */
    public MomentListAdapterItemFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.moment_listadapter_item, this, true);
        mDiaryFrame = (RelativeLayout)findViewById(R.id.moment_listadapter_item_diary);
        mMilestoneFrame = (LinearLayout)findViewById(R.id.moment_listadapter_item_milestoneLL);
        mMilestoneTV = (TextView)findViewById(R.id.moment_listadapter_item_milestone);
        mMilestoneUploadAfterBirthTipsRL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_uploadAfterBirthTipsRL);
        mMilestoneUploadBeforeBirthTipsRL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_uploadBeforeBirthTipsRL);
        mMilestoneAfterBirthTipsTV = (TextView)findViewById(R.id.moment_listadapter_item_uploadAfterTipsTV);
        mMilestoneBeforeBirthTipsTV = (TextView)findViewById(R.id.moment_listadapter_item_uploadBeforeTipsTV);
        mPhotoFrame = (RelativeLayout)findViewById(R.id.moment_listadapter_item_photo);
        mDailyEventsFrame = (RelativeLayout)findViewById(R.id.moment_listadapter_item_dailyevents);

        uploadStateRL = (RelativeLayout) findViewById(R.id.MLI_uploadStateRL);
        uploadStateTxt = (TextView) findViewById(R.id.MLI_uploadStateTV);
        uploadStateIcon = (ImageView) findViewById(R.id.MLI_uploadStateIV);
        uploadStatePB = (ProgressBar) findViewById(R.id.MLI_uploadStatePB);

        dailyPhotoFrame = (DailyPhotoFrame)mDailyEventsFrame.findViewById(R.id.MLI_dailyEventsDPF);
        dailyEventCaption = (TextView) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_content);
        dailyEventStarNum = (TextView) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_starNum);
        dailyEventVideoNum = (TextView) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_videoNum);
        dailyEventPhotoNum = (TextView) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_photoNum);
        dailyEventDate = (TextView) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_Time);
        dailyEventCaptionTips = (RelativeLayout) mDailyEventsFrame.findViewById(R.id.MLI_dailyEvents_captionTips);
        dailyEventCaptionTips.setOnClickListener(captionTipsClickListener);

        diaryContent = (TextView)mDiaryFrame.findViewById(R.id.MLI_diary_Content);
        diaryTime = (TextView)mDiaryFrame.findViewById(R.id.MLI_diary_Time);
        diaryBy = (TextView)mDiaryFrame.findViewById(R.id.MLI_diary_By);

        photo_imgV = (ImageView)findViewById(R.id.MLI_photo_imgV);
        photo_videoTime = (TextView)findViewById(R.id.MLI_photo_videoTime);
        photo_content = (TextView)findViewById(R.id.MLI_photo_content);
        photo_by = (TextView)findViewById(R.id.MLI_photo_By);
        photo_time = (TextView)findViewById(R.id.MLI_photo_Time);
        photo_caption_Tips = (RelativeLayout)findViewById(R.id.MLI_photo_captionTips);
        photo_caption_tips_txt = (TextView)findViewById(R.id.MLI_photo_captionTipsTxt);
        photo_caption_Tips.setOnClickListener(captionTipsClickListener);

        mObmeTixFrame = (RelativeLayout)findViewById(R.id.moment_listadapter_item_obmeTix);
        obmeTix_title = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_title);
        obmeTix_show_lite_tc_activity_sealRL = (RelativeLayout)findViewById(R.id.show_lite_tc_activity_sealRL);
        obmeTix_detail = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_detail);

        obmeTix_V1_RL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_obmeTix_V1_RL);
        obmeTix_V1_recordTime = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V1_recordTimeTxt);
        obmeTix_V1_sealTime = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V1_sealTimeTxt);
        obmeTix_V1_sealIcon = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V1_willSeal);
        obmeTix_V1_postTime = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V1_postTimeTxt);

        obmeTix_V2_RL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_obmeTix_V2_RL);
        obmeTix_V2_timeTitle = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V2_timeTitle);
        obmeTix_V2_countdownV = (ObmeTixCountdownView)findViewById(R.id.moment_listadapter_item_obmeTix_V2_timeCountdown);

        obmeTix_V3_RL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_obmeTix_V3_RL);
        obmeTix_V3_timeTitle = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V3_timeTitle);
        obmeTix_V3_setTimeBtn = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_V3_setTimeBtn);
        obmeTix_V3_setTimeBtn.setOnClickListener(setObmeTixTimeClickListener);

        obmeTix_videoTime = (TextView)findViewById(R.id.moment_listadapter_item_obmeTix_videoTime);
        obmeTix_big_videoTime = (TextView)findViewById(R.id.moment_listadapter_item_big_obmeTix_videoTime);
        obmeTix_icon = (RoundImageView)findViewById(R.id.moment_listadapter_item_obmeTix_icon);
        // Sets a 4dp corner radius on both capsule icon layers so they match.
        obmeTix_icon.setRectAdius(Global.dpToPx(4));
        obmeTix_iconTop = (RoundImageView)findViewById(R.id.moment_listadapter_item_obmeTix_iconTop);
        obmeTix_iconTop.setRectAdius(Global.dpToPx(4));
        obmeTix_topView = (ImageView)findViewById(R.id.moment_listadapter_item_obmeTix_topLayer);
        obmeTix_bgView = (ImageView)findViewById(R.id.moment_listadapter_item_obmeTix_bgLayer);
        obmeTix_iconRL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_obmeTix_iconRL);
        obmeTix_big_iconRL = (RelativeLayout)findViewById(R.id.moment_listadapter_item_big_obmeTix_iconRL);

        whiteView = findViewById(R.id.MLI_dailyEvents_white);
    }

    public void setContent(NEvents event){
        setContent(event, null, null);
    }

    /**
     * The order is fixed. Reset every card to GONE, fill the one for the event type, then handle
     * the upload strip. A reused row would otherwise keep the previous item's card visible.
     */
    public void setContent(NEvents event, NEvents lastEvent, NEvents nextEvent){
        needShowUploadStateView = true;
        this.event = event;
        this.nextEvent = nextEvent;
        this.lastEvent = lastEvent;

        mObmeTixFrame.setVisibility(View.GONE);
        whiteView.setVisibility(View.GONE);
        mDiaryFrame.setVisibility(View.GONE);
        mMilestoneFrame.setVisibility(View.GONE);
        mPhotoFrame.setVisibility(View.GONE);
        mDailyEventsFrame.setVisibility(View.GONE);
        // Clearing tc stops any capsule countdown left running from an earlier bind, because both
        // refresh methods return early when tc is null.
        tc = null;
        boolean showUploadingStateView = true;
        // Event types that are not listed here leave every card hidden, but they still reach the
        // upload-state step below.
        switch(event.getEventType()){
            case PICTURE:
                // The first sub-moment of the event is the one shown. initPhotoFrame catches the
                // exception thrown when m is null, and the next check then hides the frame.
                NMoment m = getMomentToShow();
                initPhotoFrame(m, event);

                if(m == null){
                    mPhotoFrame.setVisibility(View.GONE);
                }else{
                    showMainListCaptionZone(event, photo_caption_Tips, m);

                    mPhotoFrame.setVisibility(View.VISIBLE);
                }
                break;
            case COLLECTION:
                initDailyEventsFrame();
                showMainListCaptionZone(event, dailyEventCaptionTips, null);
                mDailyEventsFrame.setVisibility(View.VISIBLE);
                break;
            // Milestones clear both flags, so the upload strip is hidden. As a result,
            // initUploadState is only reached when showUploadingStateView is true.
            case MILESTONE:
                showUploadingStateView = false;
                initMilestoneFrame();
                needShowUploadStateView = false;
                break;
            case VIDEO:
                NMoment mV = getMomentToShow();
                initVideoFrame(mV, event);

                if(mV == null){
                    mPhotoFrame.setVisibility(View.GONE);
                }
                else{
                    showMainListCaptionZone(event, photo_caption_Tips, mV);
                    mPhotoFrame.setVisibility(View.VISIBLE);
                }

                break;
            case TEXT:
                NMoment mDiary = getMomentToShow();
                initDiaryFrame(mDiary, event);
                mDiaryFrame.setVisibility(View.VISIBLE);
                needShowUploadStateView = false;
                break;
        }

        if(needShowUploadStateView) {
            initUploadState(showUploadingStateView);
        }else{
            uploadStateRL.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a single moment without an event. Only picture, text and video moments fill a card.
     * The event field is not changed here, and initUploadState reads that field.
     */
    public void setContent(NMoment moment){
        this.moment = moment;
        needShowUploadStateView = true;

        mObmeTixFrame.setVisibility(View.GONE);
        whiteView.setVisibility(View.GONE);
        mDiaryFrame.setVisibility(View.GONE);
        mMilestoneFrame.setVisibility(View.GONE);
        mPhotoFrame.setVisibility(View.GONE);
        mDailyEventsFrame.setVisibility(View.GONE);
        tc = null;
        if(moment.isPicture()){
            initPhotoFrame(moment, null);
            if(moment == null){
                mPhotoFrame.setVisibility(View.GONE);
            }else{
                mPhotoFrame.setVisibility(View.VISIBLE);
            }
        }else if(moment.isText()){
            initDiaryFrame(moment, null);
            mDiaryFrame.setVisibility(View.VISIBLE);
            needShowUploadStateView = false;
        }else if(moment.isVideo()){
            initVideoFrame(moment, null);
            if(moment == null){
                mPhotoFrame.setVisibility(View.GONE);
            }else{
                mPhotoFrame.setVisibility(View.VISIBLE);
            }
        }

        if(needShowUploadStateView) {
            initUploadState(needShowUploadStateView);
        }else{
            uploadStateRL.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "add caption" tip only when two conditions hold. The event id must fail
     * StringHelper.isUUID, and GlobalData.mainListShowCaptionSet must contain the key months*12 +
     * days; for example, months 2 and days 5 give key 29. Even then, the tip appears only when
     * neither the event caption nor the moment content has text.
     */
    private void showMainListCaptionZone(NEvents event, RelativeLayout tipsView, NMoment mV) {
        if(!StringHelper.isUUID(event.id) && GlobalData.mainListShowCaptionSet.contains(event.months * 12 + event.days)) {
            if(TextUtils.isEmpty(event.caption) && (mV == null || TextUtils.isEmpty(mV.content))) {
                // The tip text depends only on whether the event is a video. It is always written
                // to photo_caption_tips_txt, whichever tips view is passed in.
                if(event.getEventType() == EventType.VIDEO)
                    photo_caption_tips_txt.setText(Global.getString(R.string.label_add_video_caption));
                else
                    photo_caption_tips_txt.setText(Global.getString(R.string.label_add_photo_caption));
                tipsView.setVisibility(View.VISIBLE);
            }else{
                tipsView.setVisibility(View.GONE);
            }
        }else{
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the ObmeTix card in three steps. It chooses the small or big frame, then one of three
     * status sub-layouts (V1, V2 or V3), then the side of the overlay mask. A null capsule only
     * hides the card.
     */
    private void initObmeTixFrame(ObmeTix tc) {
        if(tc == null ) {
            mObmeTixFrame.setVisibility(View.GONE);
        }else {
            // Set before the size branch, so both frame sizes use the screen width minus 11dp.
            width =  DeviceUtils.screenWPixels - Global.dpToPx(11);
            // The small 150dp frame is used only for an audio capsule that has no picture path.
            // Every other capsule gets the big 250dp frame with header and footer layers.
            if(TextUtils.isEmpty(tc.getLoadPicturePath()) && tc.getObmeTixType() == EventType.AUDIO){
                obmeTixFrame = ObmeTixFrame.FrameSmall;
                ViewHelper.setViewWHByRelativeLayout(mObmeTixFrame, width, Global.dpToPx(150));

                obmeTix_show_lite_tc_activity_sealRL.setVisibility(View.GONE);
                obmeTix_big_iconRL.setVisibility(View.GONE);
                obmeTix_iconRL.setVisibility(View.GONE);
                obmeTix_icon.setVisibility(View.GONE);

                findViewById(R.id.moment_listadapter_item_obmeTix_header_bgLayer).setVisibility(View.GONE);
                findViewById(R.id.moment_listadapter_item_obmeTix_footer_bgLayer).setVisibility(View.GONE);
                obmeTix_title.setText(StringHelper.getObmeTixDetail(tc, false));
                // addRule overwrites the earlier LEFT_OF anchor, so the title follows whichever
                // icon container the current frame size shows. This matters when a row switches
                // between small and big.
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) obmeTix_title.getLayoutParams();
                rlp.addRule(RelativeLayout.LEFT_OF, R.id.moment_listadapter_item_obmeTix_iconRL);
                obmeTix_title.setLayoutParams(rlp);
                obmeTix_detail.setText(tc.caption);
                obmeTix_detail.setVisibility(VISIBLE);
                // A null duration hides the length label. Otherwise the label shows the formatted
                // time with a sound icon for audio or a video icon for anything else.
                if(tc.duration != null) {
                    if(tc.getObmeTixType() == EventType.AUDIO){
                        Drawable videoIcon = Global.getResources().getDrawable(R.drawable.bg_home_sound);
                        // setCompoundDrawables draws nothing unless the drawable's bounds are set,
                        // so the bounds are taken from its minimum size.
                        videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
                        obmeTix_videoTime.setCompoundDrawables(null, videoIcon, null, null);
                    }else{
                        Drawable videoIcon = Global.getResources().getDrawable(R.drawable.icon_whisper_video);
                        videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
                        obmeTix_videoTime.setCompoundDrawables(null, videoIcon, null, null);
                    }
                    obmeTix_videoTime.setText(tc.getVideoTimeFormat());
                    obmeTix_videoTime.setVisibility(View.VISIBLE);
                }else{
                    obmeTix_videoTime.setVisibility(View.GONE);
                }

                obmeTix_iconRL.setVisibility(View.VISIBLE);

                // The small frame fills its background from the blurred picture. The big frame
                // uses the load picture path instead. Both fall back to a built-in image when the
                // URL is empty.
                String blurPictureUrl = tc.getBlurPicture();
                if (!TextUtils.isEmpty(blurPictureUrl)) {
                    ImageLoaderHelper.getInstance().show(blurPictureUrl, obmeTix_bgView);
                }else {
                    obmeTix_bgView.setImageResource(R.drawable.image_customize_topic2);
                }

                String iconUrl = tc.getLoadPicturePath();
                if (TextUtils.isEmpty(iconUrl)) {
                    if(tc.getObmeTixType() == EventType.AUDIO) {
                        obmeTix_icon.setBackgroundDrawable(null);
                        obmeTix_icon.setImageResource(R.drawable.image_no_head2);
                    }else {
                        obmeTix_icon.setBackgroundColor(iconBG);
                        obmeTix_icon.setImageBitmap(null);
                    }
                } else {
                    obmeTix_icon.setBackgroundColor(iconBG);
                    ImageLoaderHelper.getInstance().show(iconUrl, obmeTix_icon);
                }
                mObmeTixFrame.setVisibility(View.VISIBLE);
            }else{
                obmeTixFrame = ObmeTixFrame.FrameBig;
                findViewById(R.id.moment_listadapter_item_obmeTix_header_bgLayer).setVisibility(View.VISIBLE);
                findViewById(R.id.moment_listadapter_item_obmeTix_footer_bgLayer).setVisibility(View.VISIBLE);
                ViewHelper.setViewWHByRelativeLayout(mObmeTixFrame, width, Global.dpToPx(250));
                // The seal badge appears only when the capsule is sealed and has a reveal time.
                if("sealed".equals(tc.state) && tc.reveal_at != null) {
                    obmeTix_show_lite_tc_activity_sealRL.setVisibility(View.VISIBLE);
                }else{
                    obmeTix_show_lite_tc_activity_sealRL.setVisibility(View.GONE);
                }
                obmeTix_big_iconRL.setVisibility(View.VISIBLE);

                obmeTix_iconRL.setVisibility(View.GONE);
                obmeTix_videoTime.setVisibility(View.GONE);
                obmeTix_detail.setVisibility(View.GONE);
                obmeTix_title.setText(StringHelper.getObmeTixDetail(tc, false));
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) obmeTix_title.getLayoutParams();
                rlp.addRule(RelativeLayout.LEFT_OF, R.id.moment_listadapter_item_big_obmeTix_iconRL);
                obmeTix_title.setLayoutParams(rlp);
                if(tc.duration != null) {
                    if(tc.getObmeTixType() == EventType.AUDIO){
                        Drawable videoIcon = Global.getResources().getDrawable(R.drawable.bg_home_sound);
                        videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
                        // In the big frame the icon sits to the left of the duration text. In the
                        // small frame it sits above it.
                        obmeTix_big_videoTime.setCompoundDrawables(videoIcon, null, null, null);
                    }else {
                        Drawable videoIcon = Global.getResources().getDrawable(R.drawable.icon_whisper_video);
                        videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
                        obmeTix_big_videoTime.setCompoundDrawables(videoIcon, null, null, null);
                    }
                    obmeTix_big_videoTime.setText(tc.getVideoTimeFormat());
                    obmeTix_big_videoTime.setVisibility(View.VISIBLE);
                }else{
                    obmeTix_big_videoTime.setVisibility(View.GONE);
                }

                String blurPictureUrl = tc.getLoadPicturePath();
                if (!TextUtils.isEmpty(blurPictureUrl)) {
                    ImageLoaderHelper.getInstance().show(blurPictureUrl, obmeTix_bgView);
                }else {
                    obmeTix_bgView.setImageResource(R.drawable.image_customize_topic2);
                }
                mObmeTixFrame.setVisibility(View.VISIBLE);
            }

            // The status layout is chosen in a fixed order. V3 is for a sealed capsule with no
            // reveal time and offers a button to set one. V2 is for a sealed capsule with a reveal
            // time and shows a live countdown. V1 covers every other state.
            if(tc.reveal_at == null && "sealed".equals(tc.state)){
                obmeTix_V1_RL.setVisibility(View.GONE);
                obmeTix_V2_RL.setVisibility(View.GONE);

                // The reveal-case label is passed twice because the format string takes it in two
                // places.
                String revealCase = StringHelper.getTimeCapsulesByKey(tc.reveal_case);
                obmeTix_V3_timeTitle.setText(Global.getString(R.string.mainListNoSetOpenTime, revealCase, revealCase));
                obmeTix_V3_setTimeBtn.setText(Global.getString(R.string.clickSthDate, revealCase));
                obmeTix_V3_RL.setVisibility(View.VISIBLE);
            }
            else if("sealed".equals(tc.state)) {
                obmeTix_V1_RL.setVisibility(View.GONE);
                obmeTix_V3_RL.setVisibility(View.GONE);

                obmeTix_V2_timeTitle.setText(Global.getString(R.string.mainListOpenTime, StringHelper.getObmeTixPostTime(tc)));
                obmeTix_V2_RL.setVisibility(View.VISIBLE);

                // Starts the one-second countdown loop. The loop runs as long as tc stays sealed
                // with a reveal time.
                refreshObmeTixCountdonw(tc);
            }
            else{
                obmeTix_V2_RL.setVisibility(View.GONE);
                obmeTix_V3_RL.setVisibility(View.GONE);

                obmeTix_V1_recordTime.setText(tc.getRecordTimeYYYYMMDD());
                // The seal icon appears only while the state is about_to_seal. Its visibility is
                // reset here, so a reused row does not keep it.
                if("about_to_seal".equals(tc.state)){
                    obmeTix_V1_sealIcon.setVisibility(View.VISIBLE);
                }else{
                    obmeTix_V1_sealIcon.setVisibility(View.GONE);
                }
                if("wait_for_upload".equals(tc.state)) {
                } else if("revealed".equals(tc.state)){
                    obmeTix_V1_sealTime.setText(R.string.revealed);
                }else {
                    refreshObmeTixSealedTime(tc);
                }
                obmeTix_V1_postTime.setText(StringHelper.getObmeTixPostTime(tc));
                obmeTix_V1_RL.setVisibility(View.VISIBLE);
            }

            // The overlay mask points right for the current user's own capsules and left for
            // everyone else's.
            if(tc.user_id == UserProvider.getUserId()){
                obmeTix_topView.setBackgroundResource(R.drawable.image_overlay_mask_capsule_right);
            }
            else {
                obmeTix_topView.setBackgroundResource(R.drawable.image_overlay_mask_capsule_left);
            }
        }
    }

    /**
     * Fills the collection card. DailyPhotoFrame draws the pictures. The caption and each count
     * appear only when they have content, so a zero count hides its label instead of showing 0.
     */
    private void initDailyEventsFrame() {
        dailyPhotoFrame.setContent(event, mDailyEventsFrame);
        if (!TextUtils.isEmpty(event.caption)) {
            dailyEventCaption.setText(event.caption);
            dailyEventCaption.setVisibility(View.VISIBLE);
        } else {
            dailyEventCaption.setVisibility(View.GONE);
        }

        // The baby-age and date text is computed once and cached on the event. Later binds of the
        // same event reuse it.
        if(TextUtils.isEmpty(event.dotTime))
            event.dotTime = DateHelper.babyOldAndDotDateTime(event.months, event.days, event.taken_at_gmt);
        dailyEventDate.setText(event.dotTime);

        if (event.videos_count > 0) {
            dailyEventVideoNum.setText(event.videos_count+"");
            dailyEventVideoNum.setVisibility(View.VISIBLE);
        } else {
            dailyEventVideoNum.setVisibility(View.GONE);
        }

        if (event.pictures_count > 0) {
            dailyEventPhotoNum.setText(event.pictures_count+"");
            dailyEventPhotoNum.setVisibility(View.VISIBLE);
        }else {
            dailyEventPhotoNum.setVisibility(View.GONE);
        }

        if(event.stars_count > 0){
            dailyEventStarNum.setText(event.stars_count+"");
            dailyEventStarNum.setVisibility(View.VISIBLE);
        } else {
            dailyEventStarNum.setVisibility(View.GONE);
        }

    }
    /**
     * Joins the picture plural and the video plural with " & " when both counts are positive. With
     * only pictures it returns just the picture plural. Any other case, including both counts at
     * zero, gives the video plural for otherNum.
     */
    private String setEventContentNumTxt(int typeNum, int otherNum){
        if(typeNum > 0 && otherNum > 0){
            return Global.getQuantityString(R.plurals.plurals_picture, typeNum, typeNum) + " & " +
                    Global.getQuantityString(R.plurals.plurals_video, otherNum, otherNum);
        }
        else if(typeNum > 0){
            return Global.getQuantityString(R.plurals.plurals_picture, typeNum, typeNum);
        }
        else{
            return Global.getQuantityString(R.plurals.plurals_video, otherNum, otherNum);
        }
    }
    /**
     * Month 0 marks birth and shows the born label. Any other month shows a year-and-month label
     * and hides both upload tips.
     */
    private void initMilestoneFrame() {
        int month = event.months;
        if(month == 0) {
            // The upload tips below are only set for a baby whose isBuddy check is false. For a
            // buddy baby, the tip views keep whatever visibility they had before.
            if(!BabyProvider.getInstance().getCurrentBaby().isBuddy()) {
                int photoEventTimeGapDays = 0;
                if(lastEvent != null)
                    photoEventTimeGapDays = DateHelper.getGapCount(BabyProvider.getInstance().getCurrentBaby().getBirthday(), new Date(lastEvent.taken_at_gmt));
                if(lastEvent == null || photoEventTimeGapDays > 90) {
                    mMilestoneAfterBirthTipsTV.setText(Global.getString(R.string.uploadPhotoBirthTo3M, BabyProvider.getInstance().getCurrentBaby().getDisplayName()));
                    mMilestoneUploadAfterBirthTipsRL.setVisibility(View.VISIBLE);
                }
                else{
                    mMilestoneUploadAfterBirthTipsRL.setVisibility(View.GONE);
                }


                // When no next event exists, the before-birth tip asks for earlier photos.
                if(nextEvent == null) {
                    mMilestoneBeforeBirthTipsTV.setText(Global.getString(R.string.uploadPhotoBefBirth, BabyProvider.getInstance().getCurrentBaby().getDisplayName()));
                    mMilestoneUploadBeforeBirthTipsRL.setVisibility(View.VISIBLE);
                }else{
                    mMilestoneUploadBeforeBirthTipsRL.setVisibility(View.GONE);
                }
            }
            mMilestoneTV.setText(Global.getString(R.string.born));
        } else {
            mMilestoneUploadAfterBirthTipsRL.setVisibility(View.GONE);
            mMilestoneUploadBeforeBirthTipsRL.setVisibility(View.GONE);
            mMilestoneTV.setText(DateHelper.YMFromMonthsForNav(month));
        }

        mMilestoneFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the caption editor for the tapped row. A collection is edited by its own id with type
     * 2. Other events are edited through their first sub-moment, with type 3 for a video, 1 for a
     * picture, and 2 when the moment is neither.
     */
    View.OnClickListener captionTipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mActivitySolteFenInterface != null){
                // Recorded before the dialog opens so that checkEditResultHandler can match the
                // result to this row.
                captionTipEventId = event.id;
                String momentId;
                int type = 2;
                if(event.getEventType() == EventType.COLLECTION){
                    momentId = event.id;
                    type = 2;
                }else {
                    NMoment moment = NMomentFactory.getInstance().getMomentById(event.getSubMomentId().get(0));
                    momentId = moment.id;
                    if(moment.isVideo())
                        type = 3;
                    else if(moment.isPicture())
                        type = 1;
                }

                dialogEdit = new EditCaptionDialog(mActivitySolteFenInterface, R.style.theme_dialog_transparent2, momentId, type, checkEditResultHandler);
                dialogEdit.show();
            }
        }
    };
    /**
     * Stores the capsule group id as the tapped id, then opens the date picker with no current
     * date, so the picker starts at its minimum.
     */
    View.OnClickListener setObmeTixTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mActivitySolteFenInterface != null){
                captionTipEventId = tc.group_id;
                showCustomDateDialog(null);
            }
        }
    };

    /**
     * Receives the caption editor's result. It rebinds only if this row's event still matches the
     * tapped id. Because the rebind uses the single-argument setContent, lastEvent and nextEvent
     * become null.
     */
    private Handler checkEditResultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(event.id.equals(captionTipEventId)){
                if(event.getEventType() == EventType.COLLECTION){
                    // Only collections take the new caption from msg.obj here. Other event types
                    // rebind and read the caption from their stored moment.
                    event.caption = (String) msg.obj;
                }
                setContent(event);
            }
        }
    };

    /**
     * Does nothing for a null moment, so the diary card keeps the previous text and date.
     */
    private void initDiaryFrame(NMoment moment, NEvents event) {
        if(moment != null){
            String content = moment.content;
            setTimeAndRelation(event, moment, diaryBy, diaryTime);
            diaryContent.setText(content);
        }
    }

    /**
     * Like initPhotoFrame, but it keeps the duration label visible. Any exception, including a
     * null moment, is logged and leaves the card partly filled.
     */
    private void initVideoFrame(NMoment moment, NEvents event) {
        try {
            this.width = DeviceUtils.screenWPixels - DP20;
            // The height keeps the picture's aspect ratio at the computed width, rounded up. For
            // example, with a 1080px screen and a 20dp margin of 60px, the width is 1020, and a
            // 4000x3000 picture gives ceil(3000 * 1020 / 4000) = 765.
            this.height = (int) Math.ceil(moment.picture_height * ((double) this.width / moment.picture_width));
            ViewHelper.setViewWHByRelativeLayout(mPhotoFrame, width, height);

            if (TextUtils.isEmpty(moment.content)) {
                photo_content.setVisibility(View.GONE);
            } else {
                photo_content.setText(moment.content);
                photo_content.setVisibility(View.VISIBLE);
            }

            photo_videoTime.setText(moment.getVideoTimeFormat());
            photo_videoTime.setVisibility(View.VISIBLE);

            setTimeAndRelation(event, moment, photo_by, photo_time);
            fastLoadPhoto(moment.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_BIG), moment.orientation, photo_imgV, width, height);
        }
        catch (Exception e){
            LogHelper.e("MomentListAdapterItermFrame", "Fatal initVideoFrame："+ e);
        }
    }

    /**
     * An event takes precedence and yields its first sub-moment from NMomentFactory. get(0) throws
     * if the event has no sub-moments. A bound moment is used only when no event is set.
     */
    private NMoment getMomentToShow() {
        if(event != null) {
            return NMomentFactory.getInstance().getMomentById(event.getSubMomentId().get(0));
        }
        else if(moment != null){
            return moment;
        }
        return null;
    }

    /**
     * Sizes the card with the same aspect-ratio rule as videos, hides the duration label, then
     * loads the large picture rotated by the moment's orientation.
     */
    private void initPhotoFrame(NMoment moment, NEvents event) {
        try {
            this.width = DeviceUtils.screenWPixels - DP20;
            this.height = (int) Math.ceil(moment.picture_height * ((double) this.width / moment.picture_width));
            ViewHelper.setViewWHByRelativeLayout(mPhotoFrame, width, height);

            photo_videoTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(moment.content)) {
                photo_content.setText(moment.content);
                photo_content.setVisibility(View.VISIBLE);
            } else {
                photo_content.setVisibility(View.GONE);
            }

            setTimeAndRelation(event, moment, photo_by, photo_time);
            fastLoadPhoto(moment.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_BIG), moment.orientation, photo_imgV, width, height);
        }
        catch (Exception e){
            LogHelper.e("MomentListAdapterItermFrame", "Fatal initPhotoFrame："+ e);
        }
    }

    /**
     * Data from the event takes precedence over data from the moment. The relation label and the
     * date text come from whichever one is used, and the date text is cached on that object the
     * first time.
     */
    private void setTimeAndRelation(NEvents event, NMoment moment, TextView photo_by, TextView photo_time){
        if (event != null) {
            if(event.dotTime == null)
                event.dotTime = DateHelper.babyOldAndDotDateTime(event.months, event.days, event.taken_at_gmt);

            photo_by.setText(StringHelper.getRelationVisibleByKey(event.relations));

            photo_time.setText(event.dotTime);
        }else{
            if(moment.dotTime == null)
                moment.dotTime = DateHelper.babyOldAndDotDateTime(moment.months, moment.days, moment.getTaken_at_gmt());

            photo_by.setText(StringHelper.getRelationVisibleByKey(moment.relation));
            photo_time.setText(moment.dotTime);
        }
    }
    /**
     * An empty URI clears the image view, so it shows nothing instead of the bitmap it held
     * before. Otherwise ImageLoaderHelper resizes the image to the given size and applies the
     * rotation.
     */
    private void fastLoadPhoto(String uri, int rotate, ImageView image, int width, int height){
        if(TextUtils.isEmpty(uri)){
            image.setImageBitmap(null);
            return;
        }
        ImageLoaderHelper.getInstance().resizeAndRotate(uri, image, width, height, rotate);
    }

    /**
     * Sets the countdown view to the days, hours, minutes and seconds left until reveal_at, then
     * schedules itself again one second later. The loop ends on the first tick where tc is null,
     * no longer sealed, or has no reveal time.
     */
    private void refreshObmeTixCountdonw(ObmeTix tc) {
        if(tc == null || !"sealed".equals(tc.state) || tc.reveal_at == null)
            return;
        int[] beLeftTime = DateHelper.getDayHourMinSecond(new Date(), tc.reveal_at);
        int day = beLeftTime[0];
        int hour = beLeftTime[1];
        int min = beLeftTime[2];
        int second = beLeftTime[3];
        obmeTix_V2_countdownV.setTime(day, hour, min, second);
        if(tcAnimRunnable == null)
            tcAnimRunnable = new RefreshObmeTixCountdownAnimRunnable();
        if(uiHandler == null)
            uiHandler = new Handler();
        uiHandler.postDelayed(tcAnimRunnable, 1000);
    }

    /**
     * The counterpart of the countdown for capsules that are not yet sealed. It redraws the
     * overTime text every second while sealed_at is set and the state is not sealed.
     */
    private void refreshObmeTixSealedTime(ObmeTix tc) {
        if(tc == null || "sealed".equals(tc.state) || tc.sealed_at == null)
            return;
        obmeTix_V1_sealTime.setText(Global.getString(R.string.overTime, tc.getSealTimeDHMS()));
        if(tcSealRunnable == null)
            tcSealRunnable = new RefreshObmeTixSealedRunnable();
        if(uiHandler == null)
            uiHandler = new Handler();
        uiHandler.postDelayed(tcSealRunnable, 1000);
    }

    /**
     * Reads the current tc field on each tick, so rebinding the row changes or stops the loop
     * without having to cancel the posted callback.
     */
    private class RefreshObmeTixCountdownAnimRunnable implements Runnable{
        @Override
        public void run() {
            refreshObmeTixCountdonw(tc);
        }
    }
    private class RefreshObmeTixSealedRunnable implements Runnable{
        @Override
        public void run() {
            refreshObmeTixSealedTime(tc);
        }
    }

    /**
     * The earliest allowed date is one year from now. A null currentDate opens the picker at that
     * minimum.
     */
    private void showCustomDateDialog(Date currentDate){
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate == null ? minCalendar.getTime() : currentDate);
        customDateDialog = new DateSelectDialog(getContext(), R.style.theme_dialog_transparent2, calendar, onCustomDialogListener, "user_custom", minCalendar.getTimeInMillis(), new String[]{});
        customDateDialog.show();
    }

    /**
     * Reads the picked date before dismissing the dialog. It then shows a blocking wait dialog
     * that changeTCTimeCallback dismisses on both success and failure.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Date changePostDate = customDateDialog.getDateSelected();
            customDateDialog.dismiss();
            mActivitySolteFenInterface.showWaitingUncancelDialog();
            // Only the shown capsule's reveal date is changed (PATCH of the capsule): no request
            // that updates a whole capsule group exists on the server API.
            ObmeTixServerFactory.updateRevealOn(tc.id, changePostDate, null, null, null, null, changeTCTimeCallback);
        }
    };

    /**
     * Success uses Single only to move threads. The returned capsule is initialised and written to
     * ObmeTixDBA on an IO thread, then the progress dialog is hidden on the main thread. A null
     * result skips the database write but still hides the dialog.
     */
    private DataCallback<ObmeTix> changeTCTimeCallback = new DataCallback<ObmeTix>() {
        @Override
        public void dataLoadSuccess(final ObmeTix updated, Object... param) {
            Single.just(0)
                    .map(new Func1<Integer, Object>() {
                        @Override
                        public Object call(Integer integer) {
                            if(updated != null){
                                updated.init();
                                ObmeTixDBA.getInstance().addObmeTix(updated);
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            if(mActivitySolteFenInterface != null)
                                mActivitySolteFenInterface.hideProgressDialog();
                        }
                    });
        }

        @Override
        public void dataLoadFail(Object... param) {
            if(mActivitySolteFenInterface != null)
                mActivitySolteFenInterface.hideProgressDialog();
        }
    };

    /**
     * Hides the strip first so a reused row starts clean. It leaves the strip hidden when no event
     * is bound, no baby is current, or the baby is a buddy.
     */
    private void initUploadState(boolean queryToShow) {
        uploadStateRL.setVisibility(View.GONE);
        if(event == null || BabyProvider.getInstance().getCurrentBaby() == null)
            return;
        if(BabyProvider.getInstance().getCurrentBaby().isBuddy())
            return;

        if(queryToShow) {
            // The strip is tagged with the event id before the request, so the view records which
            // event it was last bound to when UploadStatePool fills it.
            uploadStateRL.setTag(event.id);
            UploadStatePool.getInstance().requestUploadState(event.id, uploadStateRL, uploadStateIcon, uploadStateTxt, uploadStatePB);
        }
    }
}
