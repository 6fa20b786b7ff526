/*
 * Shows a baby's recycle bin, lets the user select deleted moments and restores them with one
 * request. The intent gives a member id and possibly a baby id. loadDataOnCreate resolves the baby
 * on an IO thread and closes the screen when neither a baby nor a member is found. Loads go
 * through an ActivityDataLoadController built with this activity as both its action and its
 * callback. Each page fetched is appended to list, and while the server reports a positive next
 * page another fetch follows a second later, so the whole bin arrives page by page. The selection
 * lives in checkIds, which the adapter shares, and every change to it or to list is followed by
 * updateUI.
 */
package com.seltanex.soltefen.views.baby.RubbishBin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMomentDeleted;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import velvenor.freedom.os.ActivityDataLoadController;
import velvenor.freedom.os.LoadDataAction;
import velvenor.freedom.os.LoadDataCallback;
import velvenor.freedom.os.SuccessResult;

public class RubbishBinActivity extends ActivityBase implements LoadDataAction, LoadDataCallback {

    /**
     * Load-type codes passed to the controller and switched on in the load and result methods.
     */
    public static final int LOAD_INIT_DATA = 1;
    public static final int DATA_EDIT = 2;

    private ActivityDataLoadController mActivityDataLoadController;

    /**
     * The page to request next; it starts at 0 and is replaced by the server's next_page after
     * each successful page.
     */
    private int next_page = 0;
    /**
     * Retry budget for failed page loads, decremented before the check. From 3, a failing first
     * load is retried twice (3→2 retry, 2→1 retry, 1→0 stop). It is set to 0 after any success, so
     * a later page failure is not retried.
     */
    private int retry = 3;

    private LinearLayout layoutSelectAllBtn;
    private TextView tvContentNum;
    private TextView layoutMultiModeCount;
    private TextView btnRecover;

    private ListView lvRubbishBin;
    private RelativeLayout layouSelectedAll;
    private TextView layoutHead_SelectedAll;
    private TextView layoutHead_DeSelectedAll;

