package com.seltanex.soltefen.models;

/**
 * The server's marks of the photos this device has already uploaded: a version number and the
 * marks themselves, one per line in data.
 */
public class PhotoSyncModel {
    public long version;
    public String data;

    public String getData() {
        return data;
    }
}
