/*
 * Wraps one raw list, stored as given, in a public field.
 */
package models;

import java.util.List;

public class ListHolder {

  public List items;

  public ListHolder(List items) {
    this.items = items;
  }
}
