/*
 * Wraps a cloud SpeechRecognizer that takes audio either from the microphone or from an audio
 * file's bytes. The constructor creates the recognizer, and only the init callback applies the
 * engine, language and silence parameters, choosing Mandarin, Cantonese or US English from region
 * flags. Partial results come in through mRecognizerListener and are stored by their "sn" field,
 * and printResult joins them in arrival order. Only the final joined text goes to the listener,
 * and onDestroy clears the listener and releases the recognizer.
 */
package com.seltanex.soltefen.helper.SpeechRecognizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.seltanex.soltefen.app.Global;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizerHelper {

    /**
     * A file longer than this many bytes has only its first 700000 bytes written to the
     * recognizer.
     */
    private static final int MAX_RECOGNIZE_SIZE = 700000;

    private static String TAG = SpeechRecognizerHelper.class.getSimpleName();

    private SpeechRecognizerListener listener;

    public void setListener(SpeechRecognizerListener listener) {
        this.listener = listener;
    }

    public interface SpeechRecognizerListener {

        void onSpeechRecognizerResult(String result);
    }

    /**
     * Stays null if createRecognizer returns null, which is why the public methods check it before
     * use.
     */
    private SpeechRecognizer mIat;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private int ret;// 函数调用返回值

    public SpeechRecognizerHelper(Context context) {

        // Parameters are not set here; setParam runs only after the init callback reports code 0.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }

    public void recognize() {
        if (mIat == null) {
            showTip("听写服务还没初始化");
            return;
        }

        // 清空听写结果
        mIatResults.clear();
        // Restores the default recorder source in case a stream session changed it.
        mIat.setParameter("audio_source", null);
        // 不显示听写对话框
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            showTip("听写失败,错误码：" + ret);
        }
    }

    public void recognizeFromStream(String path) {
        if (mIat == null) {
            showTip("听写服务还没初始化");
            return;
        }

        // 清空听写结果
        mIatResults.clear();

        // "-1" switches input to audio pushed through writeAudio below; recognize() resets it to
        // the default.
        mIat.setParameter("audio_source", "-1");

        // 不显示听写对话框
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            showTip("识别失败,错误码：" + ret);
        } else {
            // If reading throws, this becomes null, so the session is cancelled below.
            byte[] audioData = new byte[0];
            try {
                audioData = FileUtils.fileToByte(path);
            } catch (IOException e) {
                e.printStackTrace();
                audioData = null;
                showTip("读取音频流失败IO");
            }

            if (audioData != null) {
                showTip("开始音频流识别");

                // Writes at most MAX_RECOGNIZE_SIZE bytes: a 900000-byte file sends 700000 bytes.
                // stopListening then closes the input so recognition of what was written can
                // finish.
                mIat.writeAudio(audioData, 0, audioData.length <= MAX_RECOGNIZE_SIZE ? audioData.length : MAX_RECOGNIZE_SIZE);
                mIat.stopListening();
            } else {
                mIat.cancel();
                showTip("读取音频流失败");
            }
        }
    }

    /**
     * Splits the first length bytes into chunks of spitSize, with a shorter final chunk. With
     * length 10 and spitSize 4 the chunks hold 4, 4 and 2 bytes. A non-positive size or length, a
     * null buffer or a buffer shorter than length gives an empty list.
     */
    public ArrayList<byte[]> splitBuffer(byte[] buffer, int length, int spitSize) {
        ArrayList<byte[]> blist = new ArrayList<byte[]>();
        if (spitSize <= 0 || length <= 0 || buffer == null || buffer.length < length)
            return blist;
        int size = 0;
        while (size < length) {
            int left = length - size;
            if (spitSize < left) {
                byte[] sbuffer = new byte[spitSize];
                System.arraycopy(buffer, size, sbuffer, 0, spitSize);
                blist.add(sbuffer);
                size += spitSize;
            } else {
                byte[] sbuffer = new byte[left];
                System.arraycopy(buffer, size, sbuffer, 0, left);
                blist.add(sbuffer);
                size += left;
            }

        }
        return blist;
    }

    public void stop() {
        if (mIat == null) {
            showTip("听写服务还没初始化");
            return;
        }
        mIat.stopListening();
        showTip("停止听写");
    }

    public void cancel() {
        // 取消听写
        mIat.cancel();
        showTip("取消听写");
    }

    public void onDestroy() {
        // The listener is cleared first, so results that arrive after this are not delivered.
        listener = null;
        mIatResults.clear();
        // 退出时释放连接
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            } else {
                // 初始化成功
                String accent = null;
                // Mainland or Taiwan gives Mandarin, any other Chinese setting gives Cantonese,
                // and everything else leaves accent null, which setParam turns into US English.
                if (Global.isMainland() || Global.isTaiwan()) {
                    accent = "mandarin";
                } else if (Global.isChinese()) {
                    accent = "cantonese";
                }
                setParam(accent);
                showTip("科大讯飞初始化成功");
            }
        }
    };

    public void setParam(String accent) {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        if(TextUtils.isEmpty(accent)) {
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", accent);
        }

        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");

        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");

        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        //设置音频格式和保存路径
        mIat.setParameter("audio_format","m4a");

        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());

            String text = printResult(results);

            // Intermediate results are still stored in mIatResults, so the final call receives the
            // whole joined text.
            if (isLast) {
                // 最后的结果
                if(listener != null) {
                    listener.onSpeechRecognizerResult(text);
                }
                showTip("结束说话:" + text);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private String printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LinkedHashMap keeps the first-seen order, and a repeated sn replaces its text in place.
        // For example, sn "1"→"Hello" and sn "2"→" world" join to "Hello world". If the JSON fails
        // to parse, sn stays null and the text is stored under the null key.
        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

    private void showTip(final String str) {
        // Tips are only logged at error level; nothing is shown to the user.
        LogHelper.e(TAG, str);
    }
}
