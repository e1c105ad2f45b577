/*
 * Drives one barcode input through a DynamicViewContainer on a Robolectric activity. The input is
 * built with item id 4 over an inflated layout, then added and rendered, and its scan button is
 * clicked. The shadow activity records the scan intent, and a fake scanner result is fed back with
 * the same request code. The test then checks the input's text, the lookup by id, and that
 * visibility changes reach the inflated layout.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import uk.co.elririx.dynamicviewbuilder.views.BarcodeInputView;
import uk.co.elririx.smartforms.R;

/** A card's scan goes out with the container's request code and its result comes back to that card. */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewContainerTest {

    @Test
    public void routesScanResultAndVisibility() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 8 is the request code that the scan intent must carry and that handleActivityResult
        // must be given back.
        DynamicViewContainer container = new DynamicViewContainer(activity, 8, false);
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_smartform_input, null);
        BarcodeInputView input = new BarcodeInputView.BarcodeInputViewBuilder(activity, 4, layout)
                .setLabel("Pipe barcode")
                .setScanButtonVisible(true)
                .build();
        container.add(input);
        LinearLayout parent = new LinearLayout(activity);
        container.render(parent);

        // performClick returns true only when the button has a click listener, so this also checks
        // that the scan button was wired up.
        assertTrue(layout.findViewById(R.id.scanButton).performClick());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.getAction());

        Intent scan = new Intent().putExtra("SCAN_RESULT", "PE100-0042").putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        assertTrue(container.handleActivityResult(8, Activity.RESULT_OK, scan));
        assertEquals("PE100-0042", input.getText());
        assertSame(input, container.getItemAs(BarcodeInputView.class, 4));

        container.setItemVisibility(4, View.GONE);
        assertEquals(View.GONE, layout.getVisibility());
        // Setting the item to GONE also clears the scanned value.
        assertEquals("", input.getText());
        container.setItemVisibility(4, View.VISIBLE);
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
