package uk.co.elririx.dynamicviewbuilder.interfaces;

/**
 * Has no methods, so implementing it adds no callbacks.
 */
public interface ActivityResultListener {
}
