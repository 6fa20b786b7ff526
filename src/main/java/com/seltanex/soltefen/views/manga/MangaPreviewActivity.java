/*
 * Reads the pages from the "paintings" extra into mPaintings, a list the pager adapter shares and
 * uses to build one fragment per page. Each page change moves the dot indicator. The save button
 * runs a permission check, then a background download and copy of every page, then opens the share
 * overlay. All share actions use mJigsawPath or mJigsawUrl, which only the save pass fills from
 * the first page, so sharing depends on a prior save. Each share button hides the overlay
 * afterwards, and Back also closes the overlay before it leaves the screen.
 */
package com.seltanex.soltefen.views.manga;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import ui.listener.SimpleAnimatorListener;
import com.seltanex.soltefen.controls.SwitchPoint;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.manga.AvatarPage;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.io.IOHelper;

/**
 * Shows the generated avatar pages in a pager with a dot indicator, saves them to DCIM/Soltefen and
 * offers sharing of the first page.
 */
public class MangaPreviewActivity extends AppCompatBaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_PERMISSION = 1;

    private List<AvatarPage> mPaintings = new ArrayList<>();
    private ViewPager mViewPager;
    private SwitchPoint mSwitchPoint;
    private View mLayoutShare;

    private String mJigsawPath;
    private String mJigsawUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_preview);
        // A missing extra leaves the list empty and the pager shows no pages. Each entry is cast
        // to AvatarPage, so other Parcelable types would throw here.
        List<Parcelable> list = getIntent().getParcelableArrayListExtra("paintings");
        if (list != null) {
            for (Parcelable parcelable : list) {
                mPaintings.add((AvatarPage) parcelable);
            }
        }
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page-change listener, which holds a reference to this activity's indicator.
        mViewPager.clearOnPageChangeListeners();
    }

    private void initViews() {
        getActionbarBase().setHomeAsUpIndicator(null);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new MangaPagerAdapter(getSupportFragmentManager(), mPaintings));
        mSwitchPoint = (SwitchPoint) findViewById(R.id.switch_point);
        // The indicator gets one dot per adapter page, which is the size of mPaintings.
        mSwitchPoint.setTotal(mViewPager.getAdapter().getCount());
        mLayoutShare = findViewById(R.id.layout_share);
    }

    private void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSwitchPoint.setSelection(position);
            }
        });

        findViewById(R.id.save_and_share).setOnClickListener(this);
        findViewById(R.id.share_to_circle).setOnClickListener(this);
        findViewById(R.id.share_to_wechat).setOnClickListener(this);
        findViewById(R.id.share_to_weibo).setOnClickListener(this);
        findViewById(R.id.share_to_qq).setOnClickListener(this);
        findViewById(R.id.share_to_more).setOnClickListener(this);
        findViewById(R.id.share_to_facebook).setOnClickListener(this);
        findViewById(R.id.share_to_line).setOnClickListener(this);
        findViewById(R.id.share_to_other).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the dimmed overlay itself, outside the share buttons, closes it just as
            // cancel does.
            case R.id.layout_share:
            case R.id.cancel:
                hideShareLayout();
                break;
            case R.id.save_and_share:
                savePaintings();
                break;
            case R.id.share_to_circle:
                shareToCircle();
                hideShareLayout();
                break;
            case R.id.share_to_wechat:
                shareToWeChat();
                hideShareLayout();
                break;
            case R.id.share_to_weibo:
                shareToWeibo();
                hideShareLayout();
                break;
            case R.id.share_to_facebook:
                shareToFacebook();
                hideShareLayout();
                break;
            case R.id.share_to_line:
                shareToLine();
                hideShareLayout();
                break;
            case R.id.share_to_qq:
                shareToQQ();
                hideShareLayout();
                break;
            case R.id.share_to_more:
            case R.id.share_to_other:
                shareToMore();
                hideShareLayout();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Visibility only turns INVISIBLE at the end of the fade-out, so Back during the fade
        // closes it again rather than leaving.
        if (mLayoutShare.getVisibility() == View.VISIBLE) {
            hideShareLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Once granted, the save runs again and now passes the check. A denial does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePaintings();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Without write permission it asks for it and returns; onRequestPermissionsResult resumes the
     * save. Otherwise, on a background thread, it saves each page to DCIM/Soltefen under a name
     * taken from its url. A page whose target file already exists is neither downloaded nor copied
     * again. Copied files are announced to the media database so they show in galleries. The UI
     * thread then hides the dialog and shows the share overlay.
     */
    private void savePaintings() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            return;
        }
        showWaitingUncancelDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mPaintings.size(); i++) {
                    AvatarPage painting = mPaintings.get(i);
                    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File dir = new File(dcim, "Soltefen");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, StringHelper.getFileNameFromUrl(painting.url));
                    if (!file.exists()) {
                        final File bitmap = ImageLoaderHelper.getInstance().syncGetBmpAsFile(painting.url);
                        if (FileUtils.isFileExists(bitmap)) {
                            String path = bitmap.getAbsolutePath();
                            IOHelper.copyFile(new File(path), file);
                            //update the system database
                            ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(file.getPath());
                        }
                    }
                    // The first page's target path and url are kept for sharing even when its copy
                    // did not happen. With no pages both stay null.
                    if (i == 0) {
                        mJigsawPath = file.getPath();
                        mJigsawUrl = painting.url;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        showShareLayout();
                    }
                });
            }
        });
    }

    private void showShareLayout() {
        // Outside the mainland, the domestic share row is swapped for the international one before
        // the fade-in.
        if (!Global.isMainland()) {
            findViewById(R.id.layout_share_cn).setVisibility(View.GONE);
            findViewById(R.id.layout_share_en).setVisibility(View.VISIBLE);
        }
        // Starts from full transparency so the 200 ms fade-in always runs from 0 to 1.
        mLayoutShare.setAlpha(0);
        mLayoutShare.setVisibility(View.VISIBLE);
        mLayoutShare.animate().alpha(1).setDuration(200).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutShare.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fades out over 200 ms and only then marks the view INVISIBLE, so it stays clickable during
     * the fade.
     */
    private void hideShareLayout() {
        mLayoutShare.animate().alpha(0).setDuration(200).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutShare.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void shareToCircle() {
        SNSShareHelper.dealShare(null, this, null, 0, "WX_FRIEND", null, "", "", mJigsawPath, null);
    }

    private void shareToWeChat() {
        SNSShareHelper.dealShare(null, this, null, 0, "weixin", null, "", "", mJigsawPath, null);
    }

    private void shareToWeibo() {
        SNSShareHelper.dealShare(null, this, null, 0, "weibo", null, "", getString(R.string.app_name), mJigsawPath, null);
    }

    /**
     * QQ gets the first page's remote url; the other targets get the saved local file path.
     */
    private void shareToQQ() {
        SNSShareHelper.dealShare(null, this, null, 0, "qq_connect", mJigsawUrl, "", "", null, null);
    }

    private void shareToFacebook() {
        SNSShareHelper.dealShare(null, this, null, 0, "facebook", null, "", "", mJigsawPath, null);
    }

    private void shareToLine() {
        SNSShareHelper.dealShare(null, this, null, 0, "LINE", null, "", "", mJigsawPath, null);
    }

    /**
     * Generic system share of the saved first page as a JPEG stream, built from the local path
     * turned into a full file uri.
     */
    private void shareToMore() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        Uri object = Uri.parse(ImageHelper.getFullFileUri(mJigsawPath));
        share.putExtra(Intent.EXTRA_STREAM, object);
        startActivity(share);
    }

    /**
     * One pager page. The page travels in the fragment arguments, so a fragment the system
     * recreates reads the same page again in onCreate.
     */
    public static class MangaPreviewFragment extends Fragment {
        private AvatarPage mPainting;

        public static MangaPreviewFragment instance(AvatarPage painting) {
            MangaPreviewFragment fragment = new MangaPreviewFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("painting", painting);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = this.getArguments();
            mPainting = arguments.getParcelable("painting");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_manga_preview, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // Runs once, after the first layout gives a real width, then removes itself. The
            // height keeps the page's aspect ratio inside a 20 dp margin: h = (w − m) × height /
            // width + m. For example, w = 1080, m = 60, page 800×1200: 1020 × 1200 / 800 + 60 =
            // 1590.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int w = imageView.getWidth();
                    int margin = DeviceUtils.dpToPx(20.0);
                    int h = (int) ((float) (w - margin) * mPainting.height / mPainting.width) + margin;
                    ViewHelper.setViewWHByFrameLayout(imageView, w, h);
                }
            });

            // Limits the load size to the screen, scaling by width first or else by height; only
            // one of the two limits applies. For example, a 2160×3840 page on a 1080-pixel-wide
            // screen loads at 1080×1920. Multiplying before dividing keeps the integer result from
            // truncating to zero.
            int w = mPainting.width;
            int h = mPainting.height;
            if (w > DeviceUtils.screenWPixels && w > 0) {
                h = DeviceUtils.screenWPixels * h / w;
                w = DeviceUtils.screenWPixels;
            } else if (h > DeviceUtils.screenHPixels && h > 0) {
                w = DeviceUtils.screenHPixels * w / h;
                h = DeviceUtils.screenHPixels;
            }

            int designSize = ImageLoaderHelper.IMG_WIDTH_BIG;
            ImageLoaderHelper.getInstance().resize(ImageLoaderHelper.getFullUrlFromWith(mPainting.url, designSize), imageView, w, h);
        }
    }

    /**
     * Keeps a reference to the activity's list rather than its own copy; getCount reads its
     * current size.
     */
    static class MangaPagerAdapter extends FragmentPagerAdapter {
        private List<AvatarPage> mPaintings;

        public MangaPagerAdapter(FragmentManager fm, List<AvatarPage> paintings) {
            super(fm);
            mPaintings = paintings;
        }

        @Override
        public Fragment getItem(int position) {
            return MangaPreviewFragment.instance(mPaintings.get(position));
        }

        @Override
        public int getCount() {
            return mPaintings.size();
        }
    }
}
