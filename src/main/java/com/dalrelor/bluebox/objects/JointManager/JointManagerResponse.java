package com.dalrelor.bluebox.objects.JointManager;

import java.io.Serializable;

/**
 * A server reply: Result when the call succeeded, Error otherwise.
 */
public class JointManagerResponse<T> implements Serializable {
    public JointManagerError Error;
    public T Result;
}
