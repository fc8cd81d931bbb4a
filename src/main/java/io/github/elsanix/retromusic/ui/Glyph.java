package io.github.elsanix.retromusic.ui;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.PathParserKt;
import androidx.compose.ui.platform.WeakCache;

import java.util.ArrayList;

public final class Glyph {
   public final AndroidPath path;
   public final float w;

   /**
    * pathData uses SVG path syntax and is parsed once here. w is stored as given.
    */
   public Glyph(float w, String pathData) {
      this.w = w;
      WeakCache parser = new WeakCache(5, (byte) 0);
      parser.parsePathString(pathData);
      AndroidPath path = Brush.Path();
      ArrayList nodes = (ArrayList)parser.values;
      // If parsing yields no node list, the glyph gets an empty path instead of failing.
      if (nodes != null) {
         path = PathParserKt.toPath(nodes, path);
      } else {
         path = Brush.Path();
      }

      this.path = path;
   }
}
