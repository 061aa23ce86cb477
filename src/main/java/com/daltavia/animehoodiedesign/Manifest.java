/*
 * Holds a single permission name, formed from the app's package, as a string constant.
 */
package com.daltavia.animehoodiedesign;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.daltavia.animehoodiedesign.permission.C2D_MESSAGE";
  }
}
