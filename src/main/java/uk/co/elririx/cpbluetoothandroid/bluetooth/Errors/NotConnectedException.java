package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

/**
 * Exception thrown when trying to perform some operations whilst not connected
 */
public class NotConnectedException extends Exception
{
}
