package com.bumptech.glide;
public final class R {
  public static class anim extends com.pritania.R.anim {}
  public static class animator extends com.pritania.R.animator {}
  public static class attr extends com.pritania.R.attr {}
  public static class bool extends com.pritania.R.bool {}
  public static class color extends com.pritania.R.color {}
  public static class dimen extends com.pritania.R.dimen {}
  public static class drawable extends com.pritania.R.drawable {}
  public static class id extends com.pritania.R.id {}
  public static class integer extends com.pritania.R.integer {}
  public static class interpolator extends com.pritania.R.interpolator {}
  public static class layout extends com.pritania.R.layout {}
  public static class plurals extends com.pritania.R.plurals {}
  public static class string extends com.pritania.R.string {}
  public static class style extends com.pritania.R.style {}
  public static class styleable extends com.pritania.R.styleable {}
  public static class xml extends com.pritania.R.xml {}
}
