/*
 * Shows one family member's future letters, or an empty-state image when there are none.
 * getIntentDataInActivityBase resolves the member from the "baby_id" extra and registers on the
 * EventBus. initActivityBaseView sets the titles and the adapter, and loadDataOnCreate creates the
 * presenter and calls refreshView. The presenter answers through showLetterItem, showLetterList or
 * showEmpty. Save and draft-delete events run refreshView again. Members whose view is restricted
 * see a no-permission view instead, and nothing is loaded for them.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.letters.FamilyLetterCollectionView;
import analytics.EventTracker;
import app.imageloader.ImageLoader2;
import events.FinishEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ui.futureletter.FamilyLetterCollectionPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.future_letter.adapters.FamilyLetterCollectionAdapter;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteTCDraftEvent;
import com.seltanex.soltefen.views.future_letter.beans.events.SaveObmeTixEvent;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FamilyLetterCollectionActivity extends ActivityBase implements FamilyLetterCollectionView {
	/**
	 * Set only through setPresenter/bindPresenter and nulled in onDestroy; refreshView loads
	 * nothing while it is null.
	 */
	public FamilyLetterCollectionPresenter presenter;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.tv_sub_title)
	TextView mSubTitle;
	@BindView(R.id.rv)
	RecyclerView mRV;
	@BindView(R.id.viewOnlyMessage)
	View noPermissionView;
	@BindView(R.id.iv_empty)
	ImageView mEmptyView;
	@BindView(R.id.pb_loading)
	ViewGroup mPB;
	@BindView(R.id.btn_add)
	View btnAdd;

	/**
	 * Stays null if the user is logged out or the baby id is unknown, and initActivityBaseView
	 * then finishes the screen.
	 */
	public IMember member;

	public static void start(Context context) {
		// Opens the collection for the baby id that FamilyMemberCache links to the logged-in
		// user's id.
		startWithBabyId(context, FamilyMemberCache.getInstance().getBabyIdOf(String.valueOf(UserSession.getUserId())));
	}

	public static void startWithBabyId(Context context, long baby_id) {
		Intent i = new Intent(context, FamilyLetterCollectionActivity.class);
		i.putExtra("baby_id", baby_id);
		context.startActivity(i);
	}

	/**
	 * A restricted member gets the no-permission view with the add button and progress hidden;
	 * otherwise the presenter loads letters for the member's baby id.
	 */
	private void refreshView() {
		if(isViewRestricted()) {
			noPermissionView.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.GONE);
			mPB.setVisibility(View.GONE);
		} else {
			if(presenter != null && member != null)
				presenter.loadForBaby(member.getBabyId());
		}
	}

	@Override
	public void showEmpty() {
		// Only hides the progress on the UI thread; the list and empty image are left as they are.
		ThreadHelper.runOnUI(()->hideProgress());
	}

	@Override
	public void showLetterItem(List list, FamilyLetterCollectionItemBean empty_item) {
		// A null or empty list falls back to the empty item; otherwise the list goes to the
		// adapter's setData, where showLetterList uses addData.
		if(list == null || list.isEmpty()) {
			showEmptyItem(empty_item);
		} else {
			((FamilyLetterCollectionAdapter)mRV.getAdapter()).setData(list);
			mRV.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}

		// Re-runs onPrepareOptionsMenu so that the add action follows the empty image's new
		// visibility.
		invalidateOptionsMenu();
	}

	public final void hideProgress() {
		mPB.setVisibility(View.GONE);
	}

	public final boolean isViewRestricted() {
	    // A null member counts as unrestricted. Example: isOnlyCanView false, isOurFamily false,
	    // isMyself true gives false.
	    return member != null && (member.isOnlyCanView() || (!member.isOurFamily() && !member.isMyself()));
    }

	@Override
	public int onCreateBase() {
		return R.layout.activity_family_letter_collection;
	}

	@Override
	public void setPresenter(Object presenter) {
		// A presenter of any other type throws ClassCastException here.
		bindPresenter((FamilyLetterCollectionPresenter) presenter);
	}

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		if(UserSession.isLoggedIn()) {
			// -1 is the default when the extra is missing, so the cache is not queried at all.
			long baby_id = getIntent().getLongExtra("baby_id", -1);
			if(baby_id != -1) {
			    member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
            }
			if(member == null) {
				ToastUtils.showToastRes(R.string.tips_error);
				finish();
			}
		}
		// Runs even when finish() was just called, so the unregister in onDestroy always has a
		// matching registration.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initActivityBaseView() {
		// Member may be null here when the user is logged out or the lookup failed; returning
		// early keeps the code below, which reads member, from running.
		if(member == null) {
			finish();
			return;
		}

        setupToolbar();

        String baby_name = member.getMDisplayName();
        if(member.isMyself()) {
            baby_name = Global.getStringResource(R.string.my_screen_name);
        }
		mTitle.setText(Global.getFormattedString(R.string.future_letter_title_with_baby_name, baby_name));

		// In the English locale, a name equal to my_screen_name (ignoring case) is replaced by
		// my_family_name, but only for the subtitle. The title keeps the first name, so for the
		// user's own collection the title and subtitle read differently.
		if(Global.isEnglishLocale() && Global.getStringResource(R.string.my_screen_name).equalsIgnoreCase(baby_name)) {
			baby_name = Global.getStringResource(R.string.my_family_name);
		}
		mSubTitle.setText(Global.getFormattedString(R.string.future_letter_empty_msg, baby_name));

        mRV.setLayoutManager(new LinearLayoutManager(this));
        // showLetterItem and showLetterList cast getAdapter() to this adapter type.
        mRV.setAdapter(new FamilyLetterCollectionAdapter(this, member.getBabyId()));
	}

	@Override
	public void loadDataOnCreate() {
		// The new presenter is not kept here; the field is filled only if setPresenter is called.
		new FamilyLetterCollectionPresenter(this);
		refreshView();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// member is not re-read from the new intent, so the same baby's letters are reloaded.
		refreshView();
	}

	public void bindPresenter(@NonNull FamilyLetterCollectionPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * The last item passed to showEmptyItem; clickEmptyView opens it.
	 */
	@Nullable
	public FamilyLetterCollectionItemBean emptyItem;
	public final void showEmptyItem(@Nullable FamilyLetterCollectionItemBean item) {
		emptyItem = item;

	    mRV.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);

		if(item != null && !TextUtils.isEmpty(item.picture)) {
			// A zero width or height skips sizing, which avoids dividing by zero. Example:
			// screenWidth 1080 and dpToPx(16)=48 give width 984; a 600x400 picture then gets
			// height 400*984/600 = 656.
			if(item.picture_height > 0 && item.picture_width > 0) {
				int width = DensityUtils.screenWidth - DensityUtils.dpToPx(16) * 2;
				int height = item.picture_height * width / item.picture_width;
				ViewUtils.wrapMargins(mEmptyView).setHeight(height).apply();
				ImageLoader2.getInstance().displayThumbnail(item.picture, mEmptyView, width, height);
			} else {
				ImageLoader2.getInstance().display(item.picture, mEmptyView);
			}
		}
	}

	@Override
	public void showLetterList(List list) {
		((FamilyLetterCollectionAdapter)mRV.getAdapter()).addData(list);
		mRV.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);

		invalidateOptionsMenu();
	}

	@OnClick(R.id.btn_back)
	public void clickBack(View view) {
		onBackPressed();
	}

	@OnClick(R.id.btn_add)
	public void clickCreateBtn(View view) {
        // The user's own collection records an event and opens the time-setting screen; any other
        // member opens the write screen for that member.
        if(member.isMyself()) {
            EventTracker.trackEvent(null, "letter_new_letter");
            LetterTimeSettingActivity.startNew(this);
        }
        else {
            FutureLetterWriteActivity.launchForMember(this, member);
        }
	}

	@OnClick(R.id.iv_empty)
	public void clickEmptyView(View view) {
	    // Taps are ignored until an empty item has been shown.
	    if(emptyItem != null) {
	        emptyItem.open(view.getContext());
        }
	}

	/**
	 * MAIN thread mode is needed because refreshView changes views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SaveObmeTixEvent event) {
        refreshView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeleteTCDraftEvent event) {
        refreshView();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    // Restricted members get no menu, so onPrepareOptionsMenu finds no action_add.
	    if(!isViewRestricted())
            getMenuInflater().inflate(R.menu.menu_collection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	    MenuItem item = menu.findItem(R.id.action_add);
	    if(item != null)
		    item.setVisible(mEmptyView.getVisibility() != View.VISIBLE);
	    return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Passes null because clickCreateBtn does not use its view.
            clickCreateBtn(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK result for request code 321 closes this screen too.
		if(requestCode == 321 && resultCode == RESULT_OK)
			finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing the sticky FinishEvent both checks for it and consumes it, so a later resume
		// does not finish again.
		if(EventBus.getDefault().removeStickyEvent(FinishEvent.class) != null)
			finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// presenter is released before the bus registration is dropped.
		presenter.release();
		presenter = null;
		EventBus.getDefault().unregister(this);
	}
}
