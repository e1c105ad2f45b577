package com.dalrelor.bluebox.objects;

import java.io.Serializable;

/**
 * A welder's skills register card: the card number and the holder's name, as read from the
 * card's barcode. WelderManager.fetchWelderByNumber finds the welder by both.
 */
public class EusrDetails implements Serializable
{
    public int EusrNumber;
    public String Name = "";
}
