/*
 * Artists tab as a stateless singleton Screen: any two instances are equal, and the label comes
 * from the artists string resource, not the empty text title.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class ArtistsScreen implements Screen {
   public static final ArtistsScreen INSTANCE = new ArtistsScreen();

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof ArtistsScreen;
      }
   }

   public final String getTitle() {
      return "";
   }

   public final int getTitleRes() {
      return R.string.artists;
   }

   public final int hashCode() {
      // A fixed hash keeps hashing consistent with equals.
      return 1487326054;
   }

   public final String toString() {
      return "ArtistsScreen";
   }
}
