/*
 * Runs the screen where the user pins tags onto a chosen photo before moving on to the story step.
 * Touching the square photo area toggles a point marker and three add buttons that fly out from
 * the touch point; each button opens a search screen, and its result comes back through
 * onActivityResult as a new draggable tag view placed at the stored touch position. Tag views live
 * both in rootRL and in tagViews, and the add, flip and delete paths keep the two in step. On
 * Done, a snapshot of the tagged area is saved to a PNG and a media bean is built on a worker
 * thread. The bean is then handed over through GlobalData, and the story screen opens.
 */
package com.seltanex.soltefen.BigCircle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.seltanex.soltefen.BigCircle.views.BigCircleTagLeftView;
import com.seltanex.soltefen.BigCircle.views.BigCircleTagPointView;
import com.seltanex.soltefen.BigCircle.views.BigCircleTagRightView;
import com.seltanex.soltefen.BigCircle.views.BigCircleTagView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.controls.JumpDialog;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.NormalEngine;

/*
 * 大圈上传界面Activity
 */
public class BigCircleUploadActivity extends ActivityBase implements View.OnClickListener, BigCircleTagView.TagViewListener, View.OnTouchListener, JumpDialog.JumpDialogItemClickListener {

    /**
     * Height of the text above the photo, measured once by a layout listener; it is added to touch
     * Y values, which are relative to rootRL.
     */
    private int TOP_TXT_HEIGHT;
    private int ACTIONBAR_HEIGHT;
    private int STATEBAR_HEIGHT;
    private ImageView addNormalTagBtn;
    private ImageView addLocationTagBtn;
    private ImageView addPeopleTagBtn;
    private RelativeLayout rootRL;
    private ImageView photoIV;
    private String photoPath;
    private TextView doneBtn;
    /**
     * Tag views currently shown; kept in the same order and membership as the tag children added
     * to rootRL.
     */
    private ArrayList<BigCircleTagView> tagViews;

    private final String TEST_PATH = "/sdcard/DCIM/001.jpg";
    private final String DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Soltefen/";
    private String resultPhotoPath;

    /**
     * Marker drawn at the touch point while the add menu is open; it is added to rootRL on open
     * and removed on close.
     */
    private BigCircleTagPointView pointView;
    private RelativeLayout.LayoutParams pointViewParams;
    private int pointX;
    private int pointY;

    private BigCircleMediaBean mediaBean;
    private String photoContent;

    private AccelerateInterpolator mAccelerateInterpolator;
    private OvershootInterpolator mOvershootInterpolator;

    /**
     * Offset subtracted from the touch point when placing the marker, so its top-left corner sits
     * 50 dp up and left of the touch.
     */
    private final int HALF_POINT_WIDTH = Global.dpToPx(50);
    private final int MAX_TAGS_SIZE = 25;//最多能有多人少个标签
    private int ADD_TAG_BTN_HALF_WIDTH;
    private long LONG_ANIM_TIME;
    private long SHORT_ANIM_TIME;
    /**
     * Final X of the three add buttons, at one sixth, one half and five sixths of the width. They
     * are later shifted left by half a button; with a width of 1080 and a 120 px button, they land
     * at 120, 480 and 840.
     */
    private int ADD_TAG1_X = Global.widthPixels / 6;
    private int ADD_TAG2_X = Global.widthPixels / 2;
    private int ADD_TAG3_X = Global.widthPixels - ADD_TAG1_X;
    private int ADD_TAG_Y;
    /**
     * True while a show animation runs; clicks and touches are ignored during that time.
     */
    private boolean isAddTagAniming = false;
    private boolean isShowingTagsMenu = false;
    //当新增标签的时候，用于记录X轴和Y轴的临时存储值
    private int tmpTagX;
    private int tmpTagY;
    //当新增标签的时候，用于临时生成一个TAG ID编号
    private int tmpTagId;

    private JumpDialog mJumpDialog;
    /**
     * Id of the tag whose options dialog is open; read when a dialog row is chosen.
     */
    private String selectedTagId;

