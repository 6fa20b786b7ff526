/*
 * Stand-in for skin-support-design's SkinMaterialViewInflater (skin.support:skin-support-design,
 * jcenter only): in the library it makes Material widgets skinnable at inflation. As no skin
 * package can be loaded here (see SkinCompatManager), it only marks that the app asked for it.
 */
package skin.support.design.app;

public class SkinMaterialViewInflater {
}
