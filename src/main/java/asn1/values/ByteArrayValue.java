/*
 * Wraps a byte array as a public, non-private asymmetric key parameter that holds its own copy of
 * the data.
 */
package asn1.values;

import org.bouncycastle.util.Arrays;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class ByteArrayValue extends AsymmetricKeyParameter
{
    public final byte[] bytes;

    public ByteArrayValue(byte[] bytes)
    {
        super(false);

        // The array is cloned here and again in getBytes, so later edits to the caller's array do
        // not change this object.
        this.bytes = Arrays.clone(bytes);
    }

    public byte[] getBytes()
    {
        return Arrays.clone(bytes);
    }
}
