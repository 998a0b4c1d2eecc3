/*
 * Holds one shared AdManager2, built with argument 2 when the class initialises.
 */
package com.pelnetec.ads;

public abstract class TaskPools {
   public static final AdManager2 pool;

   static {
      pool = new AdManager2(2);
   }
}
