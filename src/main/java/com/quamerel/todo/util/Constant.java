/*
 * Holds the shared-preferences key for the first-launch flag.
 */
package com.quamerel.todo.util;

public class Constant {
    //Pref Launch
    public static String PREF_LAUNCH = "launch";
}
