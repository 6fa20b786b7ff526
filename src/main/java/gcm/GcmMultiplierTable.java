/*
 * Multiplies a 16-byte block in place by hash key H using a 256-row table of per-byte products;
 * init fills T and must run before multiplyH, which folds the block in from its last byte to its
 * first.
 */
package gcm;

import org.bouncycastle.util.Pack;

public class GcmMultiplierTable implements org.bouncycastle.crypto.modes.gcm.GCMMultiplier
{
    public byte[] H;
    public long[][] T;

    // Rebuilds the table only when the key changes.
    @Override
    public void init(byte[] H)
    {

        if (T == null)
        {
            T = new long[256][GcmUtil.SIZE];
        }
        else if (GcmUtil.constantTimeEquals(this.H, H)!=0)
        {
            return;
        }

        this.H = new byte[GcmUtil.BLOCK_SIZE];
        GcmUtil.copyBlock(H,this.H);
        GcmUtil.readBlock(this.H, T[1]);

        GcmUtil.multiplyByX8(T[1], T[1]);
        // Each even row comes from row n/2 through multiplyByX and each odd row adds T[1], so
        // every row is built only from rows already filled.
        for (int n = 2; n < 256; n += 2)
        {
            GcmUtil.multiplyByX((T[n >> 1]), T[n]);
            GcmUtil.xorLongs(T[n], T[1], T[n + 1]);
        }
    }

    @Override
    public void multiplyH(byte[] byteX){
        long[] t = T[byteX[GcmUtil.BLOCK_SIZE-1]&0xFF];
        long z0 = t[0];
        long z1 = t[1];
        int j = 14;
        do
        {
            t = T[byteX[j]&0xFF];
            long c = z1 << 56;
            z1 = (z1 >>> 8) ^ (z0 << 56) ^ t[1];
            z0 = (z0 >>> 8) ^ t[0] ^ c ^ (c >>> 1) ^ (c >>> 2) ^ (c >>> 7);
            j--;
        }
        while (j >= 0);
        Pack.longToBigEndian(z0, byteX,0);
        Pack.longToBigEndian(z1, byteX,8);
    }

}
