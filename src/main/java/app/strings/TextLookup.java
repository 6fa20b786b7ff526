package app.strings;

/**
 * Supplies a label and a hint text for each index.
 */
public interface TextLookup {
    CharSequence getLabel(int index);

    CharSequence getHint(int index);
}
