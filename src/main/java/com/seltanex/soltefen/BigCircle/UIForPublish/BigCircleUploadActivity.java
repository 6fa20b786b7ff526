/*
 * Lets the user tap anywhere on a square photo to open a three-button tag menu, attach tags, and
 * then render the photo area with its tags into a PNG file. A touch on rootRL records the point,
 * places a point marker there and animates the three add buttons out from it; a tag returned
 * through request code 313 is queued on the handler and added to tagViews, which is capped at
 * MAX_TAGS_SIZE. Clicking a placed tag opens a dialog that flips or deletes it by its id. The done
 * button needs at least one tag, snapshots rootRL to a bitmap on the UI thread and writes it on a
 * background executor, and onDestroy asks the media scanner to index that file. isAddTagAniming
 * blocks touches and clicks while the show animation runs, and isShowingTagsMenu holds the menu
 * state that showTagsMenu toggles.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.widget.BigCircleTagPointView;
import com.seltanex.soltefen.BigCircle.widget.BigCircleTagView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.JumpDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import velvenor.freedom.os.executor.NormalEngine;

public class BigCircleUploadActivity extends ActivityBase implements View.OnClickListener, BigCircleTagView.TagViewListener, View.OnTouchListener, JumpDialog.JumpDialogItemClickListener{

    private final String TEST_PATH = "/sdcard/DCIM/001.jpg";
    /**
     * Output directory for the rendered image; the done button appends the current time in
     * milliseconds and ".png" to build the file name.
     */
    private final String DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Soltefen/";
    /**
     * 50dp in pixels, subtracted from both touch coordinates when placing pointView, so a touch at
     * (300, 300) with a value of 150 puts the marker's top-left margin at (150, 150).
     */
    private final int HALF_POINT_WIDTH = Global.dpToPx(50);
    private final int MAX_TAGS_SIZE = 25;

    private String photoContent;
    private String photoPath;
    private String resultPhotoPath;

    private ThisHandler thisHandler;

    private ImageView addNormalTagBtn;
    private ImageView addLocationTagBtn;
    private ImageView addPeopleTagBtn;

    private RelativeLayout rootRL;
    private ImageView photoIV;
    private TextView doneBtn;

    private String selectedTagId;
    private JumpDialog mJumpDialog;

    private BigCircleTagPointView pointView;
    private RelativeLayout.LayoutParams pointViewParams;
    /**
     * pointX and pointY hold the last touch in rootRL coordinates; tmpTagX and tmpTagY copy them
     * when an add button is clicked.
     */
    private int pointX, pointY, tmpTagX, tmpTagY, tmpTagId;

    /**
     * These sizes are filled at runtime: the bar heights in onWindowFocusChanged, the rest in the
     * global layout listeners, and they read 0 until then.
     */
    private long LONG_ANIM_TIME;
    private long SHORT_ANIM_TIME;
    private int ACTIONBAR_HEIGHT;
    private int STATEBAR_HEIGHT;
    private int TOP_TXT_HEIGHT;
    private int ADD_TAG_BTN_HALF_WIDTH;
    private int ADD_TAG_Y;
    /**
     * Button target x positions at one sixth, one half and five sixths of the screen width, e.g.
     * 180, 540 and 900 on a 1080 px screen; the layout listener later shifts each left by half a
     * button width so the button centres land on these points.
     */
    private int ADD_TAG1_X = DeviceUtils.screenWPixels / 6;
    private int ADD_TAG2_X = DeviceUtils.screenWPixels / 2;
    private int ADD_TAG3_X = DeviceUtils.screenWPixels - ADD_TAG1_X;

    private OvershootInterpolator mOvershootInterpolator;
    private AccelerateInterpolator mAccelerateInterpolator;

    private ArrayList<BigCircleTagView> tagViews;

    /**
     * isAddTagAniming is raised and cleared by the show animation listeners; isUploading stops a
     * second save once the done button has started one.
     */
    private boolean isAddTagAniming = false;
    private boolean isShowingTagsMenu = false;
    private boolean isUploading = false;
    private BigCircleMediaBean mediaBean;

    public BigCircleUploadActivity() {
        // Initial capacity only; the real limit is MAX_TAGS_SIZE.
        tagViews = new ArrayList<BigCircleTagView>(5);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The "tag" extra carries the photo path loaded in loadDataOnCreate; "caption" is kept in
        // photoContent.
        photoPath = getIntent().getStringExtra("tag");
        photoContent = getIntent().getStringExtra("caption");
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_upload_activity;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so both heights are refreshed; the status bar height is
        // taken as the top edge of the visible display frame.
        ACTIONBAR_HEIGHT = getActionBar().getHeight();

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        STATEBAR_HEIGHT = frame.top;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.tag4Photo);

        thisHandler = new ThisHandler();

        LONG_ANIM_TIME = getResources().getInteger(android.R.integer.config_longAnimTime);
        SHORT_ANIM_TIME = getResources().getInteger(android.R.integer.config_shortAnimTime);

        addNormalTagBtn = (ImageView)findViewById(R.id.bigcircle_upload_addTagBtn);
        addLocationTagBtn = (ImageView)findViewById(R.id.bigcircle_upload_addLocationBtn);
        addPeopleTagBtn = (ImageView)findViewById(R.id.bigcircle_upload_addPeopleBtn);

        rootRL = (RelativeLayout)findViewById(R.id.bigcircle_uploadRootRL);
        photoIV = (ImageView)findViewById(R.id.bigcircle_uploadIV);

        // Forces rootRL to a square of screen width on both sides, which the menu geometry in the
        // layout listener below relies on.
        ViewGroup.LayoutParams lp = rootRL.getLayoutParams();
        lp.width = DeviceUtils.screenWPixels;
        lp.height = DeviceUtils.screenWPixels;
        rootRL.setLayoutParams(lp);

        doneBtn = (TextView)findViewById(R.id.bigcircle_uploadDoneBtn);

        // The dialog rows are given as string resource ids, and clickJumpDialogItem switches on
        // those same ids as its rowIndex.
        mJumpDialog = new JumpDialog(this, new int[]{ R.string.overturnTag, R.string.deleteTag }, this);

        addNormalTagBtn.setOnClickListener(this);
        addLocationTagBtn.setOnClickListener(this);
        addPeopleTagBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        rootRL.setOnTouchListener(this);

        pointView = new BigCircleTagPointView(this);
        pointViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final TextView topTV = (TextView) findViewById(R.id.bigcircle_uploadTopTV);
        ViewTreeObserver vto2 = topTV.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is read once, after the first layout
                // pass.
                topTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TOP_TXT_HEIGHT = topTV.getHeight();
            }
        });

        final ViewTreeObserver vto = addNormalTagBtn.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addNormalTagBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With a 1080 px screen, top text 60 px and a 120 px button, ADD_TAG_Y = 540 + 60
                // - 60 = 540 and the x targets become 120, 480 and 840; TOP_TXT_HEIGHT comes from
                // the listener above.
                ADD_TAG_BTN_HALF_WIDTH = addNormalTagBtn.getMeasuredWidth() / 2;
                ADD_TAG_Y = DeviceUtils.screenWPixels/2 + TOP_TXT_HEIGHT - ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG1_X = ADD_TAG1_X - ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG2_X = ADD_TAG2_X - ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG3_X = ADD_TAG3_X - ADD_TAG_BTN_HALF_WIDTH;
                // The button is hidden only after it has been laid out, because its measured width
                // is needed above.
                addNormalTagBtn.setVisibility(View.GONE);
            }
        });

        mOvershootInterpolator = new OvershootInterpolator();
        mAccelerateInterpolator = new AccelerateInterpolator();

    }

    @Override
    protected void loadDataOnCreate() {
        ImageLoaderHelper.getInstance().show(photoPath, photoIV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 313 returns a chosen tag: the menu closes without animation and the tag is added from
        // the extras. 314 passes RESULT_OK up and closes this screen; any other request code
        // finishes the activity whatever the result.
        if(requestCode == 313) {
            if(resultCode == RESULT_OK && data != null) {
                showTagsMenu(false, 0, 0, false);
                addTag(data.getStringExtra("id"), data.getStringExtra("key_name"), data.getStringExtra("type"));
            }
        }
        else if(requestCode == 314) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the show animation runs.
        if(isAddTagAniming)
            return;

        switch (view.getId()){
            case R.id.bigcircle_upload_addTagBtn:
                // Each add button copies the touch point into tmpTagX and tmpTagY and closes the
                // menu at once, without the hide animation.
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_upload_addLocationBtn:
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_upload_addPeopleBtn:
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_uploadDoneBtn:
                // Saving is refused with a toast while no tag has been placed.
                if(tagViews.size() < 1) {
                    THToast.show(R.string.mustNeedATag);
                    break;
                }

                if(!isUploading) {
                    isUploading = true;
                    showDataLoadProgressDialog();

                    // The snapshot is taken on the UI thread because it draws the views; only the
                    // file write and the recycle run on the executor, and the bitmap is recycled
                    // only after it has been written.
                    resultPhotoPath = DCIM_PATH +  Calendar.getInstance().getTimeInMillis() +".png";
                    final Bitmap resultBmp = ImageHelper.convertViewToBmp(rootRL);

                    if (resultBmp != null && !resultBmp.isRecycled()) {
                        NormalEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                ImageHelper.saveBitmapToFile(resultBmp, resultPhotoPath);
                                resultBmp.recycle();
                            }
                        });

                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each touch toggles the menu, so the first touch opens it at the point and the next one
        // closes it with animation; returning false leaves the event unconsumed.
        if(!isAddTagAniming) {
            pointX = (int) motionEvent.getX();
            pointY = (int) motionEvent.getY();

            showTagsMenu(!isShowingTagsMenu, pointX, pointY, true);
        }
        return false;
    }

    /**
     * Does nothing when the menu is already in the requested state, so repeated hide calls from
     * onClick and onActivityResult are harmless.
     */
    private void showTagsMenu(boolean flag, int positionX, int positionY, boolean needAnim) {
        if(isShowingTagsMenu != flag) {
            if(flag) {
                // Margins centre the marker on the touch point inside rootRL.
                pointViewParams.setMargins(positionX - HALF_POINT_WIDTH , positionY - HALF_POINT_WIDTH, 0, 0);
                pointView.show();
                rootRL.addView(pointView, pointViewParams);
                createUploadMenuShowAnim(0, addNormalTagBtn, positionX, positionY).start();
                createUploadMenuShowAnim(1, addLocationTagBtn, positionX, positionY).start();
                // The three buttons share a start point but get staggered delays and different end
                // x positions from their index.
                createUploadMenuShowAnim(2, addPeopleTagBtn, positionX, positionY).start();
            }
            else {
                pointView.hide();
                // The marker is detached on every hide, so the next show can add it again.
                rootRL.removeView(pointView);
                if(needAnim) {
                    createUploadMenuHideAnim(addNormalTagBtn).start();
                    createUploadMenuHideAnim(addLocationTagBtn).start();
                    createUploadMenuHideAnim(addPeopleTagBtn).start();
                }
                else {
                    addNormalTagBtn.setVisibility(View.GONE);
                    addLocationTagBtn.setVisibility(View.GONE);
                    addPeopleTagBtn.setVisibility(View.GONE);
                }
            }
            isShowingTagsMenu = flag;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the activity.
        if(mJumpDialog != null && mJumpDialog.isShowing())
            mJumpDialog.dismiss();

        //刷新一下相册
        if(resultPhotoPath != null)
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(resultPhotoPath))));

        // Clearing the handler stops addTag from posting after destruction.
        thisHandler = null;
    }

    @Override
    public void onTagViewClicked(View v, BigCircleTagInfoBean bean) {
        // The id is kept for clickJumpDialogItem, which runs later when a dialog row is picked.
        if(v instanceof BigCircleTagView)
            selectedTagId = ((BigCircleTagView) v).getTagId();
        mJumpDialog.show();
    }

    @Override
    public void clickJumpDialogItem(int rowIndex, Object... args) {
        // Nothing is changed without a selected id, but the dialog is still dismissed.
        if(!TextUtils.isEmpty(selectedTagId)) {
            switch (rowIndex)
            {
                case R.string.overturnTag:
                    // Flipping removes the tag and adds its data back with isNewCreate false.
                    BigCircleTagView clickView = deleteTagById(selectedTagId);
                    BigCircleTagInfoBean bean = clickView.getData();
                    addTagByBigCircleTagInfoBean(bean, false);

                    break;
                case R.string.deleteTag:
                    deleteTagById(selectedTagId);
                    break;
            }
        }
        mJumpDialog.dismiss();
    }

    private void addTag(String id, String name, String type) {
        final BigCircleTagInfoBean bean = new BigCircleTagInfoBean();
        // The add is posted 100 ms later on the UI thread and skipped when the activity is already
        // destroyed.
        if(thisHandler != null) {
            thisHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addTagByBigCircleTagInfoBean(bean, true);
                }
            }, 100);
        }
    }

    private void addTagByBigCircleTagInfoBean(BigCircleTagInfoBean bean, boolean isNewCreate) {
        if(bean != null) {
            // The count is compared before adding, so at 25 tags a toast is shown and no tag is
            // added.
            if (tagViews.size() == MAX_TAGS_SIZE) {
                THToast.show(R.string.noMoreTags);
                return;
            }
        }
    }

    private BigCircleTagView deleteTagById(String id) {
        if(!TextUtils.isEmpty(id)) {
            // Removing through the iterator keeps the loop valid; only the first tag with the id
            // is removed, and null is returned when none matches or the id is empty.
            for(Iterator<BigCircleTagView> iterator = tagViews.iterator(); iterator.hasNext();) {
                BigCircleTagView tagView = iterator.next();
                if(id.equals(tagView.getTagId())) {
                    rootRL.removeView(tagView);
                    iterator.remove();
                    return tagView;
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu with animation; only a second press leaves the screen.
        if(isShowingTagsMenu) {
            showTagsMenu(false, pointX, pointY, true);
        }
        else
            super.onBackPressed();
    }

    private AnimatorSet createUploadMenuShowAnim(int index, final ImageView v, int pointX, int pointY) {
        ObjectAnimator tap_translationX, tap_translationY, tap_alpha, tap_scaleX, tap_scaleY;

        // The button starts with its centre on the touch point; TOP_TXT_HEIGHT is added to y
        // because the targets include the top text offset. Touch (300, 200) with top text 60 and
        // half width 60 starts the button at (240, 200).
        final int translationX = pointX - ADD_TAG_BTN_HALF_WIDTH;
        final int translationY = TOP_TXT_HEIGHT + pointY - ADD_TAG_BTN_HALF_WIDTH;
        AnimatorSet aset = new AnimatorSet();

        // Alpha is set to 0 before the button becomes visible, because the alpha animator does not
        // apply its 0.6 start value until its delay has passed.
        v.setAlpha(0.0f);
        v.setVisibility(View.VISIBLE);

        int addTagX;
        if(index == 0) {
            addTagX = ADD_TAG1_X;
        }
        else if(index == 1) {
            addTagX = ADD_TAG2_X;
        }
        else {
            addTagX = ADD_TAG3_X;
        }
        tap_translationX = new ObjectAnimator();
        tap_translationX = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, translationX, addTagX);
        tap_translationY = new ObjectAnimator();
        tap_translationY = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, translationY, ADD_TAG_Y);
        tap_alpha = new ObjectAnimator();
        tap_alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0.6f, 1.0f);
        tap_scaleX = new ObjectAnimator();
        tap_scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.1f, 1f);
        tap_scaleY = new ObjectAnimator();
        tap_scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.1f, 1f);
        aset.play(tap_translationX).with(tap_translationY)
                .with(tap_alpha)
                .with(tap_scaleX)
                .with(tap_scaleY);
        tap_translationX.setInterpolator(mOvershootInterpolator);
        tap_translationY.setInterpolator(mOvershootInterpolator);
        tap_scaleX.setInterpolator(mOvershootInterpolator);
        tap_scaleY.setInterpolator(mOvershootInterpolator);
        aset.setDuration(LONG_ANIM_TIME);
        // Delays of 0, 40 and 80 ms make the buttons fan out one after another.
        aset.setStartDelay(index * 40);

        aset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAddTagAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAddTagAniming = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAddTagAniming = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return aset;
    }

    private AnimatorSet createUploadMenuHideAnim(final ImageView v) {
        ObjectAnimator tap_translationX, tap_translationY, tap_alpha;
        AnimatorSet aset = new AnimatorSet();

        tap_translationX = new ObjectAnimator();
        // Despite the variable names, these animators shrink both scales and the alpha to zero.
        tap_translationX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, 0f);

        tap_translationY = new ObjectAnimator();
        tap_translationY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, 0f);

        tap_alpha = new ObjectAnimator();
        tap_alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 1.0f, 0f);

        aset.play(tap_translationX).with(tap_translationY).with(tap_alpha);
        aset.setDuration(SHORT_ANIM_TIME);
        aset.setInterpolator(mAccelerateInterpolator);

        aset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The button is hidden only if the menu has not been reopened while the hide was
                // running, so a quick reopen is not undone.
                if(!isShowingTagsMenu)
                    v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return aset;
    }

    /**
     * Created in initActivityBaseView on the UI thread, so the default constructor binds it to
     * that thread's looper; it is used only for delayed posts in addTag.
     */
    private class ThisHandler extends Handler {

    }
}
