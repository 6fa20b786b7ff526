/*
 * Compresses a one-byte-per-pixel array with variable-width LZW and writes a code-size byte,
 * length-prefixed packets of at most 254 bytes, then a zero terminator. encode sets the pixel
 * count and calls compress, which reads pixels via readPixel, looks up prefix-plus-pixel strings
 * in an open-addressed hash table, and hands codes to output. output packs codes least-significant
 * bit first and widens the code size as the table fills; writeByte and flushPacket cut the stream
 * into packets. Fields carry this state between methods.
 */
package image.compress;

import java.io.IOException;
import java.io.OutputStream;

public class LzwEncoder {
    /**
     * BIT_MASKS[n] keeps the low n bits; output uses it to drop bits already written.
     */
    public static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
    /**
     * Shares slot indices with hashTable: a slot's key is (pixel<<12)+prefix and its codeTable
     * entry is the code for that string.
     */
    public final int[] codeTable = new int[5003];
    public final byte[] packetBuffer = new byte[256];
    public final int[] hashTable = new int[5003];
    public final int width;
    public final int height;
    public final byte[] pixels;
    public final int colorDepth;
    public int hashBits = 12;
    public int hashSize = 5003;
    public int maxHashCode = 4096;
    public int initBits;
    public int freeCode = 0;
    public boolean clearFlag = false;
    public int curAccum = 0;
    public int curBits = 0;
    public int maxCode;
    public int clearCode;
    public int endOfInfoCode;
    public int remaining;
    public int packetSize;
    public int inputPos;
    public int nBits;

    public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // Code size is at least 2, so codes start at least 3 bits wide.
        this.colorDepth = Math.max(2, colorDepth);
    }

    public final void writeByte(byte b, OutputStream outputStream) throws IOException {
        byte[] buffer = this.packetBuffer;
        int index = this.packetSize;
        this.packetSize = index + 1;
        buffer[index] = b;
        // Flushing at 254 keeps the length byte at or below 254.
        if (this.packetSize >= 254) {
            flushPacket(outputStream);
        }
    }

    /**
     * clearFlag is set before output so the clear code goes out at the current width and the width
     * resets right after.
     */
    public final void clearBlock(OutputStream outputStream) throws IOException {
        clearHash(this.hashSize);
        int code = this.clearCode;
        this.freeCode = code + 2;
        this.clearFlag = true;
        output(code, outputStream);
    }

    public final void clearHash(int size) {
        for (int i = 0; i < size; i++) {
            this.hashTable[i] = -1;
        }
    }

    public final void compress(int initBits, OutputStream outputStream) throws IOException {
        this.initBits = initBits;
        int hashShift = 0;
        this.clearFlag = false;
        this.nBits = initBits;
        this.maxCode = maxCodeForBits(this.nBits);
        // Example: initBits 9 gives clear code 256, end code 257 and first free code 258.
        int firstClearCode = 1 << (initBits - 1);
        this.clearCode = firstClearCode;
        this.endOfInfoCode = firstClearCode + 1;
        this.freeCode = firstClearCode + 2;
        this.packetSize = 0;
        int entry = readPixel();
        // For 5003 the loop runs four times, so shift is 4 and (pixel<<4)^entry stays below 4096,
        // inside the table.
        for (int size = this.hashSize; size < 65536; size *= 2) {
            hashShift++;
        }
        int shift = 8 - hashShift;
        int tableSize = this.hashSize;
        clearHash(tableSize);
        output(this.clearCode, outputStream);
        outer:
        while (true) {
            int pixel = readPixel();
            if (pixel == -1) {
                break;
            }
            // Unique per string because entry is always below 4096.
            int fullCode = (pixel << this.hashBits) + entry;
            int index = (pixel << shift) ^ entry;
            int existing = this.hashTable[index];
            if (existing == fullCode) {
                entry = this.codeTable[index];
                continue;
            }
            // A value of -1 marks an empty slot; anything else is another string.
            if (existing >= 0) {
                // collision: probe further slots with a secondary step
                int step = tableSize - index;
                if (index == 0) {
                    step = 1;
                }
                int probe;
                do {
                    index -= step;
                    if (index < 0) {
                        index += tableSize;
                    }
                    probe = this.hashTable[index];
                    if (probe == fullCode) {
                        entry = this.codeTable[index];
                        continue outer;
                    }
                } while (probe >= 0);
            }
            // A miss emits the longest known prefix and starts a new string from this pixel.
            output(entry, outputStream);
            int code = this.freeCode;
            // Codes stop at 4095; once full, the encoder emits a clear code and starts over.
            if (code < this.maxHashCode) {
                this.freeCode = code + 1;
                this.codeTable[index] = code;
                this.hashTable[index] = fullCode;
            } else {
                clearBlock(outputStream);
            }
            entry = pixel;
        }
        // The end code also makes output flush the remaining bits and packet.
        output(entry, outputStream);
        output(this.endOfInfoCode, outputStream);
    }

    public void encode(OutputStream outputStream) throws IOException {
        outputStream.write(this.colorDepth);
        this.remaining = this.width * this.height;
        this.inputPos = 0;
        // One bit wider than the depth so the clear and end codes fit.
        compress(this.colorDepth + 1, outputStream);
        outputStream.write(0);
    }

    public final void flushPacket(OutputStream outputStream) throws IOException {
        if (this.packetSize > 0) {
            outputStream.write(this.packetSize);
            outputStream.write(this.packetBuffer, 0, this.packetSize);
            this.packetSize = 0;
        }
    }

    public final int maxCodeForBits(int bits) {
        return (1 << bits) - 1;
    }

    /**
     * Returns -1 once width*height pixels are read, which ends compress; otherwise the byte as
     * 0–255.
     */
    public final int readPixel() {
        if (this.remaining == 0) {
            return -1;
        }
        this.remaining--;
        byte[] data = this.pixels;
        int pos = this.inputPos;
        this.inputPos = pos + 1;
        return data[pos] & 255;
    }

    public final void output(int code, OutputStream outputStream) throws IOException {
        // Keeps only the curBits pending bits, then places the new code above them.
        this.curAccum &= BIT_MASKS[this.curBits];
        this.curAccum = this.curBits > 0 ? this.curAccum | (code << this.curBits) : code;
        this.curBits += this.nBits;
        while (this.curBits >= 8) {
            writeByte((byte) (this.curAccum & 255), outputStream);
            this.curAccum >>= 8;
            this.curBits -= 8;
        }
        // A width change applies from the next code on. When freeCode passes maxCode the width
        // grows; at 12 bits maxCode becomes 4096, which freeCode never exceeds, so codes stay 12
        // bits wide.
        if (this.freeCode > this.maxCode || this.clearFlag) {
            if (this.clearFlag) {
                this.nBits = this.initBits;
                this.maxCode = maxCodeForBits(this.nBits);
                this.clearFlag = false;
            } else {
                this.nBits++;
                if (this.nBits == this.hashBits) {
                    this.maxCode = this.maxHashCode;
                } else {
                    this.maxCode = maxCodeForBits(this.nBits);
                }
            }
        }
        if (code != this.endOfInfoCode) {
            return;
        }
        // Leftover bits go out as a final byte whose unused high bits are zero, then the packet is
        // flushed.
        while (this.curBits > 0) {
            writeByte((byte) (this.curAccum & 255), outputStream);
            this.curAccum >>= 8;
            this.curBits -= 8;
        }
        flushPacket(outputStream);
    }
}
