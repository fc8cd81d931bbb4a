/*
 * Builds a fixed set of vector icons once, in the static initializer, and exposes each as a shared
 * constant. Each icon comes from SkinKt.icon given a width, a height and one or more pairs of a
 * shape and a number. Each shape is either an SVG path data string or the result of SkinKt.circle.
 * Every field is final and assigned only here, so callers read the same ImageVector instances for
 * the life of the class.
 */
package io.github.elsanix.retromusic.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Pair;

/**
 * Abstract and holding only static members, so it acts as a namespace rather than being
 * instantiated directly.
 */
public abstract class Icons {
   public static final ImageVector Albums;
   public static final ImageVector Artists;
   public static final ImageVector Folders;
   public static final ImageVector Genre;
   public static final ImageVector Globe;
   public static final ImageVector List;
   public static final ImageVector Moon;
   public static final ImageVector More;
   public static final ImageVector Play;
   public static final ImageVector Refresh;
   public static final ImageVector Repeat;
   public static final ImageVector Shuffle;
   public static final ImageVector ShuffleRow;
   public static final ImageVector Songs;
   public static final ImageVector Sun;
   public static final ImageVector VolHigh;
   public static final ImageVector VolLow;

   static {
      // The first five icons share a 28 by 26 box, most others 24 by 24, Repeat and Shuffle 26 by
      // 22, and List 20 by 16, so each path's coordinates are read against its own icon's box.
      Folders = SkinKt.icon(28.0F, 26.0F, new Pair[]{new Pair("M3 5h8l2 2.5h12v15H3z", 1.0F)});
      Artists = SkinKt.icon(28.0F, 26.0F, new Pair[]{new Pair(SkinKt.circle(14.0F, 8.0F, 5.5F), 1.0F), new Pair("M3 25c0-6.5 5-10 11-10s11 3.5 11 10z", 1.0F)});
      // The only number other than 1.0 is the 0.55 on the rear square, which sits 3 units up and
      // left of the front square (3,2 against 6,5). The front path also cuts circles of radius 5
      // and 1.5 centred at 15.5,14.5.
      Albums = SkinKt.icon(28.0F, 26.0F, new Pair[]{new Pair("M3 2h19v19H3z", 0.55F), new Pair("M6 5h19v19H6zm9.5 4.5a5 5 0 1 0 0 10 5 5 0 0 0 0-10zm0 3.5a1.5 1.5 0 1 1 0 3 1.5 1.5 0 0 1 0-3z", 1.0F)});
      Songs = SkinKt.icon(28.0F, 26.0F, new Pair[]{new Pair("M11 3l13-2v17.5a3.5 3 0 1 1-2.5-2.9V6.3L13.5 7.5v13a3.5 3 0 1 1-2.5-2.9z", 1.0F)});
      // Three radius-3 circles at x 5, 14 and 23 on y 13, spaced 9 apart and centred in the
      // 28-wide box.
      More = SkinKt.icon(28.0F, 26.0F, new Pair[]{new Pair(SkinKt.circle(5.0F, 13.0F, 3.0F), 1.0F), new Pair(SkinKt.circle(14.0F, 13.0F, 3.0F), 1.0F), new Pair(SkinKt.circle(23.0F, 13.0F, 3.0F), 1.0F)});
      Genre = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M8 3h7l-3 9h4l-6 9 1.5-7H8z", 1.0F)});
      ShuffleRow = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M3 7h4l9 10h3v-3l4 4-4 4v-3h-4L6 9H3zm13-2h3V2l4 4-4 4V7h-3l-2.5 2.8-1.4-1.6zM3 15h3l2.5-2.8 1.4 1.6L7 17H3z", 1.0F)});
      Refresh = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M12 4V1L8 5l4 4V6a6 6 0 1 1-6 6H4a8 8 0 1 0 8-8z", 1.0F)});
      Play = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M6 3l15 9-15 9z", 1.0F)});
      Repeat = SkinKt.icon(26.0F, 22.0F, new Pair[]{new Pair("M5 9a4 4 0 0 1 4-4h10V2l5 4.5L19 11V8H9a1 1 0 0 0-1 1v2H5zm16 4a4 4 0 0 1-4 4H7v3l-5-4.5L7 11v3h10a1 1 0 0 0 1-1v-2h3z", 1.0F)});
      Shuffle = SkinKt.icon(26.0F, 22.0F, new Pair[]{new Pair("M2 5h5l10 11h3v-3l5 4.5-5 4.5v-3h-4.5L5 8H2zm15 0h3V2l5 4.5L20 11V8h-2l-3 3.4-2-2.2zM2 14h3l2.8-3.1 2 2.2L6.5 17H2z", 1.0F)});
      List = SkinKt.icon(20.0F, 16.0F, new Pair[]{new Pair("M0 1h3v2H0zm5 0h15v2H5zM0 7h3v2H0zm5 0h15v2H5zM0 13h3v2H0zm5 0h15v2H5z", 1.0F)});
      Sun = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair(SkinKt.circle(12.0F, 12.0F, 4.5F), 1.0F), new Pair("M11 1h2v4h-2zm0 18h2v4h-2zM1 11h4v2H1zm18 0h4v2h-4zM4.2 5.6l1.4-1.4 2.8 2.8-1.4 1.4zm11.4 11.4 1.4-1.4 2.8 2.8-1.4 1.4zM4.2 18.4l2.8-2.8 1.4 1.4-2.8 2.8zM15.6 7l2.8-2.8 1.4 1.4L17 8.4z", 1.0F)});
      Moon = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M14.5 2.5A9.5 9.5 0 1 0 21.5 16 7.5 7.5 0 0 1 14.5 2.5z", 1.0F)});
      // Each circle is two half arcs; for example a10,10 from 2,12 to 22,12 and back gives radius
      // 10 about 12,12, and the 8.5 circle in the opposite sweep leaves a ring.
      Globe = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M2,12a10,10 0 1,0 20,0a10,10 0 1,0 -20,0zM3.5,12a8.5,8.5 0 1,1 17,0a8.5,8.5 0 1,1 -17,0z", 1.0F), new Pair("M8,12a4,10 0 1,0 8,0a4,10 0 1,0 -8,0zM9.5,12a2.5,8.5 0 1,1 5,0a2.5,8.5 0 1,1 -5,0z", 1.0F), new Pair("M2 11.25h20v1.5H2zM4 6.5h16V8H4zm0 9.5h16v1.5H4z", 1.0F)});
      VolLow = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M3 9v6h4l5 5V4L7 9z", 1.0F)});
      VolHigh = SkinKt.icon(24.0F, 24.0F, new Pair[]{new Pair("M3 9v6h4l5 5V4L7 9zm13.5 3A4.5 4.5 0 0 0 14 8v8a4.5 4.5 0 0 0 2.5-4zM14 3.2v2.1a7 7 0 0 1 0 13.4v2.1a9 9 0 0 0 0-17.6z", 1.0F)});
   }
}
