package com.dalrelor.bluebox.managers;

/**
 * Names shared by the screens that another app may start.
 */
public class ApiManager {
    /**
     * Intent extra carrying the id that BaseBlueBoxActivity.SpecialAccessCheck compares.
     */
    public static final String EXTRA_ACCESS_ID = "com.dalrelor.bluebox.EXTRA_ACCESS_ID";
}
