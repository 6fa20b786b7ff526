/*
 * Enum singleton that creates one AliyunVodCompose when INSTANCE is first initialized and returns
 * that same object to every caller.
 */
package com.soltefen.th_videoeditor.helper;

import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.aliyun.qupai.editor.impl.AliyunVodCompose;

public enum ComposeFactory {
    INSTANCE;
    private AliyunVodCompose aliyunVodCompose;

    ComposeFactory() {
        aliyunVodCompose = AliyunComposeFactory.createAliyunVodCompose();
    }

    public AliyunVodCompose getAliyunVodCompose() {
        return aliyunVodCompose;
    }
}
