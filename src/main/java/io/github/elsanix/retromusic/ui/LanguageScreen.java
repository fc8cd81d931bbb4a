/*
 * Singleton Screen for the language page, titled through the R.string.language resource while its
 * plain title string is empty.
 */
package io.github.elsanix.retromusic.ui;

import io.github.elsanix.retromusic.R;

public final class LanguageScreen implements Screen {
   public static final LanguageScreen INSTANCE = new LanguageScreen();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof LanguageScreen;
      }
   }

   @Override
   public String getTitle() {
      return "";
   }

   @Override
   public int getTitleRes() {
      return R.string.language;
   }

   /**
    * A constant hash agrees with equals, which treats every LanguageScreen as equal.
    */
   public int hashCode() {
      return -417773098;
   }

   public String toString() {
      return "LanguageScreen";
   }
}
