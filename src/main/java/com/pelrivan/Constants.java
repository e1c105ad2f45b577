/*
 * An empty public class that declares no fields or methods.
 */
package com.pelrivan;

public class Constants {
}
