/*
 * Stores a whisper as a row of the "whisper" table and uploads it through the moment upload
 * pipeline it inherits from NMoment. On upload, it posts itself to the server and replaces the
 * local row with the server's copy. That copy keeps the local times and file paths. It then points
 * the matching ObmeTix at the upload through a cover and moment reference, marks itself uploaded,
 * and, for shared items, posts a notification that opens FutureLetterReadActivity. On failure,
 * some server errors clear the whisper's media URLs and re-save it before it is marked fatal.
 * WhisperDBA, ObmeTixDBA and the upload state held by UploadFileHelper are the shared state these
 * steps write to.
 */
package com.seltanex.soltefen.models;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.ForFuture.views.FutureLetterReadActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.SolteFenNotificationIdHelper;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.db.adapter.WhisperDBA;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.WhisperServerFactory;
import com.seltanex.soltefen.server.model.ServerError;

import java.util.Calendar;

import retrofit.RetrofitError;

@DatabaseTable(tableName = "whisper")
public class Whisper extends NMoment{
    @DatabaseField
    @Deprecated
    public String time_capsule_id;

    public Whisper() {
        // Only the no-argument constructor sets this; the copying constructor below leaves it to
        // what super(whisper) does.
        isForceCreate = true;
    }
    @Override
    public String getUploadType(){
        // Serves as the progress key UploadService registers this item under; an id of "42" gives
        // "WHISPER42".
        return ("WHISPER"+getId());
    }

    @Override
    public void updateUploadFileInterfaceFromServer() {
        // Re-saves this whisper locally; the failure path calls it after clearing media URLs so
        // the cleared values persist.
        WhisperDBA.getInstance().addWhisper(this);
    }

    public Whisper(NMoment whisper) {
        super(whisper);
    }

