/*
 * Presents a completed inspection result as a non-cancelable dialog and reports the user's choice
 * to the host activity as a UserAction. newInstance stores the view model in the arguments and
 * prefetches its remote photos, and getViewModel reads it back once and caches it. onCreateDialog
 * builds either a non-conformance dialog, with the photo carousel and observation list from
 * createView, or a plain info dialog, and onResume then attaches the button handlers.
 * Non-conformance buttons hide the dialog behind a confirmation, which either reports an action
 * through notifyResult or shows the dialog again. Missing or incomplete data is reported as
 * START_WELD.
 */
package com.dalrelor.bluebox.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.ViewModels.InspectionResultPresenterViewModel;
import com.dalrelor.bluebox.ViewModels.ObservationItem;
import com.dalrelor.bluebox.gallery.ViewModelAdapter;
import com.dalrelor.bluebox.helpers.UriHelper;
import com.dalrelor.bluebox.objects.DebugLog;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.io.Serializable;
import java.util.List;

public class InspectionResultPresenter extends DialogFragment implements ImageListener, ViewModelAdapter.ItemListener {

	public interface ResultListener
	{
		void onResultAction(UserAction action, InspectionResultPresenter presenter);
	}

	public enum UserAction
	{
		START_WELD,
		RETRY,
		ABORT
	}

	/**
	 * Filled lazily by getViewModel from the arguments. It stays null until the first successful
	 * read.
	 */
	private InspectionResultPresenterViewModel viewModel = null;
	/**
	 * Root of the non-conformance layout, used by createView, getCarousel and focusScrollView. It
	 * stays null for the info dialog.
	 */
	private View contentView = null;

	private void onStartWeldClick(View view)
	{
		notifyResult(UserAction.START_WELD);
	}

	private void onAcceptClick(View view)
	{
		showRetryDialog();
	}

	private void onSkipClick(View view)
	{
		showStartWeldDialog();
	}

	private void onAbortClick(View view)
	{
		showAbortDialog();
	}

	/**
	 * The reshow handlers undo the getDialog().hide() done before each confirmation dialog, so declining
	 * returns to the result dialog.
	 */
	private void reshowAfterCancel(DialogInterface dialog, int which)
	{
		getDialog().show();
	}
	private void onAbortConfirmed(DialogInterface dialog, int which)
	{
		notifyResult(UserAction.ABORT);
	}

	private void onStartWeldConfirmed(DialogInterface dialog, int which)
	{
		notifyResult(UserAction.START_WELD);
	}

	private void reshowAfterSkip(DialogInterface dialog, int which)
	{
		getDialog().show();
	}

	private void onRetryConfirmed(DialogInterface dialog, int which)
	{
		notifyResult(UserAction.RETRY);
	}

	private void reshowAfterAbort(DialogInterface dialog, int which)
	{
		getDialog().show();
	}

	private void reshowAfterConfirm(DialogInterface dialog, int which)
	{
		getDialog().show();
	}

	/**
	 * Used for conformant results. Its OK button is bound in onResume to report START_WELD.
	 */
	private AlertDialog.Builder buildInfoDialog()
	{
		return new AlertDialog.Builder(getContext())
				.setPositiveButton(R.string.ok, null)
				.setMessage(R.string.nonconformance_instructions);
	}

	private void refreshCarousel()
	{
		CarouselView carousel = getCarousel();
		if(carousel == null)
		{
			return;
		}

		// Setting the same count again makes the carousel rebuild its pages, so
		// setImageForPosition runs again against the view model's current photos.
		carousel.setPageCount(carousel.getPageCount());
	}

	private CarouselView getCarousel()
	{
		if(contentView == null) {
			return null;
		}
		return contentView.findViewById(R.id.scv_main);
	}

	/**
	 * The buttons get null listeners here. onResume replaces each button's click listener, so a
	 * tap no longer closes the dialog by itself and can hide it behind a confirmation instead.
	 */
	private AlertDialog.Builder buildNonConformanceDialog()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
				.setPositiveButton(R.string.cplive_ObservationAcceptLabel, null);
		// With no view model, canIgnoreInspection returns true, so the neutral button is added.
		if(canIgnoreInspection())
		{
			dialogBuilder.setNeutralButton(R.string.cplive_ObservationIgnoreLabel, null);
		}
		dialogBuilder.setNegativeButton(R.string.cplive_ObservationAbortLabel, null);

		// Without getActivity() the dialog keeps its buttons but has no content view.
		if(getActivity() == null) {
			return dialogBuilder;
		}

