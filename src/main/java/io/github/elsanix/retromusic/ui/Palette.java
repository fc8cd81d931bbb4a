package io.github.elsanix.retromusic.ui;

import androidx.compose.ui.graphics.LinearGradient;

/**
 * Immutable colour set for one theme, with light marking which theme it is. The long fields hold
 * colours in Compose's packed Color form, and the rest are gradients.
 */
public final class Palette {
   public final long Accent;
   public final long Bg;
   public final LinearGradient Button;
   public final long ButtonBorder;
   public final LinearGradient ButtonPressed;
   public final long ButtonText;
   public final LinearGradient Controls;
   public final long Dim;
   public final long Fg;
   public final long Fg2;
   public final long HeaderTop;
   public final boolean light;
   public final long Muted;
   public final LinearGradient Nav;
   public final long NavShadow;
   public final long NavTitle;
   public final long Row;
   public final long RowPress;
   public final LinearGradient Section;
   public final long SectionBottom;
   public final long SectionText;
   public final long SectionTop;
   public final long Sep;
   public final LinearGradient TabIcon;
   public final long TabOff;
   public final long TabOn;
   public final LinearGradient Tabs;

   /**
    * Twenty-seven positional arguments, most of them long, so two swapped colours still compile;
    * keep every call site in this exact order.
    */
   public Palette(boolean light, long Bg, long Row, long RowPress, long Sep, long Fg, long Fg2, long Muted, long Dim, long Accent, long HeaderTop, LinearGradient Nav, long NavTitle, long NavShadow, LinearGradient Button, LinearGradient ButtonPressed, long ButtonText, long ButtonBorder, LinearGradient Section, long SectionText, long SectionTop, long SectionBottom, LinearGradient Tabs, LinearGradient TabIcon, long TabOn, long TabOff, LinearGradient Controls) {
      this.light = light;
      this.Bg = Bg;
      this.Row = Row;
      this.RowPress = RowPress;
      this.Sep = Sep;
      this.Fg = Fg;
      this.Fg2 = Fg2;
      this.Muted = Muted;
      this.Dim = Dim;
      this.Accent = Accent;
      this.HeaderTop = HeaderTop;
      this.Nav = Nav;
      this.NavTitle = NavTitle;
      this.NavShadow = NavShadow;
      this.Button = Button;
      this.ButtonPressed = ButtonPressed;
      this.ButtonText = ButtonText;
      this.ButtonBorder = ButtonBorder;
      this.Section = Section;
      this.SectionText = SectionText;
      this.SectionTop = SectionTop;
      this.SectionBottom = SectionBottom;
      this.Tabs = Tabs;
      this.TabIcon = TabIcon;
      this.TabOn = TabOn;
      this.TabOff = TabOff;
      this.Controls = Controls;
   }
}
