/*
 * Exposes the package's own C2D_MESSAGE permission name as a string constant for other code to
 * use.
 */
package com.pelviza.volunteer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pelviza.volunteer.permission.C2D_MESSAGE";
  }
}
