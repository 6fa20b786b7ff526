/*
 * Plain public-field snapshot of an upload group's counts (total, current, failed, repeat), a
 * float progress and a baby id, all filled by one constructor call.
 */
package com.seltanex.soltefen.moment.progress.models;

public class UploadProgressNotifyModel {
    public String uploadGroupType;
    public int total;
    public int current;
    public int failed;
    public int repeat;
    public float process;
    public long babyId;

    /**
     * The argument order differs from the field order: babyId comes second, and the parameter
     * named repeated fills the field repeat.
     */
    public UploadProgressNotifyModel(String uploadGroupType, long babyId, int total, int current, int failed, int repeated, float process) {
        this.uploadGroupType = uploadGroupType;
        this.total = total;
        this.current = current;
        this.failed = failed;
        this.repeat = repeated;
        this.process = process;
        this.babyId = babyId;
    }
}
