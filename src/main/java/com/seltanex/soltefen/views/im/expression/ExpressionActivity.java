/*
 * Full-screen picker for chat expressions that hands the chosen item back to the caller as an
 * activity result. On the first layout pass it sizes the preview card and slides the content panel
 * up from below. Only after that slide does it build the pull-to-close header, the group tab list
 * and the three-column grid. The tab list and the grid follow each other both ways: tapping a
 * group scrolls the grid, and scrolling the grid highlights a group. The back key, the three close
 * views and the pull-down gesture all slide the panel down before finishing.
 */
package com.seltanex.soltefen.views.im.expression;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionPanelViewModel;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.StringUtils;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.concurrent.TimeUnit;

public class ExpressionActivity extends ActivityBase {

    /**
     * Extra key for the selected ExpressionItemModel in the result intent.
     */
    public static final String KEY_SELECT_EXPRESSION = "KEY_SELECT_EXPRESSION";
    /**
     * Milliseconds used for both the slide-in and the slide-out animation.
     */
    public static final int DURATION_SHOW_HIDE = 200;

    /**
     * The caller reads the pick in onActivityResult with RESULT_OK. Closing without a pick sets no
     * result, which Android reports as RESULT_CANCELED.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExpressionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.layout_expression_detail)
    CardView cardViewExpressionDetail;
    @BindView(R.id.img_expression_detail)
    ImageView imgExpressionDetail;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.expression_group_recycler_view)
    RecyclerView groupRecyclerView;
    @BindView(R.id.expression_recycler_view)
    RecyclerView contentRecyclerView;
    @BindView(R.id.swipeRefresh)
    TwinklingRefreshLayout swipeRefresh;

    /**
     * Created in initUI, so these stay null until the opening slide has ended.
     */
    private ExpressionGroupAdapter groupAdapter;
    private ExpressionPanelAdapter panelAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * The same bean feeds both adapters, so group positions in the grid match the tab list.
     */
    private ExpressionBean expressionModel;
    /**
     * Panel height measured after layout. It is the off-screen translation for both slides and is
     * handed to the panel adapter through the height provider.
     */
    int layoutContentHeight;

