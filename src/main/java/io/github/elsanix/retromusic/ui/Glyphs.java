/*
 * Player-control icons built once as shared Glyph constants from path data, each with its width.
 */
package io.github.elsanix.retromusic.ui;

public abstract class Glyphs {
   public static final Glyph Play = new Glyph(24.0F, "M6 3l15 9-15 9z");
   public static final Glyph Pause = new Glyph(24.0F, "M5 3h5v18H5zm9 0h5v18h-5z");
   /**
    * Prev and Next use width 30 because the bar and two triangles span x 3 to 27.
    */
   public static final Glyph Prev = new Glyph(30.0F, "M3 4h3v16H3zm3 8l11-8v16zm10 0l11-8v16z");
   public static final Glyph Next = new Glyph(30.0F, "M24 4h3v16h-3zm0 8L13 4v16zm-10 0L3 4v16z");
}
