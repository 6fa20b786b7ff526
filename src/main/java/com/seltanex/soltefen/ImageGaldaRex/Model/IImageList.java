/*
 * Declares a list of IImage objects that is counted, indexed, looked up by id or Uri, removed from
 * and closed.
 */
package com.seltanex.soltefen.ImageGaldaRex.Model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Vector;

public interface IImageList {

	void close();
	HashMap<String, String> getBucketIds();
	Vector<Long> getBaseIds();
	int getCount();
	int getImageIndex(IImage image);
	IImage getImageAt(int index);
	IImage getImageForId(long id);
	IImage getImageForUri(Uri uri);
	boolean removeImage(IImage image);
	boolean removeImageAt(int index);
	boolean isEmpty();
}
