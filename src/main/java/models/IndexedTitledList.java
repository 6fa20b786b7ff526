/*
 * Groups an integer index, a title and a raw list of entries in public fields.
 */
package models;

import java.util.List;

public class IndexedTitledList {

  public int index;
  public String title;
  public List  entries;

  public IndexedTitledList(int index, String title, List entries) {
    this.index = index;
    this.title = title;
    this.entries = entries;
  }
}
