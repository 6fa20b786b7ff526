/*
 * Wraps a single label string in a public mutable field.
 */
package labels;

public class LabelHolder {

  public String label;

  public LabelHolder(String label) {
    this.label = label;
  }
}
