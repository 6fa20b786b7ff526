/*
 * Shows one baby's time capsule mailbox as a two-column grid under a header with the baby's cover
 * and avatar, and fades a white toolbar background in as the list scrolls. A baby id in the
 * arguments marks the fragment as hosted inside an activity: lazy load is turned off, the custom
 * toolbar is hidden and the baby is looked up by that id; otherwise the current baby is used.
 * loadDataOnCreate creates the TimecapHelper, and refreshContent then hands it the baby and starts
 * a background fetch. setData replaces the whole list, and freshItem updates one item's lastCount.
 * After the guide dialog's next button is tapped, the list scrolls to the first "other" capsule
 * that has a count, and an overlay highlighting that capsule appears once the scroll settles.
 */
package com.seltanex.soltefen.views.timecaps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.baby.BabySettingActivity;
import com.seltanex.soltefen.views.baby.BuddySettingActivity;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.home.list.HomeRecyclerViewScrollListener;
import com.seltanex.soltefen.views.timecaps.adapter.TimecapAdapter;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.widget.ObmeTixGuideDialog;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewMainMailboxFragment extends HomeBasePagerFragment {

	@BindView(R.id.mail_fragment_ab)
	ToolbarCustom mToolbar;
	@BindView(R.id.fake_statusbar)
	View mFakeStatusbar;
	@BindView(R.id.future_letter_header_tv)
	TextView mHeaderTv;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.main_mailbox_rv)
	RecyclerView rv;
	@BindView(R.id.fake_actionbar_bg)
	View mFakeActionbar;
	@BindView(R.id.guide_layout)
	public ViewStub mGuideVS;

	@BindView(R.id.no_baby_layout)
	LinearLayout noBabyLayout;
	@BindView(R.id.layoutAddBaby)
	ViewStub addBabyTipsVS;
	/**
	 * These header views are found in addHeader, not bound by id, so they stay null until
	 * initViews has inflated the header.
	 */
	ImageView babyCover;
	ImagePlus babyAvatar;
	TextView tipsTV;

	private GridLayoutManager mGlm;
	private TimecapHelper mHelper;
	private TimecapAdapter mAdapter;
	private Baby mBaby;
	/**
	 * Holds -1 when no id was passed. insideActivity treats any other value as being hosted inside
	 * an activity.
	 */
	private long mBabyId = -1;
	/**
	 * Placeholder only: initViews replaces it with the small cover height minus the action bar
	 * height. Half of this value is where the toolbar fade begins.
	 */
	private float scrollMaxHeight = 350f;
	/**
	 * Set as the toolbar background, so changing its alpha on scroll fades the toolbar without
	 * touching the toolbar view itself.
	 */
	private final ColorDrawable cd = new ColorDrawable(ResourceUtils.getColorResource(R.color.white));
	/**
	 * The guide state is set by the dialog's onNextClick and read by the scroll listener.
	 * loadGuideView clears showGuide, so the overlay is built at most once.
	 */
	boolean showGuide = true;
	int position = -1;
	TimecapEntity entity;
	View headerView;
	ImagePlus mBackIv;
	boolean needShow = false;

	public static NewMainMailboxFragment newInstance() {
		return new NewMainMailboxFragment();
	}

	public static NewMainMailboxFragment newInstance(long id) {
		NewMainMailboxFragment newMainMailboxFragment = new NewMainMailboxFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("baby_id", id);
		newMainMailboxFragment.setArguments(bundle);
		return newMainMailboxFragment;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle intent_data) {
		// A saved-state bundle wins over the arguments. Both fall back to -1 when the key is
		// absent.
		if (intent_data != null) mBabyId = intent_data.getLong("baby_id", -1);
		else if (getArguments() != null) mBabyId = getArguments().getLong("baby_id", -1);
	}

	@Override
	public void initViews() {
		if (getActivity() instanceof AppCompatBaseActivity) {
			((AppCompatBaseActivity) getActivity()).setStatusBarLightMode();
		}

		// The toolbar starts fully transparent over the cover and only turns opaque through
		// onScrolledOffsetY.
		mFakeActionbar.setAlpha(0);
		toolbarHelper.setElevation(0);
		toolbarHelper.setDisplayHomeAsUpEnabled(false);
		toolbarHelper.setBackgroundDrawable(cd);

		mGlm = new GridLayoutManager(getContext(), 2);
		mAdapter = new TimecapAdapter();
		rv.setLayoutManager(mGlm);
		if (getHomeBaseActivity() != null) {
			// The listener is added only when a home activity is present, because that activity
			// owns the bottom bar it shows and hides.
			rv.addOnScrollListener(new HomeRecyclerViewScrollListener() {
				@Override
				public void onScrollUp() {
					if (getHomeBaseActivity() != null) {
						getHomeBaseActivity().showBottomBar();
					}
				}

				@Override
				public void onScrollDown() {
					if (getHomeBaseActivity() != null) {
						getHomeBaseActivity().hideBottomBar();
					}
				}

				@Override
				public void onScrolledOffsetY(int dy) {
					// Example with scrollMaxHeight 300: a dy of 150 or less gives 0; a dy of 225
					// gives 225*2/300 - 1 = 0.5, which sets the drawable alpha to 127; a dy of 300
					// or more gives 1.
					float tmpAlpha = 1.0f;
					if (dy >= scrollMaxHeight) {
						tmpAlpha = 1.0f;
					} else if (scrollMaxHeight / 2f >= dy) {
						tmpAlpha = 0.0f;
					} else if (scrollMaxHeight / 2f < dy && dy < scrollMaxHeight) {
						tmpAlpha = dy * 2 / scrollMaxHeight - 1f;
					}
					cd.setAlpha((int) (255 * tmpAlpha));
					mFakeActionbar.setAlpha(tmpAlpha);
					mHeaderTv.setAlpha(tmpAlpha);
				}

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Fires only after the guide dialog's "next" has picked an entity and the
					// scroll has settled with that item on screen. An index of -1 means no entity
					// has been picked yet.
					if (showGuide && position >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
							mGlm.findLastVisibleItemPosition() >= position) {
						// The view is looked up one slot past the data index to account for the
						// header set through setHeaderView. If that item isn't laid out yet,
						// loadGuideView returns early and leaves showGuide true, so the next idle
						// state tries again.
						loadGuideView(mGlm.findViewByPosition(position + 1), entity);
					}
				}

				@Override
				public void onScrollToTop() {

				}

				@Override
				public void onScrollOffTop() {

				}
			});
		}
		rv.setAdapter(mAdapter);
		addHeader();

		// This runs after the grid is set up and overrides the 350 default before any scroll can
		// happen.
		scrollMaxHeight = ResourceUtils.getDimension(R.dimen.fit_windows_baby_cover_height_small)
				- DeviceUtils.getActionBarHeight();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With no baby there is nothing to fetch, so the spinner is simply stopped.
				if (mBaby == null) {
					mSwipeRefreshLayout.setRefreshing(false);
				} else {
					mHelper.startBackgroundGetData();
				}
			}
		});
	}

	public void loadDataForNoLazyLoad(){
		loadDataOnCreate();
	}

	@Override
	protected void loadDataOnCreate() {
		// A new helper is created on every call. refreshContent and the pull-to-refresh handler
		// both use it, so this method must run before either of them.
		mHelper = new TimecapHelper(this);
		// The baby is looked up only when none has been set yet, for example through
		// refreshContent.
		if (mBaby == null) {
			if (insideActivity()) {
				mBaby = BabyProvider.getInstance().getBabyById(mBabyId);
				mToolbar.setVisibility(View.GONE);
				mFakeActionbar.setVisibility(View.GONE);
			} else {
				mBaby = BabyProvider.getInstance().getCurrentBaby();
			}
		}

		// With no baby, the empty state is shown and the guide dialog is skipped.
		if (mBaby == null) {
			showHasNoBabyView();
			return;
		}
		refreshContent(mBaby);

		// The guide is launched right after the fetch starts. The data may still be empty at that
		// moment, but onNextClick reads the adapter only when the button is tapped.
		showGuide();
	}

	@Override
	public int getLayoutId() {
		return R.layout.main_mailbox_fragment_new;
	}

	@Override
	public boolean isLazyLoad() {
		//在Activity内显示时 不使用lazyload 并关闭自定义ActionBar
		// The base reads this before setupToolbar, so clearing useToolbar here keeps the
		// fragment's toolbar from becoming the host's action bar.
		if (insideActivity()) {
			useToolbar = false;
			return false;
		}
		return true;
	}

	private void showHasNoBabyView() {
		noBabyLayout.setVisibility(View.VISIBLE);
		// Making the ViewStub visible inflates its layout, so the click target exists before
		// findLinearLayout looks it up.
		addBabyTipsVS.setVisibility(View.VISIBLE);

		findLinearLayout(R.id.layoutAddBaby, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DialogAddNewOrOldBaby.showIt(NewMainMailboxFragment.class.getSimpleName(),
						getFragmentManager());
			}
		});
	}

	/***
	 * 设置宝宝信息 重新请求数据
	 */
	public void refreshContent(Baby baby) {
		// Baby objects are compared by identity. Switching to a different instance empties the
		// grid, so the previous baby's capsules aren't shown while the new fetch runs.
		if (mBaby != baby) {
			mAdapter.setData(null);
			mAdapter.notifyDataSetChanged();
		}
		this.mBaby = baby;

		if (mBaby == null) {
			return;
		}

		// The spinner is turned on here, before the fetch begins.
		showWaitDialog();
		mHelper.setBaby(mBaby);
		mHelper.startBackgroundGetData();
		freshBabyInfo();
	}

	public Baby getBaby() {
		// Falls back to the current baby without storing it in mBaby.
		return mBaby != null ? mBaby : BabyProvider.getInstance().getCurrentBaby();
	}

	/***
	 * 刷新整体数据
	 */
	public void setData(List<TimecapEntity> data) {
		mAdapter.setData(data);
		mAdapter.notifyDataSetChanged();

		// The field is null-checked because it is cleared when the bindings are unbound.
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	private void showGuide() {
		ObmeTixGuideDialog.launch( getActivity().getSupportFragmentManager(), new ObmeTixGuideDialog.OnNextListener() {
			@Override
			public void onNextClick() {
				// Scans in list order and picks the first entity whose count is above zero and
				// whose mail_type is "other", ignoring case. If no entity matches, nothing scrolls
				// and no overlay appears.
				if (mAdapter.mDatas.size() > 0) {
					for (TimecapEntity d : mAdapter.mDatas) {
						if (d.count > 0 && "other".equalsIgnoreCase(d.mail_type)) {
							entity = d;
							showGuide = true;
							position = mAdapter.mDatas.indexOf(d);
							if (rv != null)
								rv.smoothScrollToPosition(mAdapter.mDatas.indexOf(d));
							break;
						}
					}
				}
			}
		} );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The helper is null if loadDataOnCreate never ran, for example when the lazy load never
		// fired.
		if (mHelper != null) {
			mHelper.destory();
		}
	}

	public void showWaitDialog() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
		}
	}

	public void hideWaitDialog() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	public void setBackIconShow() {
		needShow = true;
		showBackIv();
	}

	private void showBackIv() {
		// The bitmap is decoded on the io scheduler and set on the main thread. mBackIv comes from
		// the header, which initViews has already inflated.
		Single.just(0).subscribeOn(Schedulers.io())
				.map(new Func1<Integer, Bitmap>() {
					@Override
					public Bitmap call(Integer integer) {
						return BitmapFactory.decodeResource(ResourceUtils.getResource(), R.drawable.back_white);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Bitmap>() {
					@Override
					public void call(Bitmap bitmap) {
						if (bitmap != null) {
							mBackIv.setVisibility(View.VISIBLE);
							mBackIv.setImageBitmap(bitmap);
						}
					}
				});
	}

	/***
	 * 刷新宝宝数据
	 */
	private void freshBabyInfo() {
		// babyCover is null until addHeader runs, and then the header images can't be set.
		if (babyCover != null) {
			if (mBaby == null) {
				babyCover.setImageResource(R.drawable.bg_sample_define);
				babyAvatar.setImageResource(R.drawable.image_head_baby_rounded);
			} else {
				String cover = mBaby.getBackground();
				if (!TextUtils.isEmpty(cover)) {
					ImageLoaderHelper.getInstance().show(cover, babyCover);
				} else {
					babyCover.setImageResource(R.drawable.bg_sample_define);
				}
				ViewHelper.showBabyCircleAvatar(mBaby, babyAvatar);
			}
		}
	}

	/***
	 * 刷新Adapter中的某一个Item 比如特定种类的胶囊更新成有新胶囊时 需要刷新该胶囊
	 */
	public void freshItem(int position, TimecapEntity entity) {
		// An out-of-range position falls back to a search by mail_type, ignoring case. Example:
		// position -1 with type "other" stored at index 3 updates index 3. An empty type or no
		// match returns without any change.
		if (position < 0 || position >= mAdapter.mDatas.size()) {
			for (int i = 0; i < mAdapter.mDatas.size(); i++) {
				if (!TextUtils.isEmpty(entity.mail_type) && entity.mail_type.equalsIgnoreCase(mAdapter.mDatas.get(i).mail_type)) {
					position = i;
					break;
				}
			}

			if (position < 0 || position >= mAdapter.mDatas.size()) {
				return;
			}
		}

		// Only lastCount is copied from the given entity; the other fields of the stored item keep
		// their values.
		mAdapter.mDatas.get(position).lastCount = entity.lastCount;
		mAdapter.notifyItemChanged(position);
	}

	private void addHeader() {
		// The header is inflated and handed to the adapter once; later calls do nothing.
		if (headerView == null) {
			headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_mailbox_header_new, rv, false);
			babyAvatar = headerView.findViewById(R.id.baby_cover_imgAvatar);
			babyCover = headerView.findViewById(R.id.baby_cover_bg);
			tipsTV = headerView.findViewById(R.id.tvMoment);
			mBackIv = headerView.findViewById(R.id.iv_back);

			// Inside an activity the baby section of the header is hidden.
			if (insideActivity()) {
				headerView.findViewById(R.id.view_mailbox_header_baby).setVisibility(View.GONE);
			}
			babyAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toBabyDetail();
				}
			});
			mBackIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});

			mAdapter.setHeaderView(headerView);
		}
	}

	private boolean insideActivity() {
		return mBabyId != -1;
	}

	private void toBabyDetail() {
		// Does nothing when no baby is set. Buddies open their own settings screen, and both
		// screens receive the baby id as "id".
		if (mBaby == null) return;
		Intent intent;
		if (!mBaby.isBuddy()) {
			intent = new Intent(getContext(), BabySettingActivity.class);
		} else {
			intent = new Intent(getContext(), BuddySettingActivity.class);
		}
		intent.putExtra("id", mBaby.getId());
		getContext().startActivity(intent);
	}

	private void loadGuideView(View view, TimecapEntity entity) {
		if (view == null || entity == null) {
			return;
		}
		// The flag is cleared before inflating because a ViewStub can be inflated only once; a
		// second inflate would throw.
		showGuide = false;
		View mGuideLayout = mGuideVS.inflate();

		View itemView = mGuideLayout.findViewById(R.id.item_view);
		View msgLayout = mGuideLayout.findViewById(R.id.msg_layout);
		TextView msgTv = mGuideLayout.findViewById(R.id.msg_tv);
		msgTv.setText(Html.fromHtml(Global.getString(R.string.timecap_guide_message)));
		TextView titleTv = mGuideLayout.findViewById(R.id.timecap_title_tv);
		TextView countTv = mGuideLayout.findViewById(R.id.timecap_count_tv);
		ImageView iconIv = mGuideLayout.findViewById(R.id.timecap_icon_iv);
		TextView tipsIv = mGuideLayout.findViewById(R.id.timecap_new_iv);

		titleTv.setText(entity.title);
		countTv.setText(Global.getString(R.string.timecap_count, entity.count));
		if (!TextUtils.isEmpty(entity.icon_url)) {
			ImageLoaderHelper.getInstance().show(entity.icon_url, iconIv);
		} else {
			iconIv.setImageResource(R.drawable.icon_timecap_guide_other);
		}

		// The overlay's item copy takes the real item's size and global top edge. The message box
		// is 140dp tall and placed 10dp above it. Example at 3x density with the top at 800px: 800
		// - 420 - 30 = 350px top margin.
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
		itemParams.width = view.getWidth();
		itemParams.height = view.getHeight();
		itemParams.topMargin = rect.top;
		itemView.setLayoutParams(itemParams);

		RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msgLayout.getLayoutParams();
		msgParams.height = DeviceUtils.dpToPx(140);
		msgParams.width = DeviceUtils.dpToPx(345);
		msgParams.topMargin = rect.top - msgParams.height - DeviceUtils.dpToPx(10);
		msgLayout.setLayoutParams(msgParams);

		mGuideLayout.setBackgroundColor(ResourceUtils.getColorResource(R.color.black_50));
		// Any touch hides the overlay and consumes the event, so the first tap dismisses the
		// overlay without reaching the list underneath.
		mGuideLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGuideLayout.setVisibility(View.GONE);
				return true;
			}
		});
	}
}
