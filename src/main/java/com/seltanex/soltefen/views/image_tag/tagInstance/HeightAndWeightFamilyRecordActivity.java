/*
 * Lets the user create or edit one height or weight record for a baby and attach photos to it. The
 * static start methods post a sticky RecordArgs and open the screen, which reads it back before
 * any views are set up. A RecordArgs built from a SpecialTagEntity means edit mode; one built from
 * a TagDetailEntity means create mode. The user enters a value limited to three decimal places and
 * picks the unit, date, privacy and photos; picked photos reach the grid adapter through EventBus
 * events. Saving converts inches and pounds to centimetres and kilograms, does the server and
 * upload work on a background scheduler, and closes the screen only if that work reports success.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.EventTracker;
import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;
import app.imageviewer.ImageViewer;
import app.offlinecache.MomentUploadedDb;
import app.offlinecache.OfflineDataCacheHelper;
import progress.ProgressDialogs;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;
import app.tagpair.TagPlaceholder;
import app.tagpair.TagRefreshEvent;
import app.tag.search.TagHelper;
import ui.ConfirmDeleteDialog;
import app.dialog.DateTimePickerDialog;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;
import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity.UploadPermission;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class HeightAndWeightFamilyRecordActivity extends BaseActivityV2 {

    /**
     * Accepts or rejects each edit of the value field by testing the text the edit would produce,
     * so a rejected keystroke never appears.
     */
    public static class DecimalInputFilter implements InputFilter {

        public final Pattern pattern;

        public DecimalInputFilter( ) {
            // Matches optional digits, then at most one dot with up to three digits after it. The
            // empty string matches, so the field can always be cleared, and ".5" matches because
            // the leading digits may be absent.
            pattern = Pattern.compile( "^\\d*(\\.\\d{0,3})?$" );
        }

        @Override
        public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
            // Builds the would-be text as the part before the replaced range, then the inserted
            // source slice, then the part after the range.
            String input = dest.subSequence( 0, dstart )
                    .toString( ) + source.subSequence( start, end )
                    .toString( ) + dest.subSequence( dend, dest.length( ) )
                    .toString( );
            Matcher m = pattern.matcher( input );
            if ( !m.matches( ) ) {
                return "";
            }
            return null;
        }
    }

    /**
     * Carries newly picked media to this screen. Each constructor sets only one field, and
     * onEvent(RecordUpdateEvent) uses tagIds when it is non-null and falls back to moments
     * otherwise.
     */
    public static class RecordUpdateEvent{
        public TreeSet tagIds;
        public List moments;

        public RecordUpdateEvent(TreeSet tagIds) {
            this.tagIds = tagIds;
        }

        public RecordUpdateEvent(List moments) {
            this.moments = moments;
        }
    }

    /**
     * Screen arguments, passed through a sticky EventBus post instead of the Intent. Exactly one
     * of tagDetail and specialTag is expected to be set, and every getter checks specialTag first.
     */
    public static class RecordArgs {
        public TagDetailEntity tagDetail;
        public SpecialTagEntity specialTag;
        public boolean isEdit;
        public String sourceName;

        public RecordArgs(TagDetailEntity detailEntity){
            this.tagDetail = detailEntity;
        }

        /**
         * Only this constructor sets isEdit, so an existing special tag always opens in edit mode.
         */
        public RecordArgs(SpecialTagEntity specialTag){
            this.specialTag = specialTag;
            isEdit = true;
        }

        public RecordArgs setSourceName(String sourceName){
            this.sourceName = sourceName;
            return this;
        }

        /**
         * Gives -1 when neither entity is set.
         */
        public long getBabyId() {
            return specialTag != null ? specialTag.baby_id : tagDetail != null ? tagDetail.baby_id : -1L;
        }

        /**
         * Only edit mode supplies existing moments. In create mode this is null, and
         * loadDataOnCreate then leaves the photo grid empty and privacy hidden.
         */
        public List<NMoment> getMoments() {
            return specialTag != null ? specialTag.moments : null;
        }

        public TagEntity getTag() {
            return specialTag != null ? specialTag.tag : tagDetail != null ? tagDetail.tag : null;
        }

        /**
         * In edit mode the date comes from the tag itself. In create mode it comes from
         * tagDetail.tag_record_updated_at, and it is 0 when neither entity is set.
         */
        public long getRecordDate() {
            return specialTag != null ? specialTag.tag.getHeightOrWeightDate() : tagDetail != null ? tagDetail.tag_record_updated_at : 0L;
        }

        /**
         * Needs specialTag or tagDetail to be non-null, because the fallback branch reads
         * tagDetail.tag_id directly. The tag name passed on is null when tagDetail has no tag.
         */
        public boolean isHeight() {
            if (specialTag != null) {
                TagEntity tag = specialTag.tag;
                return TagHelper.isHeightTag(tag.tag_id, tag.tag_name);
            }
            return TagHelper.isHeightTag(tagDetail.tag_id, tagDetail.tag != null ? tagDetail.tag.tag_name : null);
        }
    }

    /**
     * The sticky post happens before startActivity, so the arguments already exist when
     * getIntentDataInActivityBase reads them. The caller's simple class name is kept as sourceName
     * for the analytics events.
     */
    public static void startWithTagDetail(Context context, TagDetailEntity tagDetail) {
        Intent intent = new Intent(context, HeightAndWeightFamilyRecordActivity.class);
        EventBus.getDefault().postSticky(new RecordArgs(tagDetail).setSourceName(context.getClass().getSimpleName()));
        context.startActivity(intent);
    }

    public static void startWithSpecialTag(Context context, SpecialTagEntity specialTag) {
        Intent intent = new Intent(context, HeightAndWeightFamilyRecordActivity.class);
        EventBus.getDefault().postSticky(new RecordArgs(specialTag).setSourceName(context.getClass().getSimpleName()));
        context.startActivity(intent);
    }

    @BindView(R.id.dataGroupET) EditText dataGroupET;
    @BindView(R.id.dataGroupUnit) TextView dataGroupUnit;
    @BindView(R.id.dataGroupTV) TextView dataGroupTV;
    @BindView(R.id.dateTV) TextView dateTV;
    @BindView(R.id.deleteBtn) ViewGroup deleteBtn;
    @BindView(R.id.mRV) RecyclerView mRV;
    @BindView(R.id.privacyRoot) ViewGroup privacyRoot;
    @BindView(R.id.mUploadGuide) View              mUploadGuide;
    @BindView(R.id.privacyTV) TextView privacyTV;
    @BindView(R.id.privacyDivider) View privacyDivider;
    @BindView(R.id.root) LinearLayout root;

    /**
     * Full-screen image viewer created at the end of loadDataOnCreate. onBackPressed lets it
     * consume Back first.
     */
    public ImageViewer helper;
    public RecordArgs params;
    /**
     * Null until the user opens the privacy screen or a result comes back from it. saveRecord and
     * updatePrivacyText treat null as the default privacy.
     */
    public UploadPermission privacy;

    /**
     * Starts at the current time. In edit mode loadDataOnCreate replaces it with the stored date,
     * and onDatePicked replaces it with the user's pick.
     */
    public Date date = new Date();
    /**
     * Non-null only while the picker is showing. onDatePicked and onPause both clear it.
     */
    public DateTimePickerDialog datePicker;

    public final void updateDateText( ) {
        dateTV.setText( DateUtils2.formatDateDefault( date ) );
    }

    private void updatePrivacyText() {
        if ( privacy == null ) {
            // With no explicit choice, edit mode shows the hidden label and create mode shows the
            // all-users label.
            privacyTV.setText( params.isEdit ? R.string.manage_hide : R.string.manage_all_users );
        } else {
            privacyTV.setText( privacy.getPermissionLabel( ) );
        }
    }

    /**
     * Parses the typed value and converts it to metric on the calling thread. The rest of the work
     * runs in a Single on the background scheduler and yields a success flag, which is delivered
     * on the main thread.
     */
    public final void saveRecord( ) {
        String record = dataGroupET.getText( ).toString( );
        float recordFloat = 0;
        try {
            // The unit label is read at save time. Changing the unit never rewrites the typed
            // number, so "40" saved with "inch" becomes 40 × 2.54 = 101.6 cm, and "10" with "lb"
            // becomes about 4.5359 kg.
            recordFloat = Float.valueOf( record );
            if ( "inch".equals( dataGroupUnit.getText( ).toString( ) ) ) {
                recordFloat *= 2.54f;
            } else if ( "lb".equals( dataGroupUnit.getText( ).toString( ) ) ) {
                recordFloat *= 0.45359f;
            }
        } catch ( Throwable t ) {
            // Empty input, or text that does not parse such as a lone dot, stops the save.
            ToastUtils.showToastRes( R.string.alert_h_w_no_value );
            return;
        }

        showDataLoadProgressDialog( );

        float finalRecordFloat = recordFloat;
        Single.just( finalRecordFloat )
                .map( new Func1<Float, Boolean>( ) {
                    @Override
                    public Boolean call( Float aLong ) {
                        // Splits the grid items into two lists. Items with a mediaEntity are new
                        // media, turned into fresh moments for upload (addMoments). Items with a
                        // moment are already-uploaded moments that only need the tag and privacy
                        // (createMoments).
                        HeightAndWeightFamilyRecordAdapter adapter = ( ( HeightAndWeightFamilyRecordAdapter ) mRV.getAdapter( ) );
                        List<NMoment> addMoments = new ArrayList<>( );
                        List<NMoment> createMoments = new ArrayList<>( );
                        if ( adapter.data != null ) {
                            for ( HeightAndWeightFamilyRecordAdapter.MediaItem2 item : adapter.data ) {
                                if ( item.mediaEntity != null ) {
                                    NMoment nMoment = NMoment.createByMediaEntity( item.mediaEntity );
                                    nMoment.baby_id = params.getBabyId( );
                                    nMoment.setPrivacy( privacy );
                                    // Marks each new moment as coming from a tag record. It also
                                    // takes this baby's id and the current privacy before upload.
                                    nMoment.domain = "tag_record";
                                    addMoments.add( nMoment );
                                } else if ( item.moment != null ) {
                                    item.moment.setPrivacy( privacy );
                                    createMoments.add( item.moment );
                                }
                            }
                        }

                        boolean result;
                        // In edit mode, each of the following blocks runs in turn. A failure
                        // inside either try block is swallowed, so the later steps still run and
                        // the result is still true.
                        if ( params.isEdit ) {
                            //如果身高体重值发生了变化 edit
                            if ( aLong > 0 && ( !TextUtils.equals( String.valueOf( aLong ), params.getTag( ).getHeightOrWeightValue( dataGroupUnit.getText( ).toString( ) ) ) || date.getTime( ) != params.getTag( ).getHeightOrWeightDate( ) ) ) {
                                // Updates the in-memory tag first, because modifyTag sends that
                                // tag object. The request runs on its own scheduler and its
                                // outcome is not awaited. A value of 0 never triggers an update.
                                params.getTag( ).setHeightOrWeightValue( aLong );
                                params.getTag( ).setHeightOrWeightDate( date.getTime( ) );
                                // Joins all record ids of the special tag, so the edit applies to
                                // every record it groups.
                                String recordIds = StringFormatUtils.joinSet( params.specialTag.tagRecordIds );
                                //edit
                                ( TagFactory.modifyTag( params.getBabyId( ), recordIds, params.getTag( ) ) ).subscribeOn( ThreadPools.otherScheduler( ) ).subscribe( new SimpleSubscriber<>( ) );
                                EventBus.getDefault( )
                                        .post( new TagPlaceholder( ) );
                            }

                            // Collects tag records from the tag's moments whose ids are in
                            // adapter.deletedMomentIds and asks TagHelper to delete them. Any
                            // failure is swallowed so the rest of the save still runs.
                            try {
                                HashSet<String> tagRecordIds = new HashSet<>( );
                                List<NMoment> noNewMoments = new ArrayList<>();
                                String tagId = "";

                                long baby_id = 0;
                                // The baby id and tag id sent with the delete come from the last
                                // matching moment. Its tag_record_id is taken from that moment's
                                // first tag only.
                                for ( NMoment moment : params.specialTag.moments ) {
                                    if ( adapter.deletedMomentIds.contains( moment.getId( ) ) ) {
                                        baby_id = moment.baby_id;
                                        TagEntity tag = moment.getTags( ) != null && moment.getTags( ).size( ) > 0 ? moment.getTags( ).get( 0 ) : null;
                                        if ( tag != null ) {
                                            tagRecordIds.add( tag.tag_record_id );
                                            tagId = tag.tag_id;
                                        }
                                        noNewMoments.add(moment);
                                    }
                                }
                                // The second-to-last argument is true only when every moment of
                                // the tag is in deletedMomentIds.
                                TagHelper.requestDeleteTag(null, -1, tagRecordIds, tagId, baby_id, false, adapter.deletedMomentIds.size() == params.specialTag.moments.size(), noNewMoments);
                            } catch ( Throwable ignored ) {
                            }

                            try{
                                // Existing moments are sent to the server in one createTag call,
                                // each with this single tag. Only moments for which traverseList
                                // returns a negative value are sent; traverseList is given the
                                // tag_id, or the tag_name when the id is empty. Every existing
                                // moment's id still goes into momentIds for the privacy update.
                                List<AddTagForServerBean> list = new ArrayList<>( );
                                List<TagEntity> tag2 = Arrays.asList( params.getTag( ) );
                                HashSet<String> momentIds = new HashSet<>( );
                                for ( NMoment moment : createMoments ) {
                                    if ( moment.traverseList( TextUtils.isEmpty( params.getTag().tag_id ) ? params.getTag().tag_name : params.getTag().tag_id) < 0 ) {
                                        //进行body提交
                                        list.add( new AddTagForServerBean( moment.getId( ), moment.taken_at_gmt / 1000, tag2, moment.type ) );
                                    }
                                    momentIds.add( moment.getId( ) );
                                }
                                if ( !list.isEmpty( ) ) {
                                    TagFactory.createTag( new AddTagForServer( params.getBabyId( ), list ) );
                                }

                                // Applies the chosen privacy to all existing moments in one call.
                                // It reads privacy directly, so any exception here is caught by
                                // the surrounding block.
                                NEventsFactory.getInstance( ).updatePrivacyForUsers( params.getBabyId(), false, null, momentIds, privacy.getPrivacyString(), privacy.getCustomMemberIds(), true);
                            }catch ( Throwable ignored){
                            }

                            if ( !addMoments.isEmpty( ) ) {
                                OfflineDataCacheHelper cacheHelper = OfflineDataCacheHelper.getInstance( );
                                MomentUploadedDb uploadedDb = MomentUploadedDb.getInstance( );
                                List<TagEntity> tag2 = Arrays.asList( params.getTag( ) );
                                for ( NMoment moment : addMoments ) {
                                    //重置tag列表
                                    moment.tag_str = Global.getGson().toJson(tag2);
                                    MomentPostOffice.deliverMoment( cacheHelper, uploadedDb, moment, "height_or_weight" );
                                }
                            }
                            result = true;
                        } else {
                            // Create mode gives all the work to TagHelper.submitTag. The value,
                            // date, privacy and both moment lists are passed together, and a null
                            // privacy becomes null privacy fields.
                            Object entity = TagHelper.submitTag(params.tagDetail, aLong, date.getTime(), privacy != null ? privacy.getPrivacyString() : null, privacy != null ? privacy.getCustomMemberIds() : null, createMoments, addMoments);
                            // Create succeeds only when submitTag returns the server's answer.
                            result = entity != null;
                        }

                        return result;
                    }
                } )
                .subscribeOn( ThreadPools.otherScheduler() ).observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new SimpleSubscriber<Boolean>() {
                @Override
                public void onNext( Boolean aBoolean ) {
                    // The progress dialog is hidden either way. On false the screen stays open so
                    // the user can retry, and the completion event is tracked in both cases.
                    hideProgressDialog( );
                    if ( aBoolean ) {
                        finish( );
                    }
                    EventTracker.trackFailureReasons("record_height_or_weight_done", ( params.isEdit ? "edit_" : "create_" ) + ( params.isHeight( ) ? "height" : "weight" ), params.sourceName);
                }
            } );
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the privacy row keeps its space in the layout.
     * The upload guide is shown exactly when the privacy row is not.
     */
    public final void setPrivacyVisible( boolean show ) {
        privacyRoot.setVisibility( show ? View.VISIBLE : View.INVISIBLE );
        privacyDivider.setVisibility( show ? View.VISIBLE : View.INVISIBLE );
        mUploadGuide.setVisibility( show ? View.GONE : View.VISIBLE );

        if ( show ) {
            updatePrivacyText( );
        }
    }

    @OnClick( R.id.dateTV )
    public void clickDateBtn( ) {
        hideSoftInput( );
        Calendar cal = Calendar.getInstance( );
        // The picker opens on the date currently chosen here.
        cal.setTime(date);

        datePicker = new DateTimePickerDialog( this, R.style.Theme_SolteFen, cal, this::onDatePicked, false, -1 );
        datePicker.show( );
    }

    /**
     * Ignored when no picker is showing. That happens after onPause has already dismissed and
     * cleared it.
     */
    public final void onDatePicked( View v ) {
        if ( datePicker != null ) {
            date = datePicker.getDate( );
            datePicker.dismiss( );
            datePicker = null;
            updateDateText( );
        }
    }

    @OnClick( R.id.deleteBtn )
    public void clickDeleteBtn( View v ) {
        // The view's context is cast to ProgressDialogs, so the hosting activity must implement
        // it. The button is only made visible in edit mode, so params.specialTag is set when the
        // confirm listener runs.
        ConfirmDeleteDialog dlg = new ConfirmDeleteDialog( ( ProgressDialogs ) v.getContext( ), new View.OnClickListener( ) {
            @Override
            public void onClick( View v ) {
                showDataLoadProgressDialog( );
                String recordIds = StringFormatUtils.joinSet( params.specialTag.tagRecordIds );
                // Deletes the tag's records for this baby, using all of its joined record ids. On
                // success it posts TagRefreshEvent, then hides the progress dialog and closes. On
                // error it shows a network toast and the screen stays open.
                TagFactory
                        .fetchTagRecord( params.getTag( ).tag_id, params.getBabyId(), recordIds )
                        .subscribeOn( ThreadPools.otherScheduler( ) )
                        .observeOn( AndroidSchedulers.mainThread( ) )
                        .subscribe( new SimpleSubscriber< Response >( ) {
                            @Override
                            public void onError( Throwable e ) {
                                ToastUtils.showToastRes( R.string.alert_network_disable );
                                hideProgressDialog( );
                            }

                            @Override
                            public void onNext( Response ret ) {
                                EventBus.getDefault( ).post( new TagRefreshEvent( ) );
                                hideProgressDialog( );
                                finish( );
                            }
                        } );
            }
        } );

        dlg.setTitle( getString( R.string.alert_delete_milestone_title ) );
        dlg.setPositiveText( getString( com.raldevio.shop.R.string.delete ) );
        dlg.setHtml( getString( R.string.alert_delete_milestone_msg ) );
        dlg.setNegativeText( getString( R.string.str_cancel ) );

        dlg.show( );
    }

    @OnClick( R.id.privacyRoot )
    public void clickPrivacy( View v ) {
        hideSoftInput( );
        // Repeated fast taps are dropped, so only one permission screen opens.
        if ( ClickUtils.isFastClick( v ) ) return;

        if ( privacy == null ) {
            // Builds a permission for this baby's family member the first time only. Later taps
            // reopen the privacy screen with the existing object.
            privacy = new UploadPermission( FamilyMemberCache.getInstance( ).getMemberIdByBabyId( params.getBabyId( ) ) );
        }
        PigUploadPermissionActivity.launchForMember( this, privacy );
    }

    @OnClick( R.id.dataGroupUnit )
    public void clickUnitBtn( View v ) {
        hideSoftInput( );

        PopupMenu popupMenu = new PopupMenu( this, v );
        // Height tags get the centimetre/inch menu and weight tags get the kilogram/pound menu.
        // The choice is saved as the default unit through TagHelper and shown in the label.
        popupMenu.getMenuInflater( ).inflate( params.isHeight( ) ? R.menu.height_units : R.menu.weight_units, popupMenu.getMenu( ) );
        popupMenu.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener( ) {
            @Override
            public boolean onMenuItemClick( MenuItem item ) {
                switch ( item.getItemId( ) ) {
                    case R.id.menu_cm:
                        TagHelper.saveHeightUnit( "cm" );
                        dataGroupUnit.setText( "cm" );
                        break;
                    case R.id.menu_inch:
                        TagHelper.saveHeightUnit( "inch" );
                        dataGroupUnit.setText( "inch" );
                        break;
                    case R.id.menu_kg:
                        TagHelper.saveWeightUnit( "kg" );
                        dataGroupUnit.setText( "kg" );
                        break;
                    case R.id.menu_pound:
                        TagHelper.saveWeightUnit( "lb" );
                        dataGroupUnit.setText( "lb" );
                        break;
                }
                // Returning false leaves the click unconsumed, and PopupMenu closes itself after a
                // selection either way.
                return false;
            }
        } );
        popupMenu.show( );
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // Null when nothing was posted, and loadDataOnCreate then closes the screen straight away.
        this.params = EventBus.getDefault().getStickyEvent(RecordArgs.class);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_height_and_weight_family_record;
    }

    @Override
    public void initActivityBaseView() {
        // Three-column photo grid. Each cell gets a 2 dp right gap, except the third column
        // (position % 3 == 2), and every cell gets a 2 dp bottom gap. This gives two gaps per row.
        mRV.setLayoutManager(new GridLayoutManager(this, 3));
        mRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (position % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = DensityUtils.dpToPx(2);
                }
                outRect.bottom = DensityUtils.dpToPx(2);
            }
        });
        mRV.setAdapter(new HeightAndWeightFamilyRecordAdapter());
        WindowInsetsExtKt.applyTopInset(root);

        // Width of one grid cell: screen width minus 16 dp side padding on both sides and the two
        // 2 dp gaps, divided by 3. For example, a 1080 px screen at 3 px per dp gives (1080 − 96 −
        // 12) / 3 = 324. The guide's top margin is then 324 / 2 − 24 = 138, and its bottom margin
        // is 48 + 30 + 324 = 402.
        int size = (DensityUtils.screenWidth - DensityUtils.dpToPx(16) * 2 - DensityUtils.dpToPx(2) * 2) / 3;
        ViewUtils.wrapMargins(mUploadGuide)
                .setTop(size / 2 - DensityUtils.dpToPx(8))
                .setBottom(DensityUtils.dpToPx(16) + DensityUtils.dpToPx(10) + size)
                .apply();

        TextLengthWatcher watcher = new TextLengthWatcher() {
            @Override
            public void afterTextChanged( Editable editable ) {
                // Second line of defence after DecimalInputFilter. When a dot appears more than
                // once, every dot is removed and a single dot is put back at the first dot's
                // place: "1.2.3" becomes "1.23".
                String editStr = editable.toString( );
                //清除点
                int posDot = editStr.indexOf( '.' );
                if ( posDot != editStr.lastIndexOf( '.' ) ) {
                    String editNoDot = editStr.replaceAll( "\\.", "" );
                    String newEditStr;
                    if ( posDot != -1 ) {
                        newEditStr = editNoDot.substring( 0, posDot ) + "." + editNoDot.substring( posDot );
                    } else {
                        newEditStr = editNoDot;
                    }
                    editable.replace( 0, editable.length( ), newEditStr );
                    posDot = editStr.indexOf( '.' );
                }
                //如果已经输入了小数点,限制长度最多只有3位小数
                if ( posDot != -1 ) {
                    // Trims the text to three digits after the dot. For example, "12.34567" has
                    // its dot at 2 and a length of 8, and 8 − 2 = 6 > 4, so everything from index
                    // 6 is deleted, leaving "12.345".
                    if ( editStr.length( ) - posDot > 4 ) {
                        editable.delete( posDot + 4, editable.length( ) );
                    }
                }
            }
        };

        // The filter rejects bad keystrokes before they land, and the watcher then tidies any text
        // that still got through.
        dataGroupET.setFilters( new InputFilter[]{new DecimalInputFilter( )} );
        dataGroupET.addTextChangedListener( watcher );
    }

    @Override
    public void loadDataOnCreate() {
        if (params == null) {
            finish();
            return;
        }

        // inflate view according to height or weight
        if ( params.isHeight( ) ) {
            setTitle( R.string.height_title );
            dataGroupTV.setText( R.string.str_height_value );
            dataGroupET.setHint( R.string.tag_record_activity_height_hint );
            // The unit label starts from the saved preference. saveRecord later reads this label
            // to decide the conversion.
            if ( TagHelper.isInchUnit( ) ) {
                dataGroupUnit.setText( "inch" );
            } else {
                dataGroupUnit.setText( "cm" );
            }
        } else {
            setTitle( R.string.weight_title );
            dataGroupTV.setText( R.string.str_weight_value );
            dataGroupET.setHint( R.string.tag_record_activity_weight_hint );
            if ( TagHelper.isPoundUnit( ) ) {
                dataGroupUnit.setText( "lb" );
            } else {
                dataGroupUnit.setText( "kg" );
            }
        }

        if ( params.isEdit ) {
            // Reads the stored value in the unit currently shown.
            String value = params.getTag( ).getHeightOrWeightValue( dataGroupUnit.getText( ).toString( ) );
            //edit
            if ( TextUtils.isEmpty( value ) ) {
                //设置默认的hint
                dataGroupET.setHint( params.specialTag.dayDesc );
                dataGroupET.requestFocus( );
                showSoftInput( dataGroupET );
            }
            dataGroupET.setText( value );
            dataGroupET.setSelection( dataGroupET.length( ) );

            // A stored record date wins. Without one, the special tag's taken time is used.
            if ( params.getTag( ).getHeightOrWeightDate( ) > 0 ) {
                date = new Date( params.getTag( ).getHeightOrWeightDate( ) );
            } else if ( params.isEdit ) {
                //服务器给的takenAt是秒,记得转毫秒
                date = new Date( params.specialTag.taken_at_gmt * 1000L );
            }
            deleteBtn.setVisibility( View.VISIBLE );
        }

        updateDateText( );

        // Privacy starts hidden and is shown only when existing moments fill the grid. Create mode
        // focuses the value field and opens the keyboard at once.
        setPrivacyVisible( false );

        if ( params.tagDetail != null ) {
            dataGroupET.requestFocus( );
            showSoftInput( dataGroupET );
        }

        if ( params.getMoments( ) != null && !params.getMoments( ).isEmpty( ) ) {
            ( ( HeightAndWeightFamilyRecordAdapter ) mRV.getAdapter( ) ).addMoments( params.getMoments( ) );
            setPrivacyVisible( true );
        }

        EventTracker.trackFailureReasons("record_height_or_weight", ( params.isEdit ? "edit_" : "create_" ) + ( params.isHeight( ) ? "height" : "weight" ), params.sourceName);

        // Registration happens only after params is known to be set. It is undone in onDestroy.
        EventBus.getDefault( ).register( this );
        helper = new ImageViewer( this );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Only an OK result from the request code 130 changes privacy, and the new value is read
        // from the sticky UploadPermission event. Privacy visibility is recomputed after any
        // result, and it shows only when the grid has more than one item.
        if ( requestCode == 130 && resultCode == RESULT_OK ) {
            privacy = EventBus.getDefault( ).getStickyEvent( UploadPermission.class );
        }
        setPrivacyVisible( mRV.getAdapter( ).getItemCount( ) > 1 );
    }

    @Override
    public void onBackPressed( ) {
        // Back first goes to the image viewer, which can consume it, for example to close an open
        // image. Otherwise the activity handles it normally.
        if ( helper == null || !helper.onBackPressed( ) ) super.onBackPressed( );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Adds the menu whose action_check item triggers saveRecord in onOptionsItemSelected.
        getMenuInflater( ).inflate( R.menu.add_glow, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public void onDestroy( ) {
        super.onDestroy( );
        EventBus.getDefault( ).unregister( this );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( HeightAndWeightFamilyRecordAdapter.PhotoClickEvent event ) {

        // A tapped photo item opens in the full-screen viewer at ImageLoader2.BASE_SIZE. A tap
        // without an item opens the chooser for local or online photos, and the online gallery is
        // opened for this tag and baby.
        if ( event.item != null ) {
            helper.show( ( ImageView ) event.view, event.item.getPicturePath( ImageLoader2.BASE_SIZE ) );
        } else {
            SelectChannelForTagDialog.showDialog(getSupportFragmentManager(), new SelectChannelForTagDialog.OnChannelSelectedListener() {
                @Override
                public void localSelected() {
                    SimplePhotoLocalGridActivity.startFromActivity(HeightAndWeightFamilyRecordActivity.this, null);
                }

                @Override
                public void onlineSelected() {
                    OnlineGalleryActivity.startForTag(HeightAndWeightFamilyRecordActivity.this, params.getTag(), params.getBabyId());
                }
            });
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( RecordUpdateEvent event ) {
        // Media ids go to addMediaEntities and moment lists go to addMoments. Either way the grid
        // gains items that saveRecord will send.
        if ( event.tagIds != null ) {
            ( ( HeightAndWeightFamilyRecordAdapter ) mRV.getAdapter( ) ).addMediaEntities( event.tagIds );
        } else {
            ( ( HeightAndWeightFamilyRecordAdapter ) mRV.getAdapter( ) ).addMoments( event.moments );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if ( item.getItemId( ) == R.id.action_check ) {
            saveRecord( );
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses and clears the picker so that a later onDatePicked call does nothing.
        if(datePicker != null){
            datePicker.dismiss( );
            datePicker = null;
        }
    }
}
