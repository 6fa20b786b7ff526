/*
 * Carries an upload error message together with an integer code, and its predicates test that code
 * against fixed sets. For example, 701 makes both needUpdateToken and needReUploadCurrent true,
 * while 614 satisfies needUpdateToken and haveExisted.
 */
package com.seltanex.soltefen.moment.progress.models;

public class QiniuErrorCodeException extends Exception {
    private static final long serialVersionUID = -439956769948414069L;

    /**
     * Defaults to -1, which matches none of the predicates; the constructor always overwrites it.
     */
    public int errorCode = -1;

    public QiniuErrorCodeException(String detailMessage, int error) {
        super(detailMessage);
        errorCode = error;
    }

    public boolean needUpdateToken(){
        return 401 == errorCode
                || 614 == errorCode//存在相同key文件
                || 631 == errorCode //指定空间不存在
                || 701 == errorCode;
    }

    public boolean haveExisted(){
        return 614 == errorCode;
    }

    public boolean needReUploadCurrent(){
        return 404 == errorCode
                || 701 == errorCode;
    }
}
