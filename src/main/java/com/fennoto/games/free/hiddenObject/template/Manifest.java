/*
 * Declares the app's custom permission name as a string constant, nested under a permission class.
 */
package com.fennoto.games.free.hiddenObject.template;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.fennoto.HiddenObjectGarden.permission.C2D_MESSAGE";
  }
}
