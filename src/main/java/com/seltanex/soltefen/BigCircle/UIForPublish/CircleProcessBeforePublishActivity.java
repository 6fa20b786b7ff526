/*
 * Lets the user tap a square photo to place product tags, switch between a tag tab and a filter
 * tab, and then pass the filtered image and all tags to a publish screen. A tap on free space
 * stores pointX/pointY, shows a marker and opens GoodsInfoInputActivity (request 313). On return,
 * addTag turns the saved point into width ratios, builds tag beans and adds one
 * BigCircleTagGroupView to rootRL and tagViews. Tapping a placed tag opens mJumpDialog to flip or
 * delete it. The done action calls clickDone, which saves the filtered picture off the main
 * thread, builds a BigCircleMediaBean and opens CirclePublishFeedActivity (request 314).
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.seltanex.soltefen.BigCircle.helper.CircleFilterHelper;
import com.seltanex.soltefen.BigCircle.helper.DistanceUtil;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.BigCircle.widget.BigCircleTagGroupView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.JumpDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GoodsTagModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

@Deprecated
public class CircleProcessBeforePublishActivity extends ActivityBase implements View.OnClickListener, View.OnTouchListener, JumpDialog.JumpDialogItemClickListener{

    private final String DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/AppPhotos/";
    /**
     * addTagByBigCircleTagInfoBean refuses a new tag group once tagViews holds exactly this many.
     */
    private final int MAX_TAGS_SIZE = 25;

    /**
     * Last tap position in photoIV pixels; set in onTouch and read by addTag only after the input
     * screen returns, so it must not change in between.
     */
    private int pointX, pointY;

    private BigCircleMediaBean mediaBean;
    /**
     * Blocks a second clickDone while one is running; cleared on the UI thread after the publish
     * screen opens, or in the worker when saving fails.
     */
    private boolean isUploading = false;

    private String photoContent;
    private CircleFilterHelper uiHelper;

    public String photoPath;
    public TextView tvTabFilter, tvTabTag;
    public TextView bigcircle_uploadTopTV;

    public HorizontalScrollView thumbs_block;
    public LinearListView thumb_list;
    public ImageView photoIV;
    public ProgressBar filterPgb;
    private RelativeLayout rootRL;
    private View pointView;

    public CircleSubject subject;

    /**
     * One entry per tag group on rootRL, in the order added; its size drives the tips text and the
     * check in clickDone.
     */
    private ArrayList<BigCircleTagGroupView> tagViews = new ArrayList<>(5);

    private JumpDialog mJumpDialog;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The same three keys are written in onSaveInstanceState.
        photoPath = getIntent().getStringExtra("extra");
        photoContent = getIntent().getStringExtra("caption");
        subject = (CircleSubject) getIntent().getSerializableExtra("subject");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra", photoPath);
        outState.putString("caption", photoContent);
        outState.putSerializable("subject", subject);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fields that are still empty are filled, and they are read again from the launching
        // intent rather than from the saved bundle.
        if(null != savedInstanceState) {
            if(TextUtils.isEmpty(photoPath))
                photoPath = getIntent().getStringExtra("extra");
            if(TextUtils.isEmpty(photoContent))
                photoContent = getIntent().getStringExtra("caption");
            if(null == subject)
                subject = (CircleSubject) getIntent().getSerializableExtra("subject");
        }
    }
    @Override
    public int onCreateBase() {
        // Fallback width of screen width minus 20dp, used by getViewWidth while photoIV has no
        // laid-out width.
        defaultViewWidth = DeviceUtils.screenWPixels - Global.dpToPx(20);
        uiHelper = new CircleFilterHelper(this);
        return R.layout.bigcircle_process_before_publish_activity;
    }
    int defaultViewWidth;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.tag4Photo);
        filterPgb = (ProgressBar) findViewById(R.id.filterPgb);
        pointView = findViewById(R.id.tagPoint);
        bigcircle_uploadTopTV = (TextView) findViewById(R.id.bigcircle_uploadTopTV);
        thumbs_block = (HorizontalScrollView) findViewById(R.id.thumbs_block);
        thumb_list = (LinearListView) findViewById(R.id.thumb_list);

        tvTabTag = (TextView)findViewById(R.id.tab_1);
        tvTabFilter = (TextView)findViewById(R.id.tab_2);
        tvTabTag.setSelected(true);

        rootRL = (RelativeLayout) findViewById(R.id.bigcircle_uploadRootRL);
        photoIV = (ImageView) findViewById(R.id.bigcircle_uploadIV);

        // Makes the photo container a square of screen width, which is why getCurrentPointY can
        // divide by the width.
        ViewGroup.LayoutParams lp = rootRL.getLayoutParams();
        lp.width = DeviceUtils.screenWPixels;
        lp.height = DeviceUtils.screenWPixels;
        rootRL.setLayoutParams(lp);

        // Dialog item ids are these string resource ids, which clickJumpDialogItem switches on.
        mJumpDialog = new JumpDialog(this,new int[]{R.string.overturnTag, R.string.deleteTag},this);

        tvTabFilter.setOnClickListener(this);
        tvTabTag.setOnClickListener(this);

        photoIV.setOnTouchListener(this);
        uiHelper.initFilter();
    }

    public void showFilterProgress(int visible) {
        if(filterPgb != null) {
            filterPgb.setVisibility(visible);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        ImageLoaderHelper.getInstance().show(photoPath, photoIV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 313 is the tag input started by startToAddTag; the marker is hidden whether or not a tag
        // came back.
        if (requestCode == 313){
            if(resultCode == RESULT_OK && null != data) {
                GoodsTagModel model = (GoodsTagModel) data.getSerializableExtra("model");
                addTag(model);
                refreshTipsTv();
            }
            pointView.setVisibility(View.GONE);
        } else if(requestCode == 314) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        else {
            // Any other request code closes the activity.
            finish();
        }
    }

    private void refreshTipsTv(){
        if (tagViews != null && tagViews.size() > 0){
            bigcircle_uploadTopTV.setText(R.string.bigcircle_upload_edit_tips);
        }else {
            bigcircle_uploadTopTV.setText(R.string.bigcircle_upload_tips);
        }
    }

    @Override
    public void onClick(View v) {
        // tab_1 is tag mode (filter thumbnails hidden, tips shown); tab_2 is filter mode, the
        // reverse.
        switch (v.getId()){
            case R.id.tab_1:
                tvTabTag.setSelected(true);
                tvTabFilter.setSelected(false);
                thumbs_block.setVisibility(View.GONE);
                bigcircle_uploadTopTV.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_2:
                tvTabTag.setSelected(false);
                tvTabFilter.setSelected(true);
                thumbs_block.setVisibility(View.VISIBLE);
                bigcircle_uploadTopTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void clickDone(){
        // At least one tag group is required before publishing.
        if(tagViews.size() < 1) {
            ViewHelper.showToast(Global.getString(R.string.mustNeedATag));
            return;
        }
        if(isUploading) {
            return;
        }
        isUploading = true;
        showDataLoadProgressDialog();

        // Saving the filtered image runs on the NormalEngine worker, not the main thread.
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                boolean saveFilterSuccess = false;
                String filterPicPath = null;
                if(uiHelper == null) {
                    saveFilterSuccess = false;
                } else {
                    // A null or empty path from saveFilterPic counts as failure.
                    filterPicPath = uiHelper.saveFilterPic();
                    if(!TextUtils.isEmpty(filterPicPath)) {
                        saveFilterSuccess = true;
                    }
                }
                if(saveFilterSuccess) {
                    BigCircleImage picture = new BigCircleImage(filterPicPath);
                    //put size
                    try {
                        // inJustDecodeBounds reads only the size of the original photoPath file,
                        // without loading pixels; if an exception occurs, a screen-width square is
                        // used.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(photoPath, options);
                        picture.picture_width = options.outWidth;
                        picture.picture_height = options.outHeight;
                    }catch ( Exception e ){
                        picture.picture_width = DeviceUtils.screenWPixels;
                        picture.picture_height = DeviceUtils.screenWPixels;
                    }
                    mediaBean = new BigCircleMediaBean(picture);
                    mediaBean.user_id = Global.getUser().id;
                    mediaBean.content = photoContent;
                    // Tags from every group are flattened into one list in tagViews order; groups
                    // with null data are skipped.
                    if(mediaBean.tags == null) {
                        mediaBean.tags = new ArrayList<>();
                    } else {
                        mediaBean.tags.clear();
                    }
                    for(BigCircleTagGroupView tagView : tagViews) {
                        if(tagView.getData() != null) {
                            mediaBean.tags.addAll(tagView.getData());
                        }
                    }

                    // Dialog dismissal and starting the next screen go back to the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideProgressDialog();
                            Intent intent = new Intent(CircleProcessBeforePublishActivity.this, CirclePublishFeedActivity.class);
                            intent.putExtra("BigCircleMediaBean", mediaBean);
                            startActivityForResult(intent,314);
                            isUploading = false;
                        }
                    });
                } else{
                    // This failure branch runs on the worker thread.
                    ViewHelper.showToast(R.string.photo_album_filter_save_failed);
                    hideProgressDialog();
                    isUploading = false;
                }
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled; a press that lands on an existing tag group returns false
        // and places no new point.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(tagViews != null && tagViews.size() > 0) {
                boolean hasSelected = false;
                for(BigCircleTagGroupView tagView : tagViews) {
                    if(tagView.isInThisTagView(event) != null) {
                        hasSelected = true;
                        break;
                    }
                }
                if(hasSelected) {
                    return false;
                }
            }
            // Coordinates are relative to photoIV, in pixels.
            pointX = (int) event.getX();
            pointY = (int) event.getY();
            startToAddTag(pointX, pointY);
            return true;
        }
        return false;
    }

    private void startToAddTag(int x, int y) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pointView.getLayoutParams();
        // Shifts the marker up and left by 8dp from the touch point.
        lp.leftMargin = x - Global.dpToPx(8);
        lp.topMargin = y - Global.dpToPx(8);

        pointView.setLayoutParams(lp);
        pointView.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, GoodsInfoInputActivity.class);
        intent.putExtra("subject",subject);

        // The result comes back in onActivityResult under request 313.
        startActivityForResult(intent, 313);
    }

    @Override
    protected void onDestroy() {
        // The filter helper is released before super.onDestroy; the dialog is dismissed
        // afterwards.
        if(uiHelper != null) {
            uiHelper.onDestroy();
        }
        super.onDestroy();
        if(mJumpDialog != null && mJumpDialog.isShowing()){
            mJumpDialog.dismiss();
        }
    }

    @Override
    public void clickJumpDialogItem(int itemID, Object... objectTag) {
        // objectTag[0] is the PointF that onTagClickListener set on the dialog; the first group
        // whose getPointf matches by DistanceUtil.isSamePoint is chosen.
        if(null != objectTag && objectTag.length > 0 && objectTag[0] instanceof PointF && tagViews != null) {
            BigCircleTagGroupView selectedView = null;
            for (BigCircleTagGroupView view : tagViews) {
                if (DistanceUtil.isSamePoint((PointF) objectTag[0], view.getPointf())) {
                    selectedView = view;
                    break;
                }
            }
            if(selectedView == null) return;

            switch (itemID) {
                case R.string.overturnTag:
                    selectedView.flipAllTag();
                    break;

                case R.string.deleteTag:
                    tagViews.remove(selectedView);
                    rootRL.removeView(selectedView);
                    refreshTipsTv();
                    break;
            }
        }
        // The dialog is dismissed in every case, including when no group matched.
        mJumpDialog.dismiss();
    }

    private void addTag(GoodsTagModel model) {
        List<BigCircleTagInfoBean> newTagData = new ArrayList<>();
        float currPointX = getCurrentPointX();
        float currPointY = getCurrentPointY();
        boolean rightPosition;
        // A ratio above 0.5 means the right half, e.g. a tap at 600px on a 1000px view gives 0.6,
        // so the tag is on the right.
        if (currPointX > 0.5f) {
            rightPosition = true;
        } else {
            rightPosition = false;
        }
        int type;
        boolean hasPrice = false;
        if (!TextUtils.isEmpty(model.getPrice())
                && !TextUtils.isEmpty(model.getCurrency())) {
            hasPrice = true;
        }
        // With a price, brand and name get angle -45 (right) or -135 (left) and the price tag gets
        // the negated value, 45 or 135; without a price the angle is 0 (right) or 180 (left).
        if (hasPrice) {
            if (rightPosition) {
                type = -45;
            } else {
                type = -135;
            }
            createAndAddCurrentPriceTagBean(model.getPrice(), model.getCurrency(),
                    -type, currPointX, currPointY, newTagData);
        } else {
            if (rightPosition) {
                type = 0;
            } else {
                type = 180;
            }
        }

        // Empty brand or name values are skipped, so a model with no price, brand or name yields
        // an empty list and no group is added.
        createAndAddCurrentTagBean("brand", model.getBrand(),
                type, currPointX, currPointY, newTagData);
        createAndAddCurrentTagBean("thing", model.getName(),
                type, currPointX, currPointY, newTagData);

        addTagByBigCircleTagInfoBean(newTagData, currPointX, currPointY);
    }

    private void createAndAddCurrentPriceTagBean(String price, String currency, int type,
                                                 float x, float y, List<BigCircleTagInfoBean> dest) {
        if(TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
            return;
        }

        BigCircleTagInfoBean tagInfoBean = new BigCircleTagInfoBean();
        tagInfoBean.pos_x = x;
        tagInfoBean.pos_y = y;
        tagInfoBean.type = "price";
        tagInfoBean.angle = type;
        // Temporary id, prefixed with "tmp" and followed by the current time in milliseconds.
        tagInfoBean.id = "tmp" + System.currentTimeMillis();
        tagInfoBean.setPrice(price);
        tagInfoBean.setCurrency(currency);
        dest.add(tagInfoBean);
    }

    private void createAndAddCurrentTagBean(String tagName, String tagValue, int type, float x, float y, List<BigCircleTagInfoBean> dest) {
        if(TextUtils.isEmpty(tagValue)) {
            return;
        }

        BigCircleTagInfoBean tagInfoBean = new BigCircleTagInfoBean();
        tagInfoBean.pos_x = x;
        tagInfoBean.pos_y = y;
        tagInfoBean.type = tagName;
        tagInfoBean.angle = type;
        tagInfoBean.id = "tmp" + System.currentTimeMillis();
        tagInfoBean.setName(tagValue);
        dest.add(tagInfoBean);
    }

    private void addTagByBigCircleTagInfoBean(List<BigCircleTagInfoBean> bean, float x, float y) {
        if(bean == null || bean.size() == 0 ) {
            return;
        }
        // The cap is checked before anything is created, so nothing is added past the limit.
        if(tagViews.size() == MAX_TAGS_SIZE) {
            ViewHelper.showToast(Global.getString(R.string.noMoreTags));
            return;
        }

        BigCircleTagGroupView tagGroupView = new BigCircleTagGroupView(this,null);
        tagGroupView.setDragable(true);
        tagGroupView.setDataToView(bean);
        tagGroupView.setOnTagClickListener(onTagClickListener);

        // -1 is MATCH_PARENT for both width and height, so the group covers the whole square
        // container.
        rootRL.addView(tagGroupView,-1,-1);

        tagViews.add(tagGroupView);
    }

    View.OnClickListener onTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag view stores its anchor point under imageTag_Point; that point is what
            // clickJumpDialogItem later matches against.
            Object tag = v.getTag(R.id.imageTag_Point);
            if (tag != null) {
                mJumpDialog.setTagObject(v.getTag(R.id.imageTag_Point));
                mJumpDialog.show();

                // Logs the clicked point as JSON for debugging.
                LogHelper.e("TagDebug",v + "click tag = " + new Gson().toJson(v.getTag(R.id.imageTag_Point)));
            }
        }
    };
    /**
     * Attached to the menu's action view in onCreateOptionsMenu; it acts as the done button.
     */
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickDone();
        }
    };
    /**
     * Before layout the width is 0, so the fallback from onCreateBase is used.
     */
    public int getViewWidth(){
        if(photoIV.getWidth()<=0){
            return defaultViewWidth;
        }
        return photoIV.getWidth();
    }
    /**
     * Turns the tap into a width ratio, e.g. pointX 540 on a 1080px view gives 0.5.
     */
    public float getCurrentPointX() {
        return pointX / (float)getViewWidth();
    }

    // The photo area is square, so the width is also used for the vertical ratio.
    public float getCurrentPointY() {
        return pointY / (float)getViewWidth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action view of the textView item gets the click listener, not the menu item itself.
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        MenuItem item = menu.findItem(R.id.textView);
        item.getActionView().setOnClickListener(menuListener);

        return super.onCreateOptionsMenu(menu);
    }
}