		return dialogBuilder
				.setView(createView(getActivity().getLayoutInflater(), null, null));
	}

	private void setCarouselPosition(int position)
	{
		CarouselView carousel = getCarousel();
		if(carousel == null)
		{
			return;
		}
		carousel.setCurrentItem(position);
	}

	private Integer photoTypeIndex(CheckStatusResponse.InspectionPhoto inspectionPhoto)
	{
		// Type codes 20, 21 and 22 map to carousel pages 0, 1 and 2, and any other code maps to
		// page 3. showObservationPhotos uses this to open the carousel on the page of the first
		// photo.
		switch(inspectionPhoto.Type)
		{
			case 20:
				return 0;
			case 21:
				return 1;
			case 22:
				return 2;
			default:
				return 3;
		}
	}

	private void showObservationPhotos(CheckStatusResponse.InspectionPhoto[] photos)
	{
		if(photos.length == 0)
		{
			return;
		}

		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			return;
		}


		// The view model's photo list is swapped before the rebuild, so the rebuilt pages load the
		// observation photos.
		vm.showObservationPhotos(photos);
		refreshCarousel();
		setCarouselPosition(photoTypeIndex(photos[0]));
	}

	private void refreshDefaultPhotos()
	{
		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			return;
		}
		vm.showDefaultPhotos();
		CarouselView carousel = getCarousel();
		if(carousel == null)
		{
			return;
		}

		// The page index is read before the rebuild and set again after it, so the carousel stays
		// on the same page.
		int currentIndex = carousel.getCurrentItem();
		refreshCarousel();
		carousel.setCurrentItem(currentIndex);
	}

	private boolean canIgnoreInspection()
	{
		InspectionResultPresenterViewModel vm = getViewModel();
		return vm == null || vm.canIgnore();
	}

	@SuppressLint("SetTextI18n")
	private View createNonConformanceView(LayoutInflater inflater, ViewGroup container, final InspectionResultPresenterViewModel viewModel)
	{
		View view = inflater.inflate(R.layout.dialog_nonconformance_alert_simplified, container, false);
		// Stored before any lookups, so getCarousel and the early return in createView find this
		// view.
		contentView = view;

		TextView headerView = view.findViewById(R.id.status_textView_header);
		headerView.setText(R.string.cplive_Nonconformant);
		final TextView jciLabelView = view.findViewById(R.id.jciLabel);
		jciLabelView.setText(viewModel.jci());
		// jciLabel gets the view model's text but stays hidden.
		jciLabelView.setVisibility(View.GONE);
		final CarouselView carousel = view.findViewById(R.id.scv_main);
		// The page count comes from the view model here. Later photo swaps reuse the carousel's
		// existing count.
		carousel.setPageCount(viewModel.photoCount());
		carousel.setImageListener(this);
		carousel.setImageClickListener(new ImageClickListener() {
			@Override
			public void onClick(int position) {
				// A tap opens a separate dialog with a zoomable PhotoView. A null file for the
				// tapped page is only logged.
				Uri uri = viewModel.getFile(position);
				if(uri == null)
				{
					DebugLog.logDebug(InspectionResultPresenter.this, "Invalid position tapped: " + String.valueOf(position));
					return;
				}

				View dialogView = inflater.inflate(R.layout.observation_photo, null);
				final PhotoView photoView = dialogView.findViewById(R.id.photoView);AlertDialog zoomedInImageDialog = new AlertDialog.Builder(getContext())
				.setView(dialogView).create();

				// Tapping the zoomed photo closes the dialog, and a failed load closes it as well,
				// so no empty dialog stays open.
				photoView.setOnClickListener(v -> zoomedInImageDialog.dismiss());
				loadPhoto(uri).into(new Target() {
					@Override
					public void onPrepareLoad(Drawable drawable) {
						photoView.setImageDrawable(drawable);
					}

					@Override
					public void onBitmapFailed(Exception e, Drawable drawable) {
						zoomedInImageDialog.dismiss();
					}

					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						photoView.setImageBitmap(bitmap);
					}
				});
				zoomedInImageDialog.show();
			}
		});
		final TextView photoTitleView = view.findViewById(R.id.status_textView_details);
		carousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The title is updated on every scroll callback for the page at position. A null
				// title clears the text.
				String title = viewModel.getPhotoTitle(position, getResources());
				photoTitleView.setText(title == null ? "" : title);
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		final Resources resources = getResources();
		final Activity activity = getActivity();

		// Each advice code is looked up as a string resource named cplive_advice_ plus the code,
		// so code X looks up cplive_advice_X. An unknown name gives identifier 0, getString
		// throws, and the catch returns null.
		List<ObservationItem> items = ObservationItem.fromObservations(viewModel.observations(), (String adviceString) -> {
			if(adviceString == null || activity == null) return null;
			try {
				return resources.getString(resources.getIdentifier("cplive_advice_" + adviceString, "string", activity.getPackageName()));
			}
			catch(Exception ex) {
				DebugLog.logError("InspectionResultPresenter.CreateList", "Error getting advice", ex);
				return null;
			}
		});

		ViewModelAdapter adapter = new ViewModelAdapter(items, this);
		recyclerView.setAdapter(adapter);

		return view;
	}

	private RequestCreator loadPhoto(Uri file)
	{
		// File URIs skip Picasso's memory cache for both reading and storing, so each load reads
		// the file again. Other URIs use Picasso's normal caching.
		RequestCreator builder = Picasso.get().load(file);
		if(UriHelper.isFileUri(file))
		{
			builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		}
		return builder;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			// Do nothing, will show as 'user clicked start weld'
			notifyResult(UserAction.START_WELD);
			return super.onCreateDialog(savedInstanceState);
		}
		if(!vm.isInspectionComplete())
		{
			// Should not occur but do something sensible
			DebugLog.logDebug(this, "Live inspect result not complete. This should not happen.");
			notifyResult(UserAction.START_WELD);
			return super.onCreateDialog(savedInstanceState);
        }

		// setCancelable(false) keeps back and outside taps from closing the dialog, so it ends
		// only through a reported action.
		AlertDialog.Builder builder = vm.isNonConformance() ? buildNonConformanceDialog() : buildInfoDialog();

		return builder
			.setTitle(R.string.observation)
			.setCancelable(false)
		.create();
    }

	@Override
	public void onResume() {
		super.onResume();

		// A plain dialog comes from onCreateDialog, which has already reported START_WELD.
		if(!(getDialog() instanceof AlertDialog))
		{
			return;
		}

		// The dialog is shown in onStart, so its buttons exist by now. focusScrollView does
		// nothing for the info dialog, whose contentView is null.
		focusScrollView(contentView);

		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			notifyResult(UserAction.START_WELD);
			return;
		}
		if(vm.isNonConformance())
		{
			bindNonConformanceButtons();
		}
		else
		{
			bindStartWeldButton();
		}
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Returns the same view on later calls, so the layout is inflated once per fragment
		// instance.
		if(contentView != null)
		{
			return contentView;
		}

		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			// Do nothing, will show as 'user clicked start weld'
			notifyResult(UserAction.START_WELD);
			return null;
		}
		if(!vm.isInspectionComplete())
		{
			// Should not occur but do something sensible
			DebugLog.logDebug(this, "Live inspect result not complete. This should not happen.");
			notifyResult(UserAction.START_WELD);
			return null;
		}

		if(vm.isNonConformance()) {
			return createNonConformanceView(inflater, container, vm);
		}
		else {
			// Do nothing, will show as 'user clicked start weld'
			DebugLog.logDebug(this, "View model is not non-conformant. This should not happen.");
			notifyResult(UserAction.START_WELD);
			return null;
		}
	}

	private InspectionResultPresenterViewModel getViewModel()
	{
		if(viewModel != null)
		{
			return viewModel;
		}
		Bundle args = getArguments();
		if(args == null)
		{
			DebugLog.logDebug(this, "Arguments not set");
			return null;
		}

		// The key must match the one newInstance writes. A missing key or a value of any other
		// type yields null.
		Serializable value = args.getSerializable("InspectionResultPresenter.VM");
		if(!(value instanceof InspectionResultPresenterViewModel))
		{
			DebugLog.logDebug(this, "Type mismatch");
			return null;
		}

		viewModel = (InspectionResultPresenterViewModel)value;
		return viewModel;
	}

	private ResultListener getResultListener()
	{
		// The hosting getActivity() must implement ResultListener; otherwise dismiss() runs and a
		// RuntimeException is thrown.
		if(!(getActivity() instanceof ResultListener))
		{
			DebugLog.logDebug(this, "Presenting activity is not an instance of CPLiveResultListener!");
			dismiss();
			throw new RuntimeException("Presenting activity is not an instance of CPLiveResultListener");
		}
		return (ResultListener)getActivity();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
	}

	private void notifyResult(UserAction action) {
		// The listener is fetched first, so a missing listener throws before dismiss() runs. dismiss() runs
		// before the listener is told.
		ResultListener listener = getResultListener();
		dismiss();
		listener.onResultAction(action, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Checking here makes a host without ResultListener fail while the fragment is being
			// created, not at the first button tap.
			getResultListener(); // Forces exception if we don't have a listener
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
	}

	@Override
	public void onSelect(ObservationItem item, ViewModelAdapter adapter) {
		// The adapter is refreshed before the carousel changes so the list redraws its rows with
		// the new selection state.
		adapter.notifyDataSetChanged();

		if(item.isSelected())
		{
			showObservationPhotos(item.getPhotos());
		}
		else
		{
			refreshDefaultPhotos();
		}
	}

	@Override
	public void onDelete(ObservationItem item) {
		// The result dialog is hidden while the item's translated text is shown. OK shows it
		// again, and there is no other way out of this dialog.
		getDialog().hide();

		new AlertDialog.Builder(getActivity())
			.setTitle(item.getTranslated())
			.setMessage(item.getTranslationText())
			.setPositiveButton(R.string.ok, (a, b) -> reshowAfterConfirm(a,b))
			.setCancelable(false)
		.create().show();

	}

	/**
	 * Interface ImageListener
	 *
	 * @param position
	 * @param imageView
	 */
	@Override
	public void setImageForPosition(int position, ImageView imageView) {
		InspectionResultPresenterViewModel vm = getViewModel();
		if(vm == null)
		{
			return;
		}

		Uri uri = vm.getFile(position);
		if(uri == null)
		{
			DebugLog.logDebug(this, "Invalid position for setImageforPosition: " + String.valueOf(position));
			return;
		}

		loadPhoto(uri).into(imageView);
	}

	private static void prefetchPhotos(final InspectionResultPresenterViewModel vm)
	{
		// fetch() loads each URL into Picasso's cache without a target, ahead of the carousel
		// asking for it.
		for(String uri : vm.getRemotePhotosURLs())
		{
			Picasso.get().load(Uri.parse(uri)).fetch();
		}
	}

	public static InspectionResultPresenter newInstance(final InspectionResultPresenterViewModel viewModel)
	{
		InspectionResultPresenter presenter = new InspectionResultPresenter();

		Bundle args = new Bundle();
		args.putSerializable("InspectionResultPresenter.VM", viewModel);

		presenter.setArguments(args);

		prefetchPhotos(viewModel);

		return presenter;
	}

	private void bindNonConformanceButtons()
	{
		AlertDialog dialog = (AlertDialog)getDialog();
		// Without a positive button no choice can be made, so START_WELD is reported at once.
		Button buttonAccept = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		if(buttonAccept == null)
		{
			notifyResult(UserAction.START_WELD);
			return;
		}
		// The positive button leads to the retry confirmation, the neutral button to the
		// start-weld confirmation, and the negative button to the abort confirmation.
		buttonAccept.setOnClickListener((view) -> onAcceptClick(view));

		Button buttonSkip = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		if(buttonSkip != null) // May not be shown
		{
			buttonSkip.setOnClickListener((view) -> onSkipClick(view));
		}

		Button buttonAbort = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		if(buttonAbort != null)
		{
			buttonAbort.setOnClickListener((view) -> onAbortClick(view));
		}
	}

	private void bindStartWeldButton()
	{
		AlertDialog dialog = (AlertDialog)getDialog();
		Button buttonStartWeld = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		if(buttonStartWeld == null)
		{
			notifyResult(UserAction.START_WELD);
			return;
		}
		buttonStartWeld.setOnClickListener((view) -> onStartWeldClick(view));
	}

	private void focusScrollView(View view)
	{
		NestedScrollView scrollView = view == null ? null : view.findViewById(R.id.nested_scroll_view);
		if(scrollView == null) return;
		// Explicitly request focus for the scroll view
		scrollView.getParent().requestChildFocus(scrollView, scrollView);
	}

	private void showAbortDialog()
	{
		// Each confirmation hides the result dialog rather than dismissing it, so the cancel
		// handler can show it again with its state intact.
		getDialog().hide();

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage("Do you want to abort this job? This will disconnect from the electrofusion unit.\n To start a new job this unit may have to be restarted.")
				.setPositiveButton(R.string.ok_abort, (a,b) -> onAbortConfirmed(a,b))
				.setNegativeButton(R.string.cancel, (a, b) -> reshowAfterCancel(a,b))
				.setCancelable(false)
				.create().show();
	}

	private void showStartWeldDialog()
	{
		getDialog().hide();

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage(R.string.are_you_sure)
				.setPositiveButton(R.string.ok_abort, (a,b) -> onStartWeldConfirmed(a,b))
				.setNegativeButton(R.string.cancel, (a, b) -> reshowAfterSkip(a,b))
				.setCancelable(false)
				.create().show();
	}

	private void showRetryDialog()
	{
		getDialog().hide();

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage(R.string.retry_with_new_accessory)
				.setPositiveButton(R.string.ok, (a,b) -> onRetryConfirmed(a,b))
				.setNegativeButton(R.string.cancel_abort, (a, b) -> reshowAfterAbort(a,b))
				.setCancelable(false)
				.create().show();
	}
}
