/*
 * Builds and drives the Android dialogs for a form: showForm inflates one view per supported
 * question, prefilled from the cached answers, and wraps them in an AlertDialog with OK, Clear
 * and, for cancellable forms, Cancel buttons. Every user action is reported to the FormListener,
 * and photo lookups go through PhotoActions; this class keeps no answers itself. The controller
 * calls runOnUiThread, confirmComplete, showErrorList, setFieldError and dismiss to show the
 * results of its background work. questionViews and dialog hold the form last shown, and each
 * showForm call replaces them.
 */
package uk.co.elririx.smartforms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import view.DynamicViewContainer;
import gallery.MapSpinnerAdapter;
import ui.card.ItemIdentifier;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnSpinnerItemSelectedListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.TextChangedWatcher;
import uk.co.elririx.dynamicviewbuilder.views.BarcodeInputView;
import uk.co.elririx.dynamicviewbuilder.views.DateTimePicker;
import uk.co.elririx.dynamicviewbuilder.views.DropdownDynamicView;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView.CapturedPhoto;
import uk.co.elririx.smartforms.SmartFormController.ConfirmCallback;
import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.events.FormListener;
import uk.co.elririx.smartforms.events.Logger;
import uk.co.elririx.smartforms.events.PhotoActions;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.PhotoLimits;
import uk.co.elririx.smartforms.model.QuestionTypes;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import uk.co.elririx.smartforms.model.SmartFormQuestionOption;

public class SmartFormDialogController {
    /**
     * Pattern for stored date answers; the controller formats dates with it and createDatePicker
     * parses them with it.
     */
    static final  String DATE_FORMAT = "yyyy-MM-dd";

    private final Activity activity;
    private final String dateFormat;
    private final Logger logger;
    private final PhotoActions formEvents;
    private final FormListener formListener;

    /**
     * Form dialog currently shown; set by showForm and cleared by dismiss.
     */
    private AlertDialog dialog;

    /**
     * formListener receives all view and button events; formEvents supplies the photos for gallery
     * questions.
     */
    SmartFormDialogController(Activity activity, String dateFormat, FormListener formListener, PhotoActions formEvents, Logger logger) {
        this.activity = activity;
        this.logger = logger;
        this.formEvents = formEvents;
        this.formListener = formListener;
        this.dateFormat = dateFormat;
    }

    /****************************************************************************/
    // BUTTON HANDLING

    private void onCancelClicked(SmartForm form, View v) {
        // Cancel is reported through onFormSaved; the controller turns that into a result flagged
        // Cancelled.
        formListener.onFormSaved(form);
    }

    /****************************************************************************/
    // PRIVATE METHODS

    private void logError(Throwable ex) {
        logger.error(SmartFormDialogController.class.getSimpleName(), ex, null);
    }

    /**
     * id is the question's position in the view container; only text input views take the error,
     * other view types are ignored, and nothing happens before the first showForm. The error is
     * set on the UI thread, so this can be called from the controller's background thread.
     */
    public void setFieldError(String message, int id) {
        if(this.questionViews != null) {
            final Object view = this.questionViews.getItem(id);
            if (view instanceof BarcodeInputView) {
                final BarcodeInputView inputView = ((BarcodeInputView) view);
                runOnUiThread(() -> inputView.setError(message));
            }
        }
    }

    void runOnUiThread(Runnable r) {
        activity.runOnUiThread(r);
    }

    private void showMessageDialog(String message, ConfirmCallback positiveCallback, ConfirmCallback negativeCallback) {

        // The message can't be dismissed with back or an outside touch, so the user must press a
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(getResourceText(R.string.app_name).toString()).setMessage(message).setCancelable(false);

        // With a positive callback the first button reads Yes when a negative callback is also
        // given and OK otherwise; with neither callback a single OK button just closes the
        // message.
        if(positiveCallback != null || negativeCallback != null) {

            if(positiveCallback != null) {
                builder.setPositiveButton(getResourceText(negativeCallback == null ? R.string.action_OK : R.string.action_yes), (dialog, which) -> positiveCallback.onConfirm(true));

                if(negativeCallback != null) {
                    builder.setNegativeButton(getResourceText(R.string.action_no).toString(), (dialog, which) -> positiveCallback.onConfirm(false));
                }
            }
        }
        else {
            builder.setPositiveButton(getResourceText(R.string.action_OK).toString(), null);
        }

        builder.create().show();
    }

