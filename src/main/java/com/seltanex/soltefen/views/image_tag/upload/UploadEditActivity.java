/*
 * Lets the user page through moments in a ViewPager2 and edit each one's description, tags,
 * privacy and taken-at time, or delete or rotate it. launch hands over an UploadEditParams as a
 * sticky event, which getIntentDataInActivityBase takes back before building one
 * ImageSourceWithTag per moment in the same order. The sources feed the pager, while moments
 * drives the controls. Each page change runs showPosition, which sets currentPosition and
 * currentMoment and refreshes every control. Edits are written straight into currentMoment. Done,
 * also reached by Back and by deleting the last moment, posts a TagSelection and finishes with a
 * result.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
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

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.image_tag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import app.babies.UserSession;
import app.dialog.DateTimePickerDialog;
import app.dialog.HtmlTextDialog;
import app.dialog.TextLengthWatcher;
import app.media5.MediaItem2;
import app.tag.listener.TagActionListener;
import prefs.PreferenceStore;
import imagetag.ImageList;
import imagetag.TagSelection;
import ui.listener.SimpleAnimatorListener;
import upload2.UploadPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UploadEditActivity extends ActivityBase implements View.OnClickListener, TagActionListener {
    @BindView(2131362433)
    TextView btnDone;
    @BindView(2131364128)
    TextView btnPrivacy;
    @BindView(2131362466)
    View btnRotate;
    @BindView(2131363488)
    EditText etDesc;
    /**
     * Copied from params; Done later passes it as the TagSelection mode.
     */
    public int startPosition;
    /**
     * Index of the shown page into both moments and sources; only showPosition assigns it after
     * start.
     */
    public int currentPosition;
    /**
     * Always moments.get(currentPosition) once showPosition has run; every edit handler writes
     * into this object.
     */
    public NMoment currentMoment;
    @BindView(2131366054)
    ViewPager2 mVP;
    public List<NMoment> moments;
    /**
     * Moments whose taken-at time was changed, each added once; only dateSetListener adds to it.
     */
    public List<NMoment> editedMoments;
    /**
     * Parallel to moments: index i of sources shows moments.get(i), so both lists must shrink
     * together.
     */
    public List<MediaItem2> sources;
    public UploadPagerAdapter pagerAdapter;
    public DateTimePickerDialog datePicker;
    @BindView(2131362047)
    TextView addTipsTv;
    @BindView(2131361902)
    View bottomDivide;
    /**
     * From the "flag" extra; showPosition hides the description and tag views when it is true.
     */
    public boolean readOnly;
    @BindView(2131365640)
    ViewGroup tagLayout;
    @BindView(2131366103)
    TagFlowView tagListView;
    @BindView(2131365702)
    TextView tvTakenAt;
    @BindView(2131366456)
    TextView tvTips;
    @BindView(2131366521)
    TextView tvTitle;
    /**
     * From the "baby_id" extra, -1 when absent; a value above 0 overrides each moment's own
     * baby_id for the tag view.
     */
    public long babyId;

    public UploadEditParams params;

    /**
     * Carries the positions and moment list from launch to the new activity through EventBus's
     * sticky store instead of the Intent extras.
     */
    public static class UploadEditParams {
        public int startPosition;
        public int currentPosition;
        public List<NMoment> moments;

        public UploadEditParams(int startPosition, int currentPosition, List<NMoment> moments) {
            this.startPosition = startPosition;
            this.currentPosition = currentPosition;
            this.moments = moments;
        }
    }

    /**
     * context is cast to Activity for startActivityForResult, so it must be one; the result comes
     * back under request code 309.
     */
    public static void launch(Context context, int startPosition, int currentPosition, List<NMoment> moments, Bundle params, boolean readOnly, long babyId) {
        Intent intent = new Intent(context, UploadEditActivity.class);
        intent.putExtra("flag", readOnly);
        intent.putExtra("baby_id", babyId);

        // Must happen before the activity starts. getIntentDataInActivityBase asks EventBus.getDefault() for an
        // UploadEditParams and finishes at once when it gets null.
        EventBus.getDefault().postSticky(new UploadEditParams(startPosition, currentPosition, moments));
        ActivityCompat.startActivityForResult((Activity) context, intent, 309, null);
    }

    private void showTakenAt() {
        // taken_at_gmt is used as epoch milliseconds, since it goes straight into new Date(long).
        tvTakenAt.setText(DateUtils2.formatDateDefault(new Date(currentMoment.taken_at_gmt)));
    }

    @OnClick({2131362430, 2131362433, 2131362466, 2131364128, 2131364133})
    public void viewClick(View view) {
        int id = view.getId();
        // Delete asks for confirmation first, and its confirm callback is deleteCurrent. The
        // message depends on the type being "video" or "picture"; for any other type the dialog
        // shows with no html set.
        if (id == 2131362430) {
            HtmlTextDialog htmlDlg = new HtmlTextDialog(this, this::deleteCurrent);
            htmlDlg.setSingleButton(false);
            htmlDlg.setTitleText(Global.getStringResource(2131952561));
            if (currentMoment.type.equals("video")) {
                htmlDlg.setHtml(Global.getStringResource(2131952556));
            } else if (currentMoment.type.equals("picture")) {
                htmlDlg.setHtml(Global.getStringResource(2131952555));
            }
            htmlDlg.show();
        } else if (id == 2131364128) {
            if (currentMoment == null) {
                return;
            }
            // The second PrivacyAdapter argument is true when the moment belongs to another user;
            // setUseMyselfName gets the opposite. A chosen option is written into currentMoment
            // and the button text is refreshed.
            PrivacyAdapter privacyAdapter = new PrivacyAdapter(null, !(currentMoment.user_id == UserSession.getUserId()));
            privacyAdapter.setUseMyselfName(currentMoment.user_id == UserSession.getUserId());
            privacyAdapter.rebuildOptions();
            privacyAdapter.setHidePublic(true);
            Dialog dlg = new AlertDialog.Builder(this)
                    .setAdapter(privacyAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentMoment.setPrivacy(privacyAdapter.valueAt(which));
                            currentMoment.hasEditedSeparated = true;
                            currentMoment.hasEditPrivacy = true;
                            updatePrivacyText();
                        }
                    })
                    .show();
            // The current window attributes are copied first so that only the width changes, fixed
            // at 300dp converted to pixels.
            WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
            attr.copyFrom(dlg.getWindow().getAttributes());
            attr.width = DensityUtils.dpToPx(300);
            dlg.getWindow().setAttributes(attr);
        } else if (id == 2131362433) {
            // Posts a TagSelection with mode set to startPosition, selected to the remaining
            // moments and unselected to editedMoments. It then finishes through
            // finishAfterTransition, which sets the result.
            TagSelection selection = new TagSelection();
            selection.mode = startPosition;
            selection.selected = moments;
            selection.unselected = editedMoments;
            EventBus.getDefault().post(selection);

            ActivityCompat.finishAfterTransition(this);
        } else if (id == 2131364133) {
            // The picker opens on the moment's current taken time; confirming runs
            // dateSetListener.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(currentMoment.taken_at_gmt));
            datePicker = new DateTimePickerDialog(this, 2132018524, calendar, dateSetListener, "user_custom", false, 0L);
            datePicker.show();
        } else if (id == 2131362466) {
            rotateCurrent();
        }
    }

    public final View.OnClickListener dateSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picked date is stored as milliseconds. The contains check keeps repeated date
            // edits of one moment from adding it to editedMoments twice.
            currentMoment.taken_at_gmt = datePicker.getDate().getTime();
            currentMoment.hasEditedSeparated = true;
            if (!editedMoments.contains(currentMoment)) {
                editedMoments.add(currentMoment);
            }
            showTakenAt();
            datePicker.dismiss();
        }
    };

    /**
     * Removes the same index from moments and sources so the two lists stay aligned for the pager.
     * If none remain, Done runs as if tapped. Otherwise the previous page is selected; deleting
     * position 3 of 5 selects page 2, and deleting position 0 shows the new page 0.
     */
    public final void deleteCurrent(View view) {
        moments.remove(currentPosition);
        sources.remove(currentPosition);
        // The adapter is notified only after both lists have shrunk, since it was built on
        // sources.
        pagerAdapter.notifyDataSetChanged();
        if (moments.size() == 0) {
            // performClick sends the last deletion down the same Done path, so the selection is
            // posted with an empty moments list.
            btnDone.performClick();
        } else {
            int newPosition = Math.max(currentPosition - 1, 0);
            mVP.setCurrentItem(newPosition);
            showPosition(newPosition);
        }
    }

    public final void rotateCurrent() {
        // Only plain pictures can be rotated, not videos or live photos; updateRotateButton
        // applies the same test to show or hide the button.
        if (currentMoment != null
                && currentMoment.isPicture()
                && !currentMoment.isLivePhoto()) {
            UploadEditRotateActivity.start(this, sources.get(currentPosition));
        }
    }

    public final void showPosition(int position) {
        // With no moments there is no currentMoment to show, so the screen is left as it is.
        if (moments.isEmpty()) {
            return;
        }

        hideSoftInput();
        currentPosition = position;
        // currentMoment is switched before updateDescription sets the text. descWatcher then
        // compares the new text with the new moment's own content and finds no change, instead of
        // copying it onto the previous moment.
        currentMoment = moments.get(position);
        // The title counts from 1: position 2 of 5 moments reads "3/5".
        tvTitle.setText((position + 1) + "/" + moments.size());
        etDesc.clearFocus();
        updateDescription();
        updateTags();
        updatePrivacyText();
        showTakenAt();

        // Only hides; the views are never shown again, and readOnly does not change after start.
        if (readOnly) {
            etDesc.setVisibility(View.INVISIBLE);
            tagLayout.setVisibility(View.INVISIBLE);

            bottomDivide.setVisibility(View.GONE);
        }
    }

    public final void updateDescription() {
        // Refreshed here because every page change passes through updateDescription.
        updateRotateButton();
        if(currentMoment.isVideo()){
            etDesc.setHint(2131952957);
        } else {
            etDesc.setHint(2131952956);
        }
        // An empty description clears the field. descWatcher ignores empty text while the content
        // is empty, so this does not mark the moment edited.
        if (TextUtils.isEmpty(currentMoment.content)) {
            etDesc.setText(null);
        } else {
            etDesc.setText(currentMoment.content);
        }
    }

    public final void updatePrivacyText(){
        String privacy = currentMoment.getPrivacy();
        if (privacy != null) {
            // Only the three known values set the text. Null or any other value leaves the
            // previous page's text on the button.
            switch (privacy) {
                case "private":
                    btnPrivacy.setText(PrivacyAdapter.getPrivacyText("private", "" + currentMoment.user_id));
                    break;
                case "myself":
                    btnPrivacy.setText(PrivacyAdapter.getPrivacyText("myself", "" + currentMoment.user_id));
                    break;
                case "public":
                    btnPrivacy.setText(PrivacyAdapter.getPrivacyText("public", "" + currentMoment.user_id));
                    break;
            }
        }
    }

    public final void updateRotateButton(){
        btnRotate.setVisibility(currentMoment != null && currentMoment.isPicture() && !currentMoment.isLivePhoto() ? View.VISIBLE : View.GONE);
    }

    public final void updateTags() {
        // The same tag view is re-pointed at currentMoment on every page, and its changes come
        // back through onTagEdit and onTagRemove.
        tagListView.setFromUploadSinglePage();
        tagListView.setMoment(this, currentMoment);
        // A launch without "baby_id" leaves -1, which falls back to the moment's own baby_id.
        tagListView.setBabyId(babyId > 0 ? babyId : currentMoment.baby_id);
        tagListView.setDatas(currentMoment.getTags());
        tagListView.setTagForBatch(false);
        tagListView.setShowTagIcon(true);
        tagListView.setOnTagChangeListener(this);
        addTipsTv.setText(Global.getFormattedString(2131951692, Global.getStringResource(currentMoment.isVideo() ? 2131955081 : 2131953831)));
        // The hint shows only while the moment has no tags.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
    }

    public final TextLengthWatcher descWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Empty text is skipped only while the content is empty too, so clearing the field
            // clears the content and marks an edit.
            if (!(TextUtils.isEmpty(s) && TextUtils.isEmpty(currentMoment.content)) && !s.toString().equals(currentMoment.content)) {
                currentMoment.content = s.toString();
                currentMoment.hasEditedSeparated = true;
            }
        }
    };

    public final void showSwipeTip(){
        // Alpha is reset even when the tip was shown before, so the tip stays invisible on later
        // visits.
        tvTips.setAlpha(0);
        if(PreferenceStore.getInstance().getBoolean("UPLOAD_EDIT_SWIPE_TIP", false)){
            return;
        }
        // The flag is written before the animation starts, so the tip appears once, even if this
        // screen closes mid-animation.
        PreferenceStore.getInstance().putBoolean("UPLOAD_EDIT_SWIPE_TIP", true);
        // The tip fades in over 300ms after an 800ms delay, then fades out over 800ms after a
        // further 1000ms.
        tvTips.animate()
                .setStartDelay(800)
                .alpha(1)
                .setDuration(300)
                .setListener(new SimpleAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The view's one ViewPropertyAnimator keeps its listener: without dropping
                        // it, each fade-out's end would start another fade-out, endlessly.
                        tvTips.animate()
                                .setListener(null)
                                .setStartDelay(1000)
                                .alpha(0)
                                .setDuration(800)
                                .start();
                    }
                })
                .start();
    }

    @Override
    public void finishAfterTransition() {
        Intent rs = new Intent();
        // "start_position" comes from the launch's currentPosition and "current_position" from the
        // pager's shown item.
        rs.putExtra("start_position", params.currentPosition);
        rs.putExtra("current_position", mVP.getCurrentItem());
        setResult(RESULT_OK, rs);
        super.finishAfterTransition();
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent rs = new Intent();
        // This path reports the activity's currentPosition as "start_position".
        rs.putExtra("start_position", currentPosition);
        rs.putExtra("current_position", mVP.getCurrentItem());
        setResult(RESULT_OK, rs);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onTagEdit(TagEntity tag) {
        // The tag view has already changed its list, so the tip is recomputed from its count and
        // the moment is marked edited.
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
        currentMoment.hasEditedSeparated = true;
    }

    @Override
    public void onTagClick(TagEntity tag) {

    }

    @Override
    public void onTagRemove(TagEntity tag) {
        addTipsTv.setVisibility(tagListView.getTags().size() > 0 ? View.GONE : View.VISIBLE);
        currentMoment.hasEditedSeparated = true;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle _intent) {
        // A missing "flag" extra leaves the screen editable.
        readOnly = getIntent().getBooleanExtra("flag", false);
        babyId = getIntent().getLongExtra("baby_id", -1);
        // removeStickyEvent both fetches and clears the params, so a later start of this activity
        // without a fresh launch gets null and finishes.
        params = (UploadEditParams) EventBus.getDefault().removeStickyEvent(UploadEditParams.class);
        if (params == null) {
            finish();
            return;
        }
        startPosition = params.startPosition;
        currentPosition = params.currentPosition;
        moments = params.moments;
        editedMoments = new ArrayList<>();

        sources = new ArrayList<>();
        // One source per moment in the same order keeps the two lists index-aligned for the pager.
        for (NMoment moment : moments) {
            ImageSourceWithTag source = new ImageSourceWithTag(moment.getSelectedId(), moment.baby_id, moment.local_res_path,
                    moment.service, moment.getRealPicture(), moment.beauty_picture, moment.getEdits(),
                    moment.edits_str, moment.picture_width, moment.picture_height, moment.getVideoUrl(), moment.getOriginalVideoPath(),
                    moment.isVideo(), moment.getTags(), moment);
            sources.add(source);
        }
    }

    @Override
    public void initActivityBaseView() {
        supportPostponeEnterTransition();
        hideActionBar();
        applyStatusBarColor(2131100898);
        showSwipeTip();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadDataOnCreate() {
        // moments is null when no params arrived; finish was already called, and this return keeps
        // setup from using null lists.
        if (moments == null) {
            finish();
            return;
        }

        pagerAdapter = new UploadPagerAdapter(this, sources);
        mVP.setAdapter(pagerAdapter);
        mVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showPosition(position);
            }
        });
        // false jumps without animation. When currentPosition is 0 the pager is already there and
        // no onPageSelected arrives, so showPosition is called directly below.
        mVP.setCurrentItem(currentPosition, false);

        // The watcher is attached before the first showPosition, whose setText then matches the
        // moment's content and records nothing.
        etDesc.addTextChangedListener(descWatcher);

        showPosition(currentPosition);
    }

    @Override
    public void onBackPressed() {
        // Back goes through Done, so the selection is posted and the result set instead of a plain
        // finish.
        btnDone.performClick();
    }

    @Override
    public int onCreateBase() {
        return 2131558557;
    }

    @Override
    public void onDestroy() {
        if (etDesc != null && descWatcher != null) {
            // The watcher is detached before the superclass destroy runs.
            etDesc.removeTextChangedListener(descWatcher);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageList event) {
    }

    @Override
    public void onClick(View v) {
        rotateCurrent();
    }
}
