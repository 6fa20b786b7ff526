/*
 * Turns a share intent from another app into the matching compose screen: plain text and audio
 * open the diary writer, while images and videos open the tagging screen. A signed-out user is
 * sent to the loading screen instead, and nothing else runs. Shared stream URIs are resolved to
 * local file paths through UriParser, images and videos are wrapped as MediaEntity objects with
 * id, type, time and video size, and the screens are launched through ThreadHelper.runOnUI. The
 * baby the content goes to comes either from the family-tree member or from the current baby,
 * depending on Global.isFamilyTree().
 */
package com.seltanex.soltefen.views.upload.post.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.helper.ImageHelper;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

public class ThirdShareDispatcher {

    private static final String MIME_TYPE_IMAGE_ALL = "image/*";
    private static final String MIME_TYPE_VIDEO = "video/*";
    private static final String MIME_TYPE_AUDIO = "audio/*";
    /**
     * Wildcard type; it is routed to the image/video branch, where each file is then filtered by
     * its own type.
     */
    private static final String MIME_TYPE_AUDIO_VIDEO = "*/*";


    public static void dispatchFromThirdIntent(Context context,Intent intent){
        // Checked first so that no intent data is read for a signed-out user; the loading screen
        // is started with NEW_TASK and CLEAR_TASK, which clears the task so it becomes the only
        // screen.
        if(!THNetworkHelper.isLogin()) {
             ThreadHelper.runOnUI(()->{
                 Intent intents = new Intent(context, LoadingActivity.class);
                 intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 try {
                     context.startActivity(intents);
                 }catch (Exception e){
                     LogHelper.e("",e.getMessage());
                 }
             });
            return;
        }

        intent.getAction();
        String type   = intent.getType();

        // Only an exact text/plain type takes the text branch, which passes the EXTRA_TEXT string
        // on to the diary writer.
        if ("text/plain".equals(type)){
            final String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            intent.getStringExtra(Intent.EXTRA_TITLE);

            ThreadHelper.runOnUI(new Runnable() {
                @Override
                public void run() {
                    openShareText(context, sharedText);
                }
            });
        } else if(MimeType.isImage(type) || MimeType.isVideo(type) || MIME_TYPE_AUDIO_VIDEO.equals(type)){
            // Multi-item shares carry a list under EXTRA_STREAM and single shares carry one Uri,
            // so both forms are read and merged into one list.
            ArrayList<Uri> uris = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
            if(uris == null){
                uris = new ArrayList<>();
            }
            Uri mediaUri = (Uri) intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
            if(mediaUri != null)
                uris.add(mediaUri);

            ArrayList<String> filePaths = new ArrayList<>();
            ArrayList<MediaEntity> entities = new ArrayList<>();
            for(int i=0; i<uris.size(); i++){
                Uri uri = uris.get(i);
                if(uri != null) {
                    // The type guessed from the URI string only shapes the cached file name; the
                    // resolved path's own type decides below whether the file is kept.
                    String shareFile = UriParser.getFilePathFromUrk(context, uri,MimeType.fileToType(uri.toString()));
                    if (!TextUtils.isEmpty(shareFile) && FileUtils.isFileExists(shareFile)) {
                        String type2 = MimeType.fileToType(shareFile);
                        // Files that resolve but are neither image nor video are dropped silently,
                        // and no path is added for them.
                        if (MimeType.isImage(type2) || MimeType.isVideo(type2)) {
                            long mediaId = 0;
                            long createTime = 0;
                            if (DeviceUtils.isUpAsQ()) {
                                String sturi = uri.getAuthority();
                                // When DeviceUtils.isUpAsQ() holds, an authority without a dot is
                                // treated as a media store URI whose last path segment is the
                                // numeric media id, so a path ending in /42 gives id 42; a
                                // non-numeric segment leaves the id at 0.
                                if (!TextUtils.isEmpty(sturi) && !sturi.contains(".")) {
                                    sturi = uri.getPath();   //获取文件路径
                                    if (!TextUtils.isEmpty(sturi)) {
                                        int mmi = sturi.lastIndexOf("/");
                                        // lastIndexOf gives -1 when there is no slash, so this
                                        // check passes only when the path has one.
                                        if (mmi + 1 > 0) {   //获取storage id 和  meadeid
                                            try {
                                                sturi = sturi.substring(mmi + 1);
                                                mediaId= Long.parseLong(sturi);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            filePaths.add(shareFile);
                            // The URI string is tried first, and the resolved file path only when
                            // that yields no positive time.
                            createTime = ViewHelper.getDateTakenFromPath(uri.toString()); //获取几种方式去获取typken时间
                            if (createTime <= 0) {
                                createTime = ViewHelper.getDateTakenFromPath(shareFile);
                            }
                            MediaEntity.Builder builder = new MediaEntity.Builder().id(mediaId)
                                    .mimeType(type2)
                                    .createTime(createTime);

                            MediaEntity mediaEntity = builder.build();
                            if (mediaEntity.isVideo()) {  //视频 填充视频参数
                                VideoInfoBean videoInfo = VideoInfoHelper.Companion.getVideoInfo(shareFile);
                                // Duration is read in seconds and stored in milliseconds, so 12 s
                                // becomes 12000.
                                mediaEntity.setDuration(videoInfo.getDurationS() * 1000L);
                                mediaEntity.setWidth(videoInfo.getVideoWidth());
                                mediaEntity.setHeight(videoInfo.getVideoHeight());
                            }
                            mediaEntity.setLocalPath(shareFile);
                            com.seltanex.soltefen.helper.ImageHelper.fixMediaEntity(mediaEntity);
                            entities.add(mediaEntity);
                        }
                    }
                }
            }
            // filePaths and entities grow together, so an empty path list means nothing usable was
            // shared, and a toast replaces the launch.
            if (CollectionUtils.isEmpty(filePaths)) {
                THToast.show(R.string.share_browse_image_failure);
            } else {
                ThreadHelper.runOnUI(() -> openShareImageVideo(context, filePaths,entities));
            }

        } else if(MimeType.isAudio(type) || MIME_TYPE_AUDIO.equals(type)){
            ArrayList<Uri> uris = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
            if(uris == null){
                uris = new ArrayList<>();
            }
            Uri mediaUri = (Uri) intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
            if(mediaUri != null)
                uris.add(mediaUri);

            List<RichVoiceDataModel> voiceDataModels = new ArrayList<>();
            for(int i=0; i<uris.size(); i++){
                // Audio URIs are not copied; the URI string itself is the path handed on to the
                // diary writer.
                String fpath=uris.get(i).toString();
                long time = ImageHelper.getVideoDuration(fpath);
                // Duration in seconds, rounded to the nearest second
                long len=(time/1000)+(time%1000 >=500?1:0);
                voiceDataModels.add(new RichVoiceDataModel(fpath,len));
            }
            // The current user's member record yields the baby id, which openShareAudio uses only
            // in family-tree mode.
            IMember member = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
            long babyId = MemberProvider.getInstance().getBabyIdByMemberId(member.getMId());
            ThreadHelper.runOnUI(() -> openShareAudio(context, babyId, voiceDataModels));
        }
    }
    private static void openShareText(Context context, String text){
        // In family-tree mode the diary goes to the baby linked to the signed-in user's member
        // record; otherwise it goes to the current baby.
        if(Global.isFamilyTree()){
            IMember user = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
            DiaryActivity.launchWriteDiary(context, MemberProvider.getInstance().getBabyIdByMemberId(user.getMId())
                    ,false,text,null);
        }else {
            DiaryActivity.launchWriteDiary(context, BabyProvider.getInstance().getCurrentBabyId(),false,text,null);
        }
    }

    private static void openShareImageVideo(Context context, ArrayList<String> fileUrls, ArrayList<MediaEntity> mediaEntities) {
        // The current baby is used regardless of the family-tree setting; the entities carry the
        // local paths to the tagging screen.
        long babyId = BabyProvider.getInstance().getCurrentBabyId();

        AddTagActivity.launchActivity(context,new AddTagActivityEnterEvent(mediaEntities, (TagEntity) null),babyId,null);
    }

    private static void openShareAudio(Context context, long babyId, List<RichVoiceDataModel> list) {
        if(Global.isFamilyTree()){
            DiaryActivity.launchWriteDiary(context, babyId,false, null,list);
        }else {
            DiaryActivity.launchWriteDiary(context, BabyProvider.getInstance().getCurrentBabyId(),false, null,list);
        }
    }
}
