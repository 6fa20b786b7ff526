/*
 * Fragment for a three-page tabbed screen, with a toolbar, a pager frame and a second tab strip
 * that can collapse as the user scrolls. initView builds both tab strips from the same three
 * titles and wires page changes so they refresh sibling fragments held by HomeBaseActivity. It
 * then sizes the pager once the first layout pass is done. Two one-time guides are gated by shared
 * preferences and run in order: the global guide first, then the bouncing red hint. The upload
 * dialog launches GetMediaActivity, and a successful result is forwarded to ImageFilterActivity.
 */
package com.seltanex.soltefen.BigCircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.adapter.CirclePagerAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.FloatButtonsDialog;
import com.seltanex.soltefen.controls.TabViewPager.TabViewPagerFrame;
import com.seltanex.soltefen.controls.TabViewPager.TabViewPagerItem;
import com.seltanex.soltefen.controls.TabViewPager.TabViewText;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.HomeBaseActivity;
import com.seltanex.soltefen.views.ImageFilter.ImageFilterActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import velvenor.freedom.animation.ValueAnimationInterface;
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

public class BigCircleMainFragment extends FragmentBase implements View.OnClickListener {
	
	private Toolbar toolbar;
	private View actionMenu;
	private LinearLayout bigcircleTabWidget;
	private TabViewPagerFrame tabViewPagerFrame;
	private CirclePagerAdapter mCirclePagerAdapter;
	private HomeBaseActivity mActivity;
	private FloatButtonsDialog uploadDialog;
	private TextView mGuideTV;
	
	/**
	 * Both guide keys are read with a default of true, so each guide shows until its key has been
	 * committed as false.
	 */
	private final String SHOW_BIGCIRCLE_GLOBAL_GUIDE = "SHOW_BIGCIRCLE_GLOBAL_GUIDE";
	private final String SHOW_BIGCIRCLE_RED_GUIDE = "SHOW_BIGCIRCLE_RED_GUIDE_82";
	private String photoPath = null;
	private boolean isUserHasBabies = false;
	private boolean isShowBigCircleGlobalGuide = false;
	private boolean isShowBigCircleRedGuide = false;
	
	/**
	 * Attaches an empty argument Bundle; the fragment reads nothing from it.
	 */
	public static BigCircleMainFragment newInstance() {
		BigCircleMainFragment fm = new BigCircleMainFragment();
		Bundle args = new Bundle();
		fm.setArguments(args);
		return fm;
	}

