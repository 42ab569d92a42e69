/*
 * Renders a customer-facing screen on a secondary Display as an Android Presentation. onCreate
 * builds a fixed frame: a gradient brand bar holding an optional logo and the business name, above
 * an empty body. updateContent then clears the body and rebuilds it from a string-keyed state map,
 * picking one of three layouts by the "mode" value: item rows with a total bar for "cart", a paid
 * summary for "paid", and a welcome screen for anything else. Displayed values are read as
 * preformatted strings, and updateContent does nothing until onCreate has run.
 */
package unnamed;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class CustomerDisplay extends Presentation {
    /**
     * Holds the mode-specific content; null until onCreate, and each updateContent call empties
     * and refills it.
     */
    public FrameLayout body;
    public final int secondaryColor;
    public TextView businessName;
    /**
     * The Context given at construction; onCreate opens the logo asset through its AssetManager.
     */
    public final Context context;
    public final int surfaceColor;
    public final int textColor;
    public final int primaryColor;
    /**
     * Outermost view, painted surfaceColor and set as the content view in onCreate.
     */
    public FrameLayout root;
    public final int accentColor;
    public final int mutedTextColor;
    public final int highlightColor;

    public CustomerDisplay(Context context, Display display) {
        super(context, display);
        this.context = context;
        // Colour roles: primary starts the bar gradient and colours the welcome and change text,
        // secondary ends the gradient, accent fills the total bar and the PAID line, highlight
        // colours the TOTAL label, surface backs the screen and alternate cart rows, text is for
        // item names, amounts and messages, muted is for quantities and the idle subtitle.
        this.primaryColor = Color.parseColor("#0A2D4D");
        this.secondaryColor = Color.parseColor("#006D9A");
        this.accentColor = Color.parseColor("#087447");
        this.highlightColor = Color.parseColor("#E2E832");
        this.surfaceColor = Color.parseColor("#F3F7FB");
        this.textColor = Color.parseColor("#0B1224");
        this.mutedTextColor = Color.parseColor("#5B6D86");
    }

    /**
     * The result is truncated: 10 dp at density 1.5 gives 15 px, 3 dp at 1.75 gives 5.
     */
    public final int dpToPx(int dp) {
        // getContext() is the presentation's own context, so the density used is that of the
        // display the screen is shown on.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds a single TextView; non-bold views keep the default typeface, and callers add the view
     * and set its layout params.
     */
    public final TextView createTextView(String text, float sp, int color, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        // Sized in sp, so text size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    /**
     * Fills in the business name, then rebuilds the body from scratch for the current mode; a
     * missing or non-String value for any text key shows as empty text rather than failing.
     */
    public final void updateContent(Map<String, ? extends Object> state) {
        String str;
        // Before onCreate there is no body, so the state is dropped, not queued; callers must push
        // state again after the screen is created.
        if (this.body == null) {
            return;
        }
        TextView businessName = this.businessName;
        // onCreate sets businessName just before body, so once body exists businessName is set too.
        if (businessName == null) {
            KotlinChecks.throwUninitialized("business");
            throw null;
        }
        Object obj = state.get("business");
        str = obj instanceof String ? (String) obj : null;
        if (str == null) {
            str = "";
        }
        businessName.setText(str);
        FrameLayout frameLayout = this.body;
        if (frameLayout == null) {
            KotlinChecks.throwUninitialized("body");
            throw null;
        }
        // Previous content is removed, so each call fully replaces the screen instead of merging
        // with it.
        frameLayout.removeAllViews();
        Object mode = state.get("mode");
        // Cart layout: a scrolling list of rows above a total bar pinned at the bottom.
        if (KotlinChecks.areEqual(mode, "cart")) {
            LinearLayout cart = new LinearLayout(getContext());
            cart.setOrientation(LinearLayout.VERTICAL);
            LinearLayout rows = new LinearLayout(getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            rows.setPadding(dpToPx(24), dpToPx(10), dpToPx(24), dpToPx(10));
            Object value = state.get("lines");
            // A missing or non-List "lines" value gives an empty list, so the cart shows no rows;
            // each element is cast to Map, so a non-Map element throws ClassCastException.
            List list = value instanceof List ? (List) value : null;
            if (list == null) {
                list = EmptyItemList.INSTANCE;
            }
            int i = 0;
            for (Object next : list) {
                Map map = (Map) next;
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
                // Rows alternate white and surfaceColor, starting white at index 0.
                row.setBackgroundColor(i % 2 == 0 ? Color.WHITE : this.surfaceColor);
                // Cells show only String values; a number stored under qty, name or amount shows
                // as blank, so callers must format them first.
                Object qty = map.get("qty");
                str = qty instanceof String ? (String) qty : null;
                if (str == null) {
                    str = "";
                }
                // Quantity takes a fixed 130 dp, the name takes the remaining width through zero
                // width and weight 1, and the amount wraps its text.
                row.addView(createTextView(str, 20.0f, this.mutedTextColor, false), new LinearLayout.LayoutParams(dpToPx(130), WRAP_CONTENT));
                Object name = map.get("name");
                str = name instanceof String ? (String) name : null;
                if (str == null) {
                    str = "";
                }
                TextView nameView = createTextView(str, 22.0f, this.textColor, true);
                // Long names wrap to at most two lines instead of pushing the amount off the row.
                nameView.setMaxLines(2);
                row.addView(nameView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
                Object amount = map.get("amount");
                str = amount instanceof String ? (String) amount : null;
                if (str == null) {
                    str = "";
                }
                TextView amountView = createTextView(str, 22.0f, this.textColor, true);
                // Amounts line up on the trailing edge.
                amountView.setGravity(Gravity.END);
                row.addView(amountView, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                rows.addView(row, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                i++;
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(rows);
            // Height 0 with weight 1 lets the list take only the space the total bar leaves, so
            // the total stays on screen however many rows there are.
            cart.addView(scrollView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
            // View.post defers the IndexedRunnable to the UI thread's message queue, so it runs
            // after this method has finished building and adding the views.
            scrollView.post(new IndexedRunnable(4, scrollView));
            Object total = state.get("total");
            str = total instanceof String ? (String) total : null;
            if (str == null) {
                str = "";
            }
            Object vat = state.get("vat");
            String vatText = vat instanceof String ? (String) vat : null;
            if (vatText == null) {
                vatText = "";
            }
            LinearLayout totalRow = new LinearLayout(getContext());
            totalRow.setOrientation(LinearLayout.HORIZONTAL);
            totalRow.setGravity(Gravity.CENTER_VERTICAL);
            totalRow.setBackgroundColor(this.accentColor);
            totalRow.setPadding(dpToPx(28), dpToPx(16), dpToPx(28), dpToPx(16));
            LinearLayout side = new LinearLayout(getContext());
            side.setOrientation(LinearLayout.VERTICAL);
            TextView totalLabel = createTextView("TOTAL", 22.0f, this.highlightColor, true);
            totalLabel.setLetterSpacing(0.1f);
            side.addView(totalLabel);
            // The VAT line appears under TOTAL only when its text is non-empty.
            if (vatText.length() > 0) {
                side.addView(createTextView(vatText, 16.0f, Color.WHITE, false));
            }
            // The label column takes the spare width, so the total amount at 44 sp sits at the
            // trailing end.
            totalRow.addView(side, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
            totalRow.addView(createTextView(str, 44.0f, Color.WHITE, true));
            cart.addView(totalRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            FrameLayout frameLayout2 = this.body;
            if (frameLayout2 == null) {
                KotlinChecks.throwUninitialized("body");
                throw null;
            }
            frameLayout2.addView(cart, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            return;
        }
        // Paid layout: the total prefixed with PAID, an optional change line, then a message.
        if (KotlinChecks.areEqual(mode, "paid")) {
            LinearLayout paid = new LinearLayout(getContext());
            paid.setOrientation(LinearLayout.VERTICAL);
            paid.setGravity(Gravity.CENTER);
            paid.setPadding(dpToPx(40), dpToPx(20), dpToPx(40), dpToPx(20));
            Object total = state.get("total");
            str = total instanceof String ? (String) total : null;
            if (str == null) {
                str = "";
            }
            // An empty total still shows the bare "PAID " prefix.
            TextView paidView = createTextView("PAID " + str, 24.0f, this.accentColor, true);
            paidView.setGravity(Gravity.CENTER);
            paidView.setLetterSpacing(0.08f);
            paid.addView(paidView);
            Object change = state.get("change");
            str = change instanceof String ? (String) change : null;
            if (str == null) {
                str = "";
            }
            // The change line, the largest text here at 52 sp, is added only when non-empty.
            if (str.length() > 0) {
                TextView changeView = createTextView(str, 52.0f, this.primaryColor, true);
                changeView.setGravity(Gravity.CENTER);
                changeView.setPadding(0, dpToPx(12), 0, dpToPx(12));
                paid.addView(changeView);
            }
            Object message = state.get("message");
            str = message instanceof String ? (String) message : null;
            if (str == null) {
                str = "";
            }
            // A missing or empty message falls back to "Thank you!".
            if (str.length() == 0) {
                str = "Thank you!";
            }
            TextView messageView = createTextView(str, 32.0f, this.textColor, true);
            messageView.setGravity(Gravity.CENTER);
            paid.addView(messageView);
            FrameLayout frameLayout3 = this.body;
            if (frameLayout3 == null) {
                KotlinChecks.throwUninitialized("body");
                throw null;
            }
            frameLayout3.addView(paid, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            return;
        }
        // Any other mode, including a missing or null one, shows the idle welcome screen.
        LinearLayout idle = new LinearLayout(getContext());
        idle.setOrientation(LinearLayout.VERTICAL);
        idle.setGravity(Gravity.CENTER);
        idle.setPadding(dpToPx(40), dpToPx(20), dpToPx(40), dpToPx(20));
        Object message = state.get("message");
        String welcomeText = message instanceof String ? (String) message : null;
        if (welcomeText == null) {
            welcomeText = "";
        }
        // A missing or empty message falls back to "Welcome!".
        if (welcomeText.length() == 0) {
            welcomeText = "Welcome!";
        }
        TextView welcome = createTextView(welcomeText, 46.0f, this.primaryColor, true);
        welcome.setGravity(Gravity.CENTER);
        idle.addView(welcome);
        TextView subtitle = createTextView("Your items and the total show here as they are rung up.", 20.0f, this.mutedTextColor, false);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setPadding(0, dpToPx(14), 0, 0);
        idle.addView(subtitle);
        FrameLayout frameLayout4 = this.body;
        if (frameLayout4 == null) {
            KotlinChecks.throwUninitialized("body");
            throw null;
        }
        frameLayout4.addView(idle, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(this.surfaceColor);
        this.root = frameLayout;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout brandBar = new LinearLayout(getContext());
        brandBar.setOrientation(LinearLayout.HORIZONTAL);
        brandBar.setGravity(Gravity.CENTER_VERTICAL);
        // The bar blends from primaryColor on the left to secondaryColor on the right.
        GradientDrawable brandBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{this.primaryColor, this.secondaryColor});
        brandBar.setBackground(brandBg);
        brandBar.setPadding(dpToPx(24), dpToPx(14), dpToPx(24), dpToPx(14));
        ImageView businessLogo;
        try {
            // The path joins the injected loader's assetsDir and a fixed image path with the
            // platform separator and is opened through this.context's AssetManager;
            // try-with-resources closes the stream even when decoding throws.
            String assetPath = (String) ((AssetLoader) AppInjector.instance().loader).applicationInfo.assetsDir + File.separator + "assets/images/pos-logo-white.png";
            Bitmap bitmapDecodeStream;
            try (InputStream open = this.context.getAssets().open(assetPath)) {
                // decodeStream returns null for data it cannot decode; the ImageView is then still
                // created and added, just with no bitmap.
                bitmapDecodeStream = BitmapFactory.decodeStream(open);
            }
            businessLogo = new ImageView(getContext());
            businessLogo.setImageBitmap(bitmapDecodeStream);
            businessLogo.setScaleType(ImageView.ScaleType.FIT_START);
            businessLogo.setAdjustViewBounds(true);
        } catch (Exception e) {
            // the logo is optional; the bar is shown without it
            businessLogo = null;
        }
        if (businessLogo != null) {
            // The logo gets a fixed 150 by 44 dp box; FIT_START with adjustViewBounds keeps its
            // aspect ratio and pins it to the start edge.
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dpToPx(150), dpToPx(44));
            logoParams.setMarginEnd(dpToPx(18));
            brandBar.addView(businessLogo, logoParams);
        }
        // Starts empty and single-line; updateContent supplies the text, and weight 1 gives it the
        // bar's remaining width, right-aligned.
        TextView businessText = createTextView("", 26.0f, Color.WHITE, true);
        businessText.setGravity(Gravity.END);
        businessText.setMaxLines(1);
        this.businessName = businessText;
        brandBar.addView(businessText, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
        linearLayout.addView(brandBar, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Height 0 with weight 1 lets the body fill everything below the brand bar.
        this.body = new FrameLayout(getContext());
        linearLayout.addView(this.body, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
        FrameLayout frameLayout2 = this.root;
        if (frameLayout2 == null) {
            KotlinChecks.throwUninitialized("root");
            throw null;
        }
        frameLayout2.addView(linearLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        FrameLayout frameLayout3 = this.root;
        if (frameLayout3 == null) {
            KotlinChecks.throwUninitialized("root");
            throw null;
        }
        setContentView(frameLayout3);
    }
}
