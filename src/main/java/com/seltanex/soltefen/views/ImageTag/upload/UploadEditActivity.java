/*
 * Lets the user page through a list of photo or video moments and edit each one's caption, tags,
 * privacy and taken-at time, or rotate or delete it. launchActivity posts a sticky EnterBean with
 * the list and start page, and getIntentDataInActivityBase takes that bean back and wraps each
 * moment in an ImageSourceWithTag for the pager adapter. Each selected page runs refreshAll, which
 * points mMoment at that moment and refills every field from it. The edit handlers then write
 * straight into mMoment and set hasEditedSeparated. Done, or back, posts a SingleEventEditEvent
 * with the same list and the moments whose time changed, then finishes.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagChangedListener;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.UploadEditPhotoShowerAdapter;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.ImageTag.upload.event.MemberReselectEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.SingleEventEditEvent;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadEditActivity extends ActivityBase implements View.OnClickListener, TagChangedListener{
    /**
     * The moment on the current page. Only refreshAll assigns it, and every edit handler writes
     * into it.
     */
    private NMoment mMoment;
    /**
     * Kept as a field so onDateSet can read the chosen date from, and dismiss, the same dialog
     * that viewClick opened.
     */
    private DateSelectDialog dlgTakenAt;
    private EnterBean enterBean;
    /**
     * The list object carried by EnterBean, used as is, so removals and edits made here are made
     * on that list.
     */
    private List<NMoment> mMoments;
    /**
     * Kept parallel to mMoments, one wrapper per moment in the same order. Delete removes the same
     * index from both so positions stay aligned.
     */
    private List<IBigPhotoShower> mShower;
    /**
     * Index of the page shown now, valid in both mMoments and mShower.
     */
    private int mIndex;
    /**
     * Never changed here; it goes back to the receiver as headerPosition in the done event.
     */
    private int mItemPosition;
    /**
     * Checked with contains before adding, so a moment whose date is picked several times appears
     * once.
     */
    private List<NMoment> timeChangedMoments;//修改过 taken at 的 Moment

    @BindView(R.id.vpBigShow)
    ViewPager2 mVP;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.btnRotate)
    View btnRotate;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.btnPrivacy)
    TextView btnPrivacy;
    @BindView(R.id.tvTakenAt)
    TextView tvTakenAt;

    //tag
    @BindView(R.id.upload_tag_list_horizontal)
    TagFlowView tagListView;
    @BindView(R.id.tv_add_tips)
    TextView addTipsTv;
    @BindView(R.id.tag_layout)
    ViewGroup tagLayout;
    @BindView(R.id.bottom_divide)
    View bottomDivide;
    @BindView(R.id.btnDone)
    TextView btnDone;
    private boolean isTagMode;//如果是tag，则当前界面只处理Tag，其他没用

    /**
     * -1 when the extra is missing. refreshTag uses it only when positive and otherwise falls back
     * to the moment's own baby_id.
     */
    private long babyId;
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        isTagMode = getIntent().getBooleanExtra("flag", false);
        babyId = getIntent().getLongExtra("baby_id", -1);

        enterBean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        if (enterBean == null){
            this.finish();
            return;
        }

        mItemPosition = enterBean.itemPosition;
        mIndex = enterBean.position;
        mMoments = enterBean.moments;

        timeChangedMoments = new ArrayList<>();
        mShower = new ArrayList<>();
        ImageSourceWithTag tmpItem;
        // The wrappers are built in list order, so index i in mShower matches index i in mMoments.
        // Each wrapper also keeps its moment as the last argument.
        for (NMoment moment : mMoments) {
            tmpItem = new ImageSourceWithTag(
                            moment.getSelectedId(),
                            moment.baby_id,
                            moment.local_res_path,
                            moment.service,
                            moment.getRealPicture(),
                            moment.beauty_picture,
                            moment.getEdits(),
                            moment.edits_str,
                            moment.picture_width,
                            moment.picture_height,
                            moment.getVideoUrl(),
                            moment.getOriginalVideoPath(),
                            moment.isVideo(),
                            moment.getTags(),
                            moment);
            mShower.add(tmpItem);
        }
    }

    @Override
    protected void initActivityBaseView() {
        supportPostponeEnterTransition();
        hideToolbar();

        applyStatusBarColor(R.color.white);

        showTips();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberReselectEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showTips(){
        // Alpha is set to 0 first, so the tip stays hidden on every launch after the first, once
        // the stored flag is true.
        tvTips.setAlpha(0);
        if(SoltefenKVProvider.getInstance().getAppKVBoolean("UPLOAD_EDIT_SWIPE_TIP", false))
            return;

        // The flag is stored before the animation starts, so the tip shows only once even if the
        // activity closes mid-fade.
        SoltefenKVProvider.getInstance().putAppKVBoolean("UPLOAD_EDIT_SWIPE_TIP", true);
        // The tip fades in after 800 ms over 300 ms, then fades out 1000 ms later over 800 ms.
        tvTips.animate().setStartDelay(800).alpha(1).setDuration(300).setListener(new THAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvTips.animate().setStartDelay(1000).alpha(0).setDuration(800).start();
            }
        }).start();
    }
    UploadEditPhotoShowerAdapter mAdapter;

    @Override
    protected void loadDataOnCreate() {
        // Covers the case where getIntentDataInActivityBase finished early because no EnterBean
        // was posted.
        if(mMoments == null){
            finish();
            return;
        }
        mAdapter = new UploadEditPhotoShowerAdapter(this, mShower);
        mVP.setAdapter(mAdapter);
        // Every selected page refreshes the whole form, including pages selected in code by
        // setCurrentItem after a delete.
        mVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                refreshAll(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Jumps to the starting page without a scroll animation.
        mVP.setCurrentItem(mIndex, false);

        etDesc.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // When the field and the stored content are both empty there is nothing to record,
                // and the moment is not marked edited.
                if(TextUtils.isEmpty(s) && TextUtils.isEmpty(mMoment.content))
                    return;

                // refreshDesc calls setText on every page change, which fires this watcher. The
                // equality check keeps that refill from flagging the moment as edited. Empty text
                // only overwrites content that is not already empty.
                if(!s.toString().equals(mMoment.content)) {
                    mMoment.content = s.toString();
                    mMoment.hasEditedSeparated = true;
                }
            }
        });

        // Fills the form for the start page directly rather than relying only on the page
        // callback.
        refreshAll(mIndex);
    }

    @Override
    public void finishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("start_position", enterBean.position);
        intent.putExtra("current_position", mVP.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.finishAfterTransition();
    }

    /**
     * An empty list returns before mMoment is touched. After the last delete, done has already
     * been clicked.
     */
    private void refreshAll(int index){
        if(mMoments.isEmpty())
            return;

        hideSoftInput();
        mIndex = index;
        // mMoment must be set before refreshDesc, because its setText fires the caption watcher,
        // which writes into mMoment.
        mMoment = mMoments.get(index);

        // index+1 is added as ints before the string joins: index 2 of 5 moments gives "3/5", not
        // "21/5".
        tvTitle.setText(index+1 + "/" + mMoments.size());

        etDesc.clearFocus();
        refreshDesc();

        refreshTag();
        refreshPrivacy();
        refreshTakenAt();

        // The fields are still refreshed first, then the caption field and tag area are hidden and
        // the divider removed.
        if(isTagMode){
            etDesc.setVisibility(View.INVISIBLE);
            tagLayout.setVisibility(View.INVISIBLE);
            bottomDivide.setVisibility(View.GONE);
        }
    }

    /**
     * Rotate is offered only for photos, and the caption hint follows the media type.
     */
    private void refreshDesc(){
        if(mMoment.isVideo()){
            btnRotate.setVisibility(View.GONE);
            etDesc.setHint(R.string.label_add_video_caption);
        }else{
            btnRotate.setVisibility(View.VISIBLE);
            etDesc.setHint(R.string.label_add_photo_caption);
        }

        if(TextUtils.isEmpty(mMoment.content))
            etDesc.setText(null);
        else
            etDesc.setText(mMoment.content);
    }

    /**
     * Points the tag view at the current moment and registers this activity, so tagAdded and
     * tagDeleted mark the moment edited.
     */
    private void refreshTag() {
        tagListView.setFromUploadSinglePage();
        tagListView.setMoment(this, mMoment);
        // With the default babyId of -1 from a missing extra, the moment's own baby_id is used.
        tagListView.setBabyId(babyId>0?babyId:mMoment.baby_id);
        tagListView.setDatas(mMoment.getTags());
        tagListView.setTagForBatch(false);
        tagListView.setShowTagIcon(true);
        tagListView.setOnTagChangeListener(this);
        addTipsTv.setText(Global.getString(R.string.add_tag_for_this_picture, mMoment.isVideo()? Global.getString(R.string.video) : Global.getString(R.string.photo)));
        // The add-tag tip shows only while the tag view holds no tags.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void refreshPrivacy(){
        String privacy = mMoment.getPrivacy();
        // A null privacy leaves the label as the previous page set it.
        if (privacy == null)
            return;
        switch (privacy){
            // Any other value leaves the label as the previous page set it.
            case "public":
                btnPrivacy.setText(PrivacyAdapter.getPrivacyName("public", mMoment.user_id+""));
                break;
            case "private":
                btnPrivacy.setText(PrivacyAdapter.getPrivacyName("private", mMoment.user_id+""));
                break;
            case "myself":
                btnPrivacy.setText(PrivacyAdapter.getPrivacyName("myself", mMoment.user_id+""));
                break;
            default:
                break;
        }
    }

    private void refreshTakenAt(){
        // taken_at_gmt is read as epoch milliseconds, as the Date(long) constructor expects.
        tvTakenAt.setText(DateHelper.prettifyDate(new Date(mMoment.taken_at_gmt)));
    }

    @Override
    public void onBackPressed() {
        btnDone.performClick();
    }

    @OnClick({R.id.btnRotate, R.id.btnDelete, R.id.btnDone, R.id.layoutPrivacy, R.id.layoutTakenAt})
    void viewClick(View v){
        switch (v.getId()){
            case R.id.btnRotate:
                UploadEditRotateActivity.launchActivity(this, mShower.get(mIndex));
                break;
            case R.id.btnDelete:
                // Runs only after the user confirms. For example, deleting index 0 of 3 moves to
                // index 0, which now shows what was index 1. Deleting the only moment takes the
                // done path with an empty list.
                View.OnClickListener ok = v2 -> {
                    mMoments.remove(mIndex);
                    mShower.remove(mIndex);
                    mAdapter.notifyDataSetChanged();
                    if(mMoments.size() == 0) {
                        btnDone.performClick();
                    }else{
                        int newIndex = Math.max(mIndex - 1, 0);
                        mVP.setCurrentItem(newIndex);
                        refreshAll(newIndex);
                    }
                };
                SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(this, ok);
                dlg.setFullScreen(true);
                dlg.setTitle(Global.getString(R.string.dlg_delete));
                // The confirmation text depends on the moment's type field.
                if(mMoment.type.equals("video"))
                    dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                else if(mMoment.type.equals("picture"))
                    dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                dlg.show();
                break;
            case R.id.btnDone:
                // The event carries mMoments itself, so the receiver sees every removal and edit
                // made on that list.
                SingleEventEditEvent event = new SingleEventEditEvent();
                event.headerPosition = mItemPosition;
                event.dayMoments = mMoments;
                event.timeChangedMoments = this.timeChangedMoments;
                EventBus.getDefault().post(event);
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.layoutPrivacy:
                if (mMoment == null) {
                    return;
                }
                // Both flags compare the moment's uploader with the signed-in user, and the public
                // option is hidden.
                PrivacyAdapter adapter = new PrivacyAdapter(null, !(mMoment.user_id== UserProvider.getUserId()));
                adapter.setIsMyselfUploadFlag(mMoment.user_id== UserProvider.getUserId());
                adapter.initData();
                adapter.setHidePublic(true);
                AlertDialog privacyDlg = new AlertDialog.Builder(this)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A picked row writes the new privacy into the moment, marks it
                                // edited and updates the label.
                                mMoment.setPrivacy(adapter.getPrivacy(which));
                                mMoment.hasEditedSeparated = true;
                                mMoment.hasEditPrivacy = true;
                                refreshPrivacy();
                            }
                        }).show();

                // The width is set after show, copying the current window attributes and changing
                // only the width to 300 dp.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(privacyDlg.getWindow().getAttributes());
                params.width = DeviceUtils.dpToPx(300);
                privacyDlg.getWindow().setAttributes(params);
                break;
            case R.id.layoutTakenAt:
                Calendar calendar = Calendar.getInstance();
                // The date dialog opens at the moment's current taken-at time, and onDateSet
                // handles the confirm.
                calendar.setTime(new Date(mMoment.taken_at_gmt));
                dlgTakenAt = new DateSelectDialog(this, R.style.theme_dialog_transparent2, calendar, onDateSet, "user_custom", false, 0);
                dlgTakenAt.show();
                break;
        }
    }

    /**
     * Writes the chosen time into the moment, marks it edited, and records it once in
     * timeChangedMoments for the done event.
     */
    private final View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mMoment.taken_at_gmt = dlgTakenAt.getDateSelected().getTime();
            mMoment.hasEditedSeparated = true;
            if(!timeChangedMoments.contains(mMoment))
                timeChangedMoments.add(mMoment);
            refreshTakenAt();
            dlgTakenAt.dismiss();
        }
    };

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("start_position", mIndex);
        intent.putExtra("current_position", mVP.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void tagModified(TagEntity tagItem) {
        //{暂时不做处理}
    }

    @Override
    public void tagAdded(TagEntity tagItem) {
        // The tip visibility is recomputed from the tag view's current count after each change.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
        mMoment.hasEditedSeparated = true;
    }

    @Override
    public void tagDeleted(TagEntity tagItem) {
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
        mMoment.hasEditedSeparated = true;
    }

    @Override
    public void onClick(View v) {
        IBigPhotoShower currentItem = mShower.get(mIndex);
        if (!TextUtils.isEmpty(currentItem.getVideoPath())) {
            return;
        }
        UploadEditRotateActivity.launchActivity(this, currentItem);
    }

    /**
     * Carries launch data through a sticky EventBus event rather than intent extras. The list
     * stays the caller's own object.
     */
    public static class EnterBean{
        int itemPosition;//哪个day，position
        int position;
        List<NMoment> moments;

        EnterBean(int itemPosition, int position, List<NMoment> moments) {
            this.itemPosition = itemPosition;
            this.position = position;
            this.moments = moments;
        }
    }

    /**
     * The sticky bean is posted before the start, so it is waiting when
     * getIntentDataInActivityBase runs. context must be an Activity because of the cast, and the
     * request code is 309.
     */
    public static void launchActivity(Context context, int itemPosition, int position, List<NMoment> moments, Bundle bundle, boolean isTagMode, long babyId) {
        Intent it = new Intent(context, UploadEditActivity.class);
        it.putExtra("flag", isTagMode);
        it.putExtra("baby_id", babyId);

        EventBus.getDefault().postSticky(new EnterBean(itemPosition, position, moments));
        ActivityCompat.startActivityForResult((Activity) context, it, 309, null);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_edit;
    }

}
