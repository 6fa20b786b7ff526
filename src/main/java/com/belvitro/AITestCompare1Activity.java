/*
 * Lets the user narrow a face comparison by a stored baby id (or all babies) and a minimum
 * similarity score, and shows the results in three FaceDBFragment pages inside a ViewPager.
 * Editing the score, picking a spinner entry or calling start makes refreshData run on the page
 * the adapter last recorded as primary. The pages can read the current filters back through
 * getBabyId and getMinSimilar. Switching pages updates the type label and notifies the page, and
 * refreshText shows the three public counters.
 */
package com.belvitro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIBabyFace;
import com.belvitro.fragment.FaceDBFragment;
import com.belvitro.scan.THAI_ScanByMNN;
import com.belvitro.utils.THAIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Subscription;

public class AITestCompare1Activity extends AppCompatActivity {

    Spinner spinner;
    ViewPager viewPager;
    TextView tvFaceCount;
    EditText etScore;
    TextView tvType;
    Button btnStart;
    private THAI_ScanByMNN mnnScanner;
    /**
     * Default threshold. It is reset to 0.7 whenever the score field is empty, and 0.7 is also the
     * fallback when the text does not parse.
     */
    private float minSimilar = 0.7f;
    /**
     * Released in onDestroy if it is still subscribed.
     */
    private Subscription subscribe;
    private List<Integer> startList = new ArrayList<>();
    private DataPageAdapter dataPageAdapter;
    private List<float[]> choosePath;
    /**
     * Formats to three decimals, e.g. 0.71234 becomes "0.712".
     */
    private DecimalFormat df = new DecimalFormat("0.000");
    /**
     * Totals that refreshText prints under the labels F, Y and SY.
     */
    public int allCount, starCount;
    public int allStarCount;
    /**
     * Set by the spinner listener. -1 means no specific baby, which is what the leading
     * non-numeric entry gives.
     */
    long babyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_test_compare1_activity);

        spinner = findViewById(R.id.spinner);
        viewPager = findViewById(R.id.view_pager);
        tvFaceCount = findViewById(R.id.tv_photo_count);
        etScore = findViewById(R.id.et_score);
        tvType = findViewById(R.id.tv_type);
        btnStart = findViewById(R.id.start);

        // Each keystroke, including partial input such as "0.", calls refreshData on the current
        // page.
        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dataPageAdapter.getFragment().refreshData();
            }
        });

        // Spinner entries are a label at position 0, followed by each baby id as a string in the
        // order getAllBaby returns them.
        List<THAIBabyFace> allBaby = THAIDBHelper.Companion.getInstance().getAllBaby();
        List<String> all = new ArrayList<>();
        all.add("全部");
        for (THAIBabyFace babyFace : allBaby) {
            all.add(babyFace.getBabyId() + "");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, all);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset first so that text which does not parse, such as the label at position 0,
                // leaves -1. An entry of "12" gives 12.
                babyId = -1;
                try {
                    String str = all.get(position);
                    babyId = Long.parseLong(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataPageAdapter.getFragment().refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
                // Positions 0, 1 and 2 match the three fragments that getItem creates with the
                // same index.
                if (position == 0) {
                    tvType.setText("有人脸");
                } else if (position == 1) {
                    tvType.setText("相似");
                } else if (position == 2) {
                    tvType.setText("智能");
                }
                // Only notifies the page. Unlike the spinner and score listeners, it does not call
                // refreshData.
                dataPageAdapter.getFragment().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager over exactly three FaceDBFragment pages, indexes 0 to 2. It remembers which instance
     * is primary so the activity can send refreshes to it.
     */
    public class DataPageAdapter extends FragmentPagerAdapter {

        private FaceDBFragment fragment;

        public DataPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return FaceDBFragment.getInstance(position);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager calls setPrimaryItem when a page becomes current, so this field follows
            // the shown page. Until the first call it is null.
            fragment = (FaceDBFragment) object;
        }

        public FaceDBFragment getFragment() {
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    public long getBabyId() {
        return babyId;
    }


    /**
     * Reads the field again on every call. Empty text gives 0.7, unparsable text such as "abc"
     * gives 0.7, and "0.85" gives 0.85. There is no range check, so "1.5" gives 1.5. The result is
     * both stored in minSimilar and returned.
     */
    public float getMinSimilar() {
        if (TextUtils.isEmpty(etScore.getText().toString())) {
            minSimilar = 0.7f;
        } else {
            float value = 0.7f;
            try {
                value = Float.parseFloat(etScore.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            minSimilar = value;
        }
        return minSimilar;
    }

    /**
     * Builds three lines. For example, counts 10, 4 and 2 show as "F:10", "Y:4" and "SY:2".
     */
    public void refreshText() {
        StringBuilder str = new StringBuilder();
        str.append("F:").append(allCount).append("\n")
                .append("Y:").append(starCount).append("\n")
                .append("SY:").append(allStarCount);
        tvFaceCount.setText(str);
    }


    /**
     * The View parameter matches the signature of an android:onClick handler. It runs the same
     * refresh as the score and spinner listeners.
     */
    public void start(View view) {
        dataPageAdapter.getFragment().refreshData();
    }

    /**
     * Turns a path into a Bitmap. Paths containing ".mp4" take a frame through
     * THAIUtils.createVideoFrame. Other paths are loaded through Glide, where submit().get()
     * blocks the calling thread until loading ends. The sampled BitmapFactory decode runs only if
     * that load throws.
     */
    private Bitmap path2Bmp(String selectedImage) {
        if (selectedImage.contains(".mp4")) {
            return THAIUtils.createVideoFrame(selectedImage, 2);
        } else {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 设置为true只获取图片大小
            options.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, only outWidth and outHeight are filled. The returned
            // value is null and is ignored.
            BitmapFactory.decodeFile(selectedImage, options);
            try {
                RequestOptions requestOption = new RequestOptions();
                bitmap = Glide.with(this)
                        .asBitmap()
                        .apply(requestOption)
                        .load(selectedImage).submit().get();
                return bitmap;
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 按最长边计算缩放比例
            int bt = 2;
            // Picks the sample size from the longest side. Over 10000 gives 8, over 4000 gives 4,
            // 1080 or less gives 1, and anything in between keeps 2. For example, 3000x2000
            // decodes at 1500x1000.
            if (Math.max(options.outWidth, options.outHeight) > 10000) {
                bt = 8;
            } else if (Math.max(options.outWidth, options.outHeight) > 4000) {
                bt = 4;
            } else if (Math.max(options.outWidth, options.outHeight) <= 1080) {
                bt = 1;
            }
            // 设置为false获取图片
            options.inJustDecodeBounds = false;
            // 设置缩放比例
            options.inSampleSize = bt;
            // 按缩放比例解码图片
            bitmap = BitmapFactory.decodeFile(selectedImage, options);
            return bitmap;
        }
    }

    /**
     * Puts the five strings under the keys "path1" to "path5".
     */
    public static void launchActivity(Context context, String path, String path2, String path3, String path4, String path5) {
        context.startActivity(new Intent(context, AITestCompare1Activity.class)
                .putExtra("path1", path)
                .putExtra("path2", path2)
                .putExtra("path3", path3)
                .putExtra("path4", path4)
                .putExtra("path5", path5));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only when a subscription exists and is still active, and does so before the
        // superclass teardown.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }
}
