/*
 * A Kotlin sequence that can also return sequences sliced by count.
 */
package sequence;

import kotlin.sequences.Sequence;

public interface SequenceSelector extends Sequence {
   Sequence subsequenceFrom(int count);

   Sequence subsequenceTo(int count);
}
