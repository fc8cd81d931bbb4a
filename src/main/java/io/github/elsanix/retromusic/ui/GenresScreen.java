/*
 * Genres tab as a stateless singleton Screen: every instance is equal to every other, and its
 * label is the genres string resource, not text.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class GenresScreen implements Screen {
   public static final GenresScreen INSTANCE = new GenresScreen();

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof GenresScreen;
      }
   }

   public final String getTitle() {
      return "";
   }

   public final int getTitleRes() {
      return R.string.genres;
   }

   public final int hashCode() {
      // A fixed hash stays consistent with equals.
      return -190162866;
   }

   public final String toString() {
      return "GenresScreen";
   }
}
