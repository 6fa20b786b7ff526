package com.seltanex.soltefen.server.helper;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;

import velvenor.freedom.os.io.FileUtils;

/**
 * Request helpers of the older (Retrofit 1) server layer: file parts for uploads, the model-type
 * path segments of the comment and like endpoints, and the body text of a failed call.
 */
public class ServerHelper {

    /**
     * The local file as an upload part (its own mime type, image/jpeg when unknown), or null when
     * the path is empty or the file doesn't exist, so that the part is left out.
     */
    public static TypedFile getTypedFileFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String mime = FileUtils.getMimeType(path);
        if (TextUtils.isEmpty(mime)) {
            mime = "image/jpeg";
        }
        return new TypedFile(mime, file);
    }

    /** See com.seltanex.soltefen.repository.server.helper.ServerHelper#getModelTypeFromInt. */
    public static String getModelTypeFromInt(int modelType) {
        return com.seltanex.soltefen.repository.server.helper.ServerHelper.getModelTypeFromInt(modelType);
    }

    /** "events" for an event, "moments" otherwise. */
    public static String getModelTypeFromBoolean(boolean isEvent) {
        return com.seltanex.soltefen.repository.server.helper.ServerHelper.getModelTypeFromBoolean(isEvent);
    }

    /**
     * The body the server sent with the error, or the error's message when there is no body.
     */
    public static String getContentFromError(RetrofitError error) {
        if (error == null) {
            return null;
        }
        Response response = error.getResponse();
        TypedInput body = response != null ? response.getBody() : null;
        if (body != null) {
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return error.getMessage();
    }
}
