/*
 * Lists the question kinds with the integer codes that SmartFormQuestion.Type is compared against.
 */
package uk.co.elririx.smartforms.model;

public enum QuestionTypes {

    TYPE_INPUT(1),
    TYPE_DROPDOWN(2),
    TYPE_DATEPICKER(3),
    TYPE_PHOTO(4);

    public final int value;
    QuestionTypes(int value) {
        this.value = value;
    }
}
