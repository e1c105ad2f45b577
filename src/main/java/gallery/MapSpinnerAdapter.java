/*
 * Adapts a list of maps to a spinner, showing for each row the value stored under one chosen key.
 * That key must appear in from, because getView finds the TextView by the id paired with it in to,
 * and getItem returns that same value rather than the whole map. The Builder supplies defaults so
 * lists made with createItem show their text in android.R.id.text1.
 */
package gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A wrapper adapter to display map data in a {@link android.widget.Spinner}
 */
public class MapSpinnerAdapter extends SimpleAdapter
{

	public static String ID_KEY = "Id";
	private static String DISPLAY_KEY = "DisplayText";
	private List<? extends Map<String, ?>> data;
	String[] from;
	int[] to;
	LayoutInflater inflater;
	private String valueKey;
	private boolean headerEnabled;

	// ****************************************************************
	// // PUBLIC METHODS
	// //
	// //

	public static HashMap<String, Object> createItem(final Object itemId, final String text)
	{
		// Pairs an id with display text under the keys that indexOfId and the Builder defaults
		// read.
		return createMap(ID_KEY, itemId, DISPLAY_KEY, text);
	}

	private static HashMap<String, Object> createMap(final String idKey, final Object itemId, final String displayKey, final String text)
	{
		final HashMap<String, Object> item = new HashMap<>();
		item.put(idKey, itemId);
		item.put(displayKey, text);
		return item;
	}

	public MapSpinnerAdapter(final Context c, final List<? extends Map<String, ?>> data, final int layout, final String[] from, final int[] to,
				final String content, final boolean showPlaceholder)
	{
		super(c, data, layout, from, to);
		this.data = data;
		this.from = from;
		this.to = to;
		inflater = LayoutInflater.from(c);
		valueKey = content;
		headerEnabled = showPlaceholder;
	}

	/**
	 * The stored value must be non-null since its class is read first; a type mismatch is logged
	 * and thrown as ClassCastException rather than failing later in the caller.
	 */
	public <T> T getValue(final Class<T> expectedClass, final int position, final String key)
	{
		final Object value = data.get(position).get(key);
		if (!expectedClass.isAssignableFrom(value.getClass()))
		{
			final String failMessage = String.format("Value %s of type %s not castable to %s", value, value.getClass()
						.getSimpleName(), expectedClass.getSimpleName());
			Log.e(getTag(), failMessage);
			throw new ClassCastException(failMessage);
		}
		return (T) value;
	}

	/**
	 * Linear scan using equals on each entry's ID_KEY value, so every entry before a match needs a
	 * non-null id; returns the first match, or null when none matches.
	 */
	public Integer indexOfId(final Object itemId)
	{
		for (int i = 0; i < data.size(); i++)
			if (data.get(i).get(ID_KEY).equals(itemId))
				return i;

		return null;
	}

	@Override
	public int getCount()
	{
		final int count = super.getCount();
		// With the header on, one entry is left out of the count: five maps report four, while an
		// empty list stays at zero.
		return headerEnabled && count > 0 ? count - 1 : count;
	}

	@Override
	public Object getItem(final int position)
	{
		return data.get(position).get(valueKey);
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent)
	{

		if (view == null)
			view = inflater.inflate(android.R.layout.simple_spinner_item, null);

		// With the Builder defaults, DISPLAY_KEY pairs with android.R.id.text1; the value found
		// must be a String.
		final TextView textView = (TextView) view.findViewById(getToId(valueKey));
		textView.setText((String) data.get(position).get(valueKey));

		return view;
	}

	public boolean isHeaderEnabled()
	{
		return headerEnabled;
	}

	// ****************************************************************
	// // PRIVATE METHODS
	// //
	// //

	private Integer getToId(final String key)
	{
		for (int i = 0; i < from.length; i++)
			if (from[i].equals(key))
				return to[i];
		return null;
	}

	private String getTag()
	{
		return TAG;
	}

	private static final String TAG = MapSpinnerAdapter.class.getSimpleName();

	public static class Builder
	{
		private Context context;
		private List<? extends Map<String, ?>> data;
		private String[] from;
		private int[] to;
		private int layoutResId;
		private boolean headerEnabled;
		private String valueKey;

		public Builder(final Context context, final List<? extends Map<String, ?>> data)
		{
			this.context = context;
			this.data = data;
		}

		public MapSpinnerAdapter build()
		{
			// Unset or empty options get defaults here, so build can follow the constructor
			// directly.
			if (layoutResId == 0)
				layoutResId = android.R.layout.simple_expandable_list_item_1;

			if (from == null || from.length == 0)
				from = new String[]
						{ DISPLAY_KEY };
			if (to == null || to.length == 0)
				to = new int[]
						{ android.R.id.text1 };
			if (TextUtils.isEmpty(valueKey))
				valueKey = DISPLAY_KEY;

			return new MapSpinnerAdapter(context, data, layoutResId, from, to, valueKey, headerEnabled);
		}

	}
}
