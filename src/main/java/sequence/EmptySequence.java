/*
 * A single shared empty Kotlin sequence: iterating yields Kotlin's empty iterator, and both
 * subsequence methods return INSTANCE for any count, even a negative one.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class EmptySequence implements Sequence, SequenceSelector {

   @NotNull
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public EmptySequence subsequenceFrom(int count) {
      return INSTANCE;
   }

   @Override
   public EmptySequence subsequenceTo(int count) {
      return INSTANCE;
   }

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
