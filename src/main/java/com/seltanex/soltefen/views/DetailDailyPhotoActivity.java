/*
 * Hosts the daily photo fragment declared in its layout. It reads the event id and baby id from
 * the launching intent and passes them to the fragment. Back presses and menu callbacks go through
 * the fragment and its helper, which hold the screen's state.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;

public class DetailDailyPhotoActivity extends ExtraToolbarBoundActivity {
    private DetailDailyPhotoFragment mDetailDailyPhotoFragment;

    protected long babyId;
    protected String eventId;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_daily_photo_grid_activity);
        setToolbarOverlay(true);

        Long currentActiveBabyId = BabyProvider.getInstance().getCurrentBabyId();
        eventId = getIntent().getStringExtra("id");
        // Without a baby_id extra this falls back to the current baby, or to 0 when there is none;
        // with 0, setData finds no baby and closes the screen.
        babyId = getIntent().getLongExtra("baby_id", (currentActiveBabyId != null ? currentActiveBabyId : 0));

        // The fragment is declared in the layout, so it exists once setContentView returns; its
        // ids come from setData, not from fragment arguments.
        mDetailDailyPhotoFragment = (DetailDailyPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.home_detailDailyPhotoFragment);
        mDetailDailyPhotoFragment.setData(babyId, eventId);
    }

    @Override
    public void onBackPressed() {
        // True means the fragment only left multi-select or star mode; on false it has already
        // called finish, and the default handling still runs.
        if (mDetailDailyPhotoFragment == null || !mDetailDailyPhotoFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void overlookClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(mDetailDailyPhotoFragment.getFragmentHelper() != null) {
            mDetailDailyPhotoFragment.getFragmentHelper().onCreateOptionsMenu(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With a helper, the menu shows only if both the helper and the default return true; a
        // false from the helper skips the default call.
        return mDetailDailyPhotoFragment.getFragmentHelper() != null ? mDetailDailyPhotoFragment.getFragmentHelper().onPrepareOptionsMenu(menu) && super.onPrepareOptionsMenu(menu) : super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a helper, the default runs only when the helper returns false, and a true from the
        // helper makes this return false.
        return mDetailDailyPhotoFragment != null && mDetailDailyPhotoFragment.getFragmentHelper() != null ? !mDetailDailyPhotoFragment.getFragmentHelper().onOptionsItemSelected(item) && super.onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
    }
}
