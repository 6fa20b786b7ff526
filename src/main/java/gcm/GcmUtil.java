/*
 * Holds the GF(2^128) arithmetic and 16-byte block helpers that both GCM classes use. A field
 * element is two longs read big-endian from a block, with the top bit of the first long as the
 * constant term, as oneElement shows. multiplyGf and squareReduce take carry-less products from
 * multiplyBits or Interleave and reduce them with shift-and-XOR steps, while the byte helpers
 * copy, XOR and convert whole or partial blocks.
 */
package gcm;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.util.Longs;
import org.bouncycastle.util.Pack;

public abstract class GcmUtil {

    public static void copyBlock(byte[] byteX, byte[] byteZ) {
        for (int i = 3; i >= 0; --i) {
            byteZ[i + 0] = byteX[i + 0];
            byteZ[i + 4] = byteX[i + 4];
            byteZ[i + 8] = byteX[i + 8];
            byteZ[i + 12] = byteX[i + 12];
        }
    }

    // Returns -1 when both blocks are equal, 0 otherwise.
    public static byte constantTimeEquals(byte[] byteX, byte[] byteY) {
        int byteXor = 0;
        for (int i = 0; i < 16; ++i)
        {
            byteXor |= (byteX[i] ^ byteY[i]);
        }
        // The shift and OR keep a nonzero byteXor nonzero but non-negative, so subtracting one
        // goes negative only for 0: 0 gives -1 >> 31 = -1, while 5 gives (2|1)-1 = 2 and then 0.
        return (byte) ((byteXor >>> 1 | byteXor & 1) - 1 >> 31);
    }

    public static void copyLongs(long[] x, long[] z)
    {
        z[0] = x[0];
        z[1] = x[1];
    }

    /**
     * Carry-less product of two 64-bit values, keeping the low 64 bits: each operand is split into
     * four masks holding every fourth bit, so each ordinary multiply sums few enough terms per bit
     * that carries fall on positions the final masks drop or past bit 63.
     */
    public static long multiplyBits(long longX, long longY)
    {
        long x_1 = longX & 0x1111111111111111L;
        long x_2 = longX & 0x2222222222222222L;
        long x_3 = longX & 0x4444444444444444L;
        long x_4 = longX & 0x8888888888888888L;
        long y_1 = longY & 0x1111111111111111L;
        long y_2 = longY & 0x2222222222222222L;
        long y_3 = longY & 0x4444444444444444L;
        long y_4 = longY & 0x8888888888888888L;
        long z = 0x1111111111111111L;
        long z_1 = x_1 * y_1;
        long z_2 = x_2 * y_4;
        long z_3 = x_3 * y_3;
        long z_4 = x_4 * y_2;
        z = (z_1 ^ z_2 ^ z_3 ^ z_4) & z;
        z |= (x_1 * y_2 ^ x_2 * y_1 ^ x_3 * y_4 ^ x_4 * y_3) & 0x2222222222222222L;
        z |= (x_1 * y_3 ^ x_2 * y_2 ^ x_3 * y_1 ^ x_4 * y_4) & 0x4444444444444444L;
        z |= (x_1 * y_4 ^ x_2 * y_3 ^ x_3 * y_2 ^ x_4 * y_1) & 0x8888888888888888L;
        return z;
    }

    public static void multiplyBlock(byte[] byteZ, byte[] byteX)
    {
        long[] x = GcmUtil.toLongs(byteZ);
        GcmUtil.multiplyGf(x, GcmUtil.toLongs(byteX));
        GcmUtil.writeBlock(x, byteZ);
    }

