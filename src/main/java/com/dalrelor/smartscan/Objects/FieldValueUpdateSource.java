/*
 * Tells listeners whether a field value was changed by the app or by the box.
 */
package com.dalrelor.smartscan.Objects;

public enum FieldValueUpdateSource {
    App,
    Box
}
