/*
 * Lists messages with a timestamp and a title, marking unread ones with a status icon and a
 * distinct background. add skips any message whose Id matches one already held. getView binds each
 * row through a tagged holder that is reused across recycled views.
 */
package com.dalrelor.bluebox.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.managers.PostmanPat;

import org.joda.time.DateTime;

public class MessageAdapter extends ArrayAdapter<PostmanPat.PostmanPatMessage>
{

    public static class MessageHolder
    {
        public TextView title;
        public TextView date;
        public View background;
        public ImageView statusIcon;
    }

    private Activity activity;

    public MessageAdapter( Activity a, int xml )
    {
        super(a, xml);
        this.activity = a;
    }

    /**
     * Linear scan over the current items: the first Id match, compared with ==, drops the new item
     * silently.
     */
    @Override
    public void add(PostmanPat.PostmanPatMessage item) {

        for( int i = 0; i < getCount(); i++ ) {
            PostmanPat.PostmanPatMessage found = getItem(i);
            if( found.Id == item.Id ) return;
        }

        super.add(item);
    }

    public View getView(int index, View view, ViewGroup parent)
    {
        PostmanPat.PostmanPatMessage item = getItem(index);

        MessageHolder holder;

        if( view == null )
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.message_item, parent, false);

            holder = new MessageHolder();
            // The message layout reuses the joint row's ids for background, timestamp and title.
            holder.background = view.findViewById(R.id.joint_item_background);
            holder.date = (TextView) view.findViewById(R.id.joint_item_timestamp);
            holder.title = (TextView) view.findViewById(R.id.joint_item_confirmation);
            holder.statusIcon = (ImageView) view.findViewById(R.id.message_item_status);
            view.setTag(holder);
        } else {
            holder = (MessageHolder)view.getTag();
        }

        if( item == null ) return view;

        holder.date.setText(new DateTime(item.Created).toString("dd/MM/yyyy HH:mm:ss"));
        holder.title.setText(item.Title);

        // Read messages get the plain background and a hidden icon; unread ones get the unread
        // background and a visible icon. Both are set on every bind, so a recycled row never keeps
        // the other state.
        int background = R.drawable.joint_background;

        boolean read = item.Read;

        if( !read )
        {
            background = R.drawable.joint_unread_background;
        }

        holder.statusIcon.setVisibility(read ? View.GONE : View.VISIBLE);
        holder.background.setBackgroundResource(background);

        return view;
    }

}
