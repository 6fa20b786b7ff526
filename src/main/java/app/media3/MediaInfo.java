/*
 * Finds two facts about a media item given as a file path or a content URI string: when it was
 * captured and how long it plays. Capture time comes from the EXIF date of images, or from the
 * file modification time of local videos, and is 0 when unknown. Duration tries
 * MediaMetadataRetriever, then MediaPlayer, then a MediaStore query, and moves on each time one
 * yields a negative value, so -1 means all three failed. All Android access goes through the
 * context held by MediaObserverManager.
 */
package app.media3;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import media.MediaObserverManager;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import view.Logger2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 取图片EXIF信息，媒体时长获取
 *
 */
public abstract class MediaInfo {

    /**
     * Returns epoch milliseconds, or 0 when no time is found or any step throws. The finally block
     * releases the provider client and closes the descriptor on every exit from the try, including
     * the return of a parsed date.
     */
    public static long getDateTaken(String path){
        if(MimeType.isVideo(MimeType.fileToType(path))){
            // A video gets a time only when it is a plain file, because a content URI has no file
            // to stat.
            if(MimeType.isContent(path)){
                return 0;
            }
            return new File(path).lastModified();
        }

        ContentProviderClient client = null;
        ParcelFileDescriptor fd = null;
        FileDescriptor file_descriptor = null;
        try {
            ExifInterface exifInterface;
            // A content URI cannot be opened by path, so EXIF is read from a descriptor opened
            // through the provider client.
            if(MimeType.isContent(path)){
                Uri uri = Uri.parse(path);
                client = MediaObserverManager.getInstance().getContext().getContentResolver().acquireContentProviderClient(uri);
                fd = client.openFile(uri,"r");
                file_descriptor = fd.getFileDescriptor();
                exifInterface = new ExifInterface(file_descriptor);
            }else {
                exifInterface = new ExifInterface(path);
            }
            String datetime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if(!TextUtils.isEmpty(datetime)){
                // EXIF DateTime uses colons in the date part. It is parsed in the device's default
                // time zone, so the result shifts with that zone.
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(datetime);
                Logger2.logDebug("MediaInfo", datetime + "====" + date);
                if(date != null) {
                    return date.getTime();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.release();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.logInfo(path + "");
        return 0;
    }

    /**
     * Returns milliseconds, or -1 for an empty path. A leading slash marks an absolute file path,
     * which needs a file URI; anything else is parsed as a URI string.
     */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path))
            return -1;

        Uri uri;
        if (path.startsWith("/"))
            uri = Uri.fromFile(new File(path)) ;
        else
            uri = Uri.parse(path);
        long duration = getDurationByRetriever(uri);
        if (duration < 0)
            duration = getDurationByPlayer(uri);
        if (duration < 0)
            duration = getDurationFromMediaStore(uri);
        return duration;
    }

    /**
     * 使用 MediaMetadataRetriever 获取
     */
    public static long getDurationByRetriever(Uri uri) {
        MediaMetadataRetriever mediaMetadataRetriever = null ;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever() ;
            mediaMetadataRetriever.setDataSource(MediaObserverManager.getInstance().getContext(), uri) ;
            // extractMetadata yields null when the tag is absent, so parseLong throws and the
            // catch turns that into -1.
            return Long.parseLong(mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)) ;
        } catch (Throwable e) {
            return -1 ;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 直接使用 MediaPlayer 获取 duration
     */
    public static long getDurationByPlayer(Uri uri) {
        MediaPlayer mediaPlayer = null;
        try {
            // create returns null when the source cannot be prepared; the resulting
            // NullPointerException is caught and mapped to -1.
            mediaPlayer = MediaPlayer.create(MediaObserverManager.getInstance().getContext(), uri);
            return mediaPlayer.getDuration() ;
        } catch (Throwable e) {
            return -1;
        } finally {
            if (mediaPlayer != null)
                mediaPlayer.release() ;
        }
    }

    /**
     * 从 MediaStore 获取视频播放时长
     *
     */
    public static long getDurationFromMediaStore(Uri uri) {
        Cursor cursor = null ;

        try {
            String[] projection = new String[] {MediaStore.Video.Media.DURATION} ;
            cursor = MediaStore.Video.query(MediaObserverManager
                    .getInstance().getContext().getContentResolver(), uri, projection) ;

            // No row for the URI means no duration; only the first row's single column is read.
            if (cursor == null || cursor.getCount() <= 0)
                return -1 ;
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable ignore) {
            return -1 ;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
