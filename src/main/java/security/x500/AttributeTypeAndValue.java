package security.x500;

import wt.d1_2;
import wt.e;
import wt.f_2;
import wt.m_2;
import wt.n_2;
import wt.r_2;
import wt.t_2;

/**
 * Pairs an attribute type identifier with an optional value.
 */
public class AttributeTypeAndValue extends m_2
{
    public n_2 type;
    public e value;

    public AttributeTypeAndValue(
        n_2 oid)
    {
        this.type = oid;
    }

    /**
     * Returns the same object if it already has this type, null for null, and otherwise converts
     * the object through t_2.C.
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
            return new AttributeTypeAndValue(t_2.C(o));
        }

        return null;
    }

    public AttributeTypeAndValue(
        n_2       type,
        e       value)
    {
        this.type = type;
        this.value = value;
    }

    public AttributeTypeAndValue(
        t_2        seq)
    {
        // A sequence must hold the type and an optional value, so a size of 0 or 3 throws.
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.type = n_2.I(seq.D(0));
        this.value = (seq.size() == 2 ? (e)seq.D(1) : null);
    }

    public n_2 getType()
    {
        return type;
    }

    public e getValue()
    {
        return value;
    }

    // Encodes the type followed by the optional value as a sequence.
    @Override
    public r_2 g()
    {
        // Holds at most two elements. A null value is left out, giving a one-element sequence.
        f_2 v = new f_2(2);
        v.a(type);
        if (value != null)
        {
            v.a(value);
        }
        return new d1_2(v);
    }
}
