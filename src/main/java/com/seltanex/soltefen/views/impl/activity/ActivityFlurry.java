/*
 * Fragment-based activity base that wraps every layout passed to setContentView inside a shared
 * frame, and forwards lifecycle callbacks to ActivityBaseHelper. The frame holds a header bar with
 * a back arrow and a title. The header fields are filled only by that setContentView override.
 * Until it runs, or when setCustomContentView is used instead, the header setters do nothing and
 * the visibility getter reports VISIBLE. Back navigation from the arrow, the title or an
 * in-content header all ends in onBackPressed.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public class ActivityFlurry extends FragmentActivity implements ActivitySolteFenInterface {

	public Activity getActivityForSolteFen() {
		return this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityBaseHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityBaseHelper.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPrimaryDarkColor(getResources().getColor(R.color.stateBar_defaultColor));
		ActivityBaseHelper.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityBaseHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityBaseHelper.onStop(this);
	}

	@Override
	protected void onDestroy() {
		ActivityBaseHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void hideProgressDialog() {
		runOnUiThread(new Runnable(){
            @Override
            public void run(){
		        ActivityDialogHelper.removeDialog(ActivityFlurry.this);
            }
        });
	}

	@Override
	public void showWaitingUncancelDialog() {
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                ActivityDialogHelper.showWaitingUncancelDialog(ActivityFlurry.this);
            }
        });
	}

	public void showDataLoadProgressDialog(){
		ActivityDialogHelper.showDataLoadProgressDialog(this);
	}

    private LinearLayout activityHeaderBack;
    private TextView tvActivityHeader;
	@Override
	public void setContentView(int layoutResID) {
		// The frame layout becomes the real content view. The caller's layout is inflated into its
		// container with attachToRoot true, so the layout passed in never becomes the root view.
		super.setContentView(R.layout.activity_flurry_layout);
        LayoutInflater.from(this).inflate(layoutResID, (LinearLayout)findViewById(R.id.activityContentLayoutContainer), true);
        // Cached for the header setters below; they stay null if this override never runs.
        activityHeaderBack = (LinearLayout)findViewById(R.id.activityHeaderBack);
        tvActivityHeader = (TextView)findViewById(R.id.tvActivityHeader);
		findViewById(R.id.tvActivityHeaderIV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Skips the frame entirely, so no header fields are set and every header setter does nothing.
	 */
	public void setCustomContentView(int layoutResID){
		super.setContentView(layoutResID);
	}

    /**
     * Only View.GONE removes the top margin, letting the content move up into the header's space.
     * VISIBLE and INVISIBLE both restore content_margin_top_globle, so an INVISIBLE header still
     * leaves an empty gap. The cast requires the container's parent in activity_flurry_layout to
     * be a RelativeLayout.
     */
    public void setActivityHeaderViewVisible(int visibility){
        if(activityHeaderBack != null){
            activityHeaderBack.setVisibility(visibility);

			if(visibility == View.GONE) {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findViewById(R.id.activityContentLayoutContainer).getLayoutParams();
				rl.topMargin = 0;
				findViewById(R.id.activityContentLayoutContainer).setLayoutParams(rl);
			}
			else{
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findViewById(R.id.activityContentLayoutContainer).getLayoutParams();
				rl.topMargin = (int)Global.getDimension(R.dimen.content_margin_top_globle);
				findViewById(R.id.activityContentLayoutContainer).setLayoutParams(rl);
			}
        }
    }

    public int getActivityHeaderViewVisible(){
        // When there is no header frame, this reports VISIBLE rather than GONE.
        return activityHeaderBack==null?View.VISIBLE:activityHeaderBack.getVisibility();
    }

    public void setActivityHeaderLabel(String label, boolean canBack){
        if(tvActivityHeader != null){
            // The label is parsed as HTML, so tags are rendered as markup and a literal "<" has to
            // be escaped.
            tvActivityHeader.setText(Html.fromHtml(label));
            setActivityHeaderCanBack(canBack);
        }
    }

    /**
     * Defaults to a header that navigates back.
     */
    public void setActivityHeaderLabel(String label){
		setActivityHeaderLabel(label, true);
    }

    /**
     * With canBack the whole title acts as a back button, sits flush against the visible arrow and
     * uses a pressed-state colour list. Without it the click listener is removed, the arrow is
     * hidden and a 20 dp left padding takes the arrow's place.
     */
    public void setActivityHeaderCanBack(boolean canBack){
        if(tvActivityHeader != null){
            if(canBack){
                tvActivityHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
				tvActivityHeader.setPadding(0, 0, 0, 0);
				tvActivityHeader.setTextColor(Global.getColorStateList(R.color.btn_activity_header));
				findViewById(R.id.tvActivityHeaderIV).setVisibility(View.VISIBLE);
            }
            else{
                tvActivityHeader.setOnClickListener(null);
				tvActivityHeader.setPadding(Global.dpToPx(20), 0, 0, 0);
				tvActivityHeader.setTextColor(Global.getColor(R.color.white));
				findViewById(R.id.tvActivityHeaderIV).setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Same styling as setActivityHeaderCanBack, but for a header view supplied by the subclass
	 * layout (tvActivityHeaderWithinContentView). Does nothing if that layout has no such view.
	 */
	public void setActivityHeaderWithinContentViewCanBack(boolean canBack) {
		TextView tvActivityHeaderWithinContentView = (TextView)findViewById(R.id.tvActivityHeaderWithinContentView);
		if(tvActivityHeaderWithinContentView != null){
			if(canBack){
				tvActivityHeaderWithinContentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				tvActivityHeaderWithinContentView.setPadding(0, 0, 0, 0);
				tvActivityHeaderWithinContentView.setTextColor(Global.getColorStateList(R.color.btn_activity_header));
				// Here the arrow is a left compound drawable on the text itself rather than the
				// separate tvActivityHeaderIV view, which is why the two branches also swap the
				// drawable.
				tvActivityHeaderWithinContentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_head_back, 0, 0, 0);
			}else{
				tvActivityHeaderWithinContentView.setOnClickListener(null);
				tvActivityHeaderWithinContentView.setTextColor(Global.getColor(R.color.white));
				tvActivityHeaderWithinContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvActivityHeaderWithinContentView.setPadding(Global.dpToPx(10), 0, 0, 0);
			}
		}
	}

	/**
	 * Same API 21 guard and system-bar flag as ActivityBarBase.setPrimaryDarkColor.
	 */
	public void setPrimaryDarkColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
