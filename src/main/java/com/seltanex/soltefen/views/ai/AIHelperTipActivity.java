/*
 * Shows the AI auto-upload state for a child member, toggles its settings and sends the user on to
 * choose face photos. On creation it binds views, sizes decorative tip and point views as
 * fractions of the screen width, and attaches switch listeners. These listeners push setting
 * changes to the server and roll the switch back on failure. Loading works out which baby is
 * current and fetches that baby's AI moments; off the main thread, it rebuilds local face data
 * when no saved model matches the downloaded photos. The fetched moments are shared through
 * aiModelMoments between the fetch, the result returned by the photo chooser, and refreshTime,
 * which stores and shows the newest update date.
 */
package com.seltanex.soltefen.views.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ImageLoader.THAIService;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.ai.dialog.AIChooseBabyDialog;
import com.seltanex.soltefen.views.ai.model.AIModel;
import com.seltanex.soltefen.views.ai.util.AIUtil;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;
import com.belvitro.utils.THAIUtils;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.StatusUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AIHelperTipActivity extends BaseActivityV2 {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.clToolbar)
    ConstraintLayout clToolbar;
    /**
     * Last state applied by refreshUI; because it starts false, a first refreshUI(false) changes
     * nothing and only a switch to true redraws the views.
     */
    boolean select = false;
    @BindView(R.id.clDisable)
    LinearLayout clDisable;
    @BindView(R.id.circle1)
    BLView circle1;
    @BindView(R.id.circle2)
    BLView circle2;
    @BindView(R.id.circle3)
    BLView circle3;
    @BindView(R.id.ivRobot)
    BLImageView ivRobot;
    @BindViews({R.id.tip1, R.id.tip2, R.id.tip3, R.id.tip4, R.id.tip5})
    View[] tips;
    @BindViews({R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7})
    View[] points;
    @BindView(R.id.svEnable)
    ScrollView svEnable;
    @BindView(R.id.switchAutoUpload)
    SwitchButton switchAutoUpload;
    @BindView(R.id.ivUpdateArrow)
    ImageView ivUpdateArrow;
    @BindView(R.id.tvUpdateBabyPhotoTipDate)
    TextView tvUpdateBabyPhotoTipDate;
    @BindView(R.id.tvUpdateBabyPhoto)
    TextView tvUpdateBabyPhoto;
    @BindView(R.id.tvUpdateBabyPhotoTip)
    TextView tvUpdateBabyPhotoTip;
    @BindView(R.id.bgView)
    BLView bgView;
    @BindView(R.id.pointGroup)
    Group pointGroup;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvAITip)
    TextView tvAITip;
    @BindView(R.id.tvAutoUploadTitle)
    TextView tvAutoUploadTitle;
    @BindView(R.id.tvAutoUploadTip)
    TextView tvAutoUploadTip;

    /**
     * AI 上传的网络设置
     */
    @BindView(R.id.switchUploadUseMobileWifiTip)
    SwitchButton switchUploadUseMobileWifiTip;

    @BindView(R.id.tvUploadUseMobileNetwork)
    TextView tvUploadUseMobileNetwork;

    @BindView(R.id.tvUploadUseMobileNetworkTip)
    TextView tvUploadUseMobileNetworkTip;

    /**
     * 当前正在操作的baby
     */
    private long currentBabyId;
    /**
     * Moments from the latest fetch or from the chooser's result; set to null after AI is turned
     * off, and passed to the chooser as JSON.
     */
    List<NMoment> aiModelMoments;

    /**
     * May be null when the provider has no member for the id; onResume then falls back to the
     * generic baby label.
     */
    private IMember babyMember;

    @OnClick({R.id.btnBack, R.id.clUpdateFaceData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // Fetches the current baby's moments again and opens the chooser in "update" mode
            // instead of refreshing the date.
            case R.id.clUpdateFaceData:
                getModelByBabyId(currentBabyId, false, "update");
                break;
        }
    }

    @OnClick(2131362443)
    public void enable(View v) {
        // Keeps only uploadable child members other than the user. With none it shows a toast;
        // with exactly one it starts "create" for that baby without asking; otherwise the user
        // picks a baby in a dialog. For example, a list holding the user's own profile and child A
        // keeps only A, so the dialog is skipped.
        Collection<IMember> list = MemberProvider.getInstance().getCanUploadMembers();
        List<IMember> canUploadbabyList = new ArrayList<>();
        for (IMember member : list) {
            if (member != null && member.canUpload() && member.isChild() && !member.isMyself()) {
                canUploadbabyList.add(member);
            }
        }
        if (canUploadbabyList.isEmpty()) {
            THToast.show(R.string.needABaby);
            return;
        }
        if (canUploadbabyList.size() == 1) {
            getModelByBabyId(canUploadbabyList.get(0).getBabyId(), false, "create");
            return;
        }
        new AIChooseBabyDialog(this, canUploadbabyList, member -> getModelByBabyId(member.getBabyId(), false, "create")).show();
    }

    /**
     * Serialises the complete moment objects, not only their ids, into a JSON array; a null list
     * gives null.
     */
    public String getMomentIds(List<NMoment> aiModelMoments) {
        if (aiModelMoments == null) return null;
        return new Gson().toJson(aiModelMoments);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityBaseView() {
        StatusUtil.setStatusBarTrans(getWindow());
        hideActionBar();
    }

    /**
     * 初始化页面的数据
     */
    @Override
    protected void loadDataOnCreate() {
        // The stored date is shown only when a non-zero timestamp was saved, since zero means no
        // update was recorded.
        if (Global.isAIAutoUpload()) {
            switchAutoUpload.setChecked(true);
            long last = Global.getAILastUpdateTime();
            if (last != 0) {
                tvUpdateBabyPhotoTipDate.setText(Global.getString(R.string.label_update_babys_photo_update_date, DateHelper.formatYMDDate(new Date(last))));
            }
        }
        // The network switch mirrors the stored flag only while auto upload is on.
        if (Global.isAIAutoUpload()) {
            switchUploadUseMobileWifiTip.setChecked(Global.isAIUploadByWifi());
        }
        if (Global.isAIAutoUpload()) {
            refreshUI(true);
        }
        // The baby id comes from THAIUtils first and falls back to the server baby id; -1 from
        // both means no fetch. init is true, so the result only refreshes the date and does not
        // open the chooser.
        currentBabyId = THAIUtils.getCurrentBabyId(this);
        if (currentBabyId != -1) {
            babyMember = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
            getModelByBabyId(currentBabyId, true, null);
        } else {
            currentBabyId = Global.getAIServerBabyId();
            if (currentBabyId != -1) {
                babyMember = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
                getModelByBabyId(currentBabyId, true, null);
            }
        }
    }

    /**
     * Fetches a baby's AI moments with a blocking dialog shown. With init true the result
     * refreshes the date; otherwise it opens the chooser with the given type ("create" or
     * "update") and the moments as JSON.
     */
    private void getModelByBabyId(long babyId, boolean init, String type) {
        showWaitingUncancelDialog();
        NMomentFactory.getInstance()
                .getAIMoments(babyId)
                .map(moments -> {
                    AIModel aiModel = moments;
                    List<NMoment> list = aiModel.list;
                    if (aiModel.list != null) {
                        // Sorts by NMoment's natural order so the id key built below comes out the
                        // same for the same set of moments.
                        Collections.sort(aiModel.list);
                        StringBuilder fileNames = new StringBuilder();
                        List<String> paths = new ArrayList<>();
                        for (NMoment moment : list) {
                            String url = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
                            String path = THAIUtils.downloadPath(AIHelperTipActivity.this, url);
                            // Moments without a downloaded file add nothing to the key or to
                            // detection. For example, if only moments 12 and 7 have files, in that
                            // sorted order, the key is "127".
                            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
                                fileNames.append(moment.getId());
                                paths.add(path);
                            }
                        }
                        if (!paths.isEmpty()) {
                            // Detection runs only when no saved model matches this key and baby.
                            // The old model file is deleted first, the new face data is saved
                            // under the key, and then THAIService is relaunched.
                            if (!AIUtil.hadModelFile(AIHelperTipActivity.this, fileNames.toString(), babyId)) {
                                THAIUtils.deleteModelFile(this);
                                List faceEntities = THAIUtils.detectFaces(AIHelperTipActivity.this, paths);
                                THAIUtils.saveFaceData(AIHelperTipActivity.this, faceEntities, fileNames.toString(), babyId);
                                THAIService.relaunch();
                            }
                        }
                    }
                    // Returns its input unchanged; the map is used only for the face-data work
                    // done on the computation scheduler.
                    return moments;
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AIModel>() {
                    @Override
                    public void onNext(final AIModel aiModel) {
                        super.onNext(aiModel);
                        hideProgressDialog();
                        aiModelMoments = aiModel.list;
                        if (init) {
                            refreshTime();
                        } else {
                            AIChooseFacePhotoActivity.launchActivity(AIHelperTipActivity.this, babyId, type, getMomentIds(aiModelMoments));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                        THToast.show(R.string.data_load_failed);
                        // Any load failure closes the screen, including the initial load from
                        // loadDataOnCreate.
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        clToolbar.setPadding(0, StatusBarHeightUtil.getStatusBarHeight(this), 0, 0);
        // Each fraction times the screen width in pixels gives the circle radius of the matching
        // view; the arrays hold 5 and 7 entries, one for each bound tip and point. For example, a
        // width of 1080 gives 1080 × 0.359 = 387.72, which is cast to 387 for the first tip.
        float[] widths = {0.359f, 0.35f, 0.3f, 0.3129f, 0.3369f};
        for (int i = 0; i < tips.length; i++) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (tips[i].getLayoutParams());
            layoutParams.circleRadius = (int) (DeviceUtils.screenWPixels * widths[i]);
            tips[i].setLayoutParams(layoutParams);
        }
        float[] widthsPoint = {0.2775f, 0.4853f, 0.2359f, 0.4213f, 0.4382f, 0.2090f, 0.5337f};
        for (int i = 0; i < points.length; i++) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (points[i].getLayoutParams());
            layoutParams.circleRadius = (int) (DeviceUtils.screenWPixels * widthsPoint[i]);
            points[i].setLayoutParams(layoutParams);
        }
        // On 1080p screens the background view is forced to a square aspect ratio.
        if (Global.is1080p()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (bgView.getLayoutParams());
            layoutParams.dimensionRatio = "1:1";
            bgView.setLayoutParams(layoutParams);
        }
        // Only unchecking is acted on. On success the server disables AI, the moments are cleared,
        // the UI switches off and AI is stopped; on failure the switch is checked again. Turning
        // AI on goes through enable and the chooser's result.
        switchAutoUpload.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                NormalServerFactory.enableAI(currentBabyId, false).subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        aiModelMoments = null;
                        refreshUI(false);
                        AIUtil.stopAI(AIHelperTipActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        switchAutoUpload.setChecked(true);
                    }
                });

            }
        });

        switchUploadUseMobileWifiTip.setOnCheckedChangeListener((compoundButton, b) -> {
            // The server is updated first, and the local flag is stored only on success; on error
            // the switch is reset to the stored flag.
            NormalServerFactory.changeAISettingWifi(currentBabyId, b).subscribe(new BaseRxSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Global.setAIUploadByWifi(b);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    switchUploadUseMobileWifiTip.setChecked(Global.isAIUploadByWifi());
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The baby is resolved again on every resume so the labels carry the current baby's name,
        // using the same fallback as loadDataOnCreate.
        currentBabyId = THAIUtils.getCurrentBabyId(this);
        if (currentBabyId == -1) {
            currentBabyId = Global.getAIServerBabyId();
        }
        if (currentBabyId != -1) {
            babyMember = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
            if (babyMember != null) {
                tvUpdateBabyPhoto.setText(Global.getString(R.string.label_update_babys_photo_title, babyMember.getMDisplayName()));
                tvUploadUseMobileNetworkTip.setText(Global.getString(R.string.label_upload_with_network_tip, babyMember.getMDisplayName()));
            } else {
                tvUpdateBabyPhoto.setText(Global.getString(R.string.label_update_babys_photo_title, Global.getString(R.string.baby)));
                tvUploadUseMobileNetworkTip.setText(Global.getString(R.string.label_upload_with_network_tip, Global.getString(R.string.baby)));
            }
        } else {
            tvUpdateBabyPhoto.setText(Global.getString(R.string.label_update_babys_photo_title, Global.getString(R.string.baby)));
            tvUploadUseMobileNetworkTip.setText(Global.getString(R.string.label_upload_with_network_tip, Global.getString(R.string.baby)));
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.ai_helper_tip_activity;
    }

    final void refreshUI(boolean select) {
        // The early return keeps repeated calls with the same state from resetting views and the
        // switch.
        if (this.select == select) return;
        this.select = select;
        circle1.setSelected(select);
        circle2.setSelected(select);
        circle3.setSelected(select);
        // All tips except the last use their selected state; the last is an ImageView whose
        // drawable is swapped instead.
        for (int i = 0; i < tips.length - 1; i++) {
            tips[i].setSelected(select);
        }
        ((ImageView) tips[tips.length - 1]).setImageResource(select ? R.drawable.ai_round_rect_white : R.drawable.ai_round_rect_yellow);
        pointGroup.setVisibility(select ? View.VISIBLE : View.GONE);
        ivRobot.setSelected(select);
        bgView.setSelected(select);
        if (select) {
            svEnable.setVisibility(View.VISIBLE);
            clDisable.setVisibility(View.GONE);
            tvAITip.setVisibility(View.GONE);
        } else {
            svEnable.setVisibility(View.GONE);
            clDisable.setVisibility(View.VISIBLE);
            tvAITip.setVisibility(View.VISIBLE);
        }
        switchAutoUpload.setChecked(select);
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AIHelperTipActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any request code with RESULT_OK. A "create" result also opens the scan progress
        // screen. In either mode the returned JSON replaces the moments, and the date and UI are
        // refreshed before auto upload is stored as on and the service is relaunched.
        if (resultCode == Activity.RESULT_OK) {
            String from = data.getStringExtra("from");
            if ("create".equals(from)) {
                AIScanProgressActivity.launchActivity(this, THAIUtils.getCurrentBabyId(this));
            }
            String moment_ids = data.getStringExtra("moment_ids");
            Type type = new TypeToken<List<NMoment>>() {
            }.getType();
            aiModelMoments = new Gson().fromJson(moment_ids, type);
            refreshTime();
            refreshUI(true);
            Global.setAIAutoUpload(true);
            THAIService.relaunch();
        }
    }

    private void refreshTime() {
        // Finds the newest updated_at, stores it and shows it; a null or empty list hides the
        // date. For example, times of 1000 and 5000 ms store 5000, and since the maximum starts at
        // 0, all-negative times store 0.
        if (aiModelMoments != null && !aiModelMoments.isEmpty()) {
            long lastUpdate = 0;
            for (NMoment m : aiModelMoments) {
                lastUpdate = Math.max(lastUpdate, m.updated_at.getTime());
            }
            Global.setAILastUpdateTime(lastUpdate);
            tvUpdateBabyPhotoTipDate.setVisibility(View.VISIBLE);
            tvUpdateBabyPhotoTipDate.setText(Global.getString(R.string.label_update_babys_photo_update_date, DateHelper.prettifyDate(new Date(lastUpdate))));
            tvUpdateBabyPhotoTip.setText(Global.getString(R.string.label_update_babys_permission, AIUtil.getPrivacy().getSimpleDesc()));
        } else {
            tvUpdateBabyPhotoTipDate.setVisibility(View.GONE);
        }
    }
}