    private AlertDialog createFormDialog(SmartForm form, View dialogView) {
        // The buttons get empty listeners here because AlertDialog dismisses itself after such a
        // listener runs; the real handlers are attached in bindButtons once the dialog is shown,
        // which keeps the form open when validation fails or Clear is declined.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(dialogView)
                .setTitle(form.Name).setCancelable(false).setPositiveButton(getResourceText(R.string.action_OK), (dialog, which) -> {
                })
                .setNeutralButton(getResourceText(R.string.action_clear), (a, b) -> {
                });

        if(form.Cancellable) {
            builder.setNegativeButton(getResourceText(R.string.action_cancel), (a, b) -> {
            });
        }

        final AlertDialog dialog = builder.create();

        // getButton only returns the buttons once the dialog has been shown, so binding happens in
        // the show listener.
        dialog.setOnShowListener((d) -> bindButtons(dialog, form, d));

        return dialog;
    }

    private DateTimePicker createDatePicker(LayoutInflater inflater, int resId, SmartFormQuestion question, ExpiringValue item) {

        // Defaults to the current time when no answer is stored or the stored one can't be parsed.
        Date dateTime = new Date();

        if(item != null && item.value != null) {
            try {
                // A stored value that doesn't match dateFormat throws; the error is logged and the
                // current time is kept.
                final DateFormat format = new SimpleDateFormat(this.dateFormat, Locale.UK);

                dateTime = format.parse(item.value.toString());
            } catch (Exception ex) {
                logError(ex);
            }
        }

        // The initial date is reported straight away under the question index, so the question has
        // an answer even if the user never opens the picker.
        formListener.onValueSelected(resId, dateTime);

        View dateView = inflater.inflate(R.layout.layout_smartform_datetime, null);

        DateTimePicker.DateTimePickerBuilder picker = new DateTimePicker.DateTimePickerBuilder(activity,
                resId,
                dateView).setLabel(question.getDisplayName())
                .setTriggerButtonId(R.id.dateTimeTriggerButton)
                .setListener(formListener)
                .setDate(dateTime);

        return picker.build();
    }

