/*
 * Shows one diary moment with its date, weekday, author relation, text and comment and like
 * counts, plus star and like toggles and an edit and delete menu. Loading starts from an event id
 * or a moment id taken from the intent. Work submitted to NormalEngine resolves the event and its
 * first sub-moment through the local factories. It then either posts HANDLER_FOR_UPDATE_CONTENT to
 * thisHandler to draw the moment, or asks the server through updateHandler. The moment field is
 * the shared state: server callbacks, DB listener callbacks and EventBus events replace it and
 * redraw through showDiary, and the listeners registered in loadDataOnCreate are removed in
 * onDestroy.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.TextViewDiary;
import com.seltanex.soltefen.db.NMomentDBListener;
import com.seltanex.soltefen.db.adapter.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.events.UpdateMomentCmtCountEvent;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;

import java.util.Date;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailActivity extends ActivityBase implements NMomentDBListener {
	public static final int HANDLER_FOR_UPDATE_CONTENT = 0;

	/**
	 * Opening and closing this screen use the fade transition.
	 */
	@Override
	protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle(){
		return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
	}

	/**
	 * Turns a HANDLER_FOR_UPDATE_CONTENT message into a redraw on the looper of the thread that
	 * created the handler, so the loader and DB callbacks can ask for a redraw without touching
	 * views themselves.
	 */
	private class ThisHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case HANDLER_FOR_UPDATE_CONTENT:
					// showDiary hides this dialog again once the views are bound.
					showDataLoadProgressDialog();
					showDiary();
					break;
			}
		}
	}

	/**
	 * Set to null in onDestroy, so later DB callbacks and the loader stop posting redraws after
	 * the screen is gone.
	 */
	private ThisHandler thisHandler;

	private NMoment moment;
	private NEvents mEvents;
	/**
	 * Comes from the "res_id" extra and is overwritten with the loaded moment's id once the event
	 * resolves.
	 */
	private String momentId;
	private String eventId;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		thisHandler = new ThisHandler();
		// The event id comes from the "id" extra; when it is empty, the loader derives it from
		// momentId.
		eventId = getIntent().getStringExtra("id");
		momentId = getIntent().getStringExtra("res_id");
	}

    private SimpleDialogTwoBtn dlgDelete;
    private TextView tvDate;
	private TextView tvDateTime;
    private TextView tvWeekTime;
    private TextView imgBy;

	private TextViewDiary tvContent;
	private ImageView btnComment;
	private ImageView btnStar;
    private ImageView btnLike;
	private TextView tvComNum;
	private TextView tvLikeNum;

	@Override
	public int onCreateBase() {
		return R.layout.detail;
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(Global.getString(R.string.header_detail_diary));
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvDateTime = (TextViewDiary) findViewById(R.id.tvDateTime);
		tvWeekTime = (TextView) findViewById(R.id.tvWeekTime);
		imgBy = (TextView) findViewById(R.id.imgBy);

		tvContent = (TextViewDiary)findViewById(R.id.tvContent);
		btnComment = (ImageView)findViewById(R.id.btnComment);
		btnStar = (ImageView)findViewById(R.id.btnStar);
		btnLike = (ImageView)findViewById(R.id.btnLike);
        // The like click listener casts this tag to boolean, so it must start as false; unboxing a
        // missing tag would throw.
        btnLike.setTag(false);
		tvComNum = (TextView)findViewById(R.id.tvCommentNum);
		tvLikeNum = (TextView)findViewById(R.id.tvLikeNum);

		btnLike.setOnClickListener(likeClickListener);
		btnStar.setOnClickListener(starClickListener);

		// Keeps the text area at least as tall as the available height minus 195dp, so short
		// diaries still fill the screen.
		tvContent.setMinHeight(ViewHelper.getHeightavailable(this)-Global.dpToPx(195));
	}

	@Override
	protected void loadDataOnCreate() {
		showDataLoadProgressDialog();
		// Both registrations let later DB changes and EventBus events update the shown moment;
		// onDestroy undoes each of them.
		NMomentDaoOfflineDBA.getInstance().registerDBListener(this);
		EventBus.getDefault().register(this);
		// Loads the local event first and falls back to the server when only a moment id is known.
		NormalEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				//开始加载moment
				if(TextUtils.isEmpty(eventId))
					eventId=NMomentFactory.getInstance().getEventIdFromMoment(momentId);

				if (!TextUtils.isEmpty(eventId)) {
					mEvents = NEventsFactory.getInstance().getEventById(eventId);
					if (mEvents != null) {
						if (!mEvents.active) {
							ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.prompt_deleted_content));
							finish();
							return;
						}
						// Shows the event's first sub-moment, so the sub-moment list is expected
						// to be non-empty.
						moment = NMomentFactory.getInstance().getMomentById(mEvents.getSubMomentId().get(0));
						if (moment == null) {
							finish();
							return;
						}
						momentId = moment.id;
					}
				}

				// Found locally: a moment that is not local is still refreshed from the server,
				// and updateHandler replaces it only if the server copy is newer.
				if (moment != null && mEvents != null) {
					if(!moment.isLocal())
						NMomentServerFactory.getMomentFromServer(momentId, updateHandler);

					// A private moment of a buddy baby is not shown; its event is removed locally
					// and the screen closes.
					if(moment.isPrivate() && Global.getBabyById(moment.baby_id) != null && Global.getBabyById(moment.baby_id).isBuddy()){
						NEventsFactory.getInstance().deleteNEventsById(moment.event_id);
						moment = null;
						finish();
					}
					else if (thisHandler != null) {
						thisHandler.sendEmptyMessage(HANDLER_FOR_UPDATE_CONTENT);
					}
				}
				else if (!TextUtils.isEmpty(momentId)) {
					NMomentServerFactory.getMomentFromServer(momentId, updateHandler);
				}
				else{
					// With neither id available there is nothing to load.
					ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.prompt_loading_failed));
					finish();
				}
			}
		});
	}

    /**
     * Binds the current moment, rebuilds the menu so that onPrepareOptionsMenu can enable edit and
     * delete, and clears the load dialog.
     */
    private void showDiary(){
		init(moment);
		invalidateOptionsMenu();
		hideProgressDialog();
    }

	/**
	 * Handles the server copy of the moment, used both for the first load and for refreshing a
	 * local copy.
	 */
	private retrofit.Callback<NMoment> updateHandler = new retrofit.Callback<NMoment>() {

		@Override
		public void success(final NMoment updatedMoment, Response response) {
			// The server copy wins when there is no local copy, the local copy has no timestamp,
			// or the local timestamp is strictly earlier. For example, local 10:00 and server
			// 10:05 replaces it, while equal times or a later local time keep the local copy.
			if(moment==null || moment.updated_at==null || (!moment.updated_at.after(updatedMoment.updated_at) && !moment.updated_at.equals(updatedMoment.updated_at)) ){
				moment = updatedMoment;
				showDiary();
				//在这里保存内容!!!!
				NormalEngine.getInstance().submit(new Runnable() {
					@Override
					public void run() {
						// Runs later on the engine and persists whatever moment holds at that
						// time.
						NMomentFactory.getInstance().updateMomentFromServer(moment, true);
					}
				});
			}
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			// Without an HTTP response, such as a network failure, only the dialog is hidden.
			if(error.getResponse()==null)
				return;

			int status = error.getResponse().getStatus();
			switch (status){
				// A 404 or 204 status means the moment no longer exists on the server, so it is
				// removed locally and the screen closes.
				case 404:
				case 204:
					deletedUI();
					break;
				default:
					if(moment==null)
						finish();
					else if(moment!=null && StringHelper.isUUID(moment.id)){
					}

					break;
			}
		}

	};

	/**
	 * Receives the result of the server delete started from the confirm dialog in
	 * onOptionsItemSelected.
	 */
	private retrofit.Callback<Response> deleteHandler = new retrofit.Callback<Response>() {

		@Override
		public void success(Response response, Response response2) {
			deletedUI();
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			ViewHelper.showToast(DetailActivity.this, R.string.prompt_deleted_fail);
		}
	};

	/**
	 * Drops the moment from local storage when one is loaded, then tells the user and closes.
	 */
	private void deletedUI(){
		if(moment!=null)
			NMomentFactory.getInstance().removeMoment(moment);

		ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.prompt_deleted_content2));
		finish();
	}

	private void init(NMoment mom) {
		if (mom != null) {
			Baby baby = Global.getBabyById(mom.baby_id);
			// The star toggle is hidden for a buddy baby's moment and shown otherwise.
			if (baby != null && baby.isBuddy()) {
				btnStar.setVisibility(View.GONE);
			}else{
				btnStar.setVisibility(View.VISIBLE);
			}
			tvDateTime.setText(DateHelper.getHMSFromDate(new Date(mom.taken_at_gmt), false));
			// Date.getDay gives 0 for Sunday through 6 for Saturday, so the week array needs seven
			// entries starting at Sunday.
			tvWeekTime.setText(Global.getStringArray(R.array.array_week)[new Date(mom.taken_at_gmt).getDay()]);
			tvDate.setText(DateHelper.ymddayFromMD(mom.months, mom.days));
			tvContent.setText(mom.content);
			imgBy.setText(StringHelper.getRelationVisibleByKey(mom.relation));

			// The two count labels and the comment button use the same wiring; only the comment
			// button passes true as the last flag.
			ViewHelper.setOnClickCLListener(this, getIntent(), tvComNum, mom, 1, null, false);
			ViewHelper.setOnClickCLListener(this, getIntent(), tvLikeNum, mom, 1, null, false);
			//oncomment
			ViewHelper.setOnClickCLListener(this, getIntent(), btnComment, mom, 1, null,true);

			ViewHelper.setLikeButton(btnLike, mom.isLike, false);
			refreshCmtAndLikesCount();
			// The star icon follows the moment's saved star flag.
			showStarBtnState(mom.star);
		}
	}

	private void showStarBtnState(boolean isClicked){
		if(isClicked){
			btnStar.setImageResource(R.drawable.btn_diary_star_clicked);
		}else{
			btnStar.setImageResource(R.drawable.btn_diary_star);
		}
	}

	/**
	 * Flips the star at once, before the server answers; setStarHandler's failure path flips it
	 * back.
	 */
	View.OnClickListener starClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!NetworkUtils.isNetworkAvailable(DetailActivity.this)){
				ViewHelper.showToast(R.string.offline_edit_tip);
			}
			else if (moment != null) {
				moment.star = !moment.star;
				showStarBtnState(moment.star);
				NMomentServerFactory.updateMomentToServer(moment, setStarHandler);

			}

		}

	};

	/**
	 * On success, the moment field is what gets saved locally, not the copy the server returned.
	 */
	private retrofit.Callback<NMoment> setStarHandler = new retrofit.Callback<NMoment>() {

		@Override
		public void success(NMoment nMoment, Response response) {
			BackTaskEngine.getInstance().submit(new Runnable() {

				@Override
				public void run() {
					NMomentFactory.getInstance().updateMoment(moment);
				}
			});

		}

		@Override
		public void failure(RetrofitError error) {
			// Undoes the optimistic toggle from starClickListener and shows the failure toast.
			moment.star = !moment.star;
			showStarBtnState(moment.star);
			ViewHelper.showToast(DetailActivity.this, R.string.prompt_modify_fail);

		}
	};

    View.OnClickListener likeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final boolean like;
			if(!NetworkUtils.isNetworkAvailable(DetailActivity.this)){
				ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.offline_edit_tip));
			}
            else if(moment!=null){
                // The like state flips from the button tag. Local counts and the DB are updated
                // before the request, and the callback's failure path restores them if the
                // server does not record the change.
                like = !(boolean) btnLike.getTag();
                //更新点赞数
				moment.isLike = like;
				// Counts change only when an event is loaded. For example, liking with likes_count
				// 3 gives 4, and a failed request later brings it back to 3.
				if(mEvents!=null)
				{
					if (like) {
						mEvents.setIsLike(true, null);
						moment.likes_count++;
					} else {
						mEvents.setIsUnlike();
						moment.likes_count--;
					}

					NEventsFactory.getInstance().saveEventLocal(mEvents);
				}

                //update db!!!
				NMomentFactory.getInstance().updateMoment(moment);
                refreshCmtAndLikesCount();

				ViewHelper.setLikeButton(btnLike, like, false);
				btnLike.setTag(like);
				NMomentServerFactory.postMomentLikeOrDislike(moment.id, like, new retrofit.Callback<LikesModel>() {
					@Override
					public void success(LikesModel nLikes, Response response) {
					}

					@Override
					public void failure(RetrofitError error) {
						// After the moment has been cleared there is nothing to roll back.
						if(moment==null)
							return;
						moment.isLike = !like;
						if(mEvents!=null)
						{
							if (like) {
								mEvents.setIsUnlike();
								moment.likes_count--;
							} else {
								mEvents.setIsLike(true, null);
								moment.likes_count++;
							}

							NEventsFactory.getInstance().saveEventLocal(mEvents);
						}
						NMomentFactory.getInstance().updateMoment(moment);
						refreshCmtAndLikesCount();
						ViewHelper.setLikeButton(btnLike, !like, false);
						btnLike.setTag(!like);
						ViewHelper.showToast(DetailActivity.this, R.string.prompt_modify_fail);
					}
				});

            }
        }

    };


	/**
	 * Updates the comment count only when the event is for the shown moment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateMomentCmtCountEvent event){
		if(moment != null && moment.id.equals(event.id)){
			moment.comments_count = event.cmtCount;
			refreshCmtAndLikesCount();
		}
	}

	/**
	 * Replaces the shown moment with the edited one from the event when the ids match, then
	 * redraws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateMomentContentEvent event){
		if(moment!=null && event.moment!=null && moment.id.equals(event.moment.getId())){
			moment = event.moment;
			showDiary();
		}
	}

    /**
     * The divider is passed as well, so ViewHelper can lay it out between the two counts.
     */
    private void refreshCmtAndLikesCount(){
        if(moment!=null){
            ViewHelper.updateComLike(tvComNum, findViewById(R.id.dividerComLike), tvLikeNum, moment.comments_count, moment.likes_count);
        }
    }

	/**
	 * A DB write of the same moment replaces the field; the redraw goes through thisHandler and is
	 * skipped once the screen is destroyed.
	 */
	@Override
	public void onDataAddToDB(NMoment moment) {
		if(moment!=null && this.moment!=null && moment.id.equals(this.moment.id) && thisHandler!=null){
			this.moment = moment;
			thisHandler.sendEmptyMessage(HANDLER_FOR_UPDATE_CONTENT);
		}
	}

	@Override
	public void onDataDeleteFromDB(String momentId) {
	}

	/**
	 * Same handling as onDataAddToDB, so updates written elsewhere show up here.
	 */
	@Override
	public void onDataUpdateInDB(NMoment moment) {
		if(moment!=null && this.moment!=null && moment.id.equals(this.moment.id) && thisHandler!=null){
			this.moment = moment;
			thisHandler.sendEmptyMessage(HANDLER_FOR_UPDATE_CONTENT);
		}
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
		EventBus.getDefault().unregister(this);
		NMomentDaoOfflineDBA.getInstance(SolteFenApplication.getInstance()).unregisterDBListener(this);
		thisHandler = null;
    }

	/**
	 * Kept from onCreateOptionsMenu and used in onPrepareOptionsMenu instead of the menu passed
	 * in.
	 */
	protected Menu mOptionsMenu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail_diary, menu);
		mOptionsMenu = menu;

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the menu hidden until a moment is loaded; showDiary then
		// invalidates the menu to show it.
		if(moment!=null) {
			// Edit and delete are enabled only for a moment of the user's own baby that is not
			// local.
			ViewHelper.setBuddiesShareMore(DetailActivity.this, mOptionsMenu, Global.isMyBabyById(moment.baby_id) && !moment.isLocal, R.id.action_edit, R.id.action_delete, 0);
			return super.onPrepareOptionsMenu(menu);
		}
		else
			return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(moment!=null) {
			switch (item.getItemId()) {
				case R.id.action_delete:
					if(!NetworkUtils.isNetworkAvailable(DetailActivity.this)){
						ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.offline_edit_tip));
					}
					else {
						dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A moment that is still local has no server copy to delete, so
								// the user is pointed to the upload list instead.
								if(moment.isLocal){
									ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.delete_to_uploadList));
								}
								else{
									showWaitingUncancelDialog();
									NMomentServerFactory.deleteMomentOnServer(moment.id, deleteHandler);
								}
							}
						});
						dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
						dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));
						dlgDelete.show();
					}
					break;
				case R.id.action_edit:
					if(!NetworkUtils.isNetworkAvailable(DetailActivity.this)){
						ViewHelper.showToast(DetailActivity.this, Global.getString(R.string.offline_edit_tip));
					}
					else {
						Intent it = new Intent(this, PostActivity.class);
						// PostActivity receives the moment id under "FLAG_MOMENT_EDIT" to open it
						// for editing.
						it.putExtra("FLAG_MOMENT_EDIT", moment.id);
						startActivity(it);
					}
					break;
				default:
					break;
			}
		}
        // The superclass handles every item, including the two handled above.
        return super.onOptionsItemSelected(item);
	}
}
