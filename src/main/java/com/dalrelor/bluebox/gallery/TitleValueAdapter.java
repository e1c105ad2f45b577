/*
 * Shows a flat list of title/value rows broken up by header rows. Every entry is a DisplayItem:
 * headers are anonymous items with an empty value, and source TitleValue objects are wrapped so
 * the adapter can hold both kinds. getView tells the two apart only through isHeader, which
 * decides the title size.
 */
package com.dalrelor.bluebox.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.objects.TitleValue;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class TitleValueAdapter extends ArrayAdapter<TitleValueAdapter.DisplayItem>
{

    public interface DisplayItem {
        String getTitle();
        String getValue();
        boolean isHeader();
    }

    private static class TitleValueHolder
    {
        TextView title;
        TextView value;
    }

    /**
     * Holds a reference to the source and reads through to it on each call rather than copying its
     * title and value.
     */
    public class WrappedItem implements DisplayItem
    {
        private final TitleValue source;
        public WrappedItem( TitleValue item ) { this.source = item; }
        public String getTitle() { return source.getTitle(); }
        public String getValue() { return source.getValue(); }
        public boolean isHeader() { return false; }
    }

    private Activity activity;

    public TitleValueAdapter( Activity activity, int resource )
    {
        super(activity, resource);
        this.activity = activity;
    }

    private WrappedItem wrap(TitleValue source) { return new WrappedItem(source); }

    /**
     * The header text is captured by the anonymous item, and its value is always empty.
     */
    public void addHeader( String header ) {
        add(new DisplayItem() {
            @Override
            public String getTitle() { return header; }

            @Override
            public String getValue() { return ""; }

            @Override
            public boolean isHeader() { return true; }
        });
    }

    /**
     * Each source item is wrapped in order, and the whole list is added in one addAll call.
     */
    public void addItems( List<? extends TitleValue> items )
    {
        addAll(
            StreamSupport.stream(items)
                .map(this::wrap)
                .collect(Collectors.toList())
        );
    }

    public View getView( int position, View view, ViewGroup parent )
    {
        TitleValueHolder viewHolder;
        if( view == null )
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.value_item, parent, false);

            viewHolder = new TitleValueHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.item_value_title);
            viewHolder.value = (TextView)view.findViewById(R.id.item_value_value);
            view.setTag(viewHolder);
        } else {
            viewHolder = ((TitleValueHolder) view.getTag());
        }

        DisplayItem item = getItem(position);
        viewHolder.title.setText(item.getTitle());
        viewHolder.value.setText(item.getValue());

        // Both sizes are set every time because a recycled header row may be reused for a normal
        // row and the reverse: 24 for headers, 16 otherwise.
        if( item.isHeader() ) {
            viewHolder.title.setTextSize(24.0f);
        } else {
            viewHolder.title.setTextSize(16.0f);
        }

        return view;
    }

}
