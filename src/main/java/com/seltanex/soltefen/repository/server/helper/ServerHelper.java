/*
 * Builds pieces of server requests with static methods that share no state. getBytes reads a
 * stream fully into a byte array. getPartFromPath turns a local file path or a content URI into a
 * multipart upload part. The two model-type methods turn a number or a flag into a plural path
 * segment such as "events" or "moments".
 */
package com.seltanex.soltefen.repository.server.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.views.upload.post.dispatch.UriParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import velvenor.freedom.os.io.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServerHelper {
	public static final String HTTP_PUT = "PUT";
	public static final String HTTP_DELETE = "DELETE";

	/**
	 * Loops until read() returns -1, so it blocks until end of stream; the stream is not closed
	 * here and stays the caller's to close.
	 */
	static public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1)
			byteBuffer.write(buffer, 0, len);
		return byteBuffer.toByteArray();
	}
	
	public static MultipartBody.Part getPartFromPath(String path, String parameter){
		if(!TextUtils.isEmpty(path)) {
			String strMime = "image/jpeg";
			if(path.startsWith("content://")){
				try {
					path = UriParser.getFilePathFromContentUri(SolteFenApplication.getInstance(), Uri.parse(path), strMime);
				}catch (Throwable e){
					e.printStackTrace();
				}
			}
			File file = new File(path);
			if (file.exists()) {
				strMime = FileUtils.getMimeType(path);
				if(TextUtils.isEmpty(strMime))
					strMime = "image/jpeg";

				RequestBody body = RequestBody.create(MediaType.parse(strMime), file);
				return MultipartBody.Part.createFormData(parameter, file.getName(), body);
			}
		}

		return null;
	}
	
	public static String getModelTypeFromInt(int modelType){
		// Maps the numeric model type to its server path segment; anything else is a moment
		switch (modelType){
			case 2:
			case 9:
				return "events";
			case 4:
				return "time_capsules";
			case 5:
				return "media";
			case 7:
				return "parties";
			case 8:
				return "growth_events";
			case 11:
				return "baby_circles";
			case 12:
				return "user_uploads";
			default:
		}
		return "moments";
	}
	
	public static String getModelTypeFromBoolean(boolean bevent){
		return bevent?"events":"moments";
	}
}
