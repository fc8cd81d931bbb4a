/*
 * Albums tab as a stateless singleton Screen: every instance counts as equal, and its label is the
 * albums string resource, with an empty text title.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class AlbumsScreen implements Screen {
   public static final AlbumsScreen INSTANCE = new AlbumsScreen();

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof AlbumsScreen;
      }
   }

   public final String getTitle() {
      return "";
   }

   public final int getTitleRes() {
      return R.string.albums;
   }

   public final int hashCode() {
      // A constant hash agrees with equals.
      return 1629929954;
   }

   public final String toString() {
      return "AlbumsScreen";
   }
}
