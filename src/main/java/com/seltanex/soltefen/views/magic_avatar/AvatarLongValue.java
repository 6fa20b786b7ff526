/*
 * Immutable holder for one long value, readable both through the public final field and through
 * the getter.
 */
package com.seltanex.soltefen.views.magic_avatar;

public final class AvatarLongValue {
   public final long value;

   public AvatarLongValue(long value) {
      this.value = value;
   }

   public final long getValue() {
      return this.value;
   }
}