    private DropdownDynamicView createDropdown(LayoutInflater inflater, int resId, SmartFormQuestion question, ExpiringValue item) {

        final List<Map<String, Object>> items = new ArrayList<>();

        // Required questions get a leading placeholder row so the spinner can start with no real
        // option chosen; its id NO_SELECTION comes back through getItemId when that row is
        // selected.
        if(isRequired(question)) {// Placeholder entry meaning nothing has been selected.
            items.add(MapSpinnerAdapter.createItem(FormAnswers.NO_SELECTION, "---"));
        }

        for (SmartFormQuestionOption option : question.Options) {
            items.add(MapSpinnerAdapter.createItem(option.Id, option.Name));
        }

        // The stored answer is an option Id, possibly written as a decimal: "3.0" parses to 3.0
        // and truncates to 3. A value that isn't a number is logged and leaves 0.
        int defaultId = 0;

        if(item != null) {
            try {
                final Object value = item.value;
                if(value != null) {
                    defaultId = (int) Double.parseDouble(value.toString());
                }
            } catch (Exception ex) {
                logError(ex);
            }
        }

        View dropdownView = inflater.inflate(R.layout.layout_smartform_dropdown, null);

        return new DropdownDynamicView.DropdownBuilder(activity,
                resId,
                dropdownView).setLabel(question.getDisplayName())
                .setAdapter(DropdownAdapter.create(activity, items))
                .setListener(new OnSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(int viewId, AdapterView<?> adapterView, View view, int position, long rowId) {
                        // Selections are passed on unchanged; rowId is the option Id from
                        // DropdownAdapter.getItemId.
                        formListener.onSpinnerItemSelected(viewId, adapterView, view, position, rowId);
                    }
                })
                .setDefaultItem(defaultId)
                .build();
    }

    private BarcodeInputView createInput(LayoutInflater inflater, int position, SmartFormQuestion question, ExpiringValue item) {
        // The hint is the description, or the name when the description is null or empty.
        String hint = question.Description == null || question.Description.length() == 0 ? question.Name : question.Description;

        View inputView = inflater.inflate(R.layout.layout_smartform_input, null);

        BarcodeInputView.BarcodeInputViewBuilder builder = new BarcodeInputView.BarcodeInputViewBuilder(activity, position, inputView).
                setLabel(question.getDisplayName())
            .setScanButtonVisible(question.Scannable)
            .setHint(hint)
            .setTextWatcher(new TextChangedWatcher() {
                @Override
                public void afterTextChanged(int viewId, Editable editable) {
                    formListener.onTextChanged(viewId, editable);
                }
            })
            .setInputType(question.InputType);

        final BarcodeInputView barcodeInput = builder.build();

        // Cached text is shown in the field; a missing entry or a null value leaves it empty.
        if(item != null) {
            final Object value = item.value;
            if(value != null) {
                barcodeInput.setText(value.toString());
            }
        }

        return barcodeInput;
    }

    private PhotoGalleryView createPhotoGallery(SmartForm form, LayoutInflater inflater, int position, SmartFormQuestion question, ExpiringValue item) {

        // The question's Validation text is parsed for photo limits, and their maximum caps the
        // gallery.
        final PhotoLimits limits = PhotoLimits.parse(question.Validation);

        final List<ItemIdentifier> references = formEvents.getPhotos(item, form, question);

        // Existing photo metadata from the cache is reported so the controller copies it into the
        // answer store before the user changes anything.
        formListener.onPhotosChanged(question, references, item);

        final View galleryView = inflater.inflate((uk.co.controllpoint.dynamicviewmanager.R.layout.photo_gallery), null);

        PhotoGalleryView.PhotoGalleryViewBuilder component = new PhotoGalleryView.PhotoGalleryViewBuilder(activity, position, galleryView)
                .setLabel(question.getDisplayName())
                .setImageProvider(formEvents)
                .setDeletePhotoListener((viewId, photoId) -> onPhotoDeleted(form, question, viewId, photoId))
                .setPhotoCapturedListener((a, b) -> onPhotoChanged(form, question, a, b))
                .setPhotoLimitListener((a, b, c) -> {
                })
                .setMaxPhotos(limits.getMax())
                .setCaptureOnContainerClick(true)
                .setPhotos(references);

        return component.build();
    }

    /**
     * Returns the placeholder "**" instead of failing when resources are missing or the id isn't
     * found, so building the dialog continues.
     */
    private CharSequence getResourceText(int resId) {
        final Resources resources = activity.getResources();

        if (resources == null) {
            return "**";
        }

        try {
            return resources.getText(resId);
        } catch(Resources.NotFoundException ex) {
            logError(ex);
            return "**";
        }
    }

    /****************************************************************************/
    // VALIDATION
    private boolean isRequired(SmartFormQuestion question) {
        // Only the exact Validation text "required" counts; hasValidation is checked first, before
        // equals is called on Validation.
        return question.hasValidation() && question.Validation.equals("required");
    }

    /****************************************************************************/
    // DIALOG EVENT LISTENERS

    private void bindButtons(final AlertDialog d, final SmartForm form, DialogInterface dn) {

        // These View listeners replace the dialog's own button handling, so a click no longer
        // closes the form; only dismiss does.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener((v) -> onClearClicked(form, v));

        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((v) -> onSaveClicked(form, v));

        // Cancel exists only for Cancellable forms, matching createFormDialog.
        if(form.Cancellable) {
            d.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener((v) -> onCancelClicked(form, v));
        }
    }

    private void onPhotoChanged(SmartForm form, SmartFormQuestion question, int id, CapturedPhoto photo) {
        // The view id is not used; the form and question captured when the gallery was built
        // identify the target.
        formListener.onPhotoSelected(form, question, photo);
    }

    private void onPhotoDeleted(SmartForm form, SmartFormQuestion question, int id, UUID photoId) {
        formListener.onPhotoDeleted(form, question, photoId);
    }

    private void onClearConfirmed(SmartForm form, boolean confirmed) {
        // Clear acts only on confirmation; declining leaves the answers as they are.
        if(confirmed) {
            formListener.onFormCleared(form);
        }
    }

    private void onClearClicked(SmartForm form, View v) {
        ConfirmCallback callback = (result) -> onClearConfirmed(form, result);
        // The same callback is passed for both buttons, so it receives true for Yes and false for
        // No.
        showMessageDialog(this.activity.getResources().getString(R.string.smartFormClearConfirm), callback, callback);
    }

    private void onSaveClicked(SmartForm form, View v) {
        // Save is reported as onFormLoaded; the controller validates on its background thread and
        // then asks for confirmation.
        formListener.onFormLoaded(form);
    }


    /****************************************************************************/
    // CONTROLLER METHODS

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        final DynamicViewContainer views = this.questionViews;
        // Results are ignored until a form has been shown.
        if(views != null) {
            views.handleActivityResult(requestCode, resultCode, data);
        }
    }

    void confirmComplete(ConfirmCallback callback) {
        // The same callback serves both buttons: true on Yes, false on No.
        showMessageDialog(this.activity.getResources().getString(R.string.completeSmartFormConfirm), callback, callback);
    }

    void showErrorList(List<String> errors) {
        // Each error becomes a bullet followed by a blank line; errors A and B give "• A\r\n\r\n•
        // B\r\n\r\n", shown with a single OK button.
        StringBuilder builder = new StringBuilder();

        for(String error : errors) {
            builder.append("\u2022 ").append(error).append("\r\n\r\n");
        }

        showMessageDialog(builder.toString(), null, null);
    }

    void dismiss() {

        // Works with no dialog showing; dialog is set to null either way, so isShowing returns
        // false afterwards.
        if(this.dialog != null) {
             this.dialog.dismiss();
        }

        this.dialog = null;
    }

    boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Spinner adapter whose row ids are the option Ids stored in each item map, not the row
     * positions.
     */
    private static class DropdownAdapter extends MapSpinnerAdapter {

        private List<? extends Map<String, ?>> items;

        private DropdownAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, String textField, boolean hasDefaultOption) {
            super(context, data, resource, from, to, textField, hasDefaultOption);

            this.items = data;
        }

        public static DropdownAdapter create(Context context, List<? extends Map<String, ?>> items) {

            final String[] from = {"DisplayText"};
            final int[] to = new int[]{android.R.id.text1};

            // Each row shows the map's DisplayText entry in a single text line.
            return new DropdownAdapter(context, items, android.R.layout.simple_expandable_list_item_1, from, to, "DisplayText", false);
        }

        @Override
        public long getItemId(int position) {
            // Returns the item's ID_KEY value when it is an Integer; a missing id, any other type,
            // or a position past the list falls back to the superclass id. With a placeholder
            // followed by options with Ids 7 and 9, position 1 yields 7.
            if(position < items.size()) {
                final Object id = items.get(position).get(ID_KEY);

                if(id == null) {
                    return super.getItemId(position);
                }

                if(id instanceof  Integer) {
                    return  (int)id;
                }

                return super.getItemId(position);
            }

            return super.getItemId(position);
        }
    }

    /**
     * Views of the form last shown, indexed by question position; null until the first showForm.
     */
    private DynamicViewContainer questionViews;

    /****************************************************************************/
    // DIALOG DEFINITION

    void showForm(SmartForm form, AnswerCache currentAnswers, int dialogKey) {

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View layout = inflater.inflate(R.layout.layout_smartform, null);

        final TextView view = (TextView) layout.findViewById(R.id.smartform_description);

        view.setText(form.Description);

        // A new container for each showForm, so the views of an earlier form are dropped.
        this.questionViews = new DynamicViewContainer(this.activity, dialogKey, false);

        // p is both the view id and the index into form.Questions, which the controller relies on
        // when storing answers. Questions of other types and dropdowns without options get no
        // view; a question whose view fails to build is logged and skipped, so the rest of the
        // form still shows.
        for(int p = 0; p < form.Questions.length; p++) {
            try {

                SmartFormQuestion question = form.Questions[p];

                final ExpiringValue item = currentAnswers.findEntry(question);

                if (question.Type == QuestionTypes.TYPE_INPUT.value) {
                    BarcodeInputView barcodeInputView = createInput(inflater, p, question, item);

                    questionViews.add(barcodeInputView);
                } else if (question.Type == QuestionTypes.TYPE_DROPDOWN.value &&
                        question.Options != null &&
                        question.Options.length > 0) {
                    DropdownDynamicView dropdown = createDropdown(inflater, p, question, item);

                    questionViews.add(dropdown);
                } else if(question.Type == QuestionTypes.TYPE_DATEPICKER.value) {
                    final DateTimePicker viewHolder = createDatePicker(inflater, p, question, item);

                    questionViews.add(viewHolder);
                } else if(question.Type == QuestionTypes.TYPE_PHOTO.value) {
                    final PhotoGalleryView photoViewHost = createPhotoGallery(form, inflater, p, question, item);

                    questionViews.add(photoViewHost);
                }
			} catch(Exception ex) {
                logError(ex);
			}

        }

        final LinearLayout container = (LinearLayout)layout.findViewById(R.id.dynamic_question_container);

        this.questionViews.render(container);

        // The dialog is created only after all views are rendered, and it replaces the reference
        // to any earlier dialog.
        this.dialog = createFormDialog(form, layout);
        this.dialog.show();
    }
}
