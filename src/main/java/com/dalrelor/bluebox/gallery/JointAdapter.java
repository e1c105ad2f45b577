/*
 * Renders joint records as list rows with four text fields and a coloured background. getView
 * reuses the tagged holder of a recycled row and then runs the five bind helpers on the same
 * record. Each text helper shows the record's own preset string when it is non-empty; otherwise it
 * builds text from the record's numeric status fields. The background helper prefers colours
 * carried by the record and falls back to a drawable chosen from the two status codes.
 */
package com.dalrelor.bluebox.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.managers.PostmanPat;

import java.util.Locale;

import org.joda.time.DateTime;

public class JointAdapter extends ArrayAdapter<PostmanPat.PostmanPatJoint>
{

    /**
     * Cached views of one row, stored as the row's tag so recycled rows skip the view lookups.
     */
    public static class JointHolder
    {
        public TextView created;
        public TextView confirmation;
        public TextView inspection;
        public TextView joint;
        public View container;
    }
    private Activity activity;

    public JointAdapter( Activity activity, int xml )
    {
        super(activity, xml);
        this.activity = activity;
    }

    /**
     * The record's colours are used only when both Fill and Stroke are non-empty. A theme drawable
     * wins if the record supplies one; otherwise a background is built from the record's colours.
     */
    private void bindBackground( JointHolder holder, PostmanPat.PostmanPatJoint joint ) {
        int background;

        if (joint.ElementColour != null && !StringHelper.isNullOrEmpty(joint.ElementColour.Fill) && !StringHelper.isNullOrEmpty(joint.ElementColour.Stroke)) {
            Integer drawable = joint.getDrawableForThemeType();
            if (drawable != null) {
                holder.container.setBackgroundResource(drawable);
            } else {
                // Context.getDrawable(int) needs API 21, so older devices get a flat colour with
                // no stroke.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.container.setBackgroundColor(joint.getBackgroundColour());
                } else {
                    // mutate() gives this row its own drawable state, so setting colours here does
                    // not change the shared background used by other rows.
                    Drawable newBackground = getContext().getDrawable(R.drawable.joint_background).mutate();
                    if( newBackground instanceof GradientDrawable )
                    {
                        GradientDrawable gradient = (GradientDrawable)newBackground;
                        Integer strokeColour = joint.getStrokeColour();
                        if( strokeColour != null )
                        {
                            gradient.setStroke((int) activity.getResources().getDimension(R.dimen.child_item_stroke), strokeColour);
                        }
                        gradient.setColor(joint.getBackgroundColour());

                    } else {
                        // A background that is not a gradient shape is tinted by multiplying its
                        // pixels with the background colour.
                        newBackground.setColorFilter(new PorterDuffColorFilter(joint.getBackgroundColour(), PorterDuff.Mode.MULTIPLY));
                    }
                    holder.container.setBackground(newBackground);
                }
            }
        } else {
            // Worked cases: confirmation 0 is always action required. Confirmation 1 with
            // conformant 0 is action required, and any other conformant is a pass. Any other
            // confirmation, such as -1, gives fail-next for conformant 0, pass for conformant 1
            // and the plain background otherwise.
            switch (joint.ConfirmationStatus) {
                case 0:
                    background = R.drawable.joint_action_required_background;
                    break;
                case 1:
                    switch (joint.ConformantStatus) {
                        case 0:
                            background = R.drawable.joint_action_required_background;
                            break;
                        default:
                            background = R.drawable.joint_pass_background;
                    }
                    break;
                default:
                    switch (joint.ConformantStatus) {
                        case 0:
                            background = R.drawable.joint_fail_next_background;
                            break;
                        case 1:
                            background = R.drawable.joint_pass_background;
                            break;
                        default:
                            background = R.drawable.joint_background;
                    }
            }
            holder.container.setBackgroundResource(background);
        }
    }

    /**
     * Confirmation -1 with conformant 0 shows an action-required warning, and -1 with any other
     * conformant shows pending. Values 0 and 1 have fixed texts, and other values set no text.
     */
    private void bindConfirmation( JointHolder holder, PostmanPat.PostmanPatJoint joint ) {
        if( StringHelper.isNullOrEmpty(joint.ElementConfirmation)) {

            switch (joint.ConfirmationStatus) {
                case -1:
                    String status;
                    if (joint.ConformantStatus == 0) {
                        status = "\u26A0 Action required";
                    } else {
                        status = "Pending confirmation";
                    }
                    holder.confirmation.setText(status);
                    break;
                case 0:
                    holder.confirmation.setText("Cut-out confirmed");
                    break;
                case 1:
                    holder.confirmation.setText("Acceptable \u2713");
                    break;
            }
        }
        else {
            holder.confirmation.setText(joint.ElementConfirmation);
        }
    }

    private void bindCreated(JointHolder holder, PostmanPat.PostmanPatJoint joint )
    {
        if( StringHelper.isNullOrEmpty(joint.ElementCreated) )
        {
            // Created goes through a Joda DateTime in the default time zone and is shown day first
            // with 24-hour time.
            String created = new DateTime(joint.Created).toString("dd/MM/yyyy HH:mm:ss");
            holder.created.setText(created);
        } else {
            holder.created.setText(joint.ElementCreated);
        }
    }

    private void bindInspection( JointHolder holder, PostmanPat.PostmanPatJoint joint ) {
        if( StringHelper.isNullOrEmpty(joint.ElementInspection)) {
            // Maps -1, 0 and 1 to not applicable, non-conformant and conformant; other values set
            // no text.
            switch (joint.ConformantStatus) {
                case -1:
                    holder.inspection.setText("n/a");
                    break;
                case 0:
                    holder.inspection.setText("Non-Conformant");
                    break;
                case 1:
                    holder.inspection.setText("Conformant \u2713");
                    break;
            }
        } else {
            holder.inspection.setText(joint.ElementInspection);
        }
    }

    private void bindJoint( JointHolder holder, PostmanPat.PostmanPatJoint joint )
    {
        if( StringHelper.isNullOrEmpty(joint.ElementJoint) )
        {
            // Formats the number with the default locale, so Jnt 12 becomes "Joint 12".
            holder.joint.setText(String.format(Locale.getDefault(), "Joint %d", joint.Jnt));
        }
        else {
            holder.joint.setText(joint.ElementJoint);
        }
    }

    /**
     * Delegates unchanged to ArrayAdapter, so duplicate records are kept, unlike
     * MessageAdapter.add.
     */
    @Override
    public void add(PostmanPat.PostmanPatJoint item) {
        super.add(item);
    }

    public View getView(int index, View view, ViewGroup parent)
    {
        PostmanPat.PostmanPatJoint item = getItem(index);

        JointHolder holder;

        if( view == null )
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.joint_item, parent, false);

            holder = new JointHolder();
            holder.container = view.findViewById(R.id.joint_item_background);
            holder.created = (TextView)view.findViewById(R.id.joint_item_timestamp);
            holder.confirmation = (TextView)view.findViewById(R.id.joint_item_confirmation);
            holder.joint = (TextView)view.findViewById(R.id.joint_item_joint);
            holder.inspection = (TextView)view.findViewById(R.id.joint_item_inspection);
            view.setTag(holder);
        } else {
            holder = (JointHolder)view.getTag();
        }

        // A null item leaves the row as inflated or as last bound.
        if( item == null ) return view;

        // Each helper writes its own view. Background goes last but reads only the record.
        bindCreated(holder, item);
        bindInspection(holder, item);
        bindJoint(holder, item);
        bindConfirmation(holder, item);
        bindBackground(holder, item);

        return view;
    }

}
