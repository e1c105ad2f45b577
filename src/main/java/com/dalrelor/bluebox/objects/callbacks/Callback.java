/*
 * A generic one-method consumer: accept takes one value of type T and returns nothing.
 */
package com.dalrelor.bluebox.objects.callbacks;

public interface Callback<T>
{
    void accept(T t);
}
