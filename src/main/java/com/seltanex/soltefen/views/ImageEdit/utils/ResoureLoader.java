/*
 * Builds FodderBean lists from paired array resources and downloads files to local paths. The
 * blocking fileDownload returns "ok" or "", and fileDownloadAsync runs it on the io scheduler and
 * tells an OnDownloadListener on the main thread. The OkHttp overload queues requests on one
 * shared static client and asks THNetworkHelper to cancel the previous request by its tag. Its
 * listener is called on OkHttp's callback thread, not on the main thread.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResoureLoader {

    /**
     * The icon array sets the count, and names are read at the same index, so a name array shorter
     * than the icon array throws IndexOutOfBoundsException. A stringRes of 0 or below gives beans
     * with ids only. For example, 3 icons and 3 names give 3 beans of the given type.
     */
    public static List<FodderBean> loadSubTypeData(Context context, int type, int stringRes, int iconRes) {
        List<FodderBean> tempData = new ArrayList<>();
        List<String> categoryNames = null;
        if(stringRes>0)
            categoryNames = Arrays.asList(SolteFenApplication.getInstance().getResources().getStringArray(stringRes));

        List<Integer> categoryIcons = loadImageIds(context, iconRes);
        int count = categoryIcons.size();
        for(int i = 0; i < count; i++) {
            FodderBean fodderBean = new FodderBean();
            fodderBean.category = type;
            if(categoryNames==null || categoryNames.size()==0){
                fodderBean.id = categoryIcons.get(i);
            }else {
                fodderBean.id = categoryIcons.get(i);
                fodderBean.name = categoryNames.get(i);
            }
            tempData.add(fodderBean);
        }
        return tempData;
    }

    /**
     * getResourceId yields 0 for any entry that is not a resource reference; the TypedArray is
     * recycled and must not be touched afterwards.
     */
    public static List<Integer> loadImageIds(Context context, int arrayIdRes) {
        TypedArray typedArray = SolteFenApplication.getInstance().getResources().obtainTypedArray(arrayIdRes);
        List<Integer> drawableIds = new ArrayList<>();
        for(int i = 0; i < typedArray.length(); i++) {
            drawableIds.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();

        return drawableIds;
    }

    /**
     * The listener must not be null, since it is called without a check; an empty result string
     * becomes onFailed with a generic exception.
     */
    public static void fileDownloadAsync(final String url, final String localPath, final OnDownloadListener listener){
        Single.just(0)
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        return fileDownload(url, localPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        if(!TextUtils.isEmpty(o))
                            listener.onSuccessed();
                        else
                            listener.onFailed(new Exception("Download failed."));
                    }
                });
    }

    /**
     * Returns "ok" only after the whole body has been copied and flushed; on any exception the
     * partial file is deleted and "" is returned. The parent folder is created first, so localPath
     * must contain "/".
     */
    public static String fileDownload(String downloadPath, String localPath){
        //新建文件
        File folder = new File(localPath.substring(0, localPath.lastIndexOf("/")));
        if(!folder.exists())
            folder.mkdirs();

        File file = new File(localPath);
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try
        {
            //打开连接
            connection = (HttpURLConnection)new URL(downloadPath).openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            //如果文件已存在，不再重新创建
            if (!file.exists())
            {
                file.createNewFile();
            }

            outputStream = new FileOutputStream(file);
            inputStream = connection.getInputStream();
            //输入流读到缓冲区
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();

            // The finally block still closes both streams and disconnects before this value
            // reaches the caller.
            return "ok";//下载成功
        }
        catch (Exception e)
        {
            e.printStackTrace();
            //下载失败，删除文件
            file.delete();
        }
        finally
        {
            //关闭流和连接
            try
            {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
                if (connection != null)
                    connection.disconnect();
            }
            catch (IOException e )
            {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * One client shared by every call, taken lazily from THNetworkHelper on the first download;
     * lastTarget keeps the tag of the latest request so the next call can cancel it.
     */
    public static OkHttpClient mClient;
    private static Object lastTarget;


    /**
     * Each call after the first cancels the request tagged lastTarget, so starting a new download
     * abandons the one before it, whose listener then gets onFailure.
     */
    public static void fileDownload(final String url, final String localPath, final OnDownloadListener listener){
        Request request = null;
        try {
            request = new Request.Builder().url(url).build();
        }catch (Exception e){
            // A malformed URL makes the builder throw, and the failure is reported right away on
            // the calling thread.
            listener.onFailed(e);
            return ;
        }
        if (mClient == null) {
            mClient = THNetworkHelper.getOkHttpClient();
        }else
            THNetworkHelper.cancelARequestByTag(mClient, lastTarget);
        lastTarget = request.tag();

        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    // A non-2xx status closes the body and throws into the catch; the file is
                    // still null, so no existing file is deleted.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    //新建文件
                    File folder = new File(localPath.substring(0, localPath.lastIndexOf("/")));
                    if(!folder.exists())
                        folder.mkdirs();

                    file = new File(localPath);
                    //如果文件已存在，不再重新创建
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    //输出流
                    outputStream = new FileOutputStream(file);
                    //输入流
                    inputStream = response.body().byteStream();
                    //输入流读到缓冲区
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                    // Reported before the finally block closes the streams.
                    listener.onSuccessed();
                } catch (Exception e) {
                    e.printStackTrace();
                    //下载失败，删除文件
                    if(file!=null){
                        file.delete();
                    }
                    listener.onFailed(e);
                } finally {
                    //关闭流和连接
                    try {
                        if (outputStream != null)
                            outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnDownloadListener{
        void onSuccessed();
        void onFailed(Exception exception);
    }

}
