/*
 * Base for suspending collectors: subclasses implement emit and the iterator form of emitAll, and
 * the final Sequence form forwards to the iterator form.
 */
package sequence;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class SequenceCollector {
   public abstract Object emit(Object value, Continuation continuation);

   public abstract Object emitAll(Iterator iterator, Continuation continuation);

   // Returns the suspension marker while suspended, Unit once done.
   public final Object emitAll(Sequence sequence, Continuation continuation) {
      Object result = this.emitAll(sequence.iterator(), continuation);
      // Any other result becomes Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()?result:Unit.INSTANCE;
   }
}