    // Multiplies xl01 by yl01 in place.
    public static void multiplyGf(long[] xl01, long[] yl01) {
        // Karatsuba over three products, x0y0, x1y1 and (x0^x1)(y0^y1): multiplyBits on
        // bit-reversed words, reversed back, gives each product's upper bits, and on plain words
        // its lower bits shifted left one; the last two lines fold the 256-bit result to 128 bits.
        // yl01 is only read.
        long x0 = xl01[0];
        long x1 = xl01[1];
        long y0 = yl01[0];
        long y1 = yl01[1];
        long x0r = Longs.reverse(x0);
        long x1r = Longs.reverse(x1);
        long y0r = Longs.reverse(y0);
        long y1r = Longs.reverse(y1);
        long z0 = Longs.reverse(multiplyBits(x0r, y0r));
        long a0 = multiplyBits(x0, y0) << 1;
        long z2 = Longs.reverse(multiplyBits(x1r, y1r));
        long a1 = multiplyBits(x1, y1);
        long a1s = a1 << 1;
        long z1 = Longs.reverse(multiplyBits(x0r ^ x1r, y0r ^ y1r));
        long t = multiplyBits(x0 ^ x1, y0 ^ y1) << 1 ^ (z2 ^ a0 ^ a1s) ^ (a1 << 63 ^ a1 << 58);
        xl01[0] = z0 ^ (t >>> 2 ^ (t >>> 1 ^ t) ^ t >>> 7);
        xl01[1] = t << 57 ^ (t << 63 ^ t << 62) ^ (z1 ^ (a0 ^ z0 ^ z2) ^ (a1s ^ a1s >>> 1 ^ a1s >>> 2 ^ a1s >>> 7));
    }

    /**
     * Shifts the 128-bit value left one bit; when x[0]'s top bit is set, 0xE1 is first XORed into
     * its top byte and z[1]'s low bit is set, so {0x8000000000000000, 0} gives
     * {0xC200000000000000, 1}.
     */
    public static void multiplyByX(long[] x, long[] z)
    {
        long x1 = x[1];
        long mx = x[0] >> 63;
        z[0] = ((x[0] ^ (0xE100000000000000L & mx)) << 1) | (x1 >>> 63);
        z[1] = (x1 << 1) | (-mx);
    }

    /**
     * Moves the value right 7 bits; the 7 bits dropped off x1 become c at the top and are folded
     * into z[0] at shifts 0, 1, 2 and 7, and x and z may be one array.
     */
    public static void multiplyByX8(long[] x, long[] z)
    {
        long x0 = x[0];
        long x1 = x[1];
        long c = x1 << 57;
        z[0] = ((x0 >>> 7) ^ c ^ (c >>> 1) ^ (c >>> 2)) ^ (c >>> 7);
        z[1] = (x0 << 57) | (x1 >>> 7);
    }

    public static long[] oneElement() {
        long[] elementOne = new long[SIZE];
        elementOne[0] = (Long.MIN_VALUE);
        return elementOne;
    }

    public static void readBlock(byte[] byteInput, long[] bs)
    {
        Pack.bigEndianToLong(byteInput, 0, bs, 0, 2);
    }

    /**
     * Squaring over GF(2) only doubles each bit's index, so Interleave builds the 256-bit square
     * directly; x is fully read before z is written, which lets exponentiateX pass one array as
     * both.
     */
    public static void squareReduce(long[] x, long[] z)
    {
        long[] t = new long[SQUARE_LONGS];
        Interleave.expand64To128Rev(x[0],t,0);
        Interleave.expand64To128Rev(x[1],t,2);
        long t0 = t[0];
        long t1 = t[1];
        long t2 = t[2];

        long t3 = t[3];

        t2 ^= (t3 << 57) ^ (t3 << 63) ^ (t3 << 62);

        t0 ^= t2 ^ (t2 >>> 1) ^ (t2 >>> 2) ^ (t2 >>> 7);
        t1 ^= t3 ^ (t3 >>> 1) ^ (t3 >>> 2) ^ (t3 >>> 7);

        t1 ^= (t2 << 57) ^ (t2 << 63) ^ (t2 << 62);

        z[0] = t0;
        z[1] = t1;
    }

