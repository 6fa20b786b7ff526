/*
 * Glide ResourceDecoder for File models: handles() casts the model to File and accepts it through
 * isValid, which always returns true, and decode() wraps the File itself in a FileResource. The
 * requested width, height and options play no part, and no file content is read here.
 */
package fileloader;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class FileResourceLoaderFactory implements ResourceDecoder {
    @Override
    public boolean handles(Object model, Options options) {
        return isValid((File) model, options);
    }

    @Override
    public Resource decode(Object model, int requestedWidth, int requestedHeight, Options options) {
        return createResource((File) model, requestedWidth, requestedHeight, options);
    }

    public boolean isValid(File model, Options options) {
        // every file is accepted
        return true;
    }

    public Resource createResource(File model, int requestedWidth, int requestedHeight, Options options) {
        return new FileResource(model);
    }

}
