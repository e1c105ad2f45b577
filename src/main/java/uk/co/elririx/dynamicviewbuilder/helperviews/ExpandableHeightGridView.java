package uk.co.elririx.dynamicviewbuilder.helperviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A gridview which autosizes by expanding to display all the items.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * False by default, so the grid measures like a plain GridView until setExpanded(true).
     */
    boolean expanded = false;
    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets a value indicating whether the grid is being autoexpanded.
     */
    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // With an AT_MOST height this large, every row is measured rather than just the
            // visible ones.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Storing the full height in the layout params makes the parent allot the whole grid,
            // so it never scrolls internally.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets a value indicating whether the grid is being autoexpanded.
     */
    public void setExpanded(boolean expanded) {
        // Takes effect on the next measure pass; this call does not request one.
        this.expanded = expanded;
    }
}
