/*
 * Wraps a File in an ObjectResource, the type that FileResourceLoaderFactory.decode returns.
 */
package fileloader;

import app.resource.ObjectResource;

import java.io.File;

public class FileResource extends ObjectResource {

    public FileResource(File object) {
        super(object);
    }

}