    public static void writeBlock(long[] bs,byte[] byteOut){
        Pack.longToBigEndian(bs,0,2,byteOut,0);
    }

    public static void xorBlock(byte[] byteX, byte[] byteZ)
    {
        byteX[0] ^= byteZ[0];byteX[1]  ^= byteZ[1];byteX[2] ^= byteZ[2];byteX[3 ] ^= byteZ[3];
        byteX[4] ^= byteZ[4];byteX[5]  ^= byteZ[5];byteX[6] ^= byteZ[6];byteX[7 ] ^= byteZ[7];
        byteX[8] ^= byteZ[8];byteX[9]  ^= byteZ[9];byteX[10]^= byteZ[10];byteX[11] ^= byteZ[11];
        byteX[12]^= byteZ[12];byteX[13] ^= byteZ[13];byteX[14]^= byteZ[14];byteX[15] ^= byteZ[15];
    }

    public static void xorBlock(byte[] byteX, byte[] byteY, int yOff){
        byteX[0] ^= byteY[yOff];byteX[1 ] ^= byteY[yOff + 1]; byteX[2 ] ^= byteY[yOff + 2]; byteX[3 ] ^= byteY[yOff + 3];
        byteX[4] ^= byteY[yOff + 4];byteX[5]  ^= byteY[yOff + 5]; byteX[6 ] ^= byteY[yOff + 6];byteX[7 ] ^= byteY[yOff + 7];
        byteX[8] ^= byteY[yOff + 8];byteX[9]  ^= byteY[yOff + 9]; byteX[10] ^= byteY[yOff + 10];byteX[11] ^= byteY[yOff + 11];
        byteX[12]^= byteY[yOff + 12];byteX[13] ^= byteY[yOff + 13];byteX[14] ^= byteY[yOff + 14];byteX[15] ^= byteY[yOff + 15];
    }

    public static void xorBlocks4(byte[] byteX, int xOff, byte[] byteY, int yOff, byte[] byteZ, int zOff)
    {
        int i = 0;
        do
        {
            byteZ[zOff + i] = (byte)(byteX[xOff + i] ^ byteY[yOff + i]); ++i;
            byteZ[zOff + i] = (byte)(byteX[xOff + i] ^ byteY[yOff + i]); ++i;
            byteZ[zOff + i] = (byte)(byteX[xOff + i] ^ byteY[yOff + i]); ++i;
            byteZ[zOff + i] = (byte)(byteX[xOff + i] ^ byteY[yOff + i]); ++i;
        }
        while (i < BLOCK_SIZE);
    }

    /**
     * XORs len bytes from the last one backwards; a len of 0 or less changes nothing.
     */
    public static void xorPartial(byte[] byteX, int xOff, byte[] byteY, int yOff, int len)
    {
        while (--len >= 0)
        {
            byteX[xOff + len] ^= byteY[yOff + len];
        }
    }

    /**
     * byteX always starts at index 0 and bytes go front to back; a yLen of 0 or less changes
     * nothing.
     */
    public static void xorPartial(byte[] byteX, byte[] byteY, int yOff, int yLen)
    {
        for (int i = 0; i < yLen; ++i)
        {
            byteX[i] ^= byteY[yOff + i];
        }
    }

    public static void xorLongs(long[] xl01, long[] yl01, long[] z){
        z[0] = xl01[0] ^ yl01[0];
        z[1] = xl01[1] ^ yl01[1];
    }

    public static long[] toLongs(byte[] byteX)
    {
        long[] bs = new long[BLOCK_LONGS];
        Pack.bigEndianToLong(byteX,0,bs,0,BLOCK_LONGS);
        return bs;
    }


    static final int     BLOCK_SIZE            = 16;
    static final int     SIZE = 2;
    static final int     BLOCK_LONGS=SIZE;
    static final int     SQUARE_LONGS=2*SIZE;
}
