/*
 * Two shared patterns: a leading track number of one to three digits, and an "artist - title"
 * split.
 */
package io.github.elsanix.retromusic;

import kotlin.text.Regex;

public abstract class LibraryKt {
   public static final Regex leadingNumber = new Regex("^\\s*(\\d{1,3})[.)_\\s-]+\\s*(?=\\D)");
   public static final Regex artistTitle = new Regex("^\\s*(.+?)\\s+[-–—]\\s+(.+?)\\s*$");
}