    @Override
    protected void getIntentDataInActivityBase(Bundle extras) {
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_expression;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();

        // Views report zero size before the first layout, so measuring waits for the first global
        // layout.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself to run
                // only once.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                layoutContentHeight = layoutContent.getHeight();
                // The square preview is a third of the content width after 10dp on each side. For
                // example, a 1080px width with dpToPx(10) returning 30 gives (1080 - 60) / 3 =
                // 340px.
                int cardViewExpressionDetailWidth = (layoutContent.getWidth() - DeviceUtils.dpToPx(10.f) * 2) / 3;
                ViewUtils.setViewWH(cardViewExpressionDetail, cardViewExpressionDetailWidth, cardViewExpressionDetailWidth);
                // Moves the panel off-screen at once so it does not show in place for a frame
                // before the animation starts.
                layoutContent.setTranslationY(layoutContentHeight);

                // Animates the translation from the full height to 0, sliding the panel up into
                // view.
                ValueAnimator animator = ValueAnimator.ofInt(layoutContentHeight, 0);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    layoutContent.setTranslationY(value);
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Lists are built only after the slide ends, and cancel does the same, so
                        // the UI is built even if the animation is cut short.
                        initUIDelay();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        initUIDelay();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.setDuration(DURATION_SHOW_HIDE);
                animator.start();
            }
        });
    }

    final void initUIDelay() {
        // The 30ms delay leaves time for the activity to finish, so the destroyed check stops
        // initUI from touching views of a dead activity.
        ThreadHelper.postUIThreadDelayed(() -> {
            // 防止延时过程中页面已销毁
            if (isDestroyed()) {
                return;
            }
            initUI();
        }, 30, TimeUnit.MILLISECONDS);
    }

    private void closeActivity() {
        // Height is read again here because it may have changed since the opening measurement.
        layoutContentHeight = layoutContent.getHeight();
        layoutContent.setTranslationY(layoutContentHeight);

        // Slides from 0 down to the full height. finish runs on both end and cancel, so an
        // interrupted slide still closes the activity.
        ValueAnimator animator = ValueAnimator.ofInt(0, layoutContentHeight);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            layoutContent.setTranslationY(value);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(DURATION_SHOW_HIDE);
        animator.start();
    }

    private void initUI() {
        // The refresh header is reused as a close gesture: its labels are replaced with close
        // wording and its arrow image is set to 0.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setPullDownStr(ResourceUtils.getString(R.string.expression_pull_to_close_label));
        sinaRefreshView.setReleaseRefreshStr(ResourceUtils.getString(R.string.expression_release_to_close_label));
        sinaRefreshView.setRefreshingStr(ResourceUtils.getString(R.string.expression_has_close_label));
        sinaRefreshView.setArrowResource(0);
        swipeRefresh.setHeaderView(sinaRefreshView);
        // Only pulling down is used; load-more is off.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setEnableOverScroll(true);
        swipeRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                // Hides any open preview as soon as the user starts pulling.
                cardViewExpressionDetail.setVisibility(View.GONE);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Releasing past the refresh threshold closes the panel instead of refreshing.
                closeActivity();
            }
        });

        expressionModel = ExpressionDataManager.getInstance().getServerExpressionBean();

        groupAdapter = new ExpressionGroupAdapter();
        // The tap looks up the grid position of the group's first item. scrollToPositionWithOffset
        // with offset 0 then puts that item at the top, not just somewhere on screen.
        groupAdapter.setOnGroupSelectListener(selectedGroup -> {
            int positionOfFirstItem = panelAdapter.findSelectGroupPos(selectedGroup);
            contentRecyclerView.scrollToPosition(positionOfFirstItem);
            gridLayoutManager.scrollToPositionWithOffset(positionOfFirstItem, 0);
        });
        groupAdapter.setExpressionModel(expressionModel);
        groupRecyclerView.setAdapter(groupAdapter);

        panelAdapter = new ExpressionPanelAdapter();
        // Sizes are read when the adapter asks for them: the stored panel height, and the current
        // width minus 80dp.
        panelAdapter.setLayoutContentHeightProvider(new ExpressionPanelAdapter.LayoutContentHeightProvider() {
            @Override
            public int getLayoutContentHeightProvider() {
                return layoutContentHeight;
            }

            @Override
            public int getLayoutContentWidthProvider() {
                return layoutContent.getWidth() - DeviceUtils.dpToPx(80.f);
            }
        });

        panelAdapter.setOnExpressionSelectListener(new ExpressionPanelAdapter.OnExpressionSelectListener() {
            @Override
            public void onExpressionSelect(ExpressionItemModel itemModel) {
                // The pick is stored in history before the result is set and the activity finishes
                // without the slide-out.
                ExpressionDataManager.getInstance().putHistoryItem(itemModel);
                Intent intent = new Intent();
                intent.putExtra(KEY_SELECT_EXPRESSION, itemModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onExpressionLong(ExpressionItemModel itemModel, View view) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Centres the preview over the pressed view and puts it just above it. Screen y is
                // reduced by the status bar height and clamped at 0. x is capped so the right edge
                // stays on screen: a view at x 900, width 200, with a 340px card on a 1080px
                // screen gives 900 + 100 - 170 = 830, capped to 1080 - 340 = 740.
                int x = location[0] + view.getWidth()/2 - cardViewExpressionDetail.getWidth()/2;
                int y = Math.max(0, location[1] - cardViewExpressionDetail.getHeight() - DeviceUtils.statusBarHeight);
                x = Math.min(DeviceUtils.screenWPixels - cardViewExpressionDetail.getWidth(), x);
                cardViewExpressionDetail.setTranslationX(x);
                cardViewExpressionDetail.setTranslationY(y);
                cardViewExpressionDetail.setVisibility(View.VISIBLE);

                // A colour string that fails to parse is ignored and leaves the previous
                // background. An empty one falls back to white.
                if (StringUtils.isNotEmpty(itemModel.background_color)) {
                    try {
                        cardViewExpressionDetail.setBackgroundColor(Color.parseColor(itemModel.background_color));
                    } catch (Exception e) {
                    }
                } else {
                    cardViewExpressionDetail.setBackgroundColor(Color.WHITE);
                }
                ImageLoaderHelper.getInstance().show(itemModel.pictureWebpUrl, imgExpressionDetail, 0, null);
            }

            @Override
            public void onExpressionActionUp() {
                // Releasing the finger ends the long-press preview.
                cardViewExpressionDetail.setVisibility(View.GONE);
            }
        });
        panelAdapter.setExpressionModel(expressionModel);
        // Three columns. The lookup lets the adapter give some positions more than one column.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return panelAdapter.getSpanSize(position);
            }
        });
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        contentRecyclerView.setAdapter(panelAdapter);
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides the preview so it does not float over moved
                // items.
                cardViewExpressionDetail.setVisibility(View.GONE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Highlights the group of the first visible item. Position is -1 when nothing is
                // shown, and a null view model leaves the selection unchanged.
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                if (position >= 0) {
                    ExpressionPanelViewModel viewModel = panelAdapter.getViewModel(position);
                    if (viewModel != null) {
                        groupAdapter.setSelect(viewModel.groupModel);
                    }
                }
            }
        });
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        // No window transition, because the slide animations are run in code.
        return AppCompatBaseActivity.PendingTransitionStyle.None;
    }

    @Override
    public void onBackPressed() {
        // Back runs the slide-down instead of finishing at once.
        closeActivity();
    }

    @OnClick({R.id.img_close, R.id.top_space_close, R.id.layout_close})
    public void onClick(View v) {
        // All three close views lead to the same animated close.
        switch (v.getId()) {
            case R.id.top_space_close:
            case R.id.layout_close:
            case R.id.img_close:
                closeActivity();
                break;
        }
    }
}
