/*
 * Receives one result of type T through a single abstract method.
 */
package com.dalrelor.bluebox.gallery;

public abstract class ResultCallback<T> {
    public abstract void accept(T result);
}
