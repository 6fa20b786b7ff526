/*
 * Stateless GraphSearch.Neighbors that casts a node to ClassDescriptor and returns
 * PrintBooksTimelineTiming.convertSupertypes as that node's neighbors.
 */
package app.lazy.adapters;

import graph.GraphSearch;
import symbols.ClassDescriptor;

public class VStaticInvoker implements GraphSearch.Neighbors {
    public static final VStaticInvoker instance = new VStaticInvoker();

    @Override
    public Iterable getNeighbors(Object o) {
        return PrintBooksTimelineTiming.convertSupertypes((ClassDescriptor) o);
    }
}
