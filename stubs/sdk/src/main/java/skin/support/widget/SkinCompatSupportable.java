/*
 * Stand-in for skin-support's SkinCompatSupportable (skin.support:skin-support, jcenter only): a
 * view that reapplies its skinned colours and drawables when the skin changes.
 */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