    /**
     * The same instance is handed to the adapter. Ids are checked with contains before being
     * added, so the size equals the number of selected moments.
     */
    private final Vector<String> checkIds = new Vector<>();
    private RecyledBinAdapter recyledBinAdapter;
    private final Handler handler = new Handler();
    /**
     * Both creation sites assign only when it is null, so the reference held by the adapter stays
     * the one that gets filled.
     */
    private List<NMomentDeleted> list;
    private long babyId;
    private IMember mMember;
    private Baby mBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mActivityDataLoadController = new ActivityDataLoadController(this, this);
        // launchActivity puts only "user_id", so on that path this is -1 and the baby id comes
        // from the member.
        babyId = getIntent().getLongExtra("id", -1);
        String memberId = getIntent().getStringExtra("user_id");
        mMember = MemberProvider.getInstance().getMemberById(memberId);
    }

    @Override
    public int onCreateBase() {
        return R.layout.rubbishbin;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.setting_bin);
        hideActionbarShadow();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.WHITE)
                .init();
        layoutSelectAllBtn = findViewById(R.id.layoutSelectAllBtn);
        tvContentNum = findViewById(R.id.tvContentNum);
        layoutMultiModeCount = findViewById(R.id.layoutMultiModeCount);
        btnRecover = findViewById(R.id.btnRecover);
        lvRubbishBin = findViewById(R.id.lvRubbishBin);
        layouSelectedAll = findViewById(R.id.layouSelectedAll);
        layoutHead_SelectedAll = findViewById(R.id.layoutHead_SelectedAll);
        layoutHead_DeSelectedAll = findViewById(R.id.layoutHead_DeSelectedAll);
        btnRecover.setOnClickListener(listener);
        layoutHead_SelectedAll.setOnClickListener(listener);
        layoutHead_DeSelectedAll.setOnClickListener(listener);
        layoutSelectAllBtn.setOnClickListener(listener);
        layouSelectedAll.setOnClickListener(listener);
        lvRubbishBin.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void loadDataOnCreate() {
        // The empty adapter and counters are set up first so the list shows at once while the
        // first page loads.
        updateUI();
        showDataLoadProgressDialog();
        ThreadHelper.runOnIO(() -> {
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
            // With neither a baby nor a member there is no baby id to query, so the screen closes.
            if (mBaby == null && mMember == null) {
                hideProgressDialog();
                finish();
            } else {
                loadData();
            }
        });
    }

    private void loadData() {
        mActivityDataLoadController.loadData(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, LOAD_INIT_DATA);
    }

    /**
     * Creates list and adapter lazily the first time, then redraws the rows, the total count and
     * the selected count.
     */
    private void updateUI() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (recyledBinAdapter == null) {
            recyledBinAdapter = new RecyledBinAdapter(RubbishBinActivity.this, listener, list, checkIds);
            lvRubbishBin.setAdapter(recyledBinAdapter);
        }
        recyledBinAdapter.notifyDataSetChanged();
        refreshtvContentNum();
        refreshCheckedCount();
    }

    private void showMomentDetail(View v) {
        int position;
        // Matches the adapter's tagging: image views hold the position under R.id.itemIcon, other
        // views as the plain tag.
        if (v.getId() == R.id.imgContent) {
            position = (int) v.getTag(R.id.itemIcon);
        } else {
            position = (int) v.getTag();
        }
        // Pictures open at big width in a drag-to-dismiss viewer and videos open in the system
        // player; other kinds do nothing.
        if (list.get(position).isPicture()) {
            // The helper is created on first use and recycled in onDestroy; onBackPressed also
            // consults it.
            if (dtoHelper == null) {
                dtoHelper = new DragToOffHelper(this);
            }
            String url = list.get(position).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
            dtoHelper.showSinglePhoto((ImageView) v, url);
        } else if (list.get(position).isVideo()) {
            Global.openSystemVideoPlayer(this, list.get(position).video_path);
        }
    }

    private DragToOffHelper dtoHelper;

    @Override
    protected void onDestroy() {

        if (dtoHelper != null) {
            dtoHelper.recycle();
        }
        super.onDestroy();
    }

    private void refreshCheckedCount() {
        layoutMultiModeCount.setText(Global.getString(R.string.selected_count, checkIds.size()));
    }

    private void refreshtvContentNum() {
        // Shows a placeholder until a list exists, then the count of deleted moments loaded so
        // far.
        if (list == null) {
            tvContentNum.setText(Global.getString(R.string.label_rubbish_number, Global.getString(R.string.string_3_dot)));
        } else {
            tvContentNum.setText(Global.getString(R.string.label_rubbish_number, String.valueOf(list.size())));
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Until a baby or member is known, every click is ignored, including Recover.
            if (mBaby == null && mMember == null) {
                return;
            }

            switch (v.getId()) {

                case R.id.layoutSelectAllBtn:
                    if (layouSelectedAll.getVisibility() == View.VISIBLE) {
                        layouSelectedAll.setVisibility(View.GONE);
                    } else {
                        layouSelectedAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.layoutHead_SelectedAll:
                    // performClick on the panel routes through the layouSelectedAll case below,
                    // which hides it before the selection changes.
                    layouSelectedAll.performClick();
                    if (list != null) {
                        for (NMomentDeleted m : list) {
                            // The contains check keeps checkIds free of duplicates when select-all
                            // is pressed repeatedly.
                            if (!checkIds.contains(m.id)) {
                                checkIds.add(m.id);
                            }
                        }
                    }
                    updateUI();
                    break;
                case R.id.layoutHead_DeSelectedAll:
                    layouSelectedAll.performClick();
                    checkIds.clear();
                    updateUI();
                    break;
                case R.id.layouSelectedAll:
                    layouSelectedAll.setVisibility(View.GONE);
                    break;
                case R.id.btnRecover:
                    // With nothing selected, Recover just closes the screen.
                    if (checkIds.size() > 0) {
                        String s = "";
                        for (String id : checkIds) {
                            // Ids are joined with a trailing comma, e.g. "a" and "b" give "a,b,".
                            s += (id + ",");
                        }
                        mActivityDataLoadController.loadData(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, DATA_EDIT, s);
                        // Returns without closing, so the screen stays until the recovery result
                        // arrives.
                        return;
                    } else {
                        finish();
                    }
                    break;
                case R.id.imgContent:
                    showMomentDetail(v);
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row toggles its id in the selection.
            String momentId = list.get(position).id;
            if (checkIds.contains(momentId)) {
                checkIds.remove(momentId);
            } else {
                checkIds.add(momentId);
            }
            updateUI();
        }
    };

    @Override
    public void onBackPressed() {
        // A back press first goes to the photo viewer, and the screen closes only if the viewer
        // does not consume it.
        if (dtoHelper == null || !dtoHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    // region  --------- 数据加载和回调 ---------
    @Override
    public Exception loadDataFromMemory(int loadType, Object... params) {
        // Only the network source is used; this and the other non-network hooks do nothing and
        // report no error.
        return null;
    }

    @Override
    public Exception loadDataFromDB(int loadType, Object... params) {
        return null;
    }

    @Override
    public Exception loadDataFromFile(int loadType, Object... params) {
        return null;
    }

    @Override
    public Exception loadDataFromNetWork(int loadType, Object... params) {
        switch (loadType) {
            case LOAD_INIT_DATA:
                // The page fetch reports through callback rather than through a return value, so
                // this branch returns null.
                NMomentFactory.getInstance().listRecyleBin(getBabyId(), next_page, callback);
                break;
            case DATA_EDIT:
                try {
                    // Returns SuccessResult once recoverDeleted returns without throwing; any
                    // exception is returned instead as the failure.
                    NMomentFactory.getInstance().recoverDeleted(getBabyId(), (String) params[0]);
                    return new SuccessResult();
                } catch (Exception e) {
                    return e;
                }
            default:
                break;
        }
        return null;
    }

    private long getBabyId() {
        // The member's baby id takes precedence. Otherwise mBaby is used, which loadDataOnCreate
        // has checked is non-null whenever mMember is null.
        return mMember != null ? mMember.getBabyId() : mBaby.getId();
    }

    THDataCallback<RecyledBin> callback = new THDataCallback<RecyledBin>() {
        @Override
        public void dataLoadSuccess(int loadType, RecyledBin data) {
            hideProgressDialog();
            // Pages are appended rather than replacing the list, so results accumulate across
            // fetches.
            next_page = data.next_page;
            if (list == null) {
                list = new ArrayList<>();
            }
            list.addAll(data.moments);
            onLoadDataSuccess(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, LOAD_INIT_DATA);
        }

        @Override
        public void dataLoadFail(int loadType, ServerError msg) {
            // Page failures go to the same retry path as controller-reported failures.
            onLoadDataFailure(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, LOAD_INIT_DATA, null);
        }
    };

    @Override
    public void onLoadDataSuccess(ActivityDataLoadController.LOAD_FROM from, int loadType, Object... params) {
        switch (loadType) {
            case LOAD_INIT_DATA:
                updateUI();
                retry = 0;
                // A next_page of 0 or less ends paging; otherwise the next page is requested one
                // second later.
                if (next_page > 0) {
                    handler.postDelayed(() -> loadData(), 1000);
                }
                break;
            case DATA_EDIT:
                // After recovery, the baby's navigation data is rebuilt on an IO thread before
                // closing; a failure there is only logged and the screen still closes.
                showDataLoadProgressDialog();
                THToast.show(R.string.prompt_rubbish_recover_success);
                ThreadHelper.runOnIO(() -> {
                    try {
                        NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(getBabyId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideProgressDialog();
                    ThreadHelper.runOnUI(() -> finish());
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadDataFailure(ActivityDataLoadController.LOAD_FROM from, int loadType, Exception e, Object... params) {
        switch (loadType) {
            case LOAD_INIT_DATA:
                hideProgressDialog();
                // The budget is decremented before this check; once it reaches 0 no further
                // retries are made.
                if (--retry > 0) {
                    loadData();
                }
                break;
            case DATA_EDIT:
                // On a failed recovery the screen and the selection stay as they were, so the user
                // can press Recover again.
                runOnUiThread(() -> {
                    hideProgressDialog();
                    THToast.show(R.string.prompt_rubbish_recover_fail);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the bin with only a member id; the baby id is then taken from that member.
     */
    public static void launchActivity(Context context, String userId) {
        Intent intent = new Intent(context, RubbishBinActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    // endregion
}