    /**
     * Guards the Done path so that repeated taps do not start a second snapshot and bean build.
     */
    private boolean isUploading = false;

    private ThisHandler thisHandler;

    public BigCircleUploadActivity(){

        // Starts with room for five tags; the list grows as needed up to MAX_TAGS_SIZE.
        tagViews = new ArrayList<>(5);

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle data) {
        // The "tag" extra carries the local path of the photo being tagged; "caption" carries its
        // text.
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
        ACTIONBAR_HEIGHT = getActionBar().getHeight();

        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // The top of the visible frame is where the window content begins, below the status bar.
        STATEBAR_HEIGHT = outRect1.top;
    }

    @Override
    protected void initActivityBaseView() {
        mActionBar = getActionBar();
        mActionBar.setCustomView(new ActionBarTitleView(this, Global.getString(R.string.tag4Photo)));

        thisHandler = new ThisHandler();

        //动画时间取系统级
        LONG_ANIM_TIME = getResources().getInteger(android.R.integer.config_longAnimTime);
        SHORT_ANIM_TIME = getResources().getInteger(android.R.integer.config_shortAnimTime);

        addNormalTagBtn = (ImageView) findViewById(R.id.bigcircle_upload_addTagBtn);
        addLocationTagBtn = (ImageView) findViewById(R.id.bigcircle_upload_addLocationBtn);
        addPeopleTagBtn = (ImageView) findViewById(R.id.bigcircle_upload_addPeopleBtn);
        rootRL = (RelativeLayout) findViewById(R.id.bigcircle_uploadRootRL);
        photoIV = (ImageView) findViewById(R.id.bigcircle_uploadIV);
        ViewGroup.LayoutParams lp = rootRL.getLayoutParams();
        // Forces the photo area to a square as wide as the screen; tag positions are divided by
        // widthPixels on both axes because of this.
        lp.width = Global.widthPixels;
        lp.height = Global.widthPixels;
        rootRL.setLayoutParams(lp);
        doneBtn = (TextView) findViewById(R.id.bigcircle_uploadDoneBtn);

        mJumpDialog = new JumpDialog(this, new int[]{R.string.overturnTag, R.string.deleteTag}, this);

        addNormalTagBtn.setOnClickListener(this);
        addLocationTagBtn.setOnClickListener(this);
        addPeopleTagBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        rootRL.setOnTouchListener(this);

        pointView = new BigCircleTagPointView(this);
        pointViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final TextView topTV = (TextView) findViewById(R.id.bigcircle_uploadTopTV);
        ViewTreeObserver topTVViewTreeObserver  = topTV.getViewTreeObserver();
        topTVViewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the height is read only on the first layout pass.
                topTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TOP_TXT_HEIGHT = topTV.getHeight();
            }
        });

        // Runs once to derive the final button positions from the measured button width. It reads
        // TOP_TXT_HEIGHT, so it relies on the top text having been measured already.
        ViewTreeObserver addTagBtnVTO = addNormalTagBtn.getViewTreeObserver();
        addTagBtnVTO.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addNormalTagBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ADD_TAG_BTN_HALF_WIDTH = addNormalTagBtn.getMeasuredWidth() / 2;
                // Vertical centre of the photo shifted by the top text, less half a button; for
                // example, 540 + 100 − 60 = 480.
                ADD_TAG_Y = Global.widthPixels / 2 + TOP_TXT_HEIGHT - ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG1_X -= ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG2_X -= ADD_TAG_BTN_HALF_WIDTH;
                ADD_TAG3_X -= ADD_TAG_BTN_HALF_WIDTH;

                // Kept measurable until this point so the width could be read; the menu starts
                // hidden.
                addNormalTagBtn.setVisibility(View.GONE);
            }
        });

        mOvershootInterpolator = new OvershootInterpolator();
        mAccelerateInterpolator = new AccelerateInterpolator();
    }

    @Override
    protected void loadDataOnCreate() {
        // Shows the local file through the shared image loader, using a file URI built from
        // photoPath.
        ImageLoader.getInstance().displayImage( SolteFenImageLoaderHelper.getFullFileUri(photoPath), photoIV );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 313 is the tag search result: on success, the menu is closed without animation and a tag
        // is built from the returned id, name and type. A cancelled search adds nothing.
        if( requestCode == 313 ){
            if( resultCode == RESULT_OK && data != null ){
                showTagsMenu(false, 0, 0, false);
                addTag(data.getStringExtra("id"), data.getStringExtra("key_name"), data.getStringExtra("type"));
            }
        }else if( requestCode == 314 ){
            // 314 is the story screen: on success, the upload flag is set and the result passed
            // back. Any other request code just closes this screen.
            if( resultCode == RESULT_OK ){
                GlobalData.BIGCIRCLE_HAS_UPLOAD = true;
                setResult(RESULT_OK);
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Button taps are dropped while the fly-out animation runs, so the buttons cannot be used
        // mid-flight.
        if( isAddTagAniming )
            return;
        switch (view.getId() ){
            case R.id.bigcircle_upload_addTagBtn:
                Intent intent = new Intent(this, BigCircleSearchTagActivity.class);
                intent.putExtra("tag", 0);
                startActivityForResult(intent, 313);
                // The touch position that opened the menu is kept here, because pointX/pointY
                // change with every later touch.
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_upload_addLocationBtn:
                Intent intentLocation = new Intent(this, BigCircleSearchTagActivity.class);
                intentLocation.putExtra("tag", 1);
                startActivityForResult(intentLocation, 313);
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_upload_addPeopleBtn:
                Intent intentPeople = new Intent(this, BigCircleSearchTagActivity.class);
                intentPeople.putExtra("tag", 2);
                startActivityForResult(intentPeople, 313);
                tmpTagX = pointX;
                tmpTagY = pointY;
                showTagsMenu(false, 0, 0, false);
                break;
            case R.id.bigcircle_uploadDoneBtn:
                // At least one tag is required before moving on.
                if( tagViews.size() < 1 ){
                    ViewHelper.showToast(Global.getString(R.string.mustNeedATag));
                    return;
                }
                if( isUploading ){
                    return;
                }
                isUploading = true;
                showDataLoadProgressDialog();
                //生成带所有标签的图片，以供故事编辑、详情用。
                resultPhotoPath = DCIM_PATH + Calendar.getInstance().getTimeInMillis() + ".png";
                // The bitmap of rootRL is drawn on the UI thread, so it includes the photo and
                // every tag view; only the file write and recycle run in the background.
                final Bitmap resultBmp = ImageHelper.createViewBitmap(rootRL);
                if( resultBmp != null && !resultBmp.isRecycled() ){
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            ImageHelper.saveBitmapToFile(resultBmp, resultPhotoPath);
                            resultBmp.recycle();
                        }
                    });
                }

                //数据准备
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the bean handed to the story screen; the photo stays marked as
                        // local and points at the original file, not the snapshot.
                        mediaBean = new BigCircleMediaBean();
                        mediaBean.user_id = Global.userId;
                        mediaBean.isLocal = true;
                        mediaBean.picture = photoPath;
                        mediaBean.content = photoContent;
                        //获得临时图片的分辨率
                        try {
                            BitmapFactory.Options tmp_ops = new BitmapFactory.Options();
                            // Reads only the image size without allocating pixels; if an exception
                            // is thrown, the size falls back to a square of screen width.
                            tmp_ops.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile( photoPath, tmp_ops );
                            mediaBean.picture_width = tmp_ops.outWidth;
                            mediaBean.picture_height = tmp_ops.outHeight;
                        }catch (Exception e) {
                            mediaBean.picture_width = Global.widthPixels;
                            mediaBean.picture_height = Global.widthPixels;
                        }

                        // Covers both a bean whose tag list starts null and one that already has a
                        // list.
                        if( mediaBean.tags == null)
                            mediaBean.tags = new ArrayList<>();
                        else
                            mediaBean.tags.clear();
                        for( BigCircleTagView tagView : tagViews ){
                            mediaBean.tags.add(tagView.getData());
                        }
                        // The bean is passed through a global field rather than in the intent; the
                        // intent carries only the snapshot path.
                        GlobalData.globalBigCircleMediaBean = mediaBean;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                Intent intent = new Intent(BigCircleUploadActivity.this, BigCirclePhotoStoryActivity.class);
                                intent.putExtra("tag", resultPhotoPath);
                                startActivityForResult(intent, 314);
                                // Cleared only after the story screen is started, so Done stays
                                // locked for the whole preparation.
                                isUploading = false;
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each touch toggles the menu at the new point, unless a show animation is still running.
        // Returning false leaves the event to the view's own handling.
        if( !isAddTagAniming ) {
            pointX = (int) motionEvent.getX();
            pointY = (int) motionEvent.getY();
            showTagsMenu(!isShowingTagsMenu, pointX, pointY, true);
        }
        return false;
    }

    private void showTagsMenu(boolean isShow, int x, int y, boolean isNeedAnim) {

        // Does nothing if the menu is already in the requested state, so callers may close it
        // without checking.
        if( isShowingTagsMenu != isShow ){

            if( isShow ){
                pointViewParams.setMargins(x - HALF_POINT_WIDTH, y - HALF_POINT_WIDTH, 0, 0);
                pointView.show();
                rootRL.addView(pointView, pointViewParams);
                // The three buttons start from the touch point with delays of 0, 40 and 80 ms.
                createUploadMenuShowAnim(0, addNormalTagBtn, x, y).start();
                createUploadMenuShowAnim(1, addLocationTagBtn, x, y).start();
                createUploadMenuShowAnim(2, addPeopleTagBtn, x, y).start();
            }else {
                pointView.hide();
                rootRL.removeView(pointView);
                // Closing without animation hides the buttons at once; this is used when a search
                // screen opens or returns.
                if( isNeedAnim ) {
                    createUploadMenuHideAnim(addNormalTagBtn).start();
                    createUploadMenuHideAnim(addLocationTagBtn).start();
                    createUploadMenuHideAnim(addPeopleTagBtn).start();
                }else{
                    addNormalTagBtn.setVisibility(View.GONE);
                    addLocationTagBtn.setVisibility(View.GONE);
                    addPeopleTagBtn.setVisibility(View.GONE);
                }
            }

            isShowingTagsMenu = isShow;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( mJumpDialog != null && mJumpDialog.isShowing() ){
            mJumpDialog.dismiss();
        }
        // The photo file is deleted in the background and the media scanner is told about its
        // path, so the gallery index can drop it.
        IOHelper.asyncDeleteFile(photoPath);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(photoPath))));
        // Clearing the handler makes later addTag calls skip their delayed post.
        thisHandler = null;
    }

    @Override
    public void onTagViewClicked(View view, BigCircleTagInfoBean info) {
        selectedTagId = info.id;
        mJumpDialog.show();
    }

    @Override
    public void clickJumpDialogItem(int rowIndex, Object... objectTag) {
        // rowIndex is compared with the string ids the dialog was built with, so each row is
        // identified by its label resource.
        if( !TextUtils.isEmpty(selectedTagId) ) {
            switch (rowIndex){
                case R.string.overturnTag:
                    //翻转标签，即左右方向变化
                    BigCircleTagView clickView = deleteTagById(selectedTagId);
                    BigCircleTagInfoBean bean = clickView.getData();
                    if( bean.isLeftDirection() ){
                        bean.direction = "rtl";
                    }else{
                        bean.direction = "ltr";
                    }
                    // False keeps the direction just set instead of choosing one from tmpTagX.
                    addTagByBigCircleTagInfoBean(bean, false);
                    break;
                case R.string.deleteTag:
                    //删除标签
                    deleteTagById(selectedTagId);
                    break;
            }
        }
        // The dialog closes whatever row was chosen, even when no tag was selected.
        mJumpDialog.dismiss();
    }
    /***
     * 通过传递参数，生成Tag视图
     * @param tagId
     * @param tagName
     * @param type
     */
    private void addTag(String tagId, final String tagName, final String type){
        final BigCircleTagInfoBean bean = new BigCircleTagInfoBean();
        // Local ids run tmp0, tmp1 and so on, and are unique within this screen; a server tag_id
        // is kept only when the search returned one.
        bean.id = "tmp" + tmpTagId++;
        if( !TextUtils.isEmpty(tagId) )
            bean.tag_id = tagId;
        bean.name = tagName;
        // Position is stored as a fraction of the square side; a touch at (270, 540) on a 1080 px
        // screen gives (0.25, 0.5).
        bean.pos_x = Float.valueOf(tmpTagX) / Global.widthPixels;
        bean.pos_y = Float.valueOf(tmpTagY) / Global.widthPixels;
        bean.setBigCircleTagType(type);
        if( thisHandler != null )
            thisHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addTagByBigCircleTagInfoBean(bean, true);
                }
            }, 100);
    }
    /**
     * 新增标签显示
     * @param bean
     * @param alterDirection 是否为新建标签（true:按点击位置决定方向，false:使用bean中已有的方向）
     */
    private void addTagByBigCircleTagInfoBean(BigCircleTagInfoBean bean, boolean alterDirection){
        if( bean == null)
            return;
        BigCircleTagView tagView;

        // Caps the screen at 25 tags and tells the user when the limit is hit.
        if( tagViews.size() == MAX_TAGS_SIZE ){
            ViewHelper.showToast(Global.getString(R.string.noMoreTags));
            return;
        }

        if( alterDirection ){
            // New tags right of the middle button's left edge point right-to-left; for example,
            // with ADD_TAG2_X at 480, a touch at X 500 gives a right view. Other new tags keep the
            // bean's existing direction value.
            if( tmpTagX > ADD_TAG2_X ){//右边
                bean.direction = "rtl";
                tagView = new BigCircleTagRightView(this, bean.isActivityTag());
            }else{//左边
                tagView = new BigCircleTagLeftView(this, bean.isActivityTag());
            }
        }else{
            if( bean.isLeftDirection() ){
                tagView = new BigCircleTagLeftView(this, bean.isActivityTag());
            }else{
                tagView = new BigCircleTagRightView(this, bean.isActivityTag());
            }
        }
        tagView.setData(bean);
        tagView.setTagViewListener(this);
        // Tag views are given the distance from the screen top to the photo area, made of the top
        // text, the action bar and the status bar.
        tagView.setPositionOffset( TOP_TXT_HEIGHT + ACTIONBAR_HEIGHT + STATEBAR_HEIGHT );
        tagView.setCanDragable(true);
        rootRL.addView(tagView, tagView.getTagParams());
        // Added to the list as well as to the layout, so deleteTagById and the Done path both see
        // it.
        tagViews.add(tagView);
        tagView.showAnim();
    }
    /***
     * 通过TAG ID删除对应的标签View。
     * @param tagId
     * @return 被删除的标签View(找不到的话返回为null)：主要用于“翻转”的相关操作。
     */
    private BigCircleTagView deleteTagById(String tagId){
        if( !TextUtils.isEmpty(tagId) ){
            // Uses the iterator to remove while looping; only the first view with a matching id is
            // removed.
            for( Iterator<BigCircleTagView> iterator = tagViews.iterator(); iterator.hasNext(); ){
                BigCircleTagView view = iterator.next();
                if( tagId.equals(view.getTagId()) ){
                    rootRL.removeView(view);
                    iterator.remove();
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu with animation; only a second press leaves the screen.
        if( isShowingTagsMenu ){
            showTagsMenu(false, pointX, pointY, true);
        }else{
            super.onBackPressed();
        }
    }

    /***
     * 生成上传图片菜单打开的动画序列
     * @param btnIndex 按钮的编号（以0为基准）
     * @param btnIV 按钮ImageView本身
     * @param fromX 从...X轴的起始值
     * @param fromY 从...Y轴的起始值
     * @return
     */
    private AnimatorSet createUploadMenuShowAnim(int btnIndex, final ImageView btnIV, int fromX, int fromY){

        // Touch coordinates are relative to rootRL, so the top text height is added and half a
        // button subtracted. For a touch at (300, 400) with top text 100 and half width 60, the
        // button starts at (240, 440).
        int startY = fromY + TOP_TXT_HEIGHT - ADD_TAG_BTN_HALF_WIDTH;
        fromX -= ADD_TAG_BTN_HALF_WIDTH;

        AnimatorSet animSet = new AnimatorSet();

        // Alpha is set to zero before the button becomes visible, so it is not drawn at full
        // opacity during its start delay.
        btnIV.setAlpha(0f);
        btnIV.setVisibility(View.VISIBLE);

        int endX = ADD_TAG1_X;
        if( btnIndex == 1 )
            endX = ADD_TAG2_X;
        else if( btnIndex == 2 )
            endX = ADD_TAG3_X;

        ObjectAnimator animTranslateX = new ObjectAnimator(); animTranslateX = ObjectAnimator.ofFloat( btnIV, View.TRANSLATION_X, fromX, endX );
        ObjectAnimator animTranslateY = new ObjectAnimator(); animTranslateY = ObjectAnimator.ofFloat( btnIV, View.TRANSLATION_Y, startY, ADD_TAG_Y );
        ObjectAnimator animAlpha = new ObjectAnimator(); animAlpha = ObjectAnimator.ofFloat( btnIV, View.ALPHA, 0.6f, 1f );
        ObjectAnimator animScaleX = new ObjectAnimator(); animScaleX = ObjectAnimator.ofFloat( btnIV, View.SCALE_X, 0.1f, 1f );
        ObjectAnimator animScaleY = new ObjectAnimator(); animScaleY = ObjectAnimator.ofFloat( btnIV, View.SCALE_Y, 0.1f, 1f );

        animSet.play( animTranslateX ).with( animTranslateY ).with( animAlpha ).with( animScaleX ).with( animScaleY );

        //给位移和缩放动画加上属性动画差值器
        animTranslateX.setInterpolator(mOvershootInterpolator);
        animTranslateY.setInterpolator(mOvershootInterpolator);
        animScaleX.setInterpolator( mOvershootInterpolator );
        animScaleY.setInterpolator( mOvershootInterpolator );

        animSet.setDuration(LONG_ANIM_TIME);
        animSet.setStartDelay(btnIndex * 40);

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each button's set raises and clears the shared flag itself, so it is cleared by
                // whichever set ends or is cancelled.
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

        return animSet;

    }
    /**
     * 图片上传显示菜单关闭的动画
     * @param btnIV
     * @return
     */
    private AnimatorSet createUploadMenuHideAnim(final ImageView btnIV){

        AnimatorSet animSet = new AnimatorSet();

        // Buttons shrink to nothing and fade in place over the short system duration, speeding up
        // towards the end.
        ObjectAnimator animScaleX = new ObjectAnimator(); animScaleX = ObjectAnimator.ofFloat( btnIV, View.SCALE_X, 1f, 0f);
        ObjectAnimator animScaleY = new ObjectAnimator(); animScaleY = ObjectAnimator.ofFloat( btnIV, View.SCALE_Y, 1f, 0f );
        ObjectAnimator animAlpha = new ObjectAnimator(); animAlpha = ObjectAnimator.ofFloat( btnIV, View.ALPHA, 1f, 0f );

        animSet.play( animScaleX ).with( animScaleY ).with( animAlpha );

        animSet.setDuration(SHORT_ANIM_TIME);
        animSet.setInterpolator(mAccelerateInterpolator);

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The button is hidden only when the fade finishes, so after closing it takes no
                // further taps. If the menu was reopened meanwhile, the button stays shown.
                if( !isShowingTagsMenu )
                    btnIV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animSet;

    }

    /**
     * A plain handler created on the UI thread, used only to post delayed tag creation there.
     */
    private class ThisHandler extends Handler {

    }

}
