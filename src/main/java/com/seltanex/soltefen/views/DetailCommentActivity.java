/*
 * Shows, pages and posts the comment thread for one item, identified by the "id" and "type" extras
 * of the starting Intent. init builds the comment list, an optional thumbnail strip and a
 * tap-to-load header, then requests the comments. handler keeps the server list in comListData,
 * and loadMoreComments moves it into the displayed comList in pages of at most MAX_SINGLE. A reply
 * target is an "@name " prefix at the start of the input, tracked in replySomeone and
 * replySomeoneId; sendListener strips that prefix before posting. A successful post or delete
 * re-requests the whole list through handler, while a type 6 notification for the same id
 * refetches through updateHandler, which appends only comments newer than the last one shown.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommentAdapter;
import com.seltanex.soltefen.adapters.CommentGalleryAdapter;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.controls.CommentControl;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.events.UpdateMomentCmtCountEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;
import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.SensitiveWord.SensitivewordFilter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailCommentActivity extends ActivityBase implements NotificationReceiver.NotificationListener {
    /**
     * Number of comments each loadMoreComments call moves from comListData into comList; while
     * more than this remain pending, the header stays so the user can load the next page.
     */
    private static final int MAX_SINGLE = 30;

    private long babyId;
    private ObmeTix mTC;
    private Baby mTCBaby;
    private String eventId;
    private int eventType;
    private String eventTypeStr;
    private TextView btnSend;
    private EditText txtSend;
    private ListView listView;
    private GridView gridView;
    private View imgImageShadow;
    private View layoutEmpty;
    private RelativeLayout layoutImage;
    private View header;
    private ImageView headerImg;
    private ProgressBar headerPgb;
    /**
     * Comments currently shown by adapter, which holds this same list object, so it is only
     * cleared and refilled in place, never reassigned.
     */
    private List<CommentModel> comList;
    /**
     * Server list still waiting to be shown; loadMoreComments drains it from its end, so the last
     * entries of the server list are shown first.
     */
    private List<CommentModel> comListData;
    private CommentAdapter adapter;
    private CommentGalleryAdapter galleryAdapter;
    /**
     * Moments shown in the thumbnail grid; galleryAdapter holds this same object, so
     * refreshGallery mutates it in place. Created only when the type is neither 1 nor 4.
     */
    public List<NMoment> list;
    /**
     * Comment to preselect as the reply target once the first non-empty list arrives; 0 means
     * none, and handler resets it to 0 after that first use.
     */
    private long notifyReplyId;
    private SimpleDialogTwoBtn dlgDelete;

    private String replySomeone;
    /**
     * Id of the comment being replied to; 0 posts a plain comment.
     */
    private long replySomeoneId;
    /**
     * When 0 or less, tapping a thumbnail closes this screen instead of opening a detail screen.
     */
    private long notificationId;

    private SensitivewordFilter sensitiveWordFilter;
    /**
     * Handles thumbnail clicks. Types 0 and 3 open DetailPhotoLargeActivity with the id as
     * "res_id"; every other type opens DetailDailyPhotoActivity with it as "id". Both get
     * "comment" set to true.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            LogHelper.v("vnotificationId","vnotificationId = ", notificationId);
            if(notificationId <= 0){
                finish();
            }else {
                if(0 == eventType || 3 == eventType) {
                    intent.setClass(DetailCommentActivity.this, DetailPhotoLargeActivity.class);
                    intent.putExtra("baby_id", babyId);
                    intent.putExtra("res_id", eventId);
                    intent.putExtra("category", true);
                }else{
                    intent.setClass(DetailCommentActivity.this, DetailDailyPhotoActivity.class);
                    intent.putExtra("id", eventId);
                    intent.putExtra("baby_id", babyId);
                }
                intent.putExtra("comment", true);
                startActivity(intent);
            }
        }
    };

    /**
     * Missing extras default to 0, except "type", which defaults to -1; a missing "id" leaves
     * eventId null, so loadDataOnCreate closes the screen.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("baby_id", 0);
        eventId = getIntent().getStringExtra("id");
        eventType = getIntent().getIntExtra("type", -1);
        notifyReplyId = getIntent().getLongExtra("comment_id", 0);
        notificationId = getIntent().getLongExtra("notification_id", 0);
    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_comments;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.header_comments);
    }

    @Override
    protected void loadDataOnCreate() {
        // The notification listener is registered only when init ran; onDestroy unregisters it in
        // either case.
        if(!TextUtils.isEmpty(eventId)) {
            init();
            NotificationReceiver.registerListener(this);
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        NotificationReceiver.unregisterListener(this);
        // Counterpart of the static CommentControl.setOnlayoutClick and setOnreplyClick calls made
        // in init.
        CommentControl.destroy();
        super.onDestroy();
    }

    /**
     * Wires the views and starts the loads. For types 1 and 4 the image strip is hidden and no
     * thumbnail data is fetched. For type 2 the grid shows the event's sub-moments; for any other
     * type it shows the single moment. In both cases cached data is drawn first, and the server
     * reply redraws it later. Comments are requested with a flag that is false only for type 4.
     */
    private void init() {
        CommentControl.setOnlayoutClick(layoutClick);
        CommentControl.setOnreplyClick(replyClick);

        gridView = (GridView) findViewById(R.id.gridView);
        imgImageShadow = findViewById(R.id.imgImageShadow);
        layoutImage = (RelativeLayout) findViewById(R.id.layoutImage);
        listView = (ListView) findViewById(R.id.listView);
        txtSend = (EditText) findViewById(R.id.txtSend);
        btnSend = (TextView) findViewById(R.id.btnSend);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        btnSend.setOnClickListener(sendListener);
        listView.setDivider(null);
        // The label derived from the type is inserted into the input hint and passed to
        // CommentAdapter.
        eventTypeStr = StringHelper.getEventVisibleByValue(eventType);
        txtSend.setHint(Global.getString(R.string.hint_comment_send, eventTypeStr));

        if (1 != eventType && 4 != eventType) {
            layoutImage.setVisibility(View.VISIBLE);
            list = new ArrayList<>();
            galleryAdapter = new CommentGalleryAdapter(this, list);
            gridView.setAdapter(galleryAdapter);
            // Gives the scrolling strip at least the full screen width.
            findViewById(R.id.layoutGridview).setMinimumWidth(DeviceUtils.screenWPixels);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0
                        , View arg1, int arg2, long arg3) {
                    // The clicked position is ignored, so every thumbnail opens the same item.
                    btnClickListener.onClick(arg1);
                }
            });

            // Cached sub-moments are shown only if the event itself is in the local factory. The
            // second argument is true when the baby is not one of the user's own.
            if (2 == eventType) {
                NEvents event = NEventsFactory.getInstance().getEventById(eventId);
                if (event != null) {
                    refreshGallery(NMomentFactory.getInstance().getSubMomentByEvnetId(eventId, !BabyProvider.getInstance().isMyBaby(babyId)));
                }
                NEventServerFactory.getSubMomentsFromServer(eventId, updateEventHandler);
            } else {
                NMoment tmp = NMomentFactory.getInstance().getMomentById(eventId);
                if (tmp != null) {
                    refreshGallery(tmp);
                }
                NMomentServerFactory.getMomentFromServer(eventId, updateMomentHandler);
            }
        }else{
            layoutImage.setVisibility(View.GONE);
        }

        initHeader();
        comList = new ArrayList<>();
        adapter = new CommentAdapter(this, babyId, comList, eventTypeStr);
        listView.setAdapter(adapter);
        if(!TextUtils.isEmpty(eventId))
            NormalServerFactory.listComments(eventType, Long.valueOf(eventId), 4 != eventType, handler);
    }

    /**
     * Builds the header row that loads earlier comments. It is added here once; loadMoreComments
     * removes it when nothing is pending and adds it back while more than MAX_SINGLE remain. On
     * click, the image is swapped for the spinner and then swapped back in the same click, because
     * loadMoreComments runs synchronously on the UI thread.
     */
    private void initHeader(){
        header = LayoutInflater.from(this).inflate(R.layout.comment_header, null);
        headerImg = (ImageView) header.findViewById(R.id.img);
        headerPgb = (ProgressBar)header.findViewById(R.id.pgb);

        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerImg.setVisibility(View.GONE);
                headerPgb.setVisibility(View.VISIBLE);
                loadMoreComments();
                if(headerImg != null && headerPgb != null) {
                    headerImg.setVisibility(View.VISIBLE);
                    headerPgb.setVisibility(View.GONE);
                }
            }
        });
        listView.addHeaderView(header);
    }

    /**
     * Closes the open reply bar of each CommentControl in the rows currently laid out, skipping
     * the one whose tag equals position. The tag must be a Long for the unboxing cast to work.
     * Passing -1 closes every bar whose tag is not -1. For example, tapping a row tagged 5 keeps
     * that row's bar and closes the others.
     */
    private void hideComControl(long position) {
        CommentControl cc = null;
        View view;
        int total = listView.getChildCount();
        for (int i = 0; i < total; i++) {
            view = listView.getChildAt(i);
            // A missing child ends the scan instead of skipping ahead.
            if (view == null) {
                break;
            }
            cc = (CommentControl) view.findViewById(R.id.commentControl);
            if (cc == null) {
                continue;
            }
            if (cc.isReplyVisible()) {
                if (cc.getTag() != null) {
                    if ((long) cc.getTag() == position) {
                        continue;
                    }
                }
                cc.hideButton();
                cc.setReplyVisible(false);
            }
        }
    }

    View.OnClickListener replyClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final CommentModel comM = (CommentModel) v.getTag();
            if (comM == null) {
                return;
            }
            final long comMId = comM.id;
            if (v.getId() == R.id.btnReply) {
                String curReply = comM.getRelationship();
                replyId(comMId, curReply, true);
                hideComControl(-1);
            } else if (v.getId() == R.id.btnDelete) {
                dlgDelete = new SimpleDialogTwoBtn(DetailCommentActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWaitingUncancelDialog();
                        NormalServerFactory.deleteComment(String.valueOf(comMId), deleteHandler);
                    }
                });
                dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
                dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_comment));
                dlgDelete.show();
            }
        }

    };

    private void replyId(long comMId, String curReply, boolean keybordVisible) {
        if (!TextUtils.isEmpty(curReply)) {
            String s = "@" + curReply + " ";
            String curText = txtSend.getText().toString();
            SpannableString ss;
            // A previous prefix exists only when both the text and the id are set.
            if ((!TextUtils.isEmpty(replySomeone)) && (replySomeoneId != 0)) {
                //has replaced someone before
                if (curText.startsWith(replySomeone)) {
                    //not modify before spannablestring
                    curText = s + curText.substring(replySomeone.length());
                } else {
                    //modified before spannablestring
                    curText = s + curText;
                }

                replySomeoneId = comMId;
                replySomeone = s;
                ss = new SpannableString(curText);
                ss.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, replySomeone.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtSend.setText(ss);

            } else {
                //original comment
                curText = s + curText;
                replySomeoneId = comMId;
                replySomeone = s;
                ss = new SpannableString(curText);
                ss.setSpan(new ForegroundColorSpan(Global.getColor(R.color.soltefen_txt_drakBlue)), 0, replySomeone.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, replySomeone.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtSend.setText(ss);
            }
            // Cursor at the end, so typing continues after both the prefix and any kept text.
            txtSend.setSelection(ss.length());
            if (keybordVisible) {
                showInput();
            }
        }
    }

    /**
     * Receives the full comment list, both on first load and after a post or delete. For type 4,
     * it returns the total entry count, likes included, as result 306. comList is cleared so that
     * a reload replaces the rows instead of appending to them.
     */
    private Callback<List<CommentModel>> handler = new Callback<List<CommentModel>>() {

        @Override
        public void success(List<CommentModel> commentModels, Response response) {
            if (4 == eventType) {
                Intent intent = new Intent();
                intent.putExtra("reply", commentModels != null ? commentModels.size() : 0);
                setResult(306, intent);
            }

            // Copy taken before loadMoreComments drains commentModels, which is the same object as
            // comListData, so the background count still sees every entry.
            List<CommentModel> tmpList = new ArrayList<>(commentModels);
            comList.clear();
            comListData = commentModels;

            if (comListData.size() > 0) {
                if (notifyReplyId != 0) {
                    long id;
                    for (int i = 0; i < comListData.size(); i++) {
                        id = comListData.get(i).id;
                        if (id == notifyReplyId) {
                            // The preset reply target is applied without opening the keyboard.
                            replyId(notifyReplyId, comListData.get(i).getRelationship(), false);
                            break;
                        }
                    }
                    notifyReplyId = 0;
                }
                // Shows the first page, at most MAX_SINGLE comments.
                loadMoreComments();
                listView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                if (1 != eventType) {
                    gridView.setVisibility(View.VISIBLE);
                    imgImageShadow.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.GONE);
                    imgImageShadow.setVisibility(View.GONE);
                }
            } else {
                setEmptyView();
            }
            // Counts only non-like entries and posts the count on EventBus from NormalEngine, off
            // the UI thread.
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    int cmtsCount = 0;
                    for (CommentModel cm : tmpList) {
                        if (!cm.isTypeLike()) {
                            cmtsCount++;
                        }
                    }
                    tmpList.clear();
                    EventBus.getDefault().post(new UpdateMomentCmtCountEvent(eventId, cmtsCount));
                }
            });
            // Also runs on failure (other than 403), so the loading views are always cleared.
            updateCommentUI();
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
            // A 403 response closes the screen; any other failure just ends the loading state.
            if (null != error.getResponse() && 403 == error.getResponse().getStatus()) {
                finish();
            } else {
                updateCommentUI();
            }
        }

    };

    /**
     * Opens the keyboard at most once per Intent: clearing the "keyboard_visible" extra keeps
     * later reloads from opening it again.
     */
    private void updateCommentUI() {
        if (getIntent().getBooleanExtra("keyboard_visible", false)) {
            getIntent().putExtra("keyboard_visible", false);
            showInput();
        }
        findViewById(R.id.layoutProcess).setVisibility(View.GONE);
        hideProgressDialog();
    }

    /**
     * Called with comListData empty, so loadMoreComments only removes the header and refreshes the
     * now empty adapter.
     */
    private void setEmptyView() {
        imgImageShadow.setVisibility(View.GONE);
        loadMoreComments();
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a horizontal slide in absolute pixels from from to to, with no vertical movement.
     * When it ends, the offset is written into the view's RelativeLayout margins and the animation
     * is cleared. Example: from 200 to 50 gives rightMargin 150 and leftMargin -150; when from is
     * not greater than to, both margins become 0.
     */
    public static TranslateAnimation getTranslateAnimationshadow(final RelativeLayout view, final float from, final float to, int dua) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, from, Animation.ABSOLUTE, to, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(dua);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (from > to) {
                    params.rightMargin = (int) (from - to);
                    params.leftMargin = (int) -(from - to);
                } else {
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                }
                view.setLayoutParams(params);
                view.clearAnimation();
            }
        });

        return animation;
    }

    /**
     * Moves one page from the end of comListData to the top of comList and keeps the user's place.
     * Example with 75 pending: 30 move and 45 remain, the header stays, and scroll is 29 + 1 = 30.
     * The next call moves 30 more and leaves 15. The last call removes the header and adds all 15,
     * with scroll 14 + 0. The selection is the newest row just inserted, directly above the rows
     * already shown. Any exception is swallowed.
     */
    private synchronized void loadMoreComments() {
        if (comList == null || comListData == null) {
            return;
        }
        try {
            int scroll = 0;
            if (comListData.size() == 0) {
                // Nothing pending, so there is nothing left to load and the header goes.
                listView.removeHeaderView(header);
                adapter.notifyDataSetChanged();
            } else {
                if (comListData.size() <= MAX_SINGLE) {
                    listView.removeHeaderView(header);
                    comList.addAll(0, comListData);
                    scroll = comListData.size() - 1 + listView.getHeaderViewsCount();
                    comListData.clear();
                } else if (comListData.size() > MAX_SINGLE) {
                    // The header is added only if absent, so repeated calls don't stack copies.
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(header);
                    }
                    for (int i = 0; i < MAX_SINGLE; i++) {
                        comList.add(0, comListData.remove(comListData.size() - 1));
                    }
                    scroll = MAX_SINGLE - 1 + listView.getHeaderViewsCount();
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(scroll);
            }
        } catch (Exception e) {

        }
    }


    View.OnClickListener sendListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only zero-length input is refused here; text made only of spaces passes.
            if (!TextUtils.isEmpty(txtSend.getText())) {
                String curTxt = txtSend.getText().toString();
                // The reply target counts only while the prefix, with its trailing space, still
                // starts the text. For "@x ", the full three characters are matched and
                // stripped, so "@x hi" posts "hi" as a reply. If the user edited the prefix away,
                // the whole text is posted as a plain comment.
                if ((!TextUtils.isEmpty(replySomeone)) && (replySomeoneId != 0)) {
                    //has replaced someone before
                    if (curTxt.toString().indexOf(replySomeone) == 0) {
                        curTxt = curTxt.substring(Math.min(curTxt.length(), replySomeone.length()));
                    } else {
                        replySomeone = null;
                        replySomeoneId = 0;
                    }
                } else {
                    // With no prefix recorded, the id is forced to 0, so the post is a plain
                    // comment.
                    replySomeoneId = 0;
                }
                // Input that was just the prefix, such as "@x ", becomes empty here and gets the
                // empty-comment prompt; the reply target is kept.
                if (!TextUtils.isEmpty(curTxt)) {
                    showWaitingUncancelDialog();
                    // The outcome goes to postHandler; the keyboard is hidden right after the
                    // request is sent.
                    NormalServerFactory.postComment(eventType, Long.valueOf(eventId), curTxt, replySomeoneId, postHandler);
                    toggleSoftInputMethod();
                } else {
                    THToast.show(R.string.prompt_comment_send_empty);
                }
            } else {
                THToast.show(R.string.prompt_comment_send_empty);
            }
        }
    };

    /**
     * Rows tag themselves with a Long position; tapping a row closes every other open reply bar.
     */
    View.OnClickListener layoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long position = (long) v.getTag();
            hideComControl(position);
        }
    };

    /**
     * On success, it reloads the whole list through handler, which also ends the wait dialog. It
     * then empties the input and bumps the counter kept by DetailPhotoLargeActivity for types 0
     * and 3. The reply target is cleared last, so the next post is plain unless a new reply is
     * chosen. A 403 closes the screen; any other failure shows a toast.
     */
    private Callback<CommentModel> postHandler = new Callback<CommentModel>() {

        @Override
        public void success(CommentModel response, Response response2) {
            NormalServerFactory.listComments(eventType, Long.valueOf(eventId), 4 != eventType, handler);
            txtSend.setText(null);
            switch (eventType) {
                case 0:
                    DetailPhotoLargeActivity.addMomentComment(eventId);
                    break;
                case 3:
                    DetailPhotoLargeActivity.addMomentComment(eventId);
                    break;
            }
            replySomeone = null;
            replySomeoneId = 0;
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
            if (null != error.getResponse() && 403 == error.getResponse().getStatus()) {
                finish();
            } else {
                THToast.show(R.string.comment_failed);
                hideProgressDialog();
            }
        }

    };

    /**
     * On success, it reloads the list through handler, which also dismisses the wait dialog, and
     * passes -1 to DetailPhotoLargeActivity's counter for types 0 and 3. On failure, it only hides
     * the dialog and shows no message.
     */
    private Callback<Response> deleteHandler = new Callback<Response>() {

        @Override
        public void success(Response response, Response response2) {
            NormalServerFactory.listComments(eventType, Long.valueOf(eventId), 4 != eventType, handler);
            switch (eventType) {
                case 0:
                    DetailPhotoLargeActivity.addMomentComment(eventId, -1);
                    break;
                case 3:
                    DetailPhotoLargeActivity.addMomentComment(eventId, -1);
                    break;
            }
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
        }

    };

    public void showInput() {
        ViewHelper.showInput(this, txtSend);
    }

    /**
     * Only hides the soft keyboard.
     */
    public void toggleSoftInputMethod() {
        ViewHelper.hideSoftInput(this, txtSend);
    }

    /**
     * Stores the server copy in NMomentFactory on NormalEngine, then reads the moment back by id
     * and redraws the grid on the UI thread. If the lookup returns null, refreshGallery shows an
     * empty grid. A 403 closes the screen; other failures leave any cached thumbnails in place.
     */
    private Callback<NMoment> updateMomentHandler = new Callback<NMoment>() {

        @Override
        public void success(final NMoment nMoment, Response response) {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    NMomentFactory.getInstance().updateMomentFromServer(nMoment, true);
                    final NMoment list = NMomentFactory.getInstance().getMomentById(eventId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshGallery(list);
                        }
                    });
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
            if (null != error.getResponse() && 403 == error.getResponse().getStatus()) {
                finish();
            }
        }

    };

    /**
     * On BackTaskEngine, it stores a non-null event without notifying, then rereads the
     * sub-moments with the same visibility flag init uses. The grid is redrawn on the UI thread.
     * Failures are handled as in updateMomentHandler.
     */
    private Callback<NEvents> updateEventHandler = new Callback<NEvents>() {

        @Override
        public void success(final NEvents nEvents, Response response) {
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if(null != nEvents) {
                        NEventDaoOfflineDBA.getInstance().addDataNoNotify(nEvents);
                    }
                    final List<NMoment> list = NMomentFactory.getInstance().getSubMomentByEvnetId(eventId
                            , !BabyProvider.getInstance().isMyBaby(babyId));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshGallery(list);
                        }
                    });
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
            if (null != error.getResponse() && 403 == error.getResponse().getStatus()) {
                finish();
            }
        }

    };

    /**
     * Replaces the shared list in place, since galleryAdapter holds the same object; null gives an
     * empty grid.
     */
    private void refreshGallery(NMoment tmp) {
        list.clear();
        if (tmp != null) {
            list.add(tmp);
        }
        refreshGallery();
    }

    /**
     * Same in-place replacement as the single-moment overload, for a whole list.
     */
    private void refreshGallery(List<NMoment> tmpList) {
        list.clear();
        if (tmpList != null) {
            list.addAll(tmpList);
        }
        refreshGallery();
    }

    /**
     * Sizes the grid to exactly one row. Each 100dp column takes 104dp, and the trailing 4dp gap
     * is removed: 3 moments give a width of 312dp - 4dp = 308dp. This also hides the image loading
     * spinner, whether the data came from cache or the server.
     */
    private void refreshGallery() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.height = Global.dpToPx(112);
        params.width = list.size() * Global.dpToPx(104) - Global.dpToPx(4);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(Global.dpToPx(100));
        gridView.setNumColumns(list.size());
        galleryAdapter.notifyDataSetChanged();
        findViewById(R.id.layoutPgbImage).setVisibility(View.GONE);
    }

    /**
     * Reacts only to type 6 whose JSONObject "res_id" matches this item's id. It then fetches the
     * list through updateHandler, which merges instead of replacing. A missing or non-numeric
     * "res_id" throws a JSONException, which is ignored.
     */
    @Override
    public void onNotified(int type, Object json) {
        try {
            if (6 == type) {
                if (adapter != null && json != null && json instanceof JSONObject) {
                    if (!TextUtils.isEmpty(eventId) && eventId.equals("" + ((JSONObject) json).getLong("res_id"))) {
                        NormalServerFactory.listComments(eventType, Long.valueOf(eventId), 4 != eventType, updateHandler);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Appends the entries in tmpList dated after the last shown comment, scanning backward to the
     * newest one that is not later. Example: the last shown is at 10:00 and the fetch has 9:00,
     * 10:00, 10:05, 10:07. The scan stops at index 1, so i becomes 2 and 10:05 and 10:07 are
     * appended. If every entry is newer, i ends at -1 and Math.max starts from 0. With nothing
     * shown, the whole list is shown and also kept as comListData.
     */
    private Callback<List<CommentModel>> updateHandler = new Callback<List<CommentModel>>() {

        @Override
        public void success(List<CommentModel> tmpList, Response response) {
            if (comList.size() > 0) {
                Date lastDate = comList.get(comList.size() - 1).getDateTime();
                int i;
                for (i = tmpList.size() - 1; i >= 0; i--) {
                    if (!tmpList.get(i).getDateTime().after(lastDate)) {
                        i++;
                        break;
                    }
                }
                for (int j = Math.max(i, 0); j < tmpList.size(); j++) {
                    comList.add(tmpList.get(j));
                }
                adapter.notifyDataSetChanged();
            } else {
                comListData = tmpList;
                comList.addAll(tmpList);
                adapter.notifyDataSetChanged();
            }
            // Empty only when nothing is pending and nothing is shown; otherwise the list and,
            // except for type 1, the grid are made visible.
            if ((comListData.size() <= 0) && (comList.size() <= 0)) {
                setEmptyView();
            } else {
                listView.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                if (1 != eventType) {
                    gridView.setVisibility(View.VISIBLE);
                    imgImageShadow.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.GONE);
                    imgImageShadow.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            hideProgressDialog();
            if (null != error.getResponse() && 403 == error.getResponse().getStatus()) {
                finish();
            }
        }

    };

}
