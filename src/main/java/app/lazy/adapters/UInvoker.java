/*
 * One-argument function that keeps a Scope and returns PrintBooksTimelineTiming.convertScope with
 * that scope and the argument cast to JavaMember.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import members.JavaMember;
import scope.Scope;

public class UInvoker implements Function1 {
    public final Scope owner;

    public UInvoker(Scope owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return PrintBooksTimelineTiming.convertScope(owner, (JavaMember) o);
    }
}
