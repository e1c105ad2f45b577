/*
 * Lets an Android Rect pass through Java serialization: custom writeObject and readObject store
 * the rectangle as four ints and rebuild a new Rect from them, so only the edge values are kept.
 */
package com.dalrelor.bluebox.objects;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableRect implements Serializable
{
    private Rect mRect;
    private static final long serialVersionUID = 1L;

    public SerializableRect(final Rect rect)
    {
        mRect = rect;
    }

    /**
     * Reads the ints in the order writeObject writes them (left, top, right, bottom); changing
     * only one of the two orders would swap edges. For example, a stored Rect(10, 20, 110, 220)
     * comes back as a new Rect with those same edges.
     */
    private void readObject(ObjectInputStream stream) throws IOException
    {
        int  left = stream.readInt();
        int  top = stream.readInt();
        int  right = stream.readInt();
        int  bottom = stream.readInt();

        mRect = new Rect(left, top, right, bottom);
    }

    /**
     * Reads the fields of mRect directly, so mRect must be non-null when the object is serialized.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        int  left = mRect.left;
        int  top = mRect.top;
        int  right = mRect.right;
        int  bottom = mRect.bottom;

        stream.writeInt(left);
        stream.writeInt(top);
        stream.writeInt(right);
        stream.writeInt(bottom);
    }

    public Rect getRect()
    {
        return mRect;
    }
}
