package io.github.elsanix.retromusic.ui;

/**
 * Titles come as text or as an Android string resource id.
 */
public interface Screen {
   String getTitle();

   int getTitleRes();
}
