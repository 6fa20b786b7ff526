package files;

import app.storage.FileUtils;

/**
 * Checks on local media files; {@link #isValidMediaFile} tells whether a path or content uri
 * names a readable, non-empty media file.
 */
public final class MediaFiles {

    private MediaFiles() {
    }

    public static boolean isValidMediaFile(String pathOrUri) {
        return FileUtils.isValidMediaFile(pathOrUri);
    }
}
