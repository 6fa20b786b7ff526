/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunEditorFactory.
 * The editor is not available in this build; the editor it creates reports that (see
 * AliyunIEditor's error codes) and plays nothing.
 */
package com.aliyun.qupai.editor.impl;

import android.net.Uri;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

public final class AliyunEditorFactory {

    private AliyunEditorFactory() {
    }

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        return new UnavailableEditor(projectUri, callBack);
    }
}
