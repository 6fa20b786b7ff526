/*
 * Shows a member's or baby's deleted moments page by page and lets the user tick some in an id set
 * shared with the list adapter. Data work goes through an ActivityDataLoadController that has this
 * class as both handler and listener. Load type 1 asks MomentRepository for a page, and its
 * callback appends the moments. Load type 2 passes the ticked ids, joined into one string, to
 * MomentRepository.hasMomentOnServer. On start the empty list is drawn, the owner is resolved on
 * an IO thread, and pages are fetched one after another while the server reports a next page above
 * 0. After a successful type 2 load the owner's events are refreshed and the screen closes.
 */
package com.seltanex.soltefen.views.baby.rubbish_bin;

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
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMomentDeleted;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.vipplus.VipPlusActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.deleted.DeletedMomentAdapter;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.imageviewer.ImageViewer;
import app.network.ServerCallback;
import permission.BabyPermissionUtils;
import dataload.DataLoadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import velvenor.freedom.os.ActivityDataLoadController;
import velvenor.freedom.os.DataLoadListener;
import velvenor.freedom.os.SuccessResult;

public class RubbishBinActivity extends ActivityBase implements DataLoadHandler, DataLoadListener {

    private LinearLayout menuButton;
    private TextView retentionText;
    private TextView countText;
    private TextView deleteButton;
    private ListView listView;
    private RelativeLayout actionMenu;
    private TextView selectAllButton;
    private TextView deselectAllButton;
    private RelativeLayout vipHintLayout;
    private LinearLayout vipButton;
    private TextView vipHintText;
    private LinearLayout emptyView;

    private ActivityDataLoadController dataLoader;

    private IMember member;
    private Baby baby;
    private long babyId;

    private DeletedMomentAdapter adapter;

    /**
     * Page to ask for next. It starts at 0 and is then set from each loaded bin's next_page; a
     * value above 0 makes onLoadSuccess schedule another fetch.
     */
    private int nextPage = 0;
    /**
     * Attempts left for page loads. Each type 1 failure decrements it and retries while it stays
     * above 0, so 3 gives two retries after the first failure.
     */
    private int retryCount = 3;

    private ImageViewer pictureViewer;
    /**
     * The same instance is handed to the adapter, so changes here show in the rows after
     * notifyDataSetChanged.
     */
    private final Vector<String> selectedIds = new Vector<>();
    /**
     * Used only to delay the next page fetch by one second.
     */
    private final Handler handler = new Handler();
    /**
     * Once created this list is never replaced, because the adapter holds the same list; each page
     * is appended to it.
     */
    List<NMomentDeleted> deletedMoments;

    /**
     * Only the user id is put in the intent, so babyId falls back to -1 and getOwnerId depends on
     * the member found for that id.
     */
    public static void launch(Context context, String userId) {
        Intent i = new Intent(context, RubbishBinActivity.class);
        i.putExtra("user_id", userId);
        context.startActivity(i);
    }

    @Override
    public void onLoadFailed(ActivityDataLoadController.LOAD_FROM LOAD_FROMtype, int load_type, Exception e, Object... params) {
        // Type 1 failures, which recycleCallback.onError also raises, hide the progress and retry
        // while attempts remain. Type 2 failures show a generic error toast on the UI thread.
        switch (load_type){
            case 1:
                hideProgressDialog();

                retryCount--;
                if(retryCount > 0)
                    loadData();
                break;
            case 2:
                runOnUiThread(() -> showErrorToast());
                break;
        }
    }

    private void reloadData() {
        loadData();
    }

    private void finishActivity(){
        finish();
    }

    private void showErrorToast() {
        hideProgressDialog();
        ToastUtils.showToastRes(R.string.error_common);
    }

    @Override
    public Exception loadFromLocal(int load_type, Object... params) {
        return null;
    }

    private void updateCountText() {
        countText.setText(Global.getFormattedString(R.string.moment_deleted__N_selected, selectedIds.size()));
    }

    private void updateRetentionText() {
        // Chooses the number passed into the bin note: 7 by default, 180 for a VIP plus member or
        // 30 for an MVIP member, each only when the member passes the permission check.
        String text = Global.getFormattedString(R.string.bin_delete_note, 7);
        if(member != null && BabyPermissionUtils.hasPermission(member)) {
            if (member.isVipPlus()) {
                text = Global.getFormattedString(R.string.bin_delete_note, 180);
            } else if (member.isMVIP()) {
                text = Global.getFormattedString(R.string.bin_delete_note, 30);
            }
        }
        retentionText.setText(text);

        // Delete is enabled only when there are moments and at least one is ticked.
        deleteButton.setEnabled(deletedMoments != null && !deletedMoments.isEmpty() && !selectedIds.isEmpty());
    }

