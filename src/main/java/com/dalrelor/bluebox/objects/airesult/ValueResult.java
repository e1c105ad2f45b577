package com.dalrelor.bluebox.objects.airesult;

import java.io.Serializable;

/**
 * The value of one model's answer: whether the check passed, or the error it gave.
 */
public class ValueResult implements Serializable {
    public boolean result;
    public String error;
}
