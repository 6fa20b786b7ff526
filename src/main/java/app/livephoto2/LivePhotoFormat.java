package app.livephoto2;

import org.json.JSONException;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * One vendor's way of storing a live (motion) photo: how a cover and its video are written into
 * the output file, which learned format tag it handles, and how the restorer checks the result.
 * Inline formats end the file with a footer of {@link #getFooterSizeFor} bytes after the video;
 * formats that keep the video in a separate companion file name it in {@link #getCoverFile}.
 */
public interface LivePhotoFormat {

    /** Writes cover and video into target in this format. */
    void write(File cover, File video, File target)
            throws IOException, ParserConfigurationException, TransformerException, JSONException, SAXException;

    /** Whether this format writes the learned camera format with this tag. */
    boolean supportsTag(String tag);

    /** The name logged for this format. */
    String getName();

    /** Bytes after the embedded video in an inline file; none by default. */
    default int getFooterSize() {
        return 0;
    }

    /** The footer size of this written photo; by default the fixed {@link #getFooterSize}. */
    default long getFooterSizeFor(File photo) throws IOException, JSONException {
        return getFooterSize();
    }

    /** The companion file that holds the video of this photo, or null for inline formats. */
    default File getCoverFile(File photo) {
        return null;
    }

    /**
     * The video to write for this photo: a new file the restorer deletes afterwards, or the video
     * itself when this format needs no change to it ({@link #extractVideo}).
     */
    default File finalizeOutput(File photo, File video) throws IOException {
        return extractVideo(photo, video);
    }

    /** A prepared copy of the video for this photo, or the video itself; see {@link #finalizeOutput}. */
    default File extractVideo(File imageFile, File videoFile) throws IOException {
        return videoFile;
    }

    /** Rank of this format among the others; 0 by default. */
    default int getPriority() {
        return 0;
    }
}
