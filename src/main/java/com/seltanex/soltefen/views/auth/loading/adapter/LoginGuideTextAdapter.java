/*
 * Feeds four LoginGuideTextFragment pages to a pager and ties a second pager to it. The
 * constructor makes each touch on vp2 be replayed on vp1. It also makes each page selected on vp2
 * smooth-scroll vp1 to the same index.
 */
package com.seltanex.soltefen.views.auth.loading.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.views.auth.loading.fragment.LoginGuideTextFragment;

public class LoginGuideTextAdapter extends FragmentPagerAdapter {

    public LoginGuideTextAdapter(FragmentManager fm, final ViewPager vp1, ViewPager vp2) {
        super(fm);
        // Registered on vp2; the listener returns false, so vp2 still handles its own touch after
        // the copy is sent on.
        vp2.setOnTouchListener(new SyncScrollOnTouchListener(vp1));
        vp2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Snaps vp1 to the index vp2 selected, whatever position the replayed touches left
                // it in.
                vp1.setCurrentItem(arg0, true);
            }
        });
    }

    public static class SyncScrollOnTouchListener implements View.OnTouchListener{

        private final View syncedView;

        public SyncScrollOnTouchListener(@NonNull View syncedView){
            this.syncedView = syncedView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            MotionEvent mirrorEvent = MotionEvent.obtain(motionEvent);
            // Example: vp1 is 1080 px wide and vp2 is 540 px, so widthScale is 2. With vp1 at x 0,
            // a touch at x 100 is replayed at (0 + 200) * 0.8 = 160, and y passes through
            // unchanged.
            float widthScale = (float) syncedView.getWidth() / view.getWidth();
            mirrorEvent.setLocation((int)((syncedView.getX() + motionEvent.getX() * widthScale) * 0.8),
                    motionEvent.getY());
            try {
                syncedView.onTouchEvent(mirrorEvent);
            } catch (Throwable e){
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return LoginGuideTextFragment.newInstance(i, null, null);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
