package fileloader;

import java.io.File;

import decoder.DecodeOptions;
import decoder.Decoder;

import resource.Resource;

/**
 * Decoder for File models; handles and decode cast the model, so any other model type throws
 * ClassCastException.
 */
public class FileResourceLoaderFactory implements Decoder {
    @Override
    public boolean handles(Object model, DecodeOptions options) {
        return isValid((File) model, options);
    }

    @Override
    public Resource decode(Object model, int requestedWidth, int requestedHeight, DecodeOptions options) {
        return createResource((File) model, requestedWidth, requestedHeight, options);
    }

    public boolean isValid(File model, DecodeOptions options) {
        // every file is accepted
        return true;
    }

    /**
     * The requested size and options are ignored; the File is wrapped as given.
     */
    public Resource createResource(File model, int requestedWidth, int requestedHeight, DecodeOptions options) {
        return new FileResource(model);
    }

}
