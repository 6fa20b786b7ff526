/*
 * Process-wide singleton that configures the FileDownloader library, owns the DBHelper holding
 * template rows, and queues downloads of MV template archives and album photos into an external
 * cache folder. init(Context, boolean) must run first, because it stores the application context
 * that the constructor, getDbHelper and the path helpers read. Unless onlyInitDB is set,
 * getInstance or getDbHelper then lazily run init(configuration), which binds the download service
 * and creates DBHelper. insertLastTheDay stores a task id on each template so that BridgeListener
 * can map a finished download back to its row and unpack it.
 */
package com.soltefen.th_videoeditor.downloader;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.common.utils.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.soltefen.th_videoeditor.helper.DBHelper;
import com.soltefen.th_videoeditor.model.IAlbumPhoto;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;

import java.io.File;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class DownloaderManager {
    private static final String TAG = DownloaderManager.class.getSimpleName();

    private Headers mHeaders;
    private int mAutoRetryTimes;
    private boolean mOnlyInitDB =false;

    private static DownloaderManager mDownloadManager;
    private static DBHelper mDBHelper;
    private static Context mContext;

    private DownloaderManager() {
        // Builds the download configuration right away only once a context is known; otherwise
        // getDbHelper does it later.
        if (mContext != null) {
            initDownloaderConfiger(mContext);
        }
    }

    public static DownloaderManager getInstance() {
        if (mDownloadManager == null) {
            synchronized (DownloaderManager.class) {
                if (mDownloadManager == null || (mDBHelper == null && mContext != null)) {
                    mDownloadManager = new DownloaderManager();
                }
            }
        }
        return mDownloadManager;
    }
    public synchronized void init(Context context, boolean onlyInitDB) {
        // Keeps the application context rather than the caller's, so the static field never holds
        // an Activity. With onlyInitDB true no download stack is set up, and getDbHelper hands out
        // fresh DBHelper instances.
        mContext = context.getApplicationContext();
        mOnlyInitDB =onlyInitDB;
        if (!mOnlyInitDB) {
            // On API 16 to 19 downloads go through OkHttp with SSLSocketFactoryCompat; if that
            // factory cannot be built, the builder keeps OkHttp's default one. Both branches use
            // 15-second connect and read timeouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS);
                try {
                    SSLSocketFactoryCompat sslSocketFactoryCompat = new SSLSocketFactoryCompat();
                    builder.sslSocketFactory(sslSocketFactoryCompat);
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    Log.e(TAG, "KeyManagementException");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.e(TAG, "NoSuchAlgorithmException");
                }
                // use okhttp3 connection
                FileDownloader.init(context,
                        new DownloadMgrInitialParams.InitCustomMaker()
                                .connectionCreator(new OkHttp3Connection.Creator(builder))
                );
            } else {
                // use default
                FileDownloader.init(context,
                        new DownloadMgrInitialParams.InitCustomMaker()
                                .connectionCreator(new FileDownloadUrlConnection
                                        .Creator(new FileDownloadUrlConnection.Configuration()
                                        .connectTimeout(15000)
                                        .readTimeout(15000)
                                        .proxy(Proxy.NO_PROXY)))
                );
            }

        }
    }

    /**
     * @param configuration DownloaderManagerConfiguration
     */
    public synchronized void init(DownloaderManagerConfiguration configuration) {
        // Binds FileDownloader's service if needed, turns on its logging, creates the DBHelper and
        // sets the default save root, then installs this object as the singleton.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
        FileDownloadLog.NEED_LOG = true;
        mDBHelper = new DBHelper(configuration.getContext());
        mAutoRetryTimes = configuration.getAutoRetryTimes();
        mHeaders = configuration.getHeaders();
        if (!StringUtils.isEmpty(configuration.getDownloadStorePath())) {
            FileDownloadUtils.setDefaultSaveRootPath(configuration.getDownloadStorePath());
        }
        mDownloadManager = this;

    }

    public DBHelper getDbHelper() {
        // In onlyInitDB mode each call creates a new DBHelper and replaces the static one.
        // Otherwise the first call that has a context but no helper runs the full download
        // configuration. The result is still null if init(Context, boolean) was never called.
        if(mOnlyInitDB){
            mDBHelper = new DBHelper(mContext);
            return mDBHelper;
        }
        if (mDBHelper == null && mContext != null) {
            initDownloaderConfiger(mContext);

        }
        return mDBHelper;
    }

    private void initDownloaderConfiger(Context context) {
        //初始化下载配置
        File dir = StorageUtils.getFilesDirectory(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Uses the files directory from Aliyun's StorageUtils as the download root and allows up
        // to 50 downloads at once; init is skipped once a DBHelper exists.
        DownloaderManagerConfiguration.Builder builder = new DownloaderManagerConfiguration.Builder(context)
                .setMaxDownloadingCount(50)
                .setDownloadStorePath(dir.getAbsolutePath());
        if (mDBHelper == null) {
            init(builder.build());
        }
    }

    /**
     * 插入模板，并下载模板文件
     */
    public void insertLastTheDay(List<LastTheDayTemplate> list) {
        // Saves the given templates first, then asks DBHelper which of those unique ids still need
        // a download; that list is placed ahead of the given one.
        getDbHelper().insertOrUpdate(list);
        List<Long> resIds = new ArrayList<>();
        for (LastTheDayTemplate template : list) {
            resIds.add(template.getUniId());
        }
        List<LastTheDayTemplate> resList = mDBHelper.getNeedDownloadList(resIds);
        resList.addAll(list);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        Set<String> stringSet = new HashSet<>();
        for (LastTheDayTemplate template : resList) {
            String url = template.getUrl();
            // Only the first template seen for each URL gets a task and a task id; later templates
            // with the same URL keep whatever task id they had.
            if (stringSet.contains(url)) {
                continue;
            }
            stringSet.add(url);
            String noQuery = url.split("\\?")[0];
            // The file name keeps its leading slash, so a URL ending in /a/mv01.zip?t=1 gives
            // /mv01.zip and the task saves to <cache>/mv01.zip.
            String filename = noQuery.substring(noQuery.lastIndexOf("/"));
            String path = getDownloadCachePath() + filename;
            BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setPath(path);

            tasks.add(task);
            // BridgeListener later finds the template by this id, so it is stored before the queue
            // starts.
            template.setTaskId(task.getId());
            getDbHelper().update(template);
        }
        downloadTogether(tasks, new BridgeListener(getDbHelper()));
    }

    /**
     * 获取需要下载 的 相册缩略图
     */
    public List<BaseDownloadTask> getPhotoDownloadTask(List<? extends IAlbumPhoto> stringList, int limit) {
        // Looks at no more than the first limit photos. Photos whose filePath is already a local
        // file are skipped untouched. For the rest the local path is set to <cache>/<name> even
        // when that file is already cached, and only missing files get a task. Tasks are returned
        // unstarted, each tagged with the photo's original filePath.
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            if (i >= limit) {
                break;
            }
            IAlbumPhoto photo = stringList.get(i);
            String url = photo.filePath();
            if (FileUtils.isFileExists(url)) {
                continue;
            }
            // Both the query and anything after '!' are cut off, so a path ending in
            // /p/img.jpg!thumb?x=1 saves as <cache>/img.jpg.
            String noQuery = url.split("\\?")[0].split("!")[0];
            String filename = noQuery.substring(noQuery.lastIndexOf("/"));
            String path = getDownloadCachePath() + filename;
            File file = new File(path);
            photo.setLocalPath(file.getAbsolutePath());
            if (file.exists()) {
                continue;
            }
            BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setPath(file.getAbsolutePath())
                    .setTag(photo.filePath());

            tasks.add(task);
        }
        return tasks;
    }

    /**
     * 下载
     * 有序列的
     */
    public void downloadSequentially(List<BaseDownloadTask> downloadTasks, FileDownloadListener downloader) {
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloader);
        // With progress callbacks turned off, the listener hears only state changes such as
        // completed and error.
        queueSet.disableCallbackProgressTimes();

        // 所有任务在下载失败的时候都自动重试一次
        queueSet.setAutoRetryTimes(1);

        // 串行执行该任务队列
        queueSet.downloadSequentially(downloadTasks);

        queueSet.start();
    }

    /**
     * 并行下载
     */
    public void downloadTogether(List<BaseDownloadTask> downloadTasks, FileDownloadListener downloader) {
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloader);
        queueSet.disableCallbackProgressTimes();

        // 所有任务在下载失败的时候都自动重试一次
        queueSet.setAutoRetryTimes(1);

        // 所有任务一同下载
        queueSet.downloadTogether(downloadTasks);

        queueSet.start();
    }

    public String getDownloadCachePath() {
        // Creates only the last folder level, under the app's external cache dir, and needs
        // init(Context, boolean) to have stored a context.
        File file = new File(mContext.getExternalCacheDir(), "lastTheDayTemp");
        file.mkdir();
        return file.getPath();
    }

    public String getUnzipTemplatePath() {
        // Root under which BridgeListener unpacks templates, inside the app's external Documents
        // folder.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mvTemplate");
        file.mkdir();
        return file.getPath();
    }

    public List<LastTheDayTemplate> getEnableTemplateList() {
        return getDbHelper().getEnableTemplateList();

    }

    public boolean hadTemplate() {
        // True when DBHelper reports at least one enabled template.
        List<LastTheDayTemplate> list = getEnableTemplateList();
        return list.size() > 0;
    }
}
