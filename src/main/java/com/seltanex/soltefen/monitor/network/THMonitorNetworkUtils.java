/*
 * Probes a fixed list of servers with plain GET requests and builds a multi-line text report of
 * each one's latency and result. report() calls reportLineToUrl once per target, and once more
 * through requestUploadToken for the upload endpoint held by UploaderTokenManager. Each probe goes
 * through requestAUrl on one lazily built OkHttpClient kept in mOkHttpClient. Each line has the
 * form "url 耗时:duration 状态:status", and the report ends with a summary counting the 错误 and 异常
 * markers in those lines. The probes run synchronously one after another, so a full report can
 * block the calling thread for several timeouts.
 */
package com.seltanex.soltefen.monitor.network;

import android.text.TextUtils;

import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class THMonitorNetworkUtils {
    private OkHttpClient mOkHttpClient;

    /**
     * Returns the literal "NULL" instead of probing when no token is stored or its endpoint is
     * empty, so the report line still has text.
     */
    private String requestUploadToken(){
        UploadTokenFile uploaderToken = UploaderTokenManager.getUploaderToken();
        if(uploaderToken == null || TextUtils.isEmpty(uploaderToken.getUploadEndpoint())){
            return "NULL";
        }

        String url = uploaderToken.getUploadEndpoint();
        return reportLineToUrl(url);
    }

    /**
     * Takes the duration from OkHttp's own send and receive timestamps when a response arrives, so
     * connection setup before the request was written is not counted. On a null response or any
     * throwable it falls back to wall-clock time since startTime. An HTTP error code still counts
     * as 正常, because OkHttp returns non-2xx responses instead of throwing.
     */
    private String reportLineToUrl(String url){
        if(TextUtils.isEmpty(url)){
            return "NULL";
        }

        StringBuffer sb = new StringBuffer();
        long startTime = System.currentTimeMillis();
        long spent; // 耗时
        String errorMsg;
        try{
            sb.append(url).append(" ");
            Response response = requestAUrl(url);
            if(response != null){
                long sent = response.sentRequestAtMillis(); // 发送时间
                long received = response.receivedResponseAtMillis(); // 收到时间
                spent = received - sent;
                errorMsg = "正常 " + response.code() + " " + response.message();
                // Closing releases the connection back to the client's pool; the body is never
                // read.
                response.close();
            }else{
                spent = System.currentTimeMillis() - startTime;
                errorMsg = "异常";
            }
        }catch(Throwable t){
            spent = System.currentTimeMillis() - startTime;
            errorMsg = "错误 " + t.getMessage();
        }

        sb.append("耗时:");
        // Picks a unit by size: 850 gives "850ms" and 2500 gives "2.5s" through floating division.
        // 150000 gives "2min" and 7200000 gives "2h", both truncated by integer division.
        if(spent < 1000){
            sb.append(spent + "ms ");
        }else if (spent < 60000){
            sb.append(spent/(double)1000d + "s ");
        }else if (spent < 3600000){
            sb.append(spent/(long)60000 + "min ");
        }else{
            sb.append(spent/(long)3600000 + "h ");
        }
        sb.append("状态:" + errorMsg);

        return sb.toString();
    }

    /**
     * Blocks the calling thread until the headers arrive or a timeout fires. HTTP error codes come
     * back as ordinary responses, and the caller owns the returned response and must close it.
     */
    public Response requestAUrl(String url)throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        response = getOkHttpClient().newCall(request).execute();
        return response;
    }

    /**
     * Built on the first probe and then shared by all later ones, so every probe uses the same
     * pool and timeouts.
     */
    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .followSslRedirects(true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    public String report(){
        StringBuffer report = new StringBuffer();
        report.append("\n连接主服务:");
        report.append(reportLineToUrl(THNetworkHelper.getAPIServerUrl(false)));

        report.append("\n连接统计服务:");
        report.append(reportLineToUrl(THNetworkHelper.getLogServer()));

        report.append("\n连接上传Endpoint:");
        report.append(requestUploadToken());

        report.append("\n连接阿里云SZ:");
        report.append(reportLineToUrl("http://storage-sz.example"));

        report.append("\n连接阿里云HK:");
        report.append(reportLineToUrl("http://storage-hk.example"));

        report.append("\n连接国内图床:");
        report.append(reportLineToUrl("http://cdn-cn.example"));

        report.append("\n连接海外图床:");
        report.append(reportLineToUrl("http://cdn-intl.example"));

        report.append("\n连接加速图床:");
        report.append(reportLineToUrl("http://storage-accel.example"));

        report.append("\n连接网址:");
        report.append(reportLineToUrl("http://www.baidu.com"));

        report.append("\n连接网址:");
        report.append(reportLineToUrl("http://www.google.com"));

        report.append("\n");

        // Counts markers by splitting: with two failing lines the text splits into three pieces,
        // giving c1 = 2, while a single piece means the marker never occurs. The trailing "\n"
        // appended above keeps a marker from ending the string, where split would drop the empty
        // tail.
        String[] errors = report.toString().split("错误");
        String[] allErrors = report.toString().split("异常");
        if(errors.length <= 1 && allErrors.length <= 1){
            report.append("===***=== 网络状态 一切正常 ===***===");
        }else{
            int c1 = errors.length > 1 ? errors.length-1 : 0;
            int c2 = allErrors.length > 1 ? allErrors.length-1 : 0;
            report.append("=== 错误:" + c1 + "/异常:" + c2 + " ===");
        }

        return report.toString();
    }

}
