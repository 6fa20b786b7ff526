/*
 * Groups an integer code, a title and a raw list of entries; the two-argument constructor leaves
 * entries null.
 */
package models;

import java.util.List;

public class CodedTitledList {

  public int code;
  public String title;
  public List  entries;

  public CodedTitledList(int code, String title) {
    this.code = code;
    this.title = title;
  }

  public CodedTitledList(int code, String title, List entries) {
    this.code = code;
    this.title = title;
    this.entries = entries;
  }
}