    @Override
    public void createUploadFileInterfaceToServer(UploadService service) {
        try {

            // Any failure here, a RetrofitError or any other exception, skips every local write
            // below and goes to the catch block.
            Whisper result = WhisperServerFactory.createWhisperToServer(this);

            // Copy local timing and file-path fields onto the server result so the stored record
            // keeps what was recorded on the device.
            result.created_at = created_at;
            result.taken_at_gmt = taken_at_gmt;
            //for upload data reset the local_res_path_2
            result.local_res_path = local_res_path;
            result.local_res_path_2 = local_res_path_2;
            result.setState("uploaded");
            // Delete the row under the local id before inserting the server copy, so the old
            // pending row does not stay next to it.
            WhisperDBA.getInstance().deleteWhisper(id);
            WhisperDBA.getInstance().addWhisper(result);

            // Look up the linked ObmeTix through the result's id; when it exists, its cover
            // becomes the small picture and its moment reference becomes the uploaded id, and it
            // is saved again.
            ObmeTix tc = ObmeTixDBA.getInstance().getObmeTixById(result.time_capsule_id);
            if( tc != null ){
                tc.setCover( result.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL) );
                tc.setMomentRef(result.id);
                ObmeTixDBA.getInstance().addObmeTix(tc);
            }

            // The state change is applied to this local object, not to the saved result.
            UploadFileHelper.setStateAndCompare(this, "uploaded");

            showObmeTixUploadedNotification(result);
        }catch (Exception e){
            // Media is cleared only for a RetrofitError that yields a ServerError on a non-text
            // whisper with code 1020 or 1000; both codes take the same steps, and every other
            // failure goes straight to the fatal state.
            if(e instanceof RetrofitError) {
                RetrofitError error = (RetrofitError)e;
                ServerError serverError = NetworkUtils.getServerError(error);
                if(serverError != null){
                    if ( !isText() ){
                        // on these errors, drop the file urls so the files get uploaded again
                        if( serverError.code == 1020 ){
                            setPicture("");
                            setAudioPath("");
                            setVideoPath(null);
                            updateUploadFileInterfaceFromServer();
                        }else if( serverError.code == 1000 ) {
                            setPicture("");
                            setAudioPath("");
                            setVideoPath(null);
                            updateUploadFileInterfaceFromServer();
                        }
                    }
                }
            }

            // Reached on every failure, including after the media was cleared, so the item always
            // ends in the "fatal" state.
            UploadFileHelper.setStateAndCompare(this, "fatal");
        }
    }

    /**
     * Reloads the ObmeTix and returns without notifying when it is missing, has an empty shareTo,
     * or its baby cannot be found.
     */
    private void showObmeTixUploadedNotification(Whisper result){
        ObmeTix tc = ObmeTixDBA.getInstance().getObmeTixById(result.time_capsule_id);
        if( tc == null || TextUtils.isEmpty(tc.shareTo) )
            return;

        Baby baby = BabyProvider.getInstance().getBabyById(tc.baby_id);
        if( baby == null )
            return;

        String str_age;
        // Known reveal cases map to fixed strings, any other non-empty case is shown as it is, and
        // an empty or null case falls back to the number of calendar years between reveal and
        // creation, so an 18-year gap passes 18 as both the plural quantity and the format
        // argument.
        if("birthday".equals(tc.reveal_case)){
            str_age = Global.getString(R.string.date_only_y, tc.reveal_age);
        }else if("wedding".equals(tc.reveal_case)){
            str_age = Global.getString(R.string.importantWedding);
        }else if("coming_of_age".equals(tc.reveal_case)){
            str_age = Global.getString(R.string.importantMitzvah);
        }else if("college_graduate".equals(tc.reveal_case)){
            str_age = Global.getString(R.string.importantUniversityGraduation);
        }else if("high_school_graduate".equals(tc.reveal_case)){
            str_age = Global.getString(R.string.importantHighSchoolGraduation);
        }else if(!TextUtils.isEmpty(tc.reveal_case)) {
            str_age = tc.reveal_case;
        }else{
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(tc.reveal_on);
            int sbYear = cal1.get(Calendar.YEAR);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(tc.created_at);
            int mssYear = cal2.get(Calendar.YEAR);
            str_age = Global.getQuantityString(R.plurals.myfuturesYears, sbYear - mssYear, sbYear-mssYear);
        }
        String babyName = baby.getDisplayName();
        String whom = Global.getString(R.string.sbTosb_doSth, "", babyName, str_age);
        final String TICKER = whom;
        final String TITLE = Global.getString(R.string.isUploadedComplete, TICKER);
        final String CONTENT = Global.getString(R.string.clickForSBCollectBless, baby.getDisplayName(), "");

        final int SMALL_ICON = R.drawable.notification_icon;
        // Applied after build() and overwriting the builder's flags, so the notification is
        // removed when tapped and survives a clear-all.
        final int FLAGS = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        NotificationManager manager = (NotificationManager)SolteFenApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(SolteFenApplication.getInstance(), FutureLetterReadActivity.class);
        notificationIntent.putExtra("time_capsules", tc.id);
        notificationIntent.putExtra("shared", tc.shareTo);
        // All whisper notifications share this request code, and FLAG_UPDATE_CURRENT makes the
        // PendingIntent carry the extras from the latest call.
        PendingIntent contentIntent = PendingIntent.getActivity(SolteFenApplication.getInstance(), SolteFenNotificationIdHelper.Notifi_Request_Whisper, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SolteFenApplication.getInstance());
        builder.setContentTitle(TITLE).setContentText(CONTENT).setSmallIcon(SMALL_ICON);
        builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        n.flags = FLAGS;
        // Tags the notification with the helper's value for a per-whisper key and uses id 0, so
        // each whisper replaces only its own notification.
        manager.notify(
                SolteFenNotificationIdHelper.getNotifycationId(
                        "NOTIFICATION_ID_FROM_UPLOAD_SUCCESS_WHISPER"+result.getId()),
                0,
                n);
    }
}
