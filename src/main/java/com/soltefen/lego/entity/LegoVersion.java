/*
 * Mutable record of one version entry: a nullable Long id, a numeric version, an md5 string and
 * versionData text, filled either by the four-argument constructor or by the no-argument
 * constructor followed by setters.
 */
package com.soltefen.lego.entity;

public class LegoVersion {

    private Long id;
    private long version;
    private String md5;
    private String versionData;

    public LegoVersion(Long id, long version, String md5, String versionData){
        this.id = id;
        this.version = version;
        this.md5 = md5;
        this.versionData = versionData;
    }

    /**
     * Leaves id, md5 and versionData null and version at 0 until the setters run.
     */
    public LegoVersion() {
    }

    public Long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public long getVersion() {
        return version;
    }

    public String getVersionData() {
        return versionData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setVersionData(String versionData) {
        this.versionData = versionData;
    }
}
