/*
 * Persists each step of a multipart, resumable upload together with the credentials it used, so an
 * interrupted upload can continue from stored state. The full constructor records a part's upload
 * id, number, offset and tag. From an UploadTokenFile it copies the media lists and expiry times,
 * and from that file's current token it copies the bucket, region and keys. Rows order themselves
 * by value through compareTo, so a list of them can be sorted.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

/**
 * 用来存储断点续传字段以及uptoken
 */
@DatabaseTable(tableName = "MultiUploadProcessCacheFile")
public class MultiUploadProcessCache implements Comparable<MultiUploadProcessCache>{

    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String OFFSET = "offset";
    public static final String PARTNUMBER = "partNumber";
    public static final String ETAG = "eTag";
    public static final String UPLOADID = "uploadId";

    /**
     * The generated id is the key, so many rows may share the same key field, for example one per
     * uploaded part.
     */
    @DatabaseField(generatedId = true)
    public long _id;

    @DatabaseField
    public String key;

    @DatabaseField
    public long value;

    @DatabaseField
    public long offset;

    @DatabaseField
    public int partNumber;

    @DatabaseField
    public String eTag;

    @DatabaseField
    public String uploadId;

    @DatabaseField
    public String bucket;
    @DatabaseField
    public String region;
    @DatabaseField
    public String pictures;
    @DatabaseField
    public String videos;
    @DatabaseField
    public String audios;
    @DatabaseField
    public long expiration;
    @DatabaseField
    public long expires_in;
    @DatabaseField
    public long tokenStartTime;

    @DatabaseField
    public String session_token;//cos up token
    @DatabaseField
    public String access_key_id;//cos key id
    @DatabaseField
    public String secret_access_key;//cos key secret

    public MultiUploadProcessCache(){}

    /**
     * The file argument must not be null, because its fields are read directly. Its token may be
     * null, which leaves bucket, region and all three credential fields null.
     */
    public MultiUploadProcessCache(String uptoken, String uploadId, long value, long offset, int partNumber, String eTag, UploadTokenFile file){
        this.key = uptoken;
        this.value = value;
        this.offset = offset;
        this.partNumber = partNumber;
        this.eTag = eTag;
        this.uploadId = uploadId;
        // The storage credentials are those of the file's current token (none when it has none).
        com.seltanex.soltefen.moment.models.UploadToken token = file.getUploadToken();
        bucket = token == null ? null : token.bucket;
        region = token == null ? null : token.region;
        pictures = file.pictures;
        videos = file.videos;
        audios = file.audios;
        expiration = file.expiration;
        expires_in = file.expires_in;
        tokenStartTime = file.tokenStartTime;
        session_token = token == null ? null : token.sts_token;
        access_key_id = token == null ? null : token.access_key_id;
        secret_access_key = token == null ? null : token.access_key_secret;
    }

    @Override
    public int compareTo(MultiUploadProcessCache another) {
        // Sorts ascending by value: it returns 1 when this value is larger, 0 when the two are
        // equal and -1 when it is smaller. For example, 5 against 3 gives 1. Explicit comparison
        // avoids the overflow that casting a long difference to int could cause.
        return value>another.value?1:value>=another.value?0:-1;
    }
}
