package view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.card.BaseCardView;
import uk.co.elririx.dynamicviewbuilder.interfaces.StartIntentListener;

/**
 * A class for managing multiple instances of a view
 * 
 */
public class DynamicViewContainer implements StartIntentListener
{
	private static final String TAG = "a";
	private List<BaseCardView> items;
	protected LayoutInflater inflater;
	protected Activity activity;
	protected int requestCode;
	protected Integer selectedItemId;
	protected boolean loggingEnabled;

	// ****************************************************************
	// // PUBLIC METHODS
	// //
	// //

	/**
	 * @param activity
	 *            the activity this view will be a part of
	 * @param requestCode
	 *            the request code to be used for {@link Activity#startActivityForResult}
	 * @param loggingEnabled
	 *            detailed debug logging is enabled
	 */
	public DynamicViewContainer(final Activity activity, final int requestCode, final boolean loggingEnabled)
	{
		// loggingEnabled is still false here, so this message is always tagged with TAG.
		Log.v(getCallerTag(), "Constructing");
		if (activity == null)
			throw new IllegalArgumentException("activity must not be null");
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<>();
		this.requestCode = requestCode;
		// Null means no item has started an intent yet.
		selectedItemId = null;
		this.loggingEnabled = loggingEnabled;
	}

	@Override
	public void onStartIntent(final int id, final Intent intent)
	{
		Log.v(getCallerTag(), String.format("Intent created for item %d. Starting.", id));
		// Remembered so handleActivityResult can route the result back to this item. Only the
		// latest item is kept, so a second intent before the first result redirects that result.
		selectedItemId = id;
		// When the activity is finishing, the intent is dropped, but selectedItemId has already
		// been updated.
		if (!activity.isFinishing())
			activity.startActivityForResult(intent, requestCode);

	}

	/**
	 * Adds an item. Helper wrapper for {@link #add(BaseCardView, int)} with {@link View#VISIBLE} visibility
	 * 
	 * @param item
	 *            the card to add
	 */
	public void add(final BaseCardView item)
	{
		add(item, View.VISIBLE);
	}

	/**
	 * Adds an item
	 * 
	 * @param item
	 *            the card to add
	 * @param visible
	 *            one of {@link View} constants: set the initial visibility. {@link View#GONE} means the item will be added but not rendered in a layout
	 */
	public void add(final BaseCardView item, final int visible)
	{
		// Inserting at items.size() appends the item last.
		addAt(item, items.size(), visible);
	}

	/**
	 * Adds an item at a specific position. Note that {@link #render(ViewGroup)} will need to be called to re-render the layout
	 * 
	 * @param item
	 *            the card to add
	 * @param position
	 *            the index to add it at
	 * @param visible
	 *            one of {@link View} constants: set the initial visibility. {@link View#GONE} means the item will be added but not rendered in a layout
	 */
	public void addAt(final BaseCardView item, final int position, final int visible)
	{
		if (item == null)
			throw new IllegalArgumentException("dynamicView must not be null");
		Log.v(getCallerTag(), String.format("Adding item %d at index %d, visible %d", item.getId(), position, visible));

		// Ids must be unique within the container. Adding an id at the index it already holds is
		// ignored with a warning, even for a different object; any other position throws.
		final BaseCardView existingItem = getItem(item.getId());
		if (existingItem != null)
			if (items.indexOf(existingItem) == position)
				Log.w(getCallerTag(), "Item already exists at this position. Not adding");
			else
				throw new IllegalArgumentException(String.format("item id %d already used", item.getId()));
		else
		{
			// The position follows List.add rules, 0 to size inclusive, otherwise
			// IndexOutOfBoundsException.
			items.add(position, item);
			// This must run after the add, because setItemVisibility finds the item by id.
			if (visible != View.VISIBLE)
				setItemVisibility(item.getId(), visible);
			// Routes the card's intents through onStartIntent so they start with this container's
			// request code.
			item.setIntentListener(this);
		}
	}

	/**
	 * Gets an item by id
	 * 
	 * @param id
	 *            the id of the item to get
	 * @return the item or null if not found
	 */
	public BaseCardView getItem(final int id)
	{
		// A linear scan that returns the first item with a matching id, or null.
		Log.v(getCallerTag(), String.format("Getting item: %d", id));
		for (final BaseCardView item : items)
			if (item.getId() == id)
				return item;
		Log.v(getCallerTag(), String.format("Item %d not found", id));
		return null;
	}

