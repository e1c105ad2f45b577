package com.dalrelor.bluebox.objects;

/**
 * Which support line a welder's account is served by.
 */
public enum SupportNumberType {
    UK,
    USE
}
