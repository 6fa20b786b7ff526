/*
 * Drives one card on the album timeline that shows at most one panel at a time: timeline book,
 * timeline video, new video template tip, AI face recommendation, ad, milestone recommendation, or
 * nothing. State comes in through setAIRecommend, setNewTemplate, the refresh methods and the
 * click handlers. Each of these updates aiRecommend, newTemplate or the current member and then
 * calls bindCard. bindCard checks the panels in a fixed priority order and shows the first that
 * applies through showOnly. showOnly hides the other panels and reports the new height to an
 * optional HeightListener. For the AI panel, an AppState countdown calls back into
 * updateAIProgress until the faces are queued for sync.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aiface.AiFaceHelper;
import aiface.MotionPhotoChecker;

import ad.cache.AdHelper;

import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;
import app.mv.TempTipsHelper;
import app.support.BaseItemViewHolder;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.EditableCover;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.models.VideoTemplateTag;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultActivity;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.mv.list.MVListActivity;
import com.seltanex.soltefen.views.mv.widget.MVCoverView;
import com.seltanex.soltefen.views.pig2019.data.TimelineVideoData;
import com.seltanex.soltefen.views.pig2019.timeline.TimelineController;
import com.seltanex.soltefen.views.pig2019.timeline.video.TimelineVideoActivity;
import com.seltanex.soltefen.views.printbooks.PrintBooksActivity;
import com.seltanex.soltefen.views.printbooks.timeline.TimelineBookController;
import com.seltanex.soltefen.views.upload.autosync.AutoSyncActivity;
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTipsDialog;
import com.seltanex.soltefen.widgets.ProgressWheel;

import prefs.PreferenceStore;

import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import analytics.EventTracker;

import timelinevideo.TimelineVideoCache;

import airecommend.AIRecommendData;

public class Pig2019AlbumTimelineAIVH extends BaseItemViewHolder {

  @BindView(R.id.mAIRoot)
  ViewGroup mAIRoot;
  @BindView(R.id.mMvNewTempRoot)
  ViewGroup mMvNewTempRoot;
  @BindViews({R.id.iv_ai_0, R.id.iv_ai_1, R.id.iv_ai_2, R.id.iv_ai_3})
  ImageView[] ivs;
  @BindView(R.id.mAIText)
  TextView mAIText;
  @BindView(R.id.mAIMoreText)
  TextView mAIMoreText;
  @BindView(R.id.mAIPB)
  ProgressWheel mAIPB;
  @BindView(R.id.adView)
  ADView adView;
  @BindViews({
      R.id.iv_0_live_mark,
      R.id.iv_1_live_mark,
      R.id.iv_2_live_mark,
      R.id.iv_3_live_mark})
  ImageView[] livePhotoIcons;

  // timeline video
  @BindView(R.id.timeline_video_view)
  CardView timelineVideoView;
  @BindView(R.id.timelineVideoMsgTextView)
  TextView timelineVideoMsgTextView;
  @BindView(R.id.mvCoverView)
  MVCoverView mvCoverView;

  // timeline book
  @BindView(R.id.cl_timeline_book)
  ViewGroup clTimelineBook;
  @BindView(R.id.rv_timeline_book)
  RecyclerView rvTimelineBook;
  @BindView(R.id.tv_timeline_book_order_review)
  TextView tvTimelineBookOrderReview;
  @BindView(R.id.tv_timeline_book_count)
  TextView tvTimelineBookCount;
  @BindView(R.id.timeline_book_scroll_track)
  View timelineBookScrollTrack;
  @BindView(R.id.timeline_book_scroll_thumb)
  View timelineBookScrollThumb;
  @BindView(R.id.closeBtn)
  View closeBtn;

  /**
   * The latest recommendation for the current member. It also carries a milestone recommendation
   * across replacements.
   */
  public AIRecommendData aiRecommend;
  public VideoTemplateBean newTemplate;
  public IMember member;

  // milestone recommendation
  @BindView(R.id.cl_milestone)
  ConstraintLayout clMilestone;
  @BindView(R.id.tv_recent_recommend)
  TextView tvRecentRecommend;
  @BindView(R.id.tv_milestone_title)
  TextView tvMilestoneTitle;
  @BindView(R.id.tv_milestone_content)
  TextView tvMilestoneContent;
  @BindView(R.id.iv_milestone_img)
  ImageView ivMilestoneImg;

  @BindView(R.id.tempCover)
  ImageView tempCover;
  @BindView(R.id.tempMsg)
  TextView tempMsg;

  public final TimelineController timelineListener;
  public TimelineBookController timelineBookPresenter;
  public boolean vipPromptShown = false;

  /**
   * Side length in pixels of each of the four face thumbnails. Example: on a 1080 px wide screen
   * where dpToPx(39) gives 117, the result is (1080 - 117) / 4 = 240 after integer division.
   */
  public int aiFaceSize = (DensityUtils.screenWidth - DensityUtils.dpToPx(39)) / 4;
  public HeightListener heightListener;

  public interface HeightListener {
      void onHeightChanged(int height);
  }

  public Pig2019AlbumTimelineAIVH(View itemView, TimelineController timelineListener) {
    super(itemView);
    this.timelineListener = timelineListener;
  }

  public void setAIRecommend(AIRecommendData recommend) {
    IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
    if (currentMember == null) {
      return;
    }

    // The old milestone is saved first, so a new recommendation does not drop it.
    NTagServerBean bean = null;
    if (this.aiRecommend != null) {
      bean = aiRecommend.milestone;
    }
    this.aiRecommend = recommend;
    if (bean != null) {
      // With no new recommendation but a saved milestone, an empty recommendation for the current
      // member is created just to hold the milestone.
      if (recommend == null) {
        this.aiRecommend = new AIRecommendData(currentMember.getMId());
      }
      this.aiRecommend.milestone = bean;
    }
    bindCard(aiRecommend, currentMember);
  }

  /**
   * Binds the current member, as setAIRecommend does. newTemplate keeps the first template it is
   * given. aiRecommend.videoTemplate is set only when aiRecommend already exists.
   */
  public void setNewTemplate(VideoTemplateBean template) {
    member = FamilyMemberCache.getInstance().getCurrentMember();
    if (member == null) {
      return;
    }

    if (this.newTemplate == null) {
      this.newTemplate = template;
    }
    if (aiRecommend == null) {
      aiRecommend = new AIRecommendData(member.getMId());
    } else {
      aiRecommend.videoTemplate = template;
    }
    bindCard(aiRecommend, member);
  }

  public final void openMvList(View v) {
    MVListActivity.launch(mMvNewTempRoot.getContext());
    TempTipsHelper.markTipShown(newTemplate.getId());
  }

  public final void updateAIProgress(Pair<String, Integer> progressPair) {
    // Every countdown tick is checked against the bound card. If the tick is for another member,
    // the card's member is no longer current, or its faces are gone, the countdown stops and the
    // progress bar hides.
    if (data == null
        || progressPair == null
        || progressPair.first == null
        || !progressPair.first.equals(((AIRecommendData) data).memberId)
        || TextUtils.isEmpty(((AIRecommendData) data).memberId)
        || !((AIRecommendData) data).memberId.equals(FamilyMemberCache.getInstance().getCurrentMemberId())
        || CollectionUtils2.isEmpty(((AIRecommendData) data).faces)) {
      //上报的人不一致或者ai数据丢失，都停掉倒计时
      AppState.stopCountdown();
      mAIPB.setVisibility(View.GONE);
      return;
    }
    int progress = progressPair.second;
    // When the countdown runs out (a value below 1), the recommendation is recorded as seen and
    // its faces are queued for private sync before the countdown stops.
    if (progress < 1) {
      dismissAIRecommend();
      AutoSyncActivity.Companion companion = AutoSyncActivity.Companion;
      companion.enqueueSync(
          ((AIRecommendData) data).memberId,
          ((AIRecommendData) data).faces,
          "private",
          null,
          null,
          "auto_sync_hint"
      );
      AppState.stopCountdown();
      mAIPB.setVisibility(View.GONE);
      return;
    }
    // The remaining count maps to tenths of the bar. For example, 3 gives 30, and anything above 9
    // fills the bar to 100.
    if (progress > 9) {
      mAIPB.setInitProgress(100);
    } else {
      mAIPB.setProgress(progress * 10);
    }
    mAIText.setText(
        Global.getFormattedString(
            2131954794,
            progress,
            ((AIRecommendData) data).faceCount()) + "...");
  }

  public final void reportHeight(View view) {
    heightListener.onHeightChanged(view.getMeasuredHeight());
  }

  /**
   * Hands the recommendation to the base holder; the click and progress handlers read it back as
   * data. The panels are then tried in order: book-only mode, timeline video, unseen new template,
   * AI faces for this member, ad, matching milestone. The first one that applies is shown. If none
   * applies, everything is hidden.
   */
  public void bindCard(AIRecommendData data, IMember currentMember) {
    super.setData2(data);
    this.member = currentMember;

    if (member == null) return;

    mAIPB.setVisibility(View.GONE);
    mMvNewTempRoot.setVisibility(View.GONE);
    mAIRoot.setVisibility(View.GONE);

    // In book-only mode all panels are hidden and the book controller takes the member. The
    // controller shows the book panel later through toggleTimelineBook.
    if (Global.isTimelineBookOnly()) {
      showOnly(null);
      getTimelineBookPresenter().setMember(currentMember);
      return;
    }

    TimelineVideoData timelineVideoData = TimelineVideoCache.getData(member.getBabyId());
    boolean hasTimelineVideoTaskTag = TimelineVideoCache.hasTaskTag(member.getBabyId());

    // timeline video
    if (member.canUpload() && timelineVideoData != null && hasTimelineVideoTaskTag) {
      showOnly(timelineVideoView);

      VideoTemplateBean templateBean = timelineVideoData.getTemplate();
      if (templateBean != null) {
        EditableCover editableCover = templateBean.getEditable_cover();
        if (editableCover != null) {
          EditableCover.Info info = editableCover.parseInfo();
          if (info != null) timelineVideoMsgTextView.setText(info.getConfig().getTimeline_tip());
          if (!timelineVideoData.getInfo().isEmpty()) {
            mvCoverView.setData(templateBean, timelineVideoData.getInfo().get(0));
          }
        }
      }

      return;
    }

    // The template tip shows until the template is marked seen, which openMvList does when the tip
    // is tapped.
    if (newTemplate != null && !TempTipsHelper.isTipShown(newTemplate.getId()) && member.canUpload()) {
      showOnly(mMvNewTempRoot);
      ArrayList<VideoTemplateTag> tags = newTemplate.getTags();
      if (tags != null) {
        for (VideoTemplateTag tag : tags) {
          if (tag.getTag_name().equals("new")) {
            tempMsg.setText(tag.getMessage());
          }
        }
      }
      ImageLoader2.getInstance()
          .display(newTemplate.getCover(), tempCover);
      mMvNewTempRoot.setOnClickListener(this::openMvList);
    } else if (this.data != null
        && ((AIRecommendData) this.data).hasFaces()
        && TextUtils.equals(((AIRecommendData) this.data).memberId, member.getMId())) {
      // Faces are shown only when the recommendation belongs to the member being bound.
      showOnly(mAIRoot);
      // With Wi-Fi-only auto upload, the countdown starts only on Wi-Fi or when mobile upload is
      // allowed. Otherwise a message explains the wait.
      if (AppState.isAutoUploadWifi(((AIRecommendData) this.data).memberId)) {
        if (!NetworkUtils.isWifi()
            && !AppState.isAutoUpload4g()) {
          mAIText.setText(Global.getStringResource(2131954795));
        } else {
          //开启倒计时
          mAIPB.setVisibility(View.VISIBLE);
          AppState.startCountdown(member.getMId(), this::updateAIProgress);
        }
      } else {
        mAIText.setText(
            Global.getFormattedString(
                2131954793,
                ((AIRecommendData) this.data).faceCount())
        );
        //监测到新的ai
        if (AppState.isAutoSyncRelation(member.getMRelationship())) {
          AutoSyncTipsDialog.Companion.show(mAIRoot.getContext(), mAIRoot);
        }
      }
      mAIMoreText.setVisibility(View.GONE);
      // Each of the four slots takes the face at the same index, with its live photo mark and a
      // square thumbnail of aiFaceSize.
      for (int i = 0; i < ivs.length; i++) {
        MotionPhotoChecker.bindMotionPhoto(livePhotoIcons[i], ((AIRecommendData) this.data).faces.get(i));
        ImageLoader2.getInstance().displayThumbnail(
            ((AIRecommendData) this.data).faces.get(i).getUriString(),
            ivs[i],
            aiFaceSize,
            aiFaceSize);
      }

      // Faces beyond the four slots are counted on the more label. For example, 7 faces give "+3".
      if (((AIRecommendData) this.data).faceCount() > 4) {
        showAIMoreButton(mAIMoreText);
        mAIMoreText.setText("+" + (((AIRecommendData) this.data).faceCount() - ivs.length));
        mAIMoreText.setVisibility(View.VISIBLE);
      } else {
        mAIMoreText.setVisibility(View.GONE);
      }
    } else {
      // An ad for this baby comes before the milestone recommendation.
      ADModel.Info info = AdHelper.getAdInfoForBaby(adView.getContext(), "ad_timeline", member.getBabyId());
      if (info != null) {
        //展示ad模块
        showOnly(adView);
        adView.setType(false,
            10,
            "ad_timeline",
            member.getBabyId(),
            info.getImage());
        adView.setImageClickListener(v -> onAdImageClick(info, v));
        adView.setCloseClickListener(v -> onAdCloseClick(currentMember, v));
      } else if (this.data != null
          && ((AIRecommendData) this.data).milestone != null
          && ((AIRecommendData) this.data).milestone.l_babyId == member.getBabyId()) {
        // milestone recommendation
        showOnly(clMilestone);

        // A milestone is shown only when its baby id matches the bound member.
        NTagServerBean milestone = ((AIRecommendData) this.data).milestone;
        String tips = Global.getFormattedString(
            2131953105,
            DateUtils2.formatAgeDays(milestone.getRecommend_days()));
        tvRecentRecommend.setText(tips);
        tvMilestoneTitle.setText(milestone.tag_name);
        tvMilestoneContent.setText(milestone.tag_description);
        ImageLoader2.getInstance()
            .display(milestone.tag_icon, ivMilestoneImg);
      } else {
        //隐藏所有
        showOnly(null);
      }
    }
  }

  /**
   * setAIRecommend(null) keeps any milestone, so only the faces part of the card is dropped.
   */
  public void clearAIRecommend() {
    AppState.stopCountdown();
    if (aiRecommend != null && !CollectionUtils2.isEmpty(aiRecommend.faces)) {
      setAIRecommend(null);
    }
  }
  /**
   * Rebinds with the current member so the card follows a member switch.
   */
  public void refreshCard() {
    bindCard(aiRecommend, FamilyMemberCache.getInstance().getCurrentMember());
  }

  public void reloadCard() {
    bindCard(aiRecommend, FamilyMemberCache.getInstance().getCurrentMember());
  }

  /**
   * The six panels are hidden first, so exactly one, or none, stays visible.
   */
  public final void showOnly(View view) {
    mMvNewTempRoot.setVisibility(View.GONE);
    mAIRoot.setVisibility(View.GONE);
    adView.setVisibility(View.GONE);
    clMilestone.setVisibility(View.GONE);
    timelineVideoView.setVisibility(View.GONE);
    clTimelineBook.setVisibility(View.GONE);
    if (view != null) {
      view.setVisibility(View.VISIBLE);
      if (heightListener != null) {
        // The height is read in a posted task, after the newly visible panel has been measured.
        // Hiding everything reports 0 at once.
        view.post(() -> reportHeight(view));
      }
    } else {
      if (heightListener != null) {
        heightListener.onHeightChanged(0);
      }
    }
  }

  public final void showAIMoreButton(View moreButton) {
    moreButton.setVisibility(View.VISIBLE);
    // The margin is one thumbnail width plus 50dp and 12dp.
    ViewUtils.wrapMargins(moreButton).setMargin(aiFaceSize + DensityUtils.dpToPx(50) + DensityUtils.dpToPx(12)).setSide(5).apply();
  }

  @OnClick(R.id.closeBtn)
  public void clickAIClose(View view) {
    EventTracker.trackFailureEvent("ai_recom_close", null);
    dismissAIRecommend();
  }

  @OnClick(R.id.mAIRoot)
  public void clickAIRoot(View view) {
    // Opens the auto-sync flow for relations that allow it, or the face detection results
    // otherwise. In both cases the recommendation is recorded as seen.
    if (this.data != null && ((AIRecommendData) this.data).hasFaces()) {
      if (AppState.isAutoSyncRelation(member.getMRelationship())) {
        AutoSyncActivity.Companion.launch(
            mAIRoot.getContext(),
            member.getMId(),
            ((AIRecommendData) data).faces,
            "timeline");
      } else {
        long lastTime = AiFaceHelper.getLastActivityTime(member.getBabyId());

        FaceDetectionResultActivity.start2(
            mAIRoot.getContext(),
            member.getBabyId(),
            false,
            "timeline",
            lastTime
        );
      }
      dismissAIRecommend();
      EventTracker.trackFailureEvent("ai_recom_enter", null);
    } else {
      dismissAIRecommend();
    }
  }

  /**
   * Only records the latest AI result for the card's baby. The visible card is not changed here.
   */
  public void dismissAIRecommend() {
    AIRecommendData recommendData = (AIRecommendData) data;
    if (recommendData != null) {
      AiFaceHelper.recordLatestAi(
          FamilyMemberCache.getInstance().getBabyIdOf(recommendData.memberId)
      );
    }
  }

  @OnClick(R.id.iv_ai_more)
  public void clickAiFace(View view) {
    if (member == null) return;

    if (view.getId() == R.id.ivMilestoneClose) {
      if(((AIRecommendData) data).milestone != null){
        EditMilestoneActivity.Companion.startFromRecommendedTag(view.getContext(), member.getMId(), ((AIRecommendData) data).milestone);
      }
    } else if (view.getId() == R.id.tv_remove_milestone_recommend) {
      // Builds a zero-padded year-month-day string. Calendar.MONTH counts from 0, hence the +1.
      Calendar calendar = Calendar.getInstance();
      String today = String.format(
          Locale.getDefault(),
          "%1$04d-%2$02d-%3$02d",
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH) + 1,
          calendar.get(Calendar.DAY_OF_MONTH)
      );
      // The key combines baby id, milestone days (or -999 when there is no milestone) and today.
      // Setting it to false stops the recommendation for that day before the card is rebound
      // without it.
      String key = String.format(
          Locale.getDefault(),
          "load_milestone_recommend_%1$d_%2$d_%3$s",
          member.getBabyId(),
          ((AIRecommendData) data).milestone != null ? ((AIRecommendData) data).milestone.days : -999,
          today);
      PreferenceStore.getInstance().putBoolean(key, false);
      ((AIRecommendData) data).milestone = null;
      bindCard((AIRecommendData) data, member);
    } else {
      retryAIRecommend();
    }
  }

  public final void retryAIRecommend() {
    bindCard((AIRecommendData) data, member);
  }

  @OnClick
  public void clickAD(View view) {
    AdHelper.onAdViewClick(adView);
    bindCard((AIRecommendData) data, member);
  }

  public final void onAdImageClick(ADModel.Info info, View v) {
    AdHelper.onAdViewClick(adView);
    // Timeline ads whose path matches the mall host open the booth page for the current baby, or
    // -1 when there is none. All others open as a URL.
    if (TextUtils.equals("timeline", info.getPosition())
        && info.getPath().contains("mall.example")) {
      Context context = v.getContext();
      IMember member = FamilyMemberCache.getInstance().getCurrentMember();
      long babyId = member != null ? member.getBabyId() : -1;
      UriIntentFactory.openBoothPage(context, babyId);
    } else {
      UriIntentFactory.openUrl(v.getContext(), info.getPath(), null);
    }
  }

  public final void onAdCloseClick(IMember currentMember, View v) {
    bindCard((AIRecommendData) this.data, currentMember);
  }

  //////////////////////////////////////////////////////////////////////////////
  ////////////////////////////// start: for timeline book //////////////////////
  //////////////////////////////////////////////////////////////////////////////
  public final TimelineBookController getTimelineBookPresenter() {
    // Created on first use. toggleTimelineBook is passed in so the controller decides when the
    // book panel shows.
    if (timelineBookPresenter == null) {
      timelineBookPresenter =
          new TimelineBookController(
              itemView,
              rvTimelineBook,
              tvTimelineBookOrderReview,
              tvTimelineBookCount,
              timelineBookScrollTrack,
              timelineBookScrollThumb,
              this::toggleTimelineBook);
    }
    return timelineBookPresenter;
  }

  public final void toggleTimelineBook(boolean show) {
   if (show) {
     showOnly(clTimelineBook);
   } else {
     showOnly(null);
   }
  }

  public void bindTimelineBookEvents(NEvents date) {
    getTimelineBookPresenter().onEventUploaded(date);
  }

  public void refreshTimelineBook() {
    getTimelineBookPresenter().startUpload();
  }

  public void setTimelineBookOrderReview(boolean needOrder) {
    getTimelineBookPresenter().setEmptyState(needOrder);
  }

  @OnClick(R.id.tv_timeline_book_order)
  public void clickTimelineBook(View v) {
    PrintBooksActivity.Companion.start(v.getContext());
  }

  //////////////////////////////////////////////////////////////////////////////
  ///////////////////////////// start: for timeline video //////////////////////
  //////////////////////////////////////////////////////////////////////////////
  @OnClick(R.id.closeBtn)
  public void clickTimelineVideoClose(View v) {
    // The baby id comes from the cached video data, else the current member. An id of 0 means
    // neither exists, and nothing changes.
    TimelineVideoData data = TimelineVideoCache.getData(member.getBabyId());
    IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
    long babyId = 0;
    if (data != null) {
      babyId = data.getBabyId();
    } else if (currentMember != null) {
      babyId = currentMember.getBabyId();
    }
    if (babyId != 0) {
      // Clearing the task tag makes bindCard skip the video panel from now on.
      TimelineVideoCache.setTaskTag(babyId, false);
      bindCard((AIRecommendData) this.data, member);
    }
  }

  @OnClick(R.id.timeline_video_view)
  public void clickTimelineVideoToPlay(View v) {
    // The play event is tracked once per holder. Later taps only launch the player.
    if (!vipPromptShown) {
      EventTracker.trackFailureEvent("timeline_template_vip", "timeline_play");
      vipPromptShown = true;
    }

    TimelineVideoActivity.launch(v.getContext(), member.getBabyId());
  }

  public void setHeightListener(HeightListener listener) {
      this.heightListener = listener;
  }
}
