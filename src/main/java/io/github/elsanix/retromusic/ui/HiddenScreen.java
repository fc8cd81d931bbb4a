/*
 * Hidden tab as a stateless singleton Screen: all instances are equal, and its label is the hidden
 * string resource, with an empty text title.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class HiddenScreen implements Screen {
   public static final HiddenScreen INSTANCE = new HiddenScreen();

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof HiddenScreen;
      }
   }

   public final String getTitle() {
      return "";
   }

   public final int getTitleRes() {
      return R.string.hidden;
   }

   public final int hashCode() {
      // A constant hash agrees with the type-only equals.
      return -1596775640;
   }

   public final String toString() {
      return "HiddenScreen";
   }
}
