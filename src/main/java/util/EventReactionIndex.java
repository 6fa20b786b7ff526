package util;

import java.util.ArrayList;

/**
 * The scopes that are left after filtering (no nulls, no unset placeholder), in their original
 * order.
 */
public class EventReactionIndex extends ArrayList<Object> {
}
