/*
 * Lists devices with a status line read from each device's saved State, newest first. Devices are
 * identified by address, compared without case. add ignores a device whose address is already
 * listed and inserts new ones at the top, and removeByName drops the first match. Remote devices
 * are drawn at half opacity.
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
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.DeviceWrapper;

public class StateListAdapter extends ArrayAdapter<DeviceWrapper>
{

    private static class StateHolder
    {
        TextView title;
        TextView status;

        void applyAlpha(float alpha) {
            this.title.setAlpha(alpha);
            this.status.setAlpha(alpha);
        }
    }

    private Activity activity;

    public StateListAdapter( Activity activity, int resource ) {
        super(activity, resource);
        this.activity = activity;
    }

    private void bindState(StateHolder viewHolder, DeviceWrapper device )
    {
        String name = device.getName();
        // State is loaded again on every bind, so the status is re-read from the saved state each
        // time the row redraws.
        State state = State.load(device.getAddress(), getContext());

        String status = activity.getResources().getString(R.string.state_item_ready);
        // A weld in progress takes precedence over waiting for the app; with neither, the row
        // shows ready.
        if( state.isWeldInProgress() )
        {
            status = activity.getResources().getString(R.string.state_item_busy);
        } else if( state.isBoxWaitingForApp() ) {
            status = activity.getResources().getString(R.string.state_item_waiting_for_user);
        }

        viewHolder.title.setText(device.getName());
        viewHolder.status.setText(status);
        // Alpha is set in both cases, so a recycled row never keeps the previous device's dimming.
        viewHolder.applyAlpha(device.getRemote() ? 0.5f : 1.0f);
    }

    public void add( DeviceWrapper device )
    {
        if( hasItem(device) ) return;

        // Inserting at position 0 puts the latest device at the top of the list.
        super.insert(device, 0);
    }

    public boolean hasItem( DeviceWrapper device )
    {
        return hasName(device.getAddress());
    }

    /**
     * Compares the argument against device addresses, ignoring case, and skips null items.
     */
    public boolean hasName( String name )
    {
        for( int index = 0; index < getCount(); index++ )
        {
            DeviceWrapper current = getItem(index);

            if( current == null ) continue;

            if( current.getAddress().equalsIgnoreCase(name) ) return true;
        }

        return false;
    }

    /**
     * Removes at most one entry, the first whose address matches without case, then stops before
     * the loop could see the shifted indices.
     */
    public void removeByName(String name)
    {
        for( int index = 0; index < getCount(); index++ )
        {
            DeviceWrapper current = getItem(index);

            if( current == null ) continue;

            if( current.getAddress().equalsIgnoreCase(name)  )
            {
                remove(current);
                return;
            }
        }
    }

    public View getView(int position, View view, ViewGroup parent )
    {
        StateHolder viewHolder;
        if( view == null )
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.state_item, parent, false);

            viewHolder = new StateHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.item_device_label);
            viewHolder.status = (TextView)view.findViewById(R.id.item_device_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = ((StateHolder) view.getTag());
        }

        DeviceWrapper device = getItem(position);

        if( device != null )
        {
            bindState(viewHolder, device);
        }

        return view;
    }

}
