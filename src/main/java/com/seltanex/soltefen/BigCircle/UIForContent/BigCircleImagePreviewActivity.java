package com.seltanex.soltefen.BigCircle.UIForContent;

import android.os.Bundle;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;
import android.support.v4.view.ViewPager;

import com.seltanex.soltefen.BigCircle.adapter.BigCircleImagePreviewAdapter;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, swipeable preview of the pictures of a circle post. Extras: "images", the
 * BigCircleImage list (videos are left out by the callers), and "position", the picture shown
 * first (0 when absent). A tap on a picture closes the screen. Its pages are FragmentBase
 * fragments, which need a host implementing ActivitySolteFenInterface.
 */
public class BigCircleImagePreviewActivity extends ActivityFragmentFlurry {

    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<BigCircleImage> images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (BigCircleImage image : images) {
                String url = image.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
                if (url != null)
                    urls.add(url);
            }
        }
        if (urls.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position < 0 || position >= urls.size())
            position = 0;

        setContentView(R.layout.activity_big_circle_image_preview);
        // The first picture's page starts the enter transition once it has loaded.
        supportPostponeEnterTransition();
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new BigCircleImagePreviewAdapter(getSupportFragmentManager(), urls, position));
        pager.setCurrentItem(position, false);
    }
}
