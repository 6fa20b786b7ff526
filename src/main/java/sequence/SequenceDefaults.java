/*
 * Adds no members to AppState; it only gives it this package.
 */
package sequence;

import com.seltanex.soltefen.app.AppState;

public class SequenceDefaults extends AppState {}
