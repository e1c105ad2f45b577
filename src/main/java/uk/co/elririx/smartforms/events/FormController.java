/*
 * Joins FormDataHandler and PhotoActions into one type, adding no members.
 */
package uk.co.elririx.smartforms.events;

public interface FormController extends FormDataHandler, PhotoActions {

}
