/*
 * Wraps a short array as an asymmetric key parameter that is flagged private and holds its own
 * copy of the data.
 */
package asn1.values;

import org.bouncycastle.util.Arrays;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class ShortArrayValue extends AsymmetricKeyParameter
{
    public final short[] shorts;

    public ShortArrayValue(short[] shorts)
    {
        super(true);

        // The array is cloned here and again in getShorts, so edits to the caller's array do not
        // change this object.
        this.shorts = Arrays.clone(shorts);
    }

    public short[] getShorts()
    {
        return Arrays.clone(shorts);
    }
}
