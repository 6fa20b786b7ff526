/*
 * Wraps one text string in a public mutable field.
 */
package strings;

public class TextHolder {

  public String text;

  public TextHolder(String text) {
    this.text = text;
  }
}
