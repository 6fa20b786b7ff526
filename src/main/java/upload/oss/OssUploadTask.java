/*
 * Uploads one local file or content URI to OSS and turns SDK outcomes into numeric state changes.
 * onUploadFile validates the file and the STS token and cancels any running request. It then
 * starts either a resumable multipart upload or a single PutObject, keeping the SDK task in
 * asyncTask. Each request gets a fresh client, a throttled progress callback and a completion
 * callback that maps success to 200 and failures to specific codes. Reaching 100% arms a 20-second
 * main-looper timeout that any completion disarms; if it fires, state 640 is reported.
 */
package upload.oss;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import analytics.EventTracker;
import eventbus.EventDispatcher;
import events.TokenExpiredEvent;
import app.imageload.ImageUtils;
import upload3.UploadTaskListener;
import view.Logger2;
import network.NetworkUtils;
import schedulers.ThreadPools;
import app.collections.UploadReporter;
import app.collections.UploadStatistics;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import upload.UploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Scheduler;
import rx.Single;

public class OssUploadTask
  extends UploadTask
{
  public String filePath;
  public UploadToken token;
  public long startTime;
  public OSSAsyncTask asyncTask;
  public long lastProgressTime;
  public String taskId;
  public String recordDir;
  public String endpoint;

  /**
   * Resumable uploads keep their record files in the external 'oss_record' files dir, or in the
   * internal cache dir when that is unavailable. If anything throws, recordDir stays null.
   */
  public OssUploadTask(UploadTaskListener listener)
  {
    super(listener);
    try {
      File externalCacheDir = SolteFenApplication.getInstance().getExternalFilesDir("oss_record");
      if (externalCacheDir == null) {
        externalCacheDir = SolteFenApplication.getInstance().getCacheDir();
      }
      recordDir = externalCacheDir.getAbsolutePath();
    } catch (Throwable t) {

    }
  }

  /**
   * This only checks whether key already exists in token.bucket. A null token or any SDK error
   * counts as not existing.
   */
  @Override
  public boolean start(UploadToken token, String key) {
    if (token == null) {
      return false;
    }
    try {
      OSS client = createOssClient(token);
      return client.doesObjectExist(token.bucket, key);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onUploadFile(String sessionId, String fileName, String scikey, UploadToken token) {
    taskId = sessionId;
    // Clears a timeout left armed by a previous upload on this task before a new one begins.
    cancelTimeout();

    // An invalid media file stops here with state 602, carrying the name and whether it exists,
    // and nothing is uploaded.
    if (!FileUtils.isValidMediaFile(fileName)) {
      ImageUtils.Companion c = ImageUtils.Companion;
      notifyStateChanged(0, 602, "ali:" + fileName + "|" + c.fileExists(fileName));
      EventTracker.trackFailureReasons("A_upload_602", "ali", fileName + "|" + c.fileExists(fileName));
      return;
    }
    // All four STS fields are required. If one is missing, code 629 is reported through
    // updateProgress and no request is made.
    if (token == null
        || TextUtils.isEmpty(token.endpoint)
        || TextUtils.isEmpty(token.access_key_id)
        || TextUtils.isEmpty(token.access_key_secret)
        || TextUtils.isEmpty(token.sts_token)
    ) {
      updateProgress(0, 629);
      return;
    }
    if (endpoint != null && !endpoint.equals(token.endpoint)) {
      Logger2.logError("THUPLOADER_TAG", "切换Endpoint");
      resetEndpoint();
    }
    this.token = token;
    this.endpoint = token.endpoint;
    filePath = fileName;

    // Cancels any request still running from an earlier call, so this task never drives two
    // uploads at once.
    onTokenReady(token);

    Logger2.logError("THUPLOADER_TAG", "阿里云开始上传:" + filePath + "=" + scikey + "=" + endpoint);

    boolean largeFile = isLargeFileOnMobile(filePath);
    int uploadType = 0;
    // a pending id flips the chosen upload mode
    if (AppState.pendingIds != null && AppState.pendingIds.contains(fileName)) {
      largeFile = !largeFile;
    }
    if (largeFile) {
      uploadType = 1;
      uploadResumable(token, scikey, filePath);
    } else {
      uploadSmallFile(token, scikey, filePath);
    }
    // startTime 有作为上传成功与否的标志
    startTime = System.currentTimeMillis();
    // Statistics are best effort. A failure in the MIME lookup, the size lookup or the reporting
    // is swallowed and does not touch the upload already started.
    try {
      UploadStateMonitorBean bean = new UploadStateMonitorBean(endpoint,
          FileUtils.getMimeType(FileUtils.resolveContentUri(fileName)).toLowerCase(),
          ImageUtils.Companion.fileSize(fileName), scikey);
      UploadStatistics.getInstance().saveRecord(bean);
      new UploadReporter().recordUpload(fileName, token.bucket, uploadType);
    } catch (Throwable throwable) {
    }
  }

  /**
   * Persists an image from fromKey to key. The callback gets an empty filePath and fromKey as
   * toKey, so success reports 200 with fromKey, and finishUpload receives an empty path.
   */
  @Override
  public void onUploadComplete(UploadToken token, String key, String mimeType, String fromKey, String etag) {
    ImagePersistRequest request = new ImagePersistRequest(key, mimeType, token.bucket, fromKey, etag);
    OSS client = createOssClient(token);
    asyncTask = client.asyncImagePersist(request, createUploadCallback("", fromKey));
  }

  @Override
  public void onTokenReady(UploadToken token) {
    // The field is cleared before cancelling, so asyncTask never holds a cancelled task. If the
    // SDK reports the cancellation through onFailure, the canceled branch records 'cancel' and
    // reports no error code.
    OSSAsyncTask runningTask = asyncTask;
    asyncTask = null;

    if (runningTask != null) {
      runningTask.cancel();
    }
  }

  @Override
  public void onTokenFileReady(UploadTokenFile fileToken) {
    onTokenReady(fileToken.getUploadToken());
  }

  /**
   * Message 999 is the only message timeoutHandler acts on, so removing it disarms the post-upload
   * timeout.
   */
  public final void cancelTimeout() {
    timeoutHandler.removeMessages(999);
  }

  /**
   * filePath and toKey shadow the fields here. filePath feeds finishUpload and the 670
   * diagnostics, while the 682 branch reads the field through getFilePath. token inside the
   * callback is the field.
   */
  public final OSSCompletedCallback createUploadCallback(final String filePath, final String toKey) {
    return new OSSCompletedCallback() {
      @Override
      public void onSuccess(OSSRequest request, OSSResult result) {
        OssUploadTask.this.cancelTimeout();
        String fromKey = OssUploadTask.this.getObjectKey2(request);
        Logger2.logError("THUPLOADER_TAG", "阿里云上传完成:" + fromKey);
        if (THUploadTask.isTHServerUri(fromKey) == false) {
          EventTracker.trackFailureEvent("A_record_aliyun_upload_fail_path", fromKey);
        }

        OssUploadTask.this.notifyStateChanged(0, 200, toKey);
        // finishUpload runs only when startTime is positive, which the existing note in
        // onUploadFile treats as the success flag.
        if (OssUploadTask.getStartTime(OssUploadTask.this) > 0) {
          new UploadReporter().finishUpload(filePath);
        }
        UploadStatistics.getInstance().markEndTime(fromKey);
      }

      @Override
      public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException)
      {
        OssUploadTask.this.cancelTimeout();
        // Offline failures short-circuit with 501 before any classification and before
        // recordUpload.
        if (!NetworkUtils.isConnected()) {
          OssUploadTask.this.updateProgress(0.0D, 501);
          UploadStatistics.getInstance().updateState(OssUploadTask.this.getObjectKey2(request), "501");
          return;
        }
        new UploadReporter().recordUpload(filePath, null, -1);

        if (clientException != null) {
          clientException.printStackTrace();
          String em = clientException.getMessage();
          // Canceled requests return early, so the final updateState with getState() is skipped
          // and the entry stays 'cancel'.
          if (clientException.isCanceledException()) {
            UploadStatistics.getInstance().updateState(OssUploadTask.this.getObjectKey2(request), "cancel");
            return;
          } else {
            if ((clientException.getCause() instanceof FileNotFoundException)
              || (em.contains("FileNotFoundException"))) {
              OssUploadTask.this.notifyStateChanged(0, 682, "A1:" + em + "===" + OssUploadTask.getFilePath(OssUploadTask.this));
            } else {
              // Messages are tested in this order and the first match wins. For example, 'connect
              // timed out' gives 631, while 'Read timed out' fails the lowercase 'timeout' prefix
              // test and gives 633.
              String errBucket = null, errPath = null;
              if (em.startsWith("SSL handshake timed out")) {
                if (request instanceof ResumableUploadRequest) {
                  errBucket = ((ResumableUploadRequest)request).getBucketName();
                  errPath = ((ResumableUploadRequest)request).getUploadFilePath();
                } else if (request instanceof PutObjectRequest) {
                  errBucket = ((PutObjectRequest)request).getBucketName();
                  errPath = ((PutObjectRequest)request).getUploadFilePath();
                }
                OssUploadTask.this.notifyStateChanged(0, 632, "阿里云3:" + em + "=" + errBucket + "=" + errPath);
              } else if (em.startsWith("[ErrorMessage]: Can't create file at path:")) {
                OssUploadTask.this.notifyStateChanged(0, 678, em);
              } else if (em.startsWith("connect timed out")) {
                OssUploadTask.this.notifyStateChanged(0, 631, em);
              } else if (em.startsWith("timeout")) {
                OssUploadTask.this.notifyStateChanged(0, 630, em);
              } else if (em.startsWith("divide by zero")) {
                OssUploadTask.this.notifyStateChanged(0, 672, em);
              } else if (em.contains("Connection reset")) {
                OssUploadTask.this.notifyStateChanged(0, 635, em);
              } else if (em.contains("Stream Closed")
                || em.startsWith("connection closed")) {
                OssUploadTask.this.notifyStateChanged(0, 675, em);
              } else if (em.contains("Broken pipe")) {
                OssUploadTask.this.notifyStateChanged(0, 673, em);
              } else if (em.contains("ENOSPC")) {
                OssUploadTask.this.notifyStateChanged(0, 677, em + " SIZE:" + DensityUtils.getAvailableExternalStorageMb());
              } else if (em.startsWith("Read timed out")) {
                OssUploadTask.this.notifyStateChanged(0, 633, em);
              } else if ((em.startsWith("Failed to connect to"))
                || (em.startsWith("failed to connect to"))) {
                OssUploadTask.this.notifyStateChanged(0, 636, em);
              } else if ((em.startsWith("Unable to resolve host"))
                || (em.startsWith("unable to resolve host"))) {
                OssUploadTask.this.notifyStateChanged(0, 638, em);
              } else if ((em.startsWith("No route to host"))
                || (em.startsWith("no route to host"))) {
                OssUploadTask.this.notifyStateChanged(0, 637, em);
              } else if (em.startsWith("Software caused connection abort")) {
                OssUploadTask.this.notifyStateChanged(0, 642, em);
              } else if (em.startsWith("unexpected end of stream on Connection")) {
                OssUploadTask.this.notifyStateChanged(0, 643, em);
              } else if ((em.startsWith("current part size"))
                || (em.contains("is inconsistent with before"))) {
                OssUploadTask.this.notifyStateChanged(0, 681, em);
              } else if (NetworkUtils.isConnected()) {
                boolean mediaFile = FileUtils.isValidMediaFile(filePath);
                String oldPath = FileUtils.resolveContentUri(filePath);
                long fileSize = ImageUtils.Companion.fileSize(filePath);
                OssUploadTask.this.notifyStateChanged(0, 670, "阿里云1:" + em + "===" + clientException + "=X=" + serviceException + "=Y=" + "{filePath:" + filePath + "|exist:" + mediaFile + "|oldFilePath:" + oldPath + "|fileSize:" + fileSize);
              } else {
                OssUploadTask.this.notifyStateChanged(0, 501, em);
              }
            }
            Logger2.logError("THUPLOADER_TAG", "网络异常:" + em);
            EventTracker.trackFailureEvent("createOSSCompletedCallback", "阿里云上传本地异常：ce=" + clientException + ", em=" + em);
          }
        }
        // This is evaluated after the client branch, not instead of it, so a failure carrying both
        // exceptions calls notifyStateChanged for each.
        if (serviceException != null) {
          // The status code picks the result code: 404 gives 671. 400 gives 700 only for the exact
          // HEIC message, otherwise 679. 403 gives 680 and also posts a TokenExpiredEvent. Any
          // other status gives 670 with the status in the detail.
          switch (serviceException.getStatusCode()) {
            case 404:
              OssUploadTask.this.notifyStateChanged(0, 671, serviceException.getRawMessage());
              break;
            case 400: {
              String msg = serviceException.getMessage();
              if (msg != null && msg.equals("Heic encode is not supported.")) {
                OssUploadTask.this.notifyStateChanged(0, 700, serviceException.getRawMessage());
              } else {
                OssUploadTask.this.notifyStateChanged(0, 679, serviceException.getRawMessage());
              }
            }
            break;
            case 403: {
              LogHelper.log("阿里云上传DEBUG错误", serviceException.getRawMessage() + "=" + "Time:" + System.currentTimeMillis() + "=" + "AKI:" + token.access_key_id + "=" + "EP:" + token.endpoint + "=" + "EX:" + token.expiration);

              EventDispatcher.getDefault().post(new TokenExpiredEvent());
              OssUploadTask.this.notifyStateChanged(0, 680, serviceException.getRawMessage());
            }
            break;
            default:
              OssUploadTask.this.notifyStateChanged(0, 670, "阿里云2:" + serviceException.getStatusCode() + "=" + serviceException.getRawMessage());
              break;
          }

          Logger2.logError("THUPLOADER_TAG", "服务异常:" + serviceException.getStatusCode() + "=" + serviceException.getRawMessage());
          EventTracker.trackFailureEvent("createOSSCompletedCallback", "阿里云服务器异常：serviceException=" + serviceException);
        }

        UploadStatistics.getInstance().updateState(OssUploadTask.this.getObjectKey2(request), "" + OssUploadTask.this.getState());
      }
    };
  }

  public final OSSProgressCallback createProgressCallback() {
    return (con, p, t) -> OssUploadTask.this.onProgress(con, p, t);
  }

  /**
   * prog is the fraction sent; for example, 524288 of 1048576 bytes gives 0.5. Updates are
   * throttled to one per second, except the final p == t call, which always passes. A t of 0
   * yields NaN or infinity from the double division instead of throwing.
   */
  public final void onProgress(Object con, long p, long t) {
    double prog = 1.0D * p / t;
    if ((System.currentTimeMillis() - lastProgressTime >= 1000) || (p == t)) {
      if (prog >= 1.0D) {
        scheduleTimeout();
      }
      lastProgressTime = System.currentTimeMillis();

      notifyStateChanged(prog, 300, "" + prog);
    }
  }

  /**
   * A new client is built on every call, with 15-second connect and socket timeouts. Its endpoint
   * comes from the token argument, but credentials come from StsCredentialsProvider, which reads
   * UploadTokenManager, not this token.
   */
  public final OSS createOssClient(UploadToken token) {
    StsCredentialsProvider sts = new StsCredentialsProvider();
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15000);
    conf.setSocketTimeout(15000);

    OSSLogToFileUtils.getInstance().setUseSdCard(false);
    return new OSSClient(SolteFenApplication.getInstance(), token.endpoint, sts, conf);
  }

  public final void uploadSmallFile(UploadToken token, String scikey, String filePath) {
    PutObjectRequest request;
    if (filePath.contains("content://")) {
      Uri uri = Uri.parse(filePath);
      request = new PutObjectRequest(token.bucket, scikey, uri);
    } else {
      if (filePath.startsWith("file:")) {
        filePath = Uri.parse(filePath).getPath();
      }
      request = new PutObjectRequest(token.bucket, scikey, filePath);
    }
    request.setCRC64(OSSRequest.CRC64Config.YES);

    ParcelFileDescriptor parcelFileDescriptor = null;
    ContentProviderClient providerClient = null;
    // Content-MD5 is best effort: if hashing or opening the provider fails, the exception is
    // printed and the request goes out without metadata. The descriptor and the provider client
    // are released in finally either way.
    try {
      ObjectMetadata metadata = new ObjectMetadata();
      if (!MimeType.isContent(filePath)) {
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
      } else {
        Uri uri = Uri.parse(filePath);
        providerClient = SolteFenApplication.getInstance().getContentResolver().acquireContentProviderClient(uri);
        parcelFileDescriptor = providerClient.openFile(uri, "r");
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(parcelFileDescriptor.getFileDescriptor()));
      }
      request.setMetadata(metadata);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (parcelFileDescriptor != null) {
        try {
          parcelFileDescriptor.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (providerClient != null)
        providerClient.release();
    }

    request.setProgressCallback(createProgressCallback());
    OSS client = createOssClient(token);
    asyncTask = client.asyncPutObject(request, createUploadCallback(filePath, scikey));
  }


  /**
   * Uploads in 256 KiB parts (262144 bytes) with progress records under recordDir. The directory
   * is created first when recordDir is set, and a null recordDir is passed through as it is.
   */
  public final void uploadResumable(UploadToken token, String scikey, String filePath) {
    if (!TextUtils.isEmpty(recordDir)) {
      File dir = new File(recordDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }

    ResumableUploadRequest request;
    if (filePath.contains("content://")) {
      Uri uri = Uri.parse(filePath);
      request = new ResumableUploadRequest(token.bucket, scikey, uri, recordDir);
    } else {
      if (filePath.startsWith("file:")) {
        filePath = Uri.parse(filePath).getPath();
      }
      request = new ResumableUploadRequest(token.bucket, scikey, filePath, recordDir);
    }
    request.setPartSize(256 * 1024);
    // Parts already uploaded are kept when the task is cancelled, so a later request with the same
    // record dir can pick them up.
    request.setDeleteUploadOnCancelling(Boolean.valueOf(false));
    request.setProgressCallback(createProgressCallback());

    OSS client = createOssClient(token);
    asyncTask = client.asyncResumableUpload(request, createUploadCallback(filePath, scikey));
  }

  public final void scheduleTimeout() {
    timeoutHandler.sendEmptyMessageDelayed(999, 20000);
  }

  public static String getFilePath(OssUploadTask task) {
    return task.filePath;
  }

  public static long getStartTime(OssUploadTask task) {
    return task.startTime;
  }

  public static UploadToken getToken(OssUploadTask task) {
    return task.token;
  }

  public static void cancelTimeoutOf(OssUploadTask task) {
    task.cancelTimeout();
  }

  /**
   * This is an instance field initializer, so it is created before the constructor body runs even
   * though it is declared later. It runs on the main looper and moves the 640 report onto a
   * ThreadPools scheduler.
   */
  public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 999) {
        Scheduler schedule = ThreadPools.getOrCreateScheduler("aliyun-timeout-pool-%d");
        Single.just(0).subscribeOn(schedule).observeOn(schedule).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void onNext(Integer counter) {
              OssUploadTask.this.notifyStateChanged(0, 640, null);
            }
          });
      }
    }
  };

  public static void resetEndpoint() {
  }

  /**
   * Returns the destination key for the three request types this task sends; for an image persist,
   * that is mToObjectKey. Any other request, or null, gives null, which updateState and
   * markEndTime then receive.
   */
  public String getObjectKey2(OSSRequest request) {
    if (request != null) {
      if ((request instanceof ResumableUploadRequest)) {
        return ((ResumableUploadRequest) request).getObjectKey();
      }
      if ((request instanceof PutObjectRequest)) {
        return ((PutObjectRequest) request).getObjectKey();
      }
      if ((request instanceof ImagePersistRequest)) {
        return ((ImagePersistRequest) request).mToObjectKey;
      }
    }
    return null;
  }
}
