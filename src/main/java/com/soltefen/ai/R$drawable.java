/*
 * Declares one constant integer resource identifier for a drawable.
 */
package com.soltefen.ai;

public final class R$drawable {
  public static final int test1_3 = 2131232838;
  
  private R$drawable() {}
}
