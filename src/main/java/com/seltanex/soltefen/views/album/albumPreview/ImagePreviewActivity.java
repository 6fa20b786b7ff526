/*
 * Full-screen activity that previews one image source in a view pager. The caller passes the
 * source as a sticky EventBus event, which is then started with scale animations. onCreate takes
 * and removes that event, then builds a one-item adapter. If nothing is waiting, the activity
 * closes immediately.
 */
package com.seltanex.soltefen.views.album.albumPreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.Bind;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity extends BoundActivity {
    @Bind(R.id.view_pager)
    ViewPager mViewPager;


    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimScale;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_circle_image_preview);

        // The sticky event is read and then removed, so a later launch cannot show a stale image.
        ImageSourceImpl data = EventBus.getDefault().getStickyEvent(ImageSource.class);
        EventBus.getDefault().removeStickyEvent(ImageSource.class);
        if (data != null) {
            // The list holds exactly one item, so position 0 is the only valid page.
            int position = getIntent().getIntExtra("position", 0);
            List<ImageSourceImpl> list = new ArrayList<>();
            list.add(data);
            mViewPager.setAdapter(new ImagePreviewAdapter(getSupportFragmentManager(), list));
            mViewPager.setCurrentItem(position);
        } else {
            // Closes at once when no source was posted, for example when the activity is recreated
            // after the event was consumed.
            finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a fade-in and scale-out.
        overridePendingTransition(R.anim.fade_in, R.anim.scale_out);
    }


    public static void startImagePreviewActivity(Context activity, ImageSource imageSourceImpl) {
        if (imageSourceImpl != null) {
            // The source is posted before the activity starts so onCreate can find it; a null
            // source starts nothing.
            EventBus.getDefault().postSticky(imageSourceImpl);
            activity.startActivity(new Intent(activity, ImagePreviewActivity.class));
        }
    }
}
