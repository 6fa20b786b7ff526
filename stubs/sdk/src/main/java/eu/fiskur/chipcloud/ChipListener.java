/*
 * Stand-in for ChipCloud's ChipListener (eu.fiskur:chipcloud, JitPack-only): a chip was selected
 * or deselected, by index.
 */
package eu.fiskur.chipcloud;

public interface ChipListener {

    void chipSelected(int index);

    void chipDeselected(int index);
}
