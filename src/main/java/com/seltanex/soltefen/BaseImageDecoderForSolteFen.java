/*
 * Decodes images for the loader but sends two kinds of URI around the default path. A local video
 * file becomes a single frame taken from the file, and a drawable URI becomes a bitmap decoded
 * from the app's resources by id. Every other URI, a video file that no longer exists, and a null
 * info object go to the base decoder.
 */
package com.seltanex.soltefen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltanex.soltefen.helper.ImageHelper;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;

import velvenor.freedom.os.io.MediaFile;

public class BaseImageDecoderForSolteFen extends BaseImageDecoder {

    public BaseImageDecoderForSolteFen(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
        if(decodingInfo != null) {
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(decodingInfo.getOriginalImageUri());
            // The video check runs on the full URI before crop strips the file prefix;
            // BaseImageDownloaderForSolteFen refuses streams for these same URIs, so only this
            // branch can load them.
            if (scheme == ImageDownloader.Scheme.FILE && MediaFile.isVideoMedia(decodingInfo.getOriginalImageUri())) {
                String filePath = ImageDownloader.Scheme.FILE.crop(decodingInfo.getOriginalImageUri());
                File f = new File(filePath);
                // A missing file skips the frame grab and falls through to super.decode at the
                // end.
                if(f.exists())
                    return ImageHelper.createVideoFrame(filePath, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
            } else if(scheme == ImageDownloader.Scheme.DRAWABLE) {
                Bitmap bmp = null;
                try {
                    String filePath = ImageDownloader.Scheme.DRAWABLE.crop(decodingInfo.getOriginalImageUri());
                    int resId = Integer.parseInt(filePath);
                    bmp = BitmapFactory.decodeResource(Global.getResources(), resId);
                } catch (Exception | OutOfMemoryError error) {

                }
                // Any parse, lookup or out-of-memory failure leaves bmp null, and null is returned
                // without trying the base decoder.
                return bmp;
            }
        }

        return super.decode(decodingInfo);
    }
}
