/*
 * Declares one permission name constant, C2D_MESSAGE, read as Manifest.permission.
 */
package com.ellarel.birla;

public final class Manifest {
	   public static final class permission {
	     public static final String C2D_MESSAGE="com.ellarel.birla.permission.C2D_MESSAGE";
	   }
	 }
