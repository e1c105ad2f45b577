/*
 * Checked exception whose four constructors pass an optional message and an optional cause
 * straight to Exception, adding no state of its own.
 */
package com.dalrelor.smartscan.Exceptions;

public class SmartScanException extends Exception
{
    public SmartScanException()
    {
        super();
    }
    public SmartScanException(String message)
    {
        super(message);
    }
    public SmartScanException(Throwable cause)
    {
        super(cause);
    }
    public SmartScanException(String message,Throwable cause)
    {
        super(message,cause);
    }
}
