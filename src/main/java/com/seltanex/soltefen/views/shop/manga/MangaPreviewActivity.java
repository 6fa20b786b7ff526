/*
 * Shows a swipeable list of manga pages from the "paintings" intent extra, with a SwitchPoint
 * indicator that follows the ViewPager's selected page. onCreate fills the activity's page list
 * before the views are set up, and the pager adapter holds that same list, so the page count and
 * the indicator total match it. Tapping save asks for storage write permission if needed, then a
 * ThreadHelper task copies each cached page image into the public DCIM folder and afterwards fades
 * in a share panel. The share methods read the first page's saved path and URL, which only the
 * save task sets, so they rely on a save having run first.
 */
package com.seltanex.soltefen.views.shop.manga;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.manga.AvatarPage;
import com.seltanex.soltefen.widgets.SwitchPoint;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.io.IOHelper;

/**
 * Pages a list of manga pages with a dot indicator. Saving copies every page to DCIM/Soltefen and
 * then opens a share sheet, but every share action sends only the first page.
 */
public class MangaPreviewActivity extends AppCompatBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private SwitchPoint mSwitchPoint;
    /**
     * Filled once in onCreate and shared by reference with MangaPagerAdapter, so any later change
     * to it would also change what the pager reports.
     */
    private List<AvatarPage> mPaintings = new ArrayList<>();
    private View mLayoutShare;
    /**
     * Path the first page is copied to, set by the save task; it is null until a save has run.
     */
    private String mJigsawPath;
    /**
     * URL of the first page, for the share method that sends a link instead of a local file.
     */
    private String mJigsawUrl;

    /**
     * Ties the request in savePaintings to the result handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_preview);
        // Each element must be an AvatarPage or the cast below throws; a missing extra leaves the
        // list empty and the pager with zero pages.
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
        // Removes the listener that moves the indicator, so it does not outlive the activity.
        mViewPager.clearOnPageChangeListeners();
    }

    private void initViews() {
        getActionbarBase().setHomeAsUpIndicator(null);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new MangaPagerAdapter(getSupportFragmentManager(), mPaintings));

        mSwitchPoint = findViewById(R.id.switch_point);
        // The total is read once; the list is not changed after onCreate, so the dot count stays
        // equal to the page count.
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
        // Registering the panel itself lets a tap on its background, outside the buttons, close it
        // the same way cancel does.
        mLayoutShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The save button only starts the save, and the panel opens when the save task finishes;
        // each share button sends first and then starts the fade-out.
        switch (view.getId()) {
            case R.id.save_and_share:
                savePaintings();
                break;
            case R.id.layout_share:
            case R.id.cancel:
                hideShareLayout();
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
            case R.id.share_to_qq:
                shareToQQ();
                hideShareLayout();
                break;
            case R.id.share_to_more:
            case R.id.share_to_other:
                shareToMore();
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
        }
    }

    @Override
    public void onBackPressed() {
        // While the share panel is showing, back closes the panel instead of leaving; during its
        // fade-out it is still VISIBLE, so back starts another hide.
        if (mLayoutShare.getVisibility() == View.VISIBLE) {
            hideShareLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty result array or a denial does nothing; on a grant, savePaintings runs again
            // and now passes its permission check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePaintings();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void savePaintings() {
        // Without write permission the save stops here and resumes from onRequestPermissionsResult
        // only if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            return;
        }
        // The waiting dialog cannot be cancelled, so the user waits until the task posts back and
        // hides it.
        showWaitingUncancelDialog();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // Each page goes to DCIM/Soltefen, named after its URL. If a file with that name
                // already exists, it is neither fetched nor overwritten. If the image cache has no
                // file for the URL, nothing is written.
                for (int i = 0; i < mPaintings.size(); i++) {
                    AvatarPage painting = mPaintings.get(i);
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File dirSolteFen = new File(downloadDir, "Soltefen");
                    if (!dirSolteFen.exists()) {
                        dirSolteFen.mkdirs();
                    }
                    // The file name comes only from the URL, so two pages whose URLs give the same
                    // name map to one file, and the second is skipped as already existing.
                    File filePainting = new File(dirSolteFen, StringHelper.getFileNameFromUrl(painting.url));
                    if (!filePainting.exists()) {
                        File fileCache = ImageLoaderHelper.getInstance().syncGetBmpAsFile(painting.url);
                        if (FileUtils.isFileExists(fileCache)) {
                            String path = fileCache.getAbsolutePath();
                            IOHelper.copyFile(new File(path), filePainting);
                            // Only a newly copied file is reported to the system media database.
                            com.seltanex.soltefen.imageLoader.ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(filePainting.getPath());
                        }
                    }
                    // Only the first page is kept for sharing; its path is recorded whether its
                    // file was just copied, already existed or was not written.
                    if (i == 0) {
                        mJigsawPath = filePainting.getPath();
                        mJigsawUrl = painting.url;
                    }
                }
                // The dialog and panel are views, so these updates are posted back with
                // runOnUiThread.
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
        // Outside the mainland, the region-specific share row is hidden and the alternate row is
        // shown.
        if (!Global.isMainland()) {
            findViewById(R.id.layout_share_cn).setVisibility(View.GONE);
            findViewById(R.id.layout_share_en).setVisibility(View.VISIBLE);
        }
        // The panel starts transparent but visible, so the 200 ms fade from alpha 0 to 1 can be
        // seen.
        mLayoutShare.setAlpha(0);
        mLayoutShare.setVisibility(View.VISIBLE);
        mLayoutShare.animate().alpha(1).setDuration(200).setListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutShare.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideShareLayout() {
        // The panel stays VISIBLE and clickable while it fades out, and becomes INVISIBLE only
        // when the 200 ms animation ends.
        mLayoutShare.animate().alpha(0).setDuration(200).setListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutShare.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void shareToCircle() {
        // The social share methods pass a platform key string and the first page's local path to
        // SNSShareHelper.dealShare; the "weibo" call also passes the app name as text.
        SNSShareHelper.dealShare(null, this, null, 0, "WX_FRIEND", null, "", "", mJigsawPath, null);
    }

    private void shareToWeChat() {
        SNSShareHelper.dealShare(null, this, null, 0, "weixin", null, "", "", mJigsawPath, null);
    }

    private void shareToWeibo() {
        SNSShareHelper.dealShare(null, this, null, 0, "weibo", null, "", getString(R.string.app_name), mJigsawPath, null);
    }

    private void shareToQQ() {
        // Unlike the other share methods, this one sends the first page's URL and no local path.
        SNSShareHelper.dealShare(null, this, null, 0, "qq_connect", mJigsawUrl, "", "", null, null);
    }

    private void shareToFacebook() {
        SNSShareHelper.dealShare(null, this, null, 0, "facebook", null, "", "", mJigsawPath, null);
    }

    private void shareToLine() {
        SNSShareHelper.dealShare(null, this, null, 0, "LINE", null, "", "", mJigsawPath, null);
    }

    private void shareToMore() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // Turns the first page's saved path into a full file URI with ImageHelper and sends it as
        // a JPEG stream to an app that handles ACTION_SEND.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ImageHelper.getFullFileUri(mJigsawPath)));
        startActivity(intent);
    }

    /**
     * Creates one MangaPreviewFragment per page on demand, reading from the list it shares with
     * the activity.
     */
    static class MangaPagerAdapter extends FragmentPagerAdapter {

        private List<AvatarPage> mPaintings;

        public MangaPagerAdapter(FragmentManager fm, List<AvatarPage> paintingList) {
            super(fm);
            mPaintings = paintingList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs
            // only when a page's fragment does not exist yet.
            return MangaPreviewFragment.instance(mPaintings.get(position));
        }

        @Override
        public int getCount() {
            return mPaintings.size();
        }
    }

    /**
     * Shows one page image, sized from the page's stored width and height.
     */
    public static class MangaPreviewFragment extends Fragment {

        private AvatarPage mPainting;

        /**
         * The page is put in the arguments bundle so it is still there when the system recreates
         * the fragment.
         */
        public static MangaPreviewFragment instance(AvatarPage painting) {
            MangaPreviewFragment f = new MangaPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("painting", painting);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Depends on the fragment being built through instance(); without arguments,
            // getArguments() returns null and this line throws.
            mPainting = getArguments().getParcelable("painting");
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_manga_preview, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            ImageView imageView = view.findViewById(R.id.image);

            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first layout pass so the size is set once and setting it does
                    // not trigger this listener again.
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Keep the painting's aspect ratio inside the 20dp padding
                    int w = imageView.getWidth();
                    // The 20 dp is taken out before scaling and added back afterwards. Example: if
                    // 20 dp is 60 px, a width of 1080 and an 800x1600 page give h = (1080 - 60) *
                    // 1600 / 800 + 60 = 2100.
                    int h = (int) ((float) (w - DeviceUtils.dpToPx(20)) * mPainting.height / mPainting.width) + DeviceUtils.dpToPx(20);
                    ViewUtils.setViewWH(imageView, w, h);
                }
            });
            int w = mPainting.width;
            int h = mPainting.height;

            // Limits the load size to the screen: a 2000x3000 page on a 1080 px wide screen loads
            // at 1080x1620. Only one branch runs, so the height is checked only when the width
            // fits; the > 0 tests keep the divisors non-zero.
            if (w > DeviceUtils.screenWPixels && w > 0) {
                h = DeviceUtils.screenWPixels * h / w;
                w = DeviceUtils.screenWPixels;
            } else if (h > DeviceUtils.screenHPixels && h > 0) {
                w = DeviceUtils.screenHPixels * w / h;
                h = DeviceUtils.screenHPixels;
            }
            // Requests the big-width URL variant and resizes it into the image view at the limited
            // size.
            ImageLoaderHelper.getInstance().resize(ImageLoaderHelper.getFullUrlFromWith(mPainting.url, ImageLoaderHelper.IMG_WIDTH_BIG), imageView, w, h);
        }
    }
}