	/**
	 * Turns gaining focus into a click, so moving focus onto a focusable tab selects it as a touch
	 * would.
	 */
	View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				v.performClick();
			}
		}
	};

	/**
	 * Casts the view to TabViewText, so it must only be set on TabViewText tabs, and switches the
	 * pager to that tab's stored index.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			tabViewPagerFrame.setCurrentTab(((TabViewText) v).mTabViewPagerItem.index);
		}
	};
	
	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
	}

	@Override
	public int onCreateBase() {
		return R.layout.bigcircle_main_fragment;
	}

	@Override
	protected void initActivityBaseView() {
		initView();
	}

	/**
	 * Relies on getView() returning the inflated layout, so it must run after the view exists;
	 * every findViewById here would throw on null otherwise.
	 */
	private void initView() {
		toolbar = (Toolbar)getView().findViewById(R.id.bigcircle_mainToolbar);
		toolbar.setTitle(Global.getString(R.string.bigCircle));
		
		actionMenu = getView().findViewById(R.id.bigcircle_menu);
		mActivity = (HomeBaseActivity)getActivity();
		mGuideTV = findTextViewById(R.id.bigcircle_main_guide);

		findImageButtonById(R.id.bigcircleMyPageBtn, this);
		
		getView().findViewById(R.id.bigcircleTopBtn).setOnClickListener(this);
		
		bigcircleTabWidget = (LinearLayout)getView().findViewById(R.id.bigcircleTabWidget);
		
		tabViewPagerFrame = (TabViewPagerFrame) getView().findViewById(R.id.tabViewPagerFrame);
		tabViewPagerFrame.setup();
		
		// The title array needs at least three entries, or indexing titles[2] throws.
		String[] titles = Global.getStringArray(R.array.title_circle);
		tabViewPagerFrame.addTabItem(new TabViewText(getActivity()), 
				new TabViewPagerItem(0, titles[0], R.drawable.tab_circle_recommend));
		tabViewPagerFrame.addTabItem(new TabViewText(getActivity()), 
				new TabViewPagerItem(1, titles[1], R.drawable.tab_circle_follow));
		tabViewPagerFrame.addTabItem(new TabViewText(getActivity()), 
				new TabViewPagerItem(2, titles[2], R.drawable.tab_circle_explore));
		
		// Builds a separate copy of the same three tabs in bigcircleTabWidget; refreshTabWidget(0)
		// then marks the first one selected to match the pager's starting page.
		setTabwidgetTouch();
		refreshTabWidget(0);
		
		mCirclePagerAdapter = new CirclePagerAdapter(this, getActivity().getSupportFragmentManager());
		mCirclePagerAdapter.setUnLivePosition(0);
		mCirclePagerAdapter.setUnLivePosition(1);
		mCirclePagerAdapter.setUnLivePosition(2);
				
		tabViewPagerFrame.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				refreshTabWidget(position);
				// 如果离开第三个页面（explore），隐藏软键盘
				if(2 != position && ((HomeBaseActivity) getActivity()).mBigCircleExploreFragment != null) {
					((HomeBaseActivity) getActivity()).mBigCircleExploreFragment.hideSoftInput();
				}
				switch (position) {
				case 0:
					// 进入第一个页面（recommend）刷新相应数据
					if (((HomeBaseActivity) getActivity()).mBigCircleRecommendFragment != null) {
						((HomeBaseActivity) getActivity()).mBigCircleRecommendFragment.requestLayout();
						((HomeBaseActivity) getActivity()).mBigCircleRecommendFragment.resetData();
					}
					break;
				case 1:
					// 进入第二个页面（follower）刷新相应数据
					if (((HomeBaseActivity) getActivity()).mBigCircleFollerFragment != null) {
						((HomeBaseActivity) getActivity()).mBigCircleFollerFragment.requestLayout();
						((HomeBaseActivity) getActivity()).mBigCircleFollerFragment.resetData();
					}
					break;
				case 2:
					// 进入第三个页面（explore）刷新布局
					if (((HomeBaseActivity) getActivity()).mBigCircleExploreFragment != null) {
						((HomeBaseActivity) getActivity()).mBigCircleExploreFragment.requestLayout();
					}
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		tabViewPagerFrame.setViewPagerAdapter(mCirclePagerAdapter);
		// The guide check runs only after the adapter is attached, so the pages exist beneath any
		// overlay.
		isShowGlobalBigCircleGuide();
		
		// 布局完成后再根据DrawerLayout的高度设置ViewPager高度
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					getView().getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					HomeBaseActivity homeBaseActivity = (HomeBaseActivity) getActivity();
					int height = homeBaseActivity.getDrawerLayout().getHeight() - tabViewPagerFrame.getTabWidget().getHeight()
							- homeBaseActivity.getmTabFillPageIndicator().getHeight();
					setTabViewPagerFrameHeight(height);
				}
			});
	}	
	
	private void setTabwidgetTouch() {
		String[] titles = Global.getStringArray(R.array.title_circle);
		bigcircleTabWidget.addView(getTabWidgetItem(new TabViewPagerItem(0, titles[0], R.drawable.tab_circle_recommend)),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bigcircleTabWidget.addView(getTabWidgetItem(new TabViewPagerItem(1, titles[1], R.drawable.tab_circle_follow)),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bigcircleTabWidget.addView(getTabWidgetItem(new TabViewPagerItem(2, titles[2], R.drawable.tab_circle_explore)),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}
	
	/**
	 * The tab is made focusable so tabFocusListener can fire; the click listener switches the
	 * pager.
	 */
	private TabViewText getTabWidgetItem(TabViewPagerItem tabViewPagerItem) {
		TabViewText tabViewText = new TabViewText(getActivity());
		tabViewText.setItemContent(tabViewPagerItem);
		tabViewText.setFocusable(true);
		tabViewText.setOnFocusChangeListener(tabFocusListener);
		tabViewText.setOnClickListener(tabClickListener);
		return tabViewText;
	}
	
	/**
	 * Selects tabs by their item index rather than their child position, so only a tab whose index
	 * equals currentIndex ends up selected.
	 */
	private void refreshTabWidget(int currentIndex){
		for (int i = 0; i < bigcircleTabWidget.getChildCount(); i++) {
			TabViewText tabViewText = (TabViewText) bigcircleTabWidget.getChildAt(i);
			tabViewText.setSelected(tabViewText.mTabViewPagerItem.index == currentIndex);
		}
	}

	@Override
	protected void loadDataOnCreate() {
		// The flag becomes true only when the cache exists and is non-empty; otherwise it keeps
		// its default of false.
		if(GlobalData.myBabyTableCache != null && GlobalData.myBabyTableCache.size() > 0)
			isUserHasBabies = true;
	}

	@Override
	public void onClick(View v) {
		// The guide done button is only registered when the global guide is shown. Request code
		// 315 is not handled by onActivityResult here, which acts only on code 2.
		switch (v.getId()) {
		case R.id.bigcircle_guide_doneBtn:
			setGlobalGridelReaded();
			break;
		case R.id.bigcircle_mainlist_activityhead:
			ViewHelper.showToast("xxxx");
			break;
		case R.id.bigcircleMyPageBtn:
			Intent intent = new Intent(getActivity(), BigCirclePersonalActivity.class);
			intent.putExtra("id", Global.userId);
			intent.putExtra("key_name", Global.userName);
			intent.putExtra("res_id", User.getCurrentAvatar());
			startActivityForResult(intent, 315);
			break;
		}
	}

	public void showUploadDialog(){
		// Built once per fragment. Whether the Soltefen button appears is decided on the first open
		// only.
		if (uploadDialog == null) {
			uploadDialog = new FloatButtonsDialog();
			uploadDialog.setTitleText(R.string.dlg_share_to_circle);
			uploadDialog.addButton(R.id.post_circle_camera,
					R.drawable.btn_post_circle_camera,
					R.string.dlg_post_camera, R.color.soltefen_green);
			uploadDialog.addButton(R.id.post_circle_gallery,
					R.drawable.btn_post_soltefen_photos,
					R.string.selectFromGallery2,
					R.color.soltefen_txt_red);
			//有宝宝才显示
			if(Global.getBabies() != null && Global.getBabies().size() > 0){
				uploadDialog.addButton(R.id.post_circle_soltefen,
						R.drawable.btn_post_circle_soltefen,
						R.string.selectFromSoltefen,
						R.color.soltefen_txt_drakBlue);
			}

			uploadDialog.setStartPosition(1);
			uploadDialog.setOnButtonClickListener(new FloatButtonsDialog.OnButtonClickListener() {
				@Override
				public void onButtonClick(int buttonId) {
					// Dismisses first, then maps the pressed button to a media type: 1 for camera,
					// 3 for gallery, 4 for the Soltefen button. Any other id leaves the type at 0.
					uploadDialog.dismiss();
					Intent intent = new Intent(mActivity, GetMediaActivity.class);
					intent.putExtra("clipSquare", true);
					int mediaType = 0;
					switch (buttonId) {
						case R.id.post_circle_camera:
							mediaType = 1;
							break;
						case R.id.post_circle_gallery:
							mediaType = 3;
							break;
						case R.id.post_circle_soltefen:
							mediaType = 4;
							break;
					}
					intent.putExtra("getMediaContentType", mediaType);
					// Request code 2 is the one onActivityResult looks for.
					startActivityForResult(intent, 2);
				}
			});
		}
		// Opening the upload dialog counts as reading the red hint, which stops the hint animation
		// and hides it for good.
		setRedGuideReaded();
		// Places the dialog fragment into the activity's dialog_fragment container each time,
		// reusing the cached instance.
		getActivity().getFragmentManager().beginTransaction().replace(R.id.dialog_fragment, uploadDialog).commit();
		UmengCommitHelper.onEvent(getActivity(), "BigCircle_ClickUploadBtn");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 is handled. On RESULT_OK the picture path is read from the "output"
		// extra, and data is assumed non-null. Result code 1992 shows a load-failure toast, and
		// any other code is ignored.
		if(requestCode == 2){
			if(resultCode == Activity.RESULT_OK){
				photoPath = data.getStringExtra("output");
				//跳转到图片修改页面
				toImageFilterActivity(photoPath);
			}else if(resultCode == 1992) {
				ViewHelper.showToast(Global.getString(R.string.prompt_loading_picture_failed));
			}
		}
	}
	
	/**
	 * Passes the picture path as "extra" and this class's name as "who" so the filter screen can
	 * tell which screen opened it.
	 */
	private void toImageFilterActivity(String filePath){
		Intent imgFilterIntent = new Intent(mActivity, ImageFilterActivity.class);
		imgFilterIntent.putExtra("extra", filePath);
		imgFilterIntent.putExtra("who", BigCircleMainFragment.class.getName());
		imgFilterIntent.putExtra("include_film_filter", true);
		startActivity(imgFilterIntent);
	}
	
	/**
	 * On first run the guide stub is shown and its dialog consumes every touch, so views behind it
	 * get nothing until done is tapped. When the global guide is already read, it goes straight to
	 * the red hint.
	 */
	private void isShowGlobalBigCircleGuide() {
		isShowBigCircleGlobalGuide = Global.globeSharedPreferences.getBoolean(SHOW_BIGCIRCLE_GLOBAL_GUIDE, true);
		if (isShowBigCircleGlobalGuide) {
			getActivity().findViewById(R.id.bigcircle_guide_stub).setVisibility(View.VISIBLE);
			View dialog = getActivity().findViewById(R.id.bigcircle_guide_dialog);
			dialog.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			getActivity().findViewById(R.id.bigcircle_guide_doneBtn).setOnClickListener(this);
		}else {
			isShowRedGuide();
		}
	}

	/**
	 * Hides and persists the global guide only if it is showing, then always checks the red hint
	 * so the two guides appear in sequence.
	 */
	private void setGlobalGridelReaded() {
		if (isShowBigCircleGlobalGuide) {
			getActivity().findViewById(R.id.bigcircle_guide_dialog).setVisibility(View.GONE);
			isShowBigCircleGlobalGuide = false;
			Global.globeSharedPreferences.edit().putBoolean(SHOW_BIGCIRCLE_GLOBAL_GUIDE, false).commit();
		}
		
		isShowRedGuide();
	}
	
	private void isShowRedGuide() {
		isShowBigCircleRedGuide = Global.globeSharedPreferences.getBoolean(SHOW_BIGCIRCLE_RED_GUIDE, true);
		if (isShowBigCircleRedGuide) {
			// Moves the hint 12 pixels down over 500 ms, then reverses, repeating without end so
			// the text keeps bouncing until cleared.
			TranslateAnimation guideDownAnim = new TranslateAnimation(0, 0, 0, 12);
			guideDownAnim.setRepeatMode(Animation.REVERSE);
			guideDownAnim.setDuration(500);
			guideDownAnim.setRepeatCount(Animation.INFINITE);
			
			mGuideTV.setVisibility(View.VISIBLE);
			mGuideTV.startAnimation(guideDownAnim);
		}
	}
	
	private void setRedGuideReaded() {
		// Acts only while the hint is flagged as showing, so repeated dialog opens don't rewrite
		// the preference.
		if (isShowBigCircleRedGuide) {
			isShowBigCircleRedGuide = false;
			Global.globeSharedPreferences.edit().putBoolean(SHOW_BIGCIRCLE_RED_GUIDE, false).commit();
			mGuideTV.clearAnimation();
			mGuideTV.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		if(tabViewPagerFrame != null) {
			tabViewPagerFrame.refreshData();
		}
	}

	/**
	 * 设置bigCircleMainFragment到利用滑动改变Toolbar等
	 */
	public void setTabViewPagerFrameY(int y){
		// Negates y before scrolling. valueAnimation passes a negative offset, so the frame is
		// scrolled by a positive amount and its content moves up.
		if(tabViewPagerFrame!=null) tabViewPagerFrame.scrollTo(0, -y);
	}

	/**
	 * 设置viewpage高度
	 * @param height
	 */
	public void setTabViewPagerFrameHeight(int height){
		// Quietly does nothing when the frame or its pager is not there yet.
		if(tabViewPagerFrame==null || tabViewPagerFrame.getViewPager()==null) return;
		ViewGroup.LayoutParams ll = tabViewPagerFrame.getViewPager().getLayoutParams();
		ll.height = height;
		tabViewPagerFrame.getViewPager().setLayoutParams(ll);
	}

	public ValueAnimationInterface mValueAnimationInterface = new ValueAnimationInterface(1f, 6f, 56f, 180L) {

		@Override
		public boolean notReceiveTouch() {
			// Blocks the collapse animation while the toolbar is unset or either guide key is
			// still true, so scrolling cannot move the toolbar while a guide may be on screen.
			return toolbar==null || Global.globeSharedPreferences.getBoolean(SHOW_BIGCIRCLE_GLOBAL_GUIDE, true) ||
					Global.globeSharedPreferences.getBoolean(SHOW_BIGCIRCLE_RED_GUIDE, true);
		}

		@Override
		public void valueAnimation(float currentlyProcess) {
			toolbar.scrollTo(0, (int) ((1f - currentlyProcess) * toolbar.getHeight()));
			actionMenu.scrollTo(0, (int) ((1f - currentlyProcess) * toolbar.getHeight()));
			setTabViewPagerFrameY(-(int) ((1f - currentlyProcess) * toolbar.getHeight()));
			if(currentlyProcess==0f){
				bigcircleTabWidget.setVisibility(View.VISIBLE);
			}else{
				bigcircleTabWidget.setVisibility(View.GONE);
			}
		}
	};

}
