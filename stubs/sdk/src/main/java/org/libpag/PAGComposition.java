/*
 * Stand-in for libpag's PAGComposition (org.libpag, com.tencent.tav:libpag): a container layer
 * with a size and an embedded soundtrack. Nothing of a PAG file's body is decoded here (the real
 * decoder is native), so a composition reports what it was made with: the size, and the audio
 * bytes given (for a loaded file, its soundtrack as PAGFile reads it).
 */
package org.libpag;

import java.nio.ByteBuffer;

/** A layer that holds other layers, with a width, a height and an optional audio track. */
public class PAGComposition extends PAGLayer {

    private final int width;
    private final int height;
    private final byte[] audio;

    PAGComposition(String name, int width, int height, long durationMicros, byte[] audio) {
        super(name, durationMicros);
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
        this.audio = audio == null ? new byte[0] : audio;
    }

    /** Width of the composition in pixels. */
    public int width() {
        return width;
    }

    /** Height of the composition in pixels. */
    public int height() {
        return height;
    }

    /**
     * The composition's audio (an AAC track in an MPEG-4 container in real files), as a buffer
     * positioned at its start; empty when the composition has no audio that could be read.
     */
    public ByteBuffer audioBytes() {
        return ByteBuffer.wrap(audio.clone());
    }
}
