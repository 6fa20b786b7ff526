/*
 * Raises a GCM hash key to a power in GF(2^128): init stores the key as two big-endian longs in H
 * and must run before exponentiateX.
 */
package gcm;

public class GcmMultiplier implements org.bouncycastle.crypto.modes.gcm.GCMExponentiator
{
    public long[] H;

    @Override
    public void init(byte[] z)
    {
        H = GcmUtil.toLongs(z);
    }

    // Computes H^x by square-and-multiply.
    @Override
    public void exponentiateX(long x, byte[] output)
    {
        long[] y = GcmUtil.oneElement();
        if (x > 0L)
        {
            long[] powH = new long[GcmUtil.SIZE];
            // Squaring a copy keeps H intact; an x of zero or less skips the loop and writes the
            // one element.
            GcmUtil.copyLongs(H, powH);
            do
            {
                if ((1L & x) != 0L)
                {
                    GcmUtil.multiplyGf(y, powH);
                }
                GcmUtil.squareReduce(powH, powH);

                x >>>= 1;
            }
            while (x > 0L);
        }
        GcmUtil.writeBlock(y, output);
    }
}
