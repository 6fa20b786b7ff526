package security.x500;

import wt.n_2;

/**
 * Interface fields are implicitly static final and are built once when the interface initializes.
 */
public interface X500Attributes {
    public final n_2 commonName = new n_2("2.5.4.3").J();

    public final n_2 countryName = new n_2("2.5.4.6").J();

    public final n_2 localityName = new n_2("2.5.4.7").J();

    public final n_2 stateOrProvinceName = new n_2("2.5.4.8").J();

    public final n_2 organizationName = new n_2("2.5.4.10").J();

    public final n_2 organizationalUnitName = new n_2("2.5.4.11").J();

    public final n_2 telephoneNumber = new n_2("2.5.4.20").J();

    public final n_2 nameAttribute = new n_2("2.5.4.41").J();

    public final n_2 organizationIdentifier = new n_2("2.5.4.97").J();

    public final n_2 sha1Digest = new n_2("1.3.14.3.2.26").J();

    public final n_2 ripemd160 = new n_2("1.3.36.3.2.1").J();

    public final n_2 ripemd160WithRsa = new n_2("1.3.36.3.3.1.2").J();

    public final n_2 rsaEncryption = new n_2("2.5.8.1.1").J();

    /**
     * Several constants are derived from pkixId or accessDescriptors. Changing a base changes
     * every constant built from it.
     */
    public final n_2 pkixId = new n_2("1.3.6.1.5.5.7");

    public final n_2 pkixArc630 = pkixId.C("6.30");
    public final n_2 pkixArc631 = pkixId.C("6.31");
    public final n_2 pkixArc632 = pkixId.C("6.32");
    public final n_2 pkixArc633 = pkixId.C("6.33");

    public final n_2 pkixArc1 = pkixId.C("1");

    public final n_2 extensionsId = new n_2("2.5.29");

    /**
     * Must stay declared above caIssuersAccess and ocspAccess, because interface fields initialize
     * in textual order.
     */
    public final n_2 accessDescriptors = pkixId.C("48");


    public final n_2 caIssuersAccess = accessDescriptors.C("2").J();
    public final n_2 ocspAccess = accessDescriptors.C("1").J();

    /**
     * These are aliases that reference the same objects as ocspAccess and caIssuersAccess.
     */
    public final n_2 ocspMethod = ocspAccess;
    public final n_2 caIssuersMethod = caIssuersAccess;
}
