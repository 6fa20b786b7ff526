/*
 * Models an ASN.1 pair of an object identifier and an optional value. It can be built directly or
 * parsed from a one- or two-element sequence, and it encodes back to a DER sequence that leaves
 * out the value when it is null.
 */
package security.x500;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class AttributeTypeAndValue extends ASN1Object
{
    public ASN1ObjectIdentifier type;
    public ASN1Encodable value;

    /**
     * Leaves value null, so encoding writes a one-element sequence.
     */
    public AttributeTypeAndValue(
        ASN1ObjectIdentifier oid)
    {
        this.type = oid;
    }

    /**
     * Returns the same object if it already has this type, null for null, and otherwise converts
     * the object through ASN1Sequence.C.
     */
    public static AttributeTypeAndValue getInstance(
        Object  o)
    {
        if (o instanceof AttributeTypeAndValue)
        {
            return (AttributeTypeAndValue)o;
        }
        else if (o != null)
        {
            // ASN1Sequence.getInstance throws when the object cannot be read as a sequence.
            return new AttributeTypeAndValue(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public AttributeTypeAndValue(
        ASN1ObjectIdentifier       type,
        ASN1Encodable       value)
    {
        this.type = type;
        this.value = value;
    }

    public AttributeTypeAndValue(
        ASN1Sequence        seq)
    {
        // Accepts only sizes 1 and 2. A three-element sequence, for example, throws "Bad sequence
        // size: 3".
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        // The first element must convert to an object identifier, or this call throws.
        this.type = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        // The second element is kept as given with no type check, and a one-element sequence
        // leaves value null.
        this.value = (seq.size() == 2 ? (ASN1Encodable)seq.getObjectAt(1) : null);
    }

    public ASN1ObjectIdentifier getType()
    {
        return type;
    }

    public ASN1Encodable getValue()
    {
        return value;
    }

    // Encodes the type followed by the optional value as a sequence.
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Omitting a null value mirrors the one-element parse, so decoding then encoding gives
        // back the same shape.
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(type);
        if (value != null)
        {
            v.add(value);
        }
        return new DERSequence(v);
    }
}
