package app.share3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import collection.CollectionUtils2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.helper.MotionPhotoDetector;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerConfig;

import app.dialog.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media3.MediaInfo;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.storage.FileUtils;

import view.Logger2;

import imagetag.TagMediaBundle;

import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

/**
 * 处理分享进来的Intent 包括图片、视频、音频(语音)、文本
 */

public abstract class ShareIntentHandler {

    public static void handleText(final Context context, String text) {
        openDiaryWithText(context, text);
    }

    /**
     * The login check comes first, so no intent content is read for a logged-out user.
     */
    public static void handleIntent(final Context context, Intent intent) {
        if (!ServerConfig.isLoggedIn()) {
            ThreadHelper.runOnUI(() -> openLoadingActivity(context));
            return;
        }

        String action = intent.getAction();
        String type = intent.getType();

        // Only the exact type "text/plain" reaches the text branch.
        if ("text/plain".equals(type)) {
            //分享的是文字从这里获取数据
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            ThreadHelper.runOnUI(new Runnable() {
                @Override
                public void run() {
                    handleText(context, text);
                }
            });
        }
        //图片分享
        else if (MimeType.isImage(type) || MimeType.isVideo(type) || "*/*".equals(type)) {
            // The list extra and the single stream extra are merged into one list, so single and
            // multiple shares follow the same loop. getExtras() must not return null on this path.
            ArrayList<Uri> imageList = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            Uri image = (Uri) intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
            if (image != null) {
                imageList.add(image);
            }
            ArrayList<String> localMediaList = new ArrayList<>();
            ArrayList<MediaEntity> entityList = new ArrayList<>();

            for (int i = 0; i < imageList.size(); i++) {
                Uri uri = imageList.get(i);
                if (uri == null) {
                    continue;
                }
                // On ROMs where isSystemDisplayRom is true, the MIME type comes from the content
                // resolver; elsewhere it is guessed from the URI string.
                boolean systemDisplayRom = DensityUtils.isSystemDisplayRom();
                String localPath;
                if (systemDisplayRom) {
                    localPath = MediaFileResolver.resolvePath(context, uri, context.getContentResolver().getType(uri));
                } else {
                    localPath = MediaFileResolver.resolvePath(context, uri, MimeType.fileToType(uri.toString()));
                }
                // Entries with no resolvable path, or whose file fails isValidMediaFile, are
                // skipped before any entity is built.
                if (TextUtils.isEmpty(localPath) || !FileUtils.isValidMediaFile(localPath)) {
                    continue;
                }
                // The resolver type is tried first, and only on those ROMs; after that the type is
                // guessed from the local path. An entry that is still neither image nor video is
                // dropped, and on those ROMs clearCache is called for its path.
                String mimeType = systemDisplayRom ? context.getContentResolver().getType(uri) : null;
                if (!MimeType.isImage(mimeType) && !MimeType.isVideo(mimeType)) {
                    mimeType = MimeType.fileToType(localPath);
                }
                if (!MimeType.isImage(mimeType) && !MimeType.isVideo(mimeType)) {
                    if(systemDisplayRom) {
                        MediaFileResolver.clearCache(context, localPath);
                    }
                    continue;
                }
                // id stays 0 unless the device runs Android 10 or later and the URI authority is
                // non-empty with no dot. In that case the last path segment is parsed, so
                // "/a/b/42" gives 42, and a non-numeric segment leaves 0 after the stack trace is
                // printed.
                long id = 0;
                if(DensityUtils.isAndroid10OrLater()) {
                    String authority = uri.getAuthority();
                    if(!TextUtils.isEmpty(authority)
                            && authority.contains(".")) {
                        authority = null;
                    }
                    if(!TextUtils.isEmpty(authority)) {
                        String path = uri.getPath();
                        if(!TextUtils.isEmpty(path)) {
                            int pos = path.lastIndexOf("/") + 1;
                            // pos is 0 when the path has no slash, and such paths are not parsed.
                            if (pos > 0) {
                                try {
                                    id = Long.parseLong(path.substring(pos));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // localMediaList and entityList grow together in this loop, so an empty path list
                // also means no entities.
                localMediaList.add(localPath);
                // The taken time is read from the URI string first and from the local path only
                // when that result is zero or negative.
                long takenTime = ViewUtils.getPhotoTakenTime(uri.toString());
                if (takenTime <= 0) {
                    takenTime = ViewUtils.getPhotoTakenTime(localPath);
                }
                MediaEntity entity = new MediaEntity.Builder().id(id).mimeType(mimeType).createTime(takenTime).build();
                if (entity.isVideo()) {
                    VideoInfoBean meta = VideoInfoLoader.Companion.getVideoInfo(localPath);
                    // The duration is in seconds and is stored in milliseconds, so 12 s becomes
                    // 12000.
                    entity.setDuration(meta.getDurationS() * 1000L);
                    entity.setWidth(meta.getVideoWidth());
                    entity.setHeight(meta.getVideoHeight());
                }
                entity.setLocalPath(localPath);
                if(entity.isImage() && Global.isSupportLivePhoto()) {
                    Uri motionUri = localPath.startsWith("content://") || localPath.startsWith("file://") ? Uri.parse(localPath) : Uri.fromFile(new File(localPath));
                    boolean isMotion = MotionPhotoDetector.findEmbeddedVideo(context.getContentResolver(), motionUri, mimeType) != null;
                    entity.setMotionPhoto(isMotion);
                }
                BitmapHelper2.fillMediaEntityInfo(entity);
                entityList.add(entity);
            }
            if (CollectionUtils2.isEmpty(localMediaList)) {
                // Every stream was skipped, so a toast is shown and no screen opens.
                ToastHelper.showToastRes(R.string.hint_file_not_exist);
            } else {
                ThreadHelper.runOnUI(() -> startAddTag(context, localMediaList, entityList));
            }
        }
        //音频（语音）分享
        else if(MimeType.isAudio(type) || "audio/*".equals(type)) {
            ArrayList<Uri> musicList = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
            if (musicList == null) {
                musicList = new ArrayList<>();
            }
            Uri music = (Uri) intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
            if (music != null) {
                musicList.add(music);
            }
            List<RichVoiceDataModel> voiceList = new ArrayList<>();
            for (int i = 0; i < musicList.size(); i++) {
                Uri uri = musicList.get(i);
                // The Uri string itself is used as the path and is passed to MediaInfo.getDuration
                // without resolving a local file.
                String localPath = uri.toString();
                long duration = DateUtils2.millisToSecondsCeil(MediaInfo.getDuration(localPath));
                voiceList.add(new RichVoiceDataModel(localPath, duration));
            }
            // The baby comes from the family member matching the current user id, or from the
            // BabyCache current baby when there is no such member. It is computed before posting,
            // so the lambda captures a final value.
            IMember member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
            final long babyId = member != null
                    ? FamilyMemberCache.getInstance().getBabyIdOf(member.getMId())
                    : BabyCache.getInstance().getCurrentBabyId();
            ThreadHelper.runOnUI(() -> openVoiceDiary(context, babyId, voiceList));
        }
    }

    public static void openLoadingActivity(final Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes the task's
        // existing activities first. A failed start is logged, not thrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logError("", e.getMessage());
        }
    }

    public static void startAddTag(final Context context, final ArrayList<String> originList, ArrayList<MediaEntity> entityList) {
        openAddTagActivity(context, originList, entityList);
    }

    public static void openVoiceDiary(final Context context, final long babyId, final List<RichVoiceDataModel> voiceList) {
        openDiaryWithVoices(context, babyId, voiceList);
    }

    /**
     * The given baby id is used only for upgraded families; otherwise the BabyCache current baby
     * is used instead.
     */
    public static void openDiaryWithVoices(Context context, long babyDTO, List<RichVoiceDataModel> voiceList) {
        if(Global.isUpgradedFamily()) {
            DiaryActivity.launchWriteDiary(context, babyDTO, false, null, voiceList);
        }
        else {
            DiaryActivity.launchWriteDiary(context,BabyCache.getInstance().getCurrentBabyId(), false, null, voiceList);
        }
    }

    public static void openAddTagActivity(final Context context, final ArrayList<String> originList, ArrayList<MediaEntity> entityList) {
        long id = BabyCache.getInstance().getCurrentBabyId();
        // The tag screen receives the entity list and the BabyCache current baby id.
        AddTagActivity.launch(context, new TagMediaBundle(entityList, null), id, null);
    }

    /**
     * Upgraded families write for the current member's baby, and nothing opens when there is no
     * current member. Other families use the BabyCache current baby.
     */
    public static void openDiaryWithText(Context context, final String text) {
        if(Global.isUpgradedFamily()) {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if(member != null) {
                DiaryActivity.launchWriteDiary(context, member.getBabyId(), false, text, null);
            }
        }
        else {
            DiaryActivity.launchWriteDiary(context, BabyCache.getInstance().getCurrentBabyId(), false, text, null);
        }
    }
}
