package me.garvanor.foundation.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

import velvenor.freedom.os.io.OnProgressChangedListener;

/**
 * A multipart file part that tells a listener how many of the file's bytes have been written
 * while it is sent (HttpUtility's uploads).
 */
public class AdvancedFileBoby extends FileBody {

    private static final int BUFFER_SIZE = 4096;

    private OnProgressChangedListener listener;

    public AdvancedFileBoby(File file) {
        super(file);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener l) {
        this.listener = l;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        File file = getFile();
        long total = file.length();
        long written = 0;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (listener != null) {
                    listener.onChange(written, total);
                }
            }
            out.flush();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e, file.getAbsolutePath());
            }
            throw e;
        } finally {
            in.close();
        }
    }
}
