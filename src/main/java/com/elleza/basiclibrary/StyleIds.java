package com.elleza.basiclibrary;

public final class StyleIds {
   /**
    * BaseDialogFragment.onCreate passes this theme to setStyle with style 0.
    */
   public static final int Fragment_dialog_style=R.style.Fragment_dialog_style;
}
