/*
 * Checks the customer display that MainActivity puts on an added screen, by sending calls to
 * activity.channel.handleCall and inspecting activity.customerDisplay. Each test builds the
 * activity and adds a fake external display through ShadowDisplayManager when it needs one. It
 * then sends method calls with call() and walks the dialog's view tree with collect to get the
 * shown texts in order. The display call answers true when it drew and false when no screen
 * exists. Both a lost screen and displayOff dismiss the dialog and clear activity.customerDisplay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amateta.amateta_business_mobile.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** The customer display on a second screen, driven by the channel calls that MainActivity's handler answers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {
    MainActivity activity;
    /**
     * Shared inbox for call(): each ChannelResult callback appends its answer here and call()
     * removes the first. That only works when handleCall answers before it returns; an answer
     * given later would leave the list empty, and remove(0) would throw IndexOutOfBoundsException.
     */
    final List<Object> replies = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Pairs the varargs as key, value, key, value into the argument map, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. An error reply comes back as its message
     * string and notImplemented comes back as null.
     */
    Object call(String method, Object... keysAndValues) {
        Map<Object, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        activity.channel.handleCall(new ChannelCall(method, args), new ChannelResult() {
            public void success(Object result) { replies.add(result); }
            public void error(String code, String message, Object details) { replies.add(message); }
            public void notImplemented() { replies.add(null); }
        });
        return replies.remove(0);
    }

    /**
     * Registers a 1920x1080 dp external display with Robolectric and returns its id, which tests
     * compare with the dialog's display.
     */
    static int addScreen() {
        return ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
    }

    /**
     * Depth-first in child order, so texts come out in tree order; an ImageView or any other
     * non-text leaf adds nothing.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static List<String> texts(CustomerDisplay shown) {
        List<String> texts = new ArrayList<>();
        collect(shown.root, texts);
        return texts;
    }

    /**
     * One cart line in the shape the lines argument of the display call carries: qty, name and
     * amount as strings.
     */
    static Map<String, String> line(String qty, String name, String amount) {
        Map<String, String> line = new HashMap<>();
        line.put("qty", qty);
        line.put("name", name);
        line.put("amount", amount);
        return line;
    }

    @Test
    public void displayAvailableFollowsThePresentationDisplay() {
        // With no external display at start the answer is false; adding one flips it without
        // recreating the activity.
        assertEquals(false, call("displayAvailable"));
        addScreen();
        assertEquals(true, call("displayAvailable"));
    }

    @Test
    public void displayDrawsCartPaidAndWelcomeOnOneDialog() {
        int screen = addScreen();
        // Cart mode with two lines; the expected texts below run business name, then each line's
        // qty, name and amount, then the TOTAL label, the vat text and the total.
        assertEquals(true, call("display", "mode", "cart", "business", "Corner Shop", "total", "9.50", "vat", "VAT 1.50",
                "lines", Arrays.asList(line("2 x", "Tea", "4.00"), line("1 x", "Cake", "5.50"))));
        CustomerDisplay shown = activity.customerDisplay;
        assertTrue(shown.isShowing());
        // The dialog must sit on the added screen, not on the default display.
        assertEquals(screen, shown.getDisplay().getDisplayId());
        assertEquals(Arrays.asList("Corner Shop", "2 x", "Tea", "4.00", "1 x", "Cake", "5.50", "TOTAL", "VAT 1.50", "9.50"), texts(shown));
        // The brand bar shows the logo that the app's assets hold.
        ImageView logo = (ImageView) ((ViewGroup) ((ViewGroup) shown.root.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());

        // Switching to paid mode keeps the same dialog object (assertSame below) and only redraws
        // its content: PAID with the total, then the change.
        assertEquals(true, call("display", "mode", "paid", "business", "Corner Shop", "total", "9.50", "change", "0.50"));
        assertSame(shown, activity.customerDisplay);
        assertEquals(Arrays.asList("Corner Shop", "PAID 9.50", "0.50", "Thank you!"), texts(shown));

        assertEquals(true, call("display", "mode", "idle"));
        // Idle mode's first text view is empty, ahead of the welcome lines.
        assertEquals(Arrays.asList("", "Welcome!", "Your items and the total show here as they are rung up."), texts(shown));
    }

    @Test
    public void displayWithoutScreenAndDisplayOffDismissTheDialog() {
        int screen = addScreen();
        call("display", "mode", "idle");
        CustomerDisplay shown = activity.customerDisplay;
        // The screen is drawn once, then unplugged.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDisplayManager.removeDisplay(screen);
        // With the screen gone, display answers false and also dismisses the dialog left from the
        // earlier call, clearing the field.
        assertEquals(false, call("display", "mode", "idle"));
        assertFalse(shown.isShowing());
        assertNull(activity.customerDisplay);

        addScreen();
        call("display", "mode", "idle");
        shown = activity.customerDisplay;
        // displayOff answers true and tears the dialog down the same way.
        assertEquals(true, call("displayOff"));
        assertFalse(shown.isShowing());
        assertNull(activity.customerDisplay);
    }
}
