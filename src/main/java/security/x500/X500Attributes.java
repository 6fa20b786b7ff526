/*
 * Collects ASN.1 object identifier constants in an interface, so each field is implicitly public
 * static final. Most are built from dotted strings and passed through intern, which returns a
 * shared canonical instance. Others are derived with branch, which appends arcs to a parent
 * identifier.
 */
package security.x500;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface X500Attributes {
    public final ASN1ObjectIdentifier commonName = new ASN1ObjectIdentifier("2.5.4.3").intern();

    public final ASN1ObjectIdentifier countryName = new ASN1ObjectIdentifier("2.5.4.6").intern();

    public final ASN1ObjectIdentifier localityName = new ASN1ObjectIdentifier("2.5.4.7").intern();

    public final ASN1ObjectIdentifier stateOrProvinceName = new ASN1ObjectIdentifier("2.5.4.8").intern();

    public final ASN1ObjectIdentifier organizationName = new ASN1ObjectIdentifier("2.5.4.10").intern();

    public final ASN1ObjectIdentifier organizationalUnitName = new ASN1ObjectIdentifier("2.5.4.11").intern();

    public final ASN1ObjectIdentifier telephoneNumber = new ASN1ObjectIdentifier("2.5.4.20").intern();

    public final ASN1ObjectIdentifier nameAttribute = new ASN1ObjectIdentifier("2.5.4.41").intern();

    public final ASN1ObjectIdentifier organizationIdentifier = new ASN1ObjectIdentifier("2.5.4.97").intern();

    public final ASN1ObjectIdentifier sha1Digest = new ASN1ObjectIdentifier("1.3.14.3.2.26").intern();

    public final ASN1ObjectIdentifier ripemd160 = new ASN1ObjectIdentifier("1.3.36.3.2.1").intern();

    public final ASN1ObjectIdentifier ripemd160WithRsa = new ASN1ObjectIdentifier("1.3.36.3.3.1.2").intern();

    public final ASN1ObjectIdentifier rsaEncryption = new ASN1ObjectIdentifier("2.5.8.1.1").intern();

    /**
     * Not interned, unlike the named attribute constants above it.
     */
    public final ASN1ObjectIdentifier pkixId = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");

    /**
     * branch appends the given arcs, so this value is 1.3.6.1.5.5.7.6.30.
     */
    public final ASN1ObjectIdentifier pkixArc630 = pkixId.branch("6.30");
    public final ASN1ObjectIdentifier pkixArc631 = pkixId.branch("6.31");
    public final ASN1ObjectIdentifier pkixArc632 = pkixId.branch("6.32");
    public final ASN1ObjectIdentifier pkixArc633 = pkixId.branch("6.33");

    public final ASN1ObjectIdentifier pkixArc1 = pkixId.branch("1");

    /**
     * Built on its own and not interned.
     */
    public final ASN1ObjectIdentifier extensionsId = new ASN1ObjectIdentifier("2.5.29");

    /**
     * Derived as 1.3.6.1.5.5.7.48 and also not interned.
     */
    public final ASN1ObjectIdentifier accessDescriptors = pkixId.branch("48");


    /**
     * Derived from accessDescriptors and then interned, giving 1.3.6.1.5.5.7.48.2. The next line
     * gives 1.3.6.1.5.5.7.48.1.
     */
    public final ASN1ObjectIdentifier caIssuersAccess = accessDescriptors.branch("2").intern();
    public final ASN1ObjectIdentifier ocspAccess = accessDescriptors.branch("1").intern();

    /**
     * These aliases refer to the same objects as ocspAccess and caIssuersAccess, so comparing them
     * by reference also matches.
     */
    public final ASN1ObjectIdentifier ocspMethod = ocspAccess;
    public final ASN1ObjectIdentifier caIssuersMethod = caIssuersAccess;
}