	/**
	 * Gets an item by id typed to a specific class (which should be derived from BaseCardView)
	 * 
	 * @param type
	 *            the type the item should be cast to
	 * @param id
	 *            the id of the item
	 * @return the item or null if not found
	 * @throws ClassCastException
	 *             if the item is not a subclass of the given type
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseCardView> T getItemAs(final Class<T> type, final int id)
	{

		Log.v(getCallerTag(), String.format("Getting item: %d as type %s", id, type.getSimpleName()));
		final BaseCardView item = getItem(id);
		if (item != null)
		{
			// Checked before the unchecked cast, so a mismatch fails here with a clear message
			// instead of later at the caller's assignment.
			if (!type.isAssignableFrom(item.getClass()))
			{
				final String failMessage = String.format(Locale.getDefault(), "Item %d or type %s not castable to %s", id, item.getClass()
							.getSimpleName(), type.getSimpleName());
				Log.e(getCallerTag(), failMessage);
				throw new ClassCastException(failMessage);
			}
			return (T) item;
		}
		Log.v(getCallerTag(), String.format("Item %d not found", id));
		return null;
	}

	/**
	 * Handles an activity result by passing it to the item which started the last intent
	 * 
	 * @param requestCode
	 *            passed on to the item
	 * @param resultCode
	 *            passed on to the item
	 * @param data
	 *            passed on to the item
	 * @return true if this item handles the result
	 */
	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		Log.w(getCallerTag(), String.format("Got activity result %d for request %d", resultCode, requestCode));
		// The target is the item from the most recent onStartIntent. The incoming requestCode is
		// passed on unchanged and not compared with this container's own.
		final BaseCardView baseView = selectedItemId == null ? null : getItem(selectedItemId);
		if (baseView == null)
		{
			Log.e(getCallerTag(), String.format("Item %d doesn't exist. Unable to handle result", selectedItemId));
			return false;
		}
		return baseView.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Render all items to a parent view
	 * 
	 * @param parent
	 *            the parent view to which the child views will be added
	 */
	public void render(final ViewGroup parent)
	{
		Log.v(getCallerTag(), "Rendering view");
		if (parent == null)
			throw new IllegalArgumentException("parent must not be null");
		try
		{
			// AdapterView parents throw UnsupportedOperationException from removeAllViews and
			// addView; they are tolerated here and get no children.
			parent.removeAllViews();
		} catch (final UnsupportedOperationException ex)
		{
			Log.v(getCallerTag(), "If AdapterView this is likely expected", ex);
		}

		for (final BaseCardView item : items)
		{
			// A view can have only one parent, so each card is detached from its previous parent
			// first; otherwise addView throws IllegalStateException.
			if (item.getContainerView().getParent() != null)
				((ViewGroup) item.getContainerView().getParent()).removeView(item.getContainerView());

			try
			{
				parent.addView(item.getContainerView());
			} catch (final UnsupportedOperationException ignored)
			{
				//AdapterView - should be rendered another way
			}

		}
	}

	/**
	 * Sets the visibility of an item. This calls through to setItemVisibility in the {@link BaseCardView}
	 * 
	 * @param id
	 *            the id of the item to set visibility of
	 * @param visibility
	 *            one of {@link View} constants. {@link View#GONE} means the item will be added but not rendered in a layout
	 */
	public void setItemVisibility(final int id, final int visibility)
	{
		// Unknown ids are logged and ignored.
		final BaseCardView item = getItem(id);
		if (item != null)
			item.setItemVisibility(visibility, false);
		else
			Log.v(getCallerTag(), String.format("Item %d not found, can't set visibility", id));
	}

	// ****************************************************************
	// // PRIVATE METHODS
	// //
	// //

	private String getCallerTag()
	{
		// Capturing a stack trace is costly, so caller tags are built only when detailed logging
		// is on. Element 1 is the method that called getCallerTag, giving "class.method:line".
		if (loggingEnabled)
		{
			final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
			return stackTrace[1].getClassName() + "." + stackTrace[1].getMethodName() + ":" + stackTrace[1].getLineNumber();
		}

		return TAG;

	}

}
