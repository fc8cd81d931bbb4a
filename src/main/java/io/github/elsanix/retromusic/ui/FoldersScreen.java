/*
 * Folders tab as a stateless singleton Screen: instances compare equal by type alone, and the
 * label is the folders string resource, with an empty text title.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class FoldersScreen implements Screen {
   public static final FoldersScreen INSTANCE = new FoldersScreen();

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof FoldersScreen;
      }
   }

   public final String getTitle() {
      return "";
   }

   public final int getTitleRes() {
      return R.string.folders;
   }

   public final int hashCode() {
      // A constant hash matches the type-only equals.
      return -1844722593;
   }

   public final String toString() {
      return "FoldersScreen";
   }
}
