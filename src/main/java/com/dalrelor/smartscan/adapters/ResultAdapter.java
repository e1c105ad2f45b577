/*
 * Feeds a list of scan results to an Android list or grid view while hiding every result flagged
 * as missing. getCount and getItem both skip missing entries, so view positions index the filtered
 * sequence rather than the underlying list. getView then fetches the result for a position and
 * fills a recycled row's title and value text.
 */
package com.dalrelor.smartscan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrelor.smartscan.Objects.MultiScanActivityResult;
import com.dalrelor.smartscan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultAdapter extends ArrayAdapter<MultiScanActivityResult.Result>
{
    private static final String TAG = ResultAdapter.class.getSimpleName();

    Context context;
    List<MultiScanActivityResult.Result> results;


    public ResultAdapter(Context context, int resource, List<MultiScanActivityResult.Result> objects) {
        super(context, resource, objects);
        this.context = context;
        // Keeps the same list reference that is handed to the superclass, so later changes to that
        // list show up the next time getCount or getItem runs.
        this.results = objects;
    }

    /**
     * Gets a Result, excludes the Results marked as missing
     * @param position position of the Result to fetch
     * @return the Result
     */
    @Override
    public MultiScanActivityResult.Result getItem(int position) {

        // Rebuilt on every call, at the cost of a pass over the whole list. For example, [A
        // missing, B, C] maps 0 to B and 1 to C, so getItem(1) returns C.
        Map<Integer, MultiScanActivityResult.Result> map = new HashMap<>();
        int mapping = 0;
        for (int i=0; i<this.results.size(); i++){
            MultiScanActivityResult.Result result = results.get(i);
            if(!result.isMissing())
            {
                map.put(mapping, result);
                mapping++;
            }
        }


        // A position with no mapping, such as 2 in that example, returns null.
        return map.get(position);
    }

    /**
     * Counts total number of Results excluding the Results marked as missing
     * @return total number of Results
     */
    @Override
    public int getCount() {
        int count = 0;
        for(MultiScanActivityResult.Result result : results)
            if(!result.isMissing())
                count++;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;

        final MultiScanActivityResult.Result result = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.grid_multiscan_results, null);

            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view
                    .findViewById(R.id.barcode_title);
            viewHolder.value = (TextView) view
                    .findViewById(R.id.barcode_value);

            // Storing the holder as the view's tag lets a recycled view skip the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // When result is null the texts are left untouched, so a recycled view keeps whatever it
        // showed before.
        if(!(result == null))
        {
            viewHolder.title.setText(result.getTitle());
            viewHolder.value.setText(result.getValue());
        }

        return view;
    }

    private static class ViewHolder {
        TextView title;
        TextView value;
    }
}
