/*
 * Pairs a width w with a Compose Path parsed from SVG-style path data once, at construction.
 */
package io.github.elsanix.retromusic.ui;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathParser;

public final class Glyph {
   public final Path path;
   public final float w;

   public Glyph(float w, String pathData) {
      this.w = w;
      // Parsing runs once per Glyph, because the resulting path is stored.
      this.path = new PathParser().parsePathString(pathData).toPath(AndroidPath_androidKt.Path());
   }
}
