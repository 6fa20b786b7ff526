/*
 * Stores the upload credentials and a state string for one client_id: token, service, bucket, key
 * path, expiry and the three access-key fields. A row can be built from explicit values or
 * straight from a JSON object, and the string constants name the columns for queries.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

@DatabaseTable(tableName = "UploadStatusFile")
public class VideoUploadStatusFile {
    public static final String CLIENT_ID = "client_id";
    public static final String UP_TOKEN = "uptoken";
    public static final String SERVICE = "service";
    public static final String EXPERATION = "expiration";
    public static final String BUCKET = "bucket";
    public static final String KEY = "key";
    public static final String STATE = "state";
    public static final String ACCESS_KEY = "access_key";
    public static final String SECRET_KEY = "secret_key";
    public static final String SECURITY_TOKEN = "security_token";

    /**
     * client_id is the primary key, so each client id keeps a single row and saving it again
     * overwrites that row.
     */
    @DatabaseField(id = true)
    public String client_id;

    @DatabaseField
    public String uptoken;
    @DatabaseField
    public String service;
    @DatabaseField
    public long expiration;
    @DatabaseField
    public String bucket;
    @DatabaseField
    public String key;
    @DatabaseField
    public String state;
    @DatabaseField
    public String access_key;
    @DatabaseField
    public String secret_key;
    @DatabaseField
    public String security_token;

    public VideoUploadStatusFile(){}

    /**
     * state is the last parameter here, even though its field comes before the access-key fields,
     * so callers must pass the arguments in this order.
     */
    public VideoUploadStatusFile(String client_id, String uptoken, String service, long expiration, String bucket, String key, String access_key, String secret_key, String security_token, String state){
        this.client_id = client_id;
        this.uptoken = uptoken;
        this.service = service;
        this.expiration = expiration;
        this.bucket = bucket;
        this.key = key;
        this.state = state;
        this.access_key = access_key;
        this.secret_key = secret_key;
        this.security_token = security_token;
    }

    /**
     * The JSON name "path" is stored in key, and "access_key_id", "secret_access_key" and
     * "session_token" fill the three key fields. Names that are missing give empty strings from
     * optString and 0 from optLong, never null. The object itself must not be null.
     */
    public VideoUploadStatusFile(String client_id, JSONObject object, String state){
        this.client_id = client_id;
        this.uptoken = object.optString("uptoken");
        this.service = object.optString("service");
        this.expiration = object.optLong("expiration");
        this.bucket = object.optString("bucket");
        this.key = object.optString("path");
        this.access_key = object.optString("access_key_id");
        this.secret_key = object.optString("secret_access_key");
        this.security_token = object.optString("session_token");
        this.state = state;
    }
}
