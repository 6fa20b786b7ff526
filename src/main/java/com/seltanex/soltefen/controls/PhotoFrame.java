/*
 * A moment card that shows a photo scaled to the screen width, with a caption, a date and an
 * author label, or, in empty-home mode, a placeholder image with the baby's avatar in the center.
 * Public setContent works out the photo's display size, then calls the private setContent, which
 * picks the layout by display flag and starts loading the image. Image loads are skipped while the
 * moment list is flinging, and refreshImage retries them later, along with up to three automatic
 * retries after a load error. Subclasses change only how the image is loaded, by overriding
 * setImageDrawableByUrl.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageRemoteLoader.ImageFetcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.MomentListAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Moment;
import com.seltanex.soltefen.models.RelationshipModel;

import java.util.Date;

import com.seltanex.soltefen.helper.StringHelper;

public class PhotoFrame extends RelativeLayout {
    /**
     * These display flags are read by the private setContent; any flag other than
     * HOME_EMPTY_DISPLAY takes the normal moment path.
     */
    public static final int HOME_DISPLAY = 0;
    public static final int HOME_EMPTY_DISPLAY = 2;

    protected ImagePlus img;
    private ImagePlus imgAvatar;
    private TextView tvCaption;
    private TextView tvTime;
    private TextView imgBy;
    /**
     * This is the image source for loading. Public setContent fills it from moment.getContent(),
     * and the empty-home path sets it to null.
     */
    protected String photoUrl;
    protected String className;
    /**
     * width and height are the target display size in pixels. They stay 0 until public setContent
     * runs, and while either is 0 the loader asks for width-only sizing.
     */
    protected int width;
    protected int height;
    protected int orien;
    protected long androidId;

    public PhotoFrame(Context context) {
        this(context, null);
    }

    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photo_frame, this, true);

        img = (ImagePlus)super.findViewById(R.id.img);
        imgAvatar = (ImagePlus)super.findViewById(R.id.imgAvatar);
        tvCaption = (TextView)super.findViewById(R.id.tvCaption);
        tvTime = (TextView)findViewById(R.id.tvTime);
        imgBy = (TextView)findViewById(R.id.imgBy);
		// One listener is made per frame, so count adds up failures over the whole life of the
		// frame and is never reset when new content is bound. After three retries, a frame gets no
		// more automatic retries, even for later photos.
		img.setOnLoadCompleteListener(new ImageFetcher.OnLoadCompleteListener() {
            int count;
			@Override
			public void onComplete(int errorCode, Bitmap mbitmap) {
				switch(errorCode){
					// Only error code 1 leads to a retry; any other code, including success, is
					// ignored.
					case 1:{
                        // retry a failed load up to three times
                        if(count < 3) {
                            count ++;
                            try {
                                if (photoUrl != null)
                                    refreshImage(true);
                            } catch (Exception ex) {
                            }
                        }
						break;
					}
				}
			}
		});
    }

    public void setContent(String className, Moment moment) {
        orien = moment.getorientation();
        androidId = moment.getLocalId();
        this.className = className;

        width = Global.getMAX_WIDTH();
        // The height keeps the photo's aspect ratio at full width. For example, a 1000×750 moment
        // with a max width of 720 gives ceil(750 × 0.72) = 540. The division is done as a double
        // so the scale factor is not cut down to an integer.
        height = (int)Math.ceil(moment.getHeight() * ((double)Global.getMAX_WIDTH() / moment.getWidth()));
        ViewHelper.setViewWHByRelativeLayout(img, width, height);
        // The old bitmap is cleared before the new load, so a reused frame does not briefly show
        // the previous photo.
        img.setImageDrawable(null);

        // moment.getContent() is passed as the photo URL and moment.getDescription() as the
        // caption; the comment count is always 0 here.
        setContent(Global.currentBaby, moment.getContent(), moment.getDescription(), moment.getMonths(), moment.getDays(), moment.getRelationship(), 0, HOME_DISPLAY);
    }
    public void setEmptyHomeTemp(String className) {
        this.className = className;
        setContent(Global.currentBaby, null, null, 0, 0, null, 0, HOME_EMPTY_DISPLAY);
    }

    private void setContent(Baby baby, String photoUrl, String caption, int month, int day, RelationshipModel createdBy, int comment, int displayFlag) {
        this.photoUrl = photoUrl;
        // A tag of false marks the image as not loaded yet, and refreshImage only reloads while
        // the tag is null or false.
        img.setTag(false);

        switch(displayFlag) {
            case HOME_EMPTY_DISPLAY:
                // The multiplication happens before the division, so integer arithmetic keeps its
                // precision. For example, a max width of 740 gives 740 × 93 / 370 = 186 pixels,
                // for a square avatar.
                int width = Global.getMAX_WIDTH() * 93 / 370;
                int height = width;
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) imgAvatar.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // -1 is RelativeLayout.TRUE, so the avatar is centered in this frame.
                layoutParams.addRule(CENTER_IN_PARENT, -1);
                imgAvatar.setLayoutParams(layoutParams);

                img.setImageBitmap(ImageHelper.readBitmap(R.drawable.loading_home_photo_temple));
                imgAvatar.setVisibility(View.VISIBLE);
                // When the baby has no avatar URL, the bundled rounded avatar is shown instead of
                // attempting a load.
                if(!TextUtils.isEmpty(baby.getAvatar()))
                    imgAvatar.setImageDrawableAvatar(className, baby.getAvatar(), R.drawable.avatar_rounded);
                else
                    imgAvatar.setImageBitmap(ImageHelper.readBitmap(R.drawable.avatar_rounded));
                tvCaption.setText(R.string.label_no_moments_home);
                tvCaption.setVisibility(View.VISIBLE);
                tvTime.setText(DateHelper.prettifyDate(new Date()));

                imgBy.setText(Global.getString(R.string.team_name));
                imgBy.setTextColor(Global.getColor(R.color.light_gray));
                imgBy.getPaint().setTextSkewX(-0.1f);
                break;

            default:
                String cap = StringHelper.replaceEnter(caption);
                // A caption that is empty after replaceEnter hides the caption view entirely, so
                // it takes up no space.
                if (TextUtils.isEmpty(cap)) {
                    tvCaption.setVisibility(View.GONE);
                } else {
                    tvCaption.setVisibility(View.VISIBLE);
                    tvCaption.setText(cap);
                }

                setImageDrawableByUrl(false);

                tvTime.setText(DateHelper.ymddayFromMD(month, day));
                ViewHelper.setByImage(imgBy, createdBy);

                break;
        }
    }

    /**
     * No load starts while MomentListAdapter reports a fling, so refreshImage has to be called
     * again once scrolling settles. Any exception from the loader is swallowed, which leaves the
     * frame blank.
     */
    protected void setImageDrawableByUrl(boolean isRefresh) {
        try {
            if (!MomentListAdapter.getFlingFlag()) {
                // When a size is known, the loader gets both dimensions; otherwise it gets only
                // the max width. The empty-home path always reaches the width-only call, because
                // photoUrl is null there.
                if(height != 0 && width != 0 && photoUrl != null)
                    img.setImageDrawableForPhotoFrame(className, photoUrl, width, height, true);
                else
                    img.setImageDrawableForPhotoFrame(className, photoUrl, Global.getMAX_WIDTH(), true);
            }
        } catch (Exception err) {
        }
    }
    /**
     * A null or false tag means the image is not marked as loaded. In either case the load is
     * tried again, and a true tag skips it.
     */
    public void refreshImage(boolean isRefresh){
        if(img.getTag() == null || !(Boolean)img.getTag()){
            setImageDrawableByUrl(isRefresh);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
