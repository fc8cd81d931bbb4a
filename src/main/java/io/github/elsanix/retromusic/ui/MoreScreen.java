/*
 * Singleton Screen for the more page, titled through R.string.more while its plain title string is
 * empty.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class MoreScreen implements Screen {
   public static final MoreScreen INSTANCE = new MoreScreen();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof MoreScreen;
      }
   }

   @Override
   public String getTitle() {
      return "";
   }

   @Override
   public int getTitleRes() {
      return R.string.more;
   }

   /**
    * A fixed hash agrees with equals, under which all MoreScreen instances match.
    */
   public int hashCode() {
      return 642844947;
   }

   public String toString() {
      return "MoreScreen";
   }
}
