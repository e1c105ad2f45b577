/*
 * Serializable holder of four public string fields, each starting as an empty string rather than
 * null.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;

public class ScannedWelderProfile implements Serializable
{
    public String Username = "";
    public String Password = "";
    public String LocalPassword = "";
    public String Server = "";
}