    private void updateEmptyView() {
        // Relies on deletedMoments being non-null, which refreshAdapter ensures before calling
        // this.
        if(deletedMoments.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        dataLoader = new ActivityDataLoadController(this, this);
        // Defaults to -1 when the intent has no id extra, as with launch.
        babyId = getIntent().getLongExtra("id", -1);

        String userId = getIntent().getStringExtra("user_id");
        member = FamilyMemberCache.getInstance().getMember(userId);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_rubbish_bin;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.rubbish_bin_title);
        resetHeaderOffset();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.WHITE).init();
        menuButton = findViewById(R.id.menuButton);
        retentionText = findViewById(R.id.retentionText);
        countText = findViewById(R.id.countText);
        deleteButton = findViewById(R.id.deleteButton);
        listView = findViewById(R.id.listView);
        actionMenu = findViewById(R.id.actionMenu);
        selectAllButton = findViewById(R.id.selectAllButton);
        deselectAllButton = findViewById(R.id.deselectAllButton);
        vipHintLayout = findViewById(R.id.vipHintLayout);
        vipButton = findViewById(R.id.vipButton);
        emptyView = findViewById(R.id.empty_view);
        vipHintText = findViewById(R.id.vipHintText);

        deleteButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        deselectAllButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
        actionMenu.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        vipButton.setOnClickListener(clickListener);
    }

    private void refreshAdapter(){
        // Creates the list and adapter on the first call and only notifies on later calls. This
        // lets resume, page loads and selection changes all redraw the rows, note, count and empty
        // view the same way.
        if(deletedMoments == null) {
            deletedMoments = new ArrayList<>();
        }

        if(adapter == null){
            adapter = new DeletedMomentAdapter(this, clickListener, deletedMoments, selectedIds);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

        updateRetentionText();
        updateCountText();
        updateEmptyView();
    }

    private void openItem(View view) {
        // Image views carry their row position under R.id.obj_tag and other views as their plain
        // tag. E.g. tag 2 opens the third moment, showing it full size if it is a picture or
        // playing it if it is a video.
        int index = 0;
        if(view.getId() == R.id.listViewImageItem) {
            index = (int)view.getTag(R.id.obj_tag);
        } else {
            index = (int)view.getTag();
        }
        if(deletedMoments.get(index).isPicture()) {
            if(pictureViewer == null)
                pictureViewer = new ImageViewer(this);
            String picUrl = deletedMoments.get(index).getPicture(ImageLoader2.BASE_SIZE);
            pictureViewer.show((ImageView)view, picUrl);
        } else if(deletedMoments.get(index).isVideo())
            Global.playVideo(this, deletedMoments.get(index).video_path);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the tapped row's id in or out of the selection, then redraws so the tick and
            // the count update.
            String baseId = deletedMoments.get(position).id;
            if(selectedIds.contains(baseId))
                selectedIds.remove(baseId);
            else
                selectedIds.add(baseId);

            refreshAdapter();
        }
    };

    private void emptyBin() {
        // Runs on an IO thread after a successful type 2 load. Any exception from the refresh is
        // only printed, so the progress still hides and the screen still finishes on the UI
        // thread.
        try {
            NEventsFactory.getInstance().refreshEventsForMember(getOwnerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideProgressDialog();
        ThreadHelper.runOnUI(()->finishActivity());
    }

    private void initBabyAndMember() {
        // Runs on an IO thread. With neither a cached baby nor a member there is no owner id, so
        // the screen closes instead of loading.
        baby = BabyCache.getInstance().getBaby(babyId);
        if(baby == null && member == null) {
            hideProgressDialog();
            finish();
        } else {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // An open picture viewer gets the back press first; the activity handles it only when
        // there is no viewer or the viewer does not consume it.
        if(pictureViewer == null || !pictureViewer.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (pictureViewer != null)
            pictureViewer.release();

        super.onDestroy();
    }

    @Override
    public Exception loadFromCache(int load_type, Object... params) {
        return null;
    }

    @Override
    public Exception loadFromDatabase(int load_type, Object... params) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    // load type 1 fetches a page of deleted moments, type 2 submits the selected ids
    @Override
    public Exception loadFromNetwork(int load_type, Object... params) {
        // Type 1 only starts the page request and returns null; the result arrives through
        // recycleCallback. Type 2 calls the repository directly, with params[0] holding the joined
        // ids, and returns a SuccessResult or the thrown exception.
        switch (load_type){
            case 1:
                MomentRepository.getInstance().fetchMomentsByBaby(getOwnerId(), nextPage, recycleCallback);
                break;
            case 2:
                try {
                    MomentRepository.getInstance().hasMomentOnServer(getOwnerId(), (String) params[0]);
                    return new SuccessResult();
                } catch (Exception e) {
                    return e;
                }
        }
        return null;
    }

    @Override
    public void onLoadSuccess(ActivityDataLoadController.LOAD_FROM LOAD_FROMtype, int admin_load_status, Object... params) {
        // Type 1 redraws and, when the server gave a further page, fetches it one second later, so
        // pages are pulled in turn. Type 2 shows progress and a toast, then runs emptyBin on an IO
        // thread.
        switch (admin_load_status) {
            case 1:
                refreshAdapter();
                // After any successful page, a later failure is no longer retried, since the
                // decrement drops the count below 1.
                retryCount = 0;
                if(nextPage > 0) {
                    handler.postDelayed(() -> reloadData(), 1000);
                }
                break;
            case 2:
                showDataLoadProgressDialog();
                ToastUtils.showToastRes(R.string.empty_bin);
                ThreadHelper.runOnIO(() -> emptyBin());
                break;
        }
    }

    private void loadData() {
        // Start, retries and the delayed next-page step all fetch through here.
        dataLoader.load(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, 1);
    }

    @Override
    public void loadDataOnCreate() {
        // The empty list is drawn first so the adapter exists before any data arrives; the owner
        // is then resolved off the UI thread.
        refreshAdapter();
        showDataLoadProgressDialog();
        ThreadHelper.runOnIO(() -> initBabyAndMember());
    }

    private long getOwnerId() {
        // The member's baby id takes priority over babyId. Callers are reached only after
        // initBabyAndMember or the click guard has found a baby or a member.
        if(member != null)
            return member.getBabyId();
        else
            return baby.getId();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores all clicks until an owner is known, since several actions below need
            // getOwnerId.
            if(baby == null && member == null)
                return;

            switch (v.getId()) {
                case R.id.listViewImageItem:
                    openItem(v);
                    break;
                case R.id.menuButton:
                    if(actionMenu.getVisibility() == View.VISIBLE)
                        actionMenu.setVisibility(View.GONE);
                    else
                        actionMenu.setVisibility(View.VISIBLE);
                    break;
                case R.id.actionMenu:
                    actionMenu.setVisibility(View.GONE);
                    break;
                case R.id.selectAllButton:
                    // Clicking the overlay hides it, so picking an action also closes the menu.
                    actionMenu.performClick();
                    if (deletedMoments != null) {
                        for (NMomentDeleted d : deletedMoments) {
                            // Skipping ids already present keeps the set free of duplicates, so
                            // the count stays right.
                            if (!selectedIds.contains(d.id)) {
                                selectedIds.add(d.id);
                            }
                        }
                    }
                    refreshAdapter();
                    break;
                case R.id.deselectAllButton:
                    actionMenu.performClick();
                    selectedIds.clear();
                    refreshAdapter();
                    break;
                case R.id.deleteButton:
                    // Each id is followed by a comma, e.g. a and b give a,b, with a trailing
                    // comma. That string becomes params[0] of load type 2; with nothing ticked the
                    // button just closes the screen.
                    if(selectedIds.size() > 0){
                        String ids = "";
                        for (String s : selectedIds) {
                            ids += s + ",";
                        }
                        dataLoader.load(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, 2, ids);
                    } else {
                        finish();
                    }
                    break;
                case R.id.vipButton:
                    VipPlusActivity.start(RubbishBinActivity.this, getOwnerId(), "data_restore");
                    break;
            }
        }
    };

    /**
     * Turns the repository's page result into listener calls: an error becomes a type 1 failure,
     * and a result is appended and then reported as a type 1 success.
     */
    private ServerCallback recycleCallback = new ServerCallback<RecyledBin>() {
        @Override
        public void onError(int code, ServerError e) {
            onLoadFailed(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, 1, null);
        }

        @Override
        public void onSuccess(int ids, RecyledBin data) {
            onBinLoaded(ids, data);
        }

        void onBinLoaded(int id, RecyledBin bin) {
            hideProgressDialog();
            // Stored before onLoadSuccess reads it to decide whether to fetch again.
            nextPage = bin.next_page;
            if(deletedMoments == null)
                deletedMoments = new ArrayList<>();
            deletedMoments.addAll(bin.moments);
            onLoadSuccess(ActivityDataLoadController.LOAD_FROM.FROM_NETWORK, 1);
        }
    };
}
