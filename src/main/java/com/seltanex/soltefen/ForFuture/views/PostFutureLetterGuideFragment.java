/*
 * One page of the future-letter guide. newInstance stores the page index in the arguments Bundle
 * under "index", and getIntentDataInActivityBase reads it back. loadDataOnCreate then picks the
 * background image and the title and tip strings for that index. Because the index is kept in the
 * arguments, the page is rebuilt with the same content when the fragment is recreated.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class PostFutureLetterGuideFragment extends FragmentBase {
    public static PostFutureLetterGuideFragment newInstance(int index){
        PostFutureLetterGuideFragment f = new PostFutureLetterGuideFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;
    }

    /**
     * Stays 0, the first page, when no arguments were set.
     */
    private int index;

    @Bind(R.id.post_future_letter_guide_IV)
    ImageView iv;
    @Bind(R.id.post_future_letter_guide_TV1)
    TextView tv1;
    @Bind(R.id.post_future_letter_guide_TV2)
    TextView tv2;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getArguments() != null){
            index = getArguments().getInt("index");
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.post_future_letter_guide_fragment;
    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {
        // An index outside 0 to 4 matches no case and leaves the views as inflated. The adapter
        // only requests 0 to 4.
        switch (index){
            case 0:
                iv.setBackgroundResource(R.drawable.bg_start_01);
                tv1.setText(R.string.postFutureLetterGuideTitle1);
                tv2.setText(R.string.postFutureLetterGuideTips1);
                break;
            case 1:
                iv.setBackgroundResource(R.drawable.bg_start_02);
                tv1.setText(R.string.postFutureLetterGuideTitle2);
                tv2.setText(R.string.postFutureLetterGuideTips2);
                break;
            case 2:
                iv.setBackgroundResource(R.drawable.bg_start_04);
                tv1.setText(R.string.postFutureLetterGuideTitle3);
                tv2.setText(R.string.postFutureLetterGuideTips3);
                break;
            case 3:
                iv.setBackgroundResource(R.drawable.bg_start_03);
                tv1.setText(R.string.postFutureLetterGuideTitle4);
                tv2.setText(R.string.postFutureLetterGuideTips4);
                break;
            case 4:
                iv.setBackgroundResource(R.drawable.bg_start_05);
                tv1.setText(R.string.postFutureLetterGuideTitle5);
                tv2.setText(R.string.postFutureLetterGuideTips5);
                break;
        }
    }
}
