/*
 * One page of a login guide. The page index stored in the fragment's arguments picks a background
 * image and a title from two parallel arrays. newInstance puts the index into the arguments,
 * onCreate reads it back, and onViewCreated applies it to the inflated layout.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class LoginGuideFragment extends Fragment {
    /**
     * IMAGES and TITLES are indexed together by page, so valid pages are 0 to 3; any other index
     * throws ArrayIndexOutOfBoundsException in onViewCreated.
     */
    private static final int[] IMAGES = new int[]{
            R.drawable.app_guide_1,
            R.drawable.app_guide_2,
            R.drawable.app_guide_3,
            R.drawable.app_guide_4,
    };
    private static final int[] TITLES = new int[]{
            R.string.login_guide_arrange_title,
            R.string.login_guide_share_title,
            R.string.login_guide_safety_title,
            R.string.login_guide_book_title,
    };


    private int mPage;

    public static LoginGuideFragment newInstance(int page, boolean isLastPage) {

        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putBoolean("is_last_page", isLastPage);

        LoginGuideFragment fragment = new LoginGuideFragment();
        // Keeping the page in the arguments means it is restored when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This needs arguments, so the fragment must be created through newInstance.
        mPage = getArguments().getInt("page");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_guide_fragment_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mPage is already set here because onCreate runs before onViewCreated.
        view.findViewById(R.id.login_guide_root).setBackgroundResource(IMAGES[mPage]);
        ((TextView) view.findViewById(R.id.login_guide_title)).setText(TITLES[mPage]);
    }
}
