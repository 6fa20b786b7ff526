/*
 * Compares faces in up to five reference photos against every file whose path contains one fixed
 * test folder name, and sorts the results into public lists shown across four pager tabs. onCreate
 * turns each reference into a feature array on an io thread, or into a one-element marker, and
 * only then enables the start button. start queries MediaStore and scores each file on background
 * threads against every usable reference, appending to the lists and posting counters to the UI.
 * The score box re-filters the similar list whenever its text changes, and the pager adapter keeps
 * a handle on the visible fragment so each step can ask it to refresh.
 */
package com.belvitro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belvitro.fragment.FaceResultFragment;
import com.belvitro.scan.THAI_ScanByMNN;
import com.belvitro.utils.THAIUtils;
import com.soltefen.facedetect.FaceEngine;
import com.soltefen.facedetect.THFaceEngine;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AITestCompareActivity extends AppCompatActivity {

    Button btnStart;
    ViewPager viewPager;
    LinearLayout llImageView;
    TextView tvFaceCount, tvType;
    EditText etScore;
    TextView tv_cost;


    /**
     * Status counters: allCount is the query's row count, detectCount counts rows processed,
     * hadFaceCount counts files whose faces formatFace accepted, and starCount counts files above
     * the threshold.
     */
    private int detectCount, hadFaceCount, allCount, starCount;
    private THAI_ScanByMNN mnnScanner;

    //全部
    public List<FaceResultFragment.Data> detectData = new ArrayList<>();
    //有人脸
    public List<FaceResultFragment.Data> hadFaceData = new ArrayList<>();
    //相似
    public List<FaceResultFragment.Data> similarData = new ArrayList<>();
    public List<FaceResultFragment.Data> featureData = new ArrayList<>();

    private DataPageAdapter dataPageAdapter;
    private Subscription subscribe;

    /**
     * One entry per reference slot, in slot order 1 to 5: a feature array from
     * FaceEngine.FaceArray, or a one-element array when the slot is empty or no face was found or
     * formatted. start() skips length-1 entries, and index i also matches child i of llImageView.
     */
    private List<float[]> choosePath;
    /**
     * Threshold that a file's best score must exceed to count as similar; only getMinSimilar
     * updates it, so start() uses the value it read last, 0.7 until then.
     */
    private float minSimilar = 0.7f;

    /**
     * detectData indexes of matched files in scan order; its last element feeds each new entry's
     * nearStarIndex.
     */
    private List<Integer> startList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_test_compare_activity);

        mnnScanner = THAI.getInstance().getMNNScanner(this);
        THAIUtils.init(this);

        viewPager = findViewById(R.id.view_pager);
        llImageView = findViewById(R.id.ll_image);
        tvFaceCount = findViewById(R.id.tv_photo_count);
        tv_cost = findViewById(R.id.tv_cost);
        etScore = findViewById(R.id.et_score);
        tvType = findViewById(R.id.tv_type);
        btnStart = findViewById(R.id.start);

        // Stays disabled until the reference features are ready, because start() reads choosePath.
        btnStart.setEnabled(false);

        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before any scan there is nothing to filter, so only the similar list is emptied.
                if (detectData.isEmpty()) {
                    similarData.clear();
                    return;
                }

                float minSimilar = getMinSimilar();
                similarData.clear();
                int index = -1;
                // Rebuilds the similar list under the new threshold. index trails the loop, so
                // each item gets the position of the last match before it, or -1. Example with
                // threshold 0.7 and scores 0.5, 0.8, 0.6: the first two get -1 and the third gets
                // 1.
                for (FaceResultFragment.Data data : detectData) {
                    data.nearStarIndex = index;
                    if (data.similar > minSimilar) {

                        index = detectData.indexOf(data);
                        similarData.add(data);
                    }
                }
                // Only the fragment the pager currently shows is told to refresh.
                dataPageAdapter.getFragment().notifyDataSetChanged();
            }
        });


        // Adds one 150-pixel tile per reference slot, even an empty one, so child positions line
        // up with choosePath indexes; empty slots show a stock placeholder icon.
        for (int i = 1; i <= 5; i++) {
            String path = getIntent().getStringExtra("path" + i);

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, 150);

            llImageView.addView(imageView, layoutParams);

            if (!TextUtils.isEmpty(path)) {
                Glide.with(this).load(path).into(imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(android.R.drawable.ic_menu_report_image);
            }
        }


        // Prepares the references on an io thread; the returned 0 only signals completion, and the
        // real result is left in choosePath.
        Single.just(getIntent())
                .map(new Func1<Intent, Object>() {
                    @Override
                    public Object call(Intent intent) {

                        // A single-element array marks a reference photo without a usable face
                        choosePath = new ArrayList<>();
                        for (int i = 1; i <= 5; i++) {
                            String path = intent.getStringExtra("path" + i);

                            if (!TextUtils.isEmpty(path)) {
                                Bitmap bitmap = path2Bmp(path);
                                // Only the first detected face of a reference photo is used.
                                FaceDetectionReport[] reports = mnnScanner.scan1(bitmap);
                                if (reports != null && reports.length > 0) {
                                    List<float[]> keyPoints = new ArrayList<>();
                                    // Ten values from fixed keyPoints positions of the first
                                    // report, five positions followed by each one's next index,
                                    // packed into one float[] for formatFace.
                                    keyPoints.add(new float[]{
                                            reports[0].keyPoints[146],
                                            reports[0].keyPoints[152],
                                            reports[0].keyPoints[92],
                                            reports[0].keyPoints[168],
                                            reports[0].keyPoints[180],
                                            reports[0].keyPoints[147],
                                            reports[0].keyPoints[153],
                                            reports[0].keyPoints[93],
                                            reports[0].keyPoints[169],
                                            reports[0].keyPoints[181]});

                                    // formatFace returns a list of byte arrays or null; only the
                                    // first entry is turned into this slot's feature array.
                                    List<byte[]> data = THFaceEngine.formatFace(AITestCompareActivity.this, bitmap, keyPoints);

                                    if (data == null) {
                                        choosePath.add(new float[1]);
                                    } else {
                                        choosePath.add(FaceEngine.FaceArray(data.get(0)));
                                    }
                                } else {
                                    choosePath.add(new float[1]);
                                }
                            } else {
                                choosePath.add(new float[1]);
                            }
                        }

                        // Stored face data under the external cache is read with a fixed key and
                        // written to the debug log as JSON together with the reference arrays.
                        File file = new File(getExternalCacheDir(), "thai/facemodel");
                        List faceModels = THAIUtils.readFaceData(file.getAbsolutePath(), "3512933");

                        Log.d("adad", new Gson().toJson(choosePath) + "\n" + new Gson().toJson(faceModels));

                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object item) {
                        super.onNext(item);

                        // Darkens tiles whose slot holds a one-element marker and lightens usable
                        // ones. setForeground needs API 23, so older devices skip the tint, but
                        // the button is still enabled.
                        for (int i = 0; i < choosePath.size(); i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ImageView imageView = (ImageView) llImageView.getChildAt(i);

                                if (choosePath.get(i).length == 1) {
                                    imageView.setForeground(new ColorDrawable(getResources().getColor(R.color.black_60)));
                                } else {
                                    imageView.setForeground(new ColorDrawable(getResources().getColor(R.color.white_60)));
                                }
                            }
                        }
                        btnStart.setEnabled(true);
                    }
                });

        dataPageAdapter = new DataPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(dataPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab titles follow the page order 0 to 3 that getItem passes to
                // FaceResultFragment.getInstance.
                if (position == 0) {
                    tvType.setText("全部");
                } else if (position == 1) {
                    tvType.setText("有人脸");
                } else if (position == 2) {
                    tvType.setText("相似");
                } else if (position == 3) {
                    tvType.setText("智能推测\n预研中");
                }

                dataPageAdapter.getFragment().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private DecimalFormat df = new DecimalFormat("0.000");

    /**
     * Reads the threshold from the score box: empty text gives 0.7, text that fails to parse keeps
     * the preset 0.7, and "0.85" gives 0.85. The result is also stored in minSimilar for start().
     */
    public float getMinSimilar() {
        if (!TextUtils.isEmpty(etScore.getText().toString())) {
            float value = 0.7f;
            try {
                value = Float.parseFloat(etScore.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            minSimilar = value;
        } else {
            minSimilar = 0.7f;
        }

        return minSimilar;
    }

    public void start(View v) {
        // Queries the folder's files, then processes each row on a background thread. The button
        // is disabled when processing begins and again when it ends, so each activity instance
        // scans once.
        subscribe = Single.just(0)
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        // Matches files under external storage whose DATA path contains the fixed
                        // folder name, newest first. The loop reads column 1 (DATA, the path) and
                        // column 2 (DATE_ADDED) by position.
                        Uri range = MediaStore.Files.getContentUri("external");

                        Cursor cursor = getContentResolver()
                                .query(range, new String[]{
                                                MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                                                MediaStore.Files.FileColumns.DATE_ADDED},
                                        "(" + MediaStore.Files.FileColumns.DATA +
                                                " LIKE '%时光小屋Test%')", null,
                                        MediaStore.MediaColumns.DATE_ADDED + " DESC");

                        allCount = cursor.getCount();
                        return cursor;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {


                        // map returns the cursor itself, so o is null only when the query returned
                        // null.
                        if (o != null) {
                            Cursor cursor = (Cursor) o;
                            long currentTime = System.currentTimeMillis();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScore.setEnabled(false);
                                    btnStart.setEnabled(false);
                                    btnStart.setText("扫描中");
                                }
                            });

                            // A one-element array, so the posted Runnables can update the last
                            // refresh time.
                            final long[] time = {System.currentTimeMillis()};
                            // Stops early once the activity is finishing. detectCount counts every
                            // row read, whether or not it decoded or matched.
                            while (cursor.moveToNext() && !isFinishing()) {
                                detectCount++;
                                double similar = 0;
                                String path = cursor.getString(1);
                                Bitmap bitmap = path2Bmp(path);
                                StringBuilder log = new StringBuilder();
                                FaceDetectionReport[] reports = null;
                                if (bitmap != null) {
                                    reports = mnnScanner.scan1(bitmap);

                                    if (reports != null) {
                                        List<float[]> keyPoints = new ArrayList<>();

                                        // Unlike the references, every detected face is packed, so
                                        // a photo with several faces is compared face by face.
                                        for (FaceDetectionReport report : reports) {
                                            keyPoints.add(new float[]{
                                                    report.keyPoints[146],
                                                    report.keyPoints[152],
                                                    report.keyPoints[92],
                                                    report.keyPoints[168],
                                                    report.keyPoints[180],
                                                    report.keyPoints[147],
                                                    report.keyPoints[153],
                                                    report.keyPoints[93],
                                                    report.keyPoints[169],
                                                    report.keyPoints[181]});
                                        }

                                        List<byte[]> data = THFaceEngine.formatFace(AITestCompareActivity.this, bitmap, keyPoints);
                                        if (data != null) {
                                            // hadFaceCount follows formatFace succeeding, while
                                            // faceCount below follows the raw detector count, so
                                            // the two can differ.
                                            hadFaceCount++;


                                            // similar keeps the highest score over every usable
                                            // reference and every formatted face. With scores 0.62
                                            // and 0.81 against reference 1 and 0.55 against
                                            // reference 3, the file's similar is 0.81. It stays 0
                                            // when nothing could be compared.
                                            for (int i = 0; i < choosePath.size(); i++) {
                                                float[] current = choosePath.get(i);

                                                // Marker slots are not compared, only noted in the
                                                // per-file log.
                                                if (current.length == 1) {
                                                    log.append("第");
                                                    log.append(i + 1);
                                                    log.append("张照片没有人脸，跳过检索");
                                                    log.append("\n");
                                                } else {


                                                    log.append("第");
                                                    log.append(i + 1);
                                                    log.append("张照片:");
                                                    log.append("\n");

                                                    for (byte[] bytes : data) {
                                                        double t = FaceEngine.FaceSingleCompare(current, bytes, 160, 160);
                                                        similar = Math.max(similar, t);
                                                        log.append("相似度：");
                                                        log.append("\n");
                                                        log.append(df.format(t));
                                                        log.append("\n");
                                                    }
                                                }
                                            }

                                        } else {
                                            log.append("无人脸数据");
                                        }
                                    } else {
                                        log.append("无人脸数据");
                                    }
                                }

                                // Every row becomes a Data entry, including files that failed to
                                // decode, which keep faceCount 0 and similar 0.
                                final FaceResultFragment.Data data = new FaceResultFragment.Data();
                                data.path = path;
                                data.createTime = cursor.getLong(2);
                                data.faceCount = reports == null ? 0 : reports.length;
                                data.similar = similar;
                                data.log = log.toString();

                                if (data.faceCount > 0) {
                                    hadFaceData.add(data);
                                }

                                // detectCount - 1 is the index this entry will get in detectData.
                                // For example, the third row scanned has detectCount 3 and ends up
                                // at index 2.
                                if (data.similar > minSimilar) {
                                    similarData.add(data);
                                    starCount++;

                                    startList.add(detectCount - 1);
                                }

                                // Stores the detectData index of the last match so far, including
                                // this one, and a file with no match before it gets -1.
                                data.nearStarIndex = startList.isEmpty() ? -1 : startList.get(startList.size() - 1);

                                // Added last, so detectData's size equals detectCount after each
                                // row.
                                detectData.add(data);

                                // Scan start time, used for the elapsed and average figures.
                                final long finalCurrentTime = currentTime;
                                ThreadHelper.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        tvFaceCount.setText(new StringBuilder()
                                                .append("ALL:").append(allCount).append("\n")
                                                .append("DE:").append(detectCount).append("\n")
                                                .append("F:").append(hadFaceCount).append("\n")
                                                .append("Y:").append(starCount));


                                        // Total seconds use integer division of elapsed
                                        // milliseconds. The average divides elapsed ms by the
                                        // files processed, so 12000 ms over 40 files shows 300ms.
                                        // detectCount is already at least 1 when this runs.
                                        tv_cost.setText(new StringBuilder()
                                                .append("总共：").append((System.currentTimeMillis() - finalCurrentTime) / 1000).append("秒").append("\n")
                                                .append("平均：").append((System.currentTimeMillis() - finalCurrentTime) / detectCount).append("ms"));

                                        // Refresh the result list at most every two seconds
                                        if (System.currentTimeMillis() - time[0] > 2000) {
                                            time[0] = System.currentTimeMillis();
                                            dataPageAdapter.getFragment().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }


                            // Closed after the loop, including when the loop ended because the
                            // activity was finishing.
                            cursor.close();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (etScore != null) {
                                        etScore.setEnabled(true);
                                        // The button stays disabled after the scan, while the
                                        // score box is re-enabled for re-filtering the finished
                                        // results.
                                        btnStart.setEnabled(false);
                                        btnStart.setText("扫描完成");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Turns a path into a bitmap. A path containing .mp4 gets a video frame from
     * THAIUtils.createVideoFrame with argument 2; anything else gets a blocking Glide load, so
     * both callers reach it from background threads. If Glide fails or is interrupted, it falls
     * back to BitmapFactory with a sample size from the bounds read first: longest side above
     * 10000 gives 8, above 4000 gives 4, above 1080 gives 2, otherwise 1. For 5000×3000 that is 4,
     * decoding about 1250×750.
     */
    private Bitmap path2Bmp(String path) {
        Bitmap bitmap;

        if (path.contains(".mp4")) {
            bitmap = THAIUtils.createVideoFrame(path, 2);
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; only
            // the fallback paths use them.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            try {
                RequestOptions requestOptions = new RequestOptions();
                bitmap = Glide.with(this).asBitmap().apply(requestOptions).load(path).submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                int ratio = 1;
                if (Math.max(options.outWidth, options.outHeight) > 10000) {
                    ratio = 8;
                } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
                    ratio = 4;
                } else if (Math.max(options.outWidth, options.outHeight) > 1080) {
                    ratio = 2;
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = ratio;
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (InterruptedException e) {
                e.printStackTrace();
                int ratio = 1;
                if (Math.max(options.outWidth, options.outHeight) > 10000) {
                    ratio = 8;
                } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
                    ratio = 4;
                } else if (Math.max(options.outWidth, options.outHeight) > 1080) {
                    ratio = 2;
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = ratio;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        }


        return bitmap;
    }

    /**
     * Passes up to five reference paths. A null or empty one becomes a placeholder tile and a
     * one-element marker in choosePath.
     */
    public static void launchActivity(Context context, String path1, String path2, String path3, String path4, String path5) {
        context.startActivity(new Intent(context, AITestCompareActivity.class)
                .putExtra("path1", path1)
                .putExtra("path2", path2)
                .putExtra("path3", path3)
                .putExtra("path4", path4)
                .putExtra("path5", path5)
        );
    }

    /**
     * Launches with five fixed photos from the same folder that start() scans.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AITestCompareActivity.class)
                .putExtra("path1", "/storage/emulated/0/时光小屋Test/10M14D-20170408-14-001.jpg")
                .putExtra("path2", "/storage/emulated/0/时光小屋Test/10M14D-20170408-14-007.jpg")
                .putExtra("path3", "/storage/emulated/0/时光小屋Test/10M14D-20170408-14-010.jpg")
                .putExtra("path4", "/storage/emulated/0/时光小屋Test/10M14D-20170408-14-011.jpg")
                .putExtra("path5", "/storage/emulated/0/时光小屋Test/10M14D-20170408-14-014.jpg")
        );
    }

    @Override
    protected void onDestroy() {
        // Stops the scan subscription; the loop itself also checks isFinishing() on each row.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Supplies the four result tabs and remembers which fragment is on screen, so list changes can
     * be pushed to it.
     */
    public class DataPageAdapter extends FragmentPagerAdapter {
        private FaceResultFragment fragment;

        public DataPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FaceResultFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            // Four tabs, matching the titles set in onPageSelected.
            return 4;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the fragment the pager currently shows; getFragment returns null before
            // the first call.
            fragment = (FaceResultFragment) object;
        }

        public FaceResultFragment getFragment() {
            return fragment;
        }
    }
}
