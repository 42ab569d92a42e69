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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Presentation on a second display: a brand bar above a body that updateContent redraws from a
 * state map.
 */
public final class CustomerDisplay extends Presentation {
    public FrameLayout body;
    public final int secondaryColor;
    public TextView businessName;
    public final Context context;
    public final int surfaceColor;
    public final int textColor;
    public final int primaryColor;
    public FrameLayout root;
    public final int accentColor;
    public final int mutedTextColor;
    public final int highlightColor;

    public CustomerDisplay(Context context, Display display) {
        super(context, display);
        this.context = context;
        // The palette is parsed once; a malformed hex string makes parseColor throw
        // IllegalArgumentException and fails construction.
        this.primaryColor = Color.parseColor("#0A2D4D");
        this.secondaryColor = Color.parseColor("#006D9A");
        this.accentColor = Color.parseColor("#087447");
        this.highlightColor = Color.parseColor("#E2E832");
        this.surfaceColor = Color.parseColor("#F3F7FB");
        this.textColor = Color.parseColor("#0B1224");
        this.mutedTextColor = Color.parseColor("#5B6D86");
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP and the result is truncated: 10 dp at density 1.5 gives 15 px, 3
     * dp at 1.75 gives 5.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(1, dp, getContext().getResources().getDisplayMetrics());
    }

    public final TextView createTextView(String text, float sp, int color, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        // Unit 2 is COMPLEX_UNIT_SP, so text size follows the user's font scale.
        textView.setTextSize(2, sp);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    /**
     * Does nothing until onCreate has built body; then shows "cart", "paid", or the welcome screen
     * for any other mode, including null.
     */
    public final void updateContent(Map<String, ? extends Object> state) {
        String str;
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
        // A missing or non-string value shows as empty text; every key read below follows the same
        // rule.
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
        // The previous screen is dropped first, so each call redraws everything.
        frameLayout.removeAllViews();
        Object mode = state.get("mode");
        if (KotlinChecks.areEqual(mode, "cart")) {
            LinearLayout root = new LinearLayout(getContext());
            // Orientation 1 is VERTICAL, 0 is HORIZONTAL; gravity 16 is CENTER_VERTICAL and 17 is
            // CENTER.
            root.setOrientation(1);
            LinearLayout amount = new LinearLayout(getContext());
            amount.setOrientation(1);
            amount.setPadding(dpToPx(24), dpToPx(10), dpToPx(24), dpToPx(10));
            Object value = state.get("lines");
            // A missing or non-list value gives an empty cart, leaving only the total bar.
            List list = value instanceof List ? (List) value : null;
            if (list == null) {
                list = EmptyItemList.INSTANCE;
            }
            int i = 0;
            for (Object next : list) {
                int i2 = i + 1;
                // Each item must be a Map; anything else throws ClassCastException after body has
                // already been cleared.
                Map map = (Map) next;
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(0);
                linearLayout.setGravity(16);
                linearLayout.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
                // Rows alternate white (-1) and surfaceColor, starting white at index 0.
                linearLayout.setBackgroundColor(i % 2 == 0 ? -1 : this.surfaceColor);
                Object obj3 = map.get("qty");
                str = obj3 instanceof String ? (String) obj3 : null;
                if (str == null) {
                    str = "";
                }
                // Quantity gets a fixed 130 dp column, the name takes the remaining width by
                // weight 1, and the amount wraps at the end.
                linearLayout.addView(createTextView(str, 20.0f, this.mutedTextColor, false), new LinearLayout.LayoutParams(dpToPx(130), -2));
                Object obj4 = map.get("name");
                str = obj4 instanceof String ? (String) obj4 : null;
                if (str == null) {
                    str = "";
                }
                TextView createTextView = createTextView(str, 22.0f, this.textColor, true);
                // Long names wrap to at most two lines.
                createTextView.setMaxLines(2);
                linearLayout.addView(createTextView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                Object obj5 = map.get("amount");
                str = obj5 instanceof String ? (String) obj5 : null;
                if (str == null) {
                    str = "";
                }
                TextView createTextView2 = createTextView(str, 22.0f, this.textColor, true);
                // 8388613 is Gravity.END, so amounts line up on the trailing edge.
                createTextView2.setGravity(8388613);
                linearLayout.addView(createTextView2, new LinearLayout.LayoutParams(-2, -2));
                amount.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
                i = i2;
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(amount);
            // Height 0 with weight 1 lets the list fill the space above the total bar.
            root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            // Posted to run on a later pass of the UI thread, after this method has returned.
            scrollView.post(new IndexedRunnable(4, scrollView));
            Object v1 = state.get("total");
            str = v1 instanceof String ? (String) v1 : null;
            String str7 = "";
            if (str == null) {
                str = str7;
            }
            Object state2 = state.get("vat");
            String val3 = state2 instanceof String ? (String) state2 : null;
            if (val3 == null) {
                val3 = str7;
            }
            LinearLayout totalRow = new LinearLayout(getContext());
            totalRow.setOrientation(0);
            totalRow.setGravity(16);
            totalRow.setBackgroundColor(this.accentColor);
            totalRow.setPadding(dpToPx(28), dpToPx(16), dpToPx(28), dpToPx(16));
            LinearLayout side = new LinearLayout(getContext());
            side.setOrientation(1);
            TextView textView2 = createTextView("TOTAL", 22.0f, this.highlightColor, true);
            textView2.setLetterSpacing(0.1f);
            side.addView(textView2);
            // The VAT line appears only when the value is non-empty.
            if (val3.length() > 0) {
                side.addView(createTextView(val3, 16.0f, -1, false));
            }
            totalRow.addView(side, new LinearLayout.LayoutParams(0, -2, 1.0f));
            totalRow.addView(createTextView(str, 44.0f, -1, true));
            root.addView(totalRow, new LinearLayout.LayoutParams(-1, -2));
            FrameLayout frameLayout2 = this.body;
            if (frameLayout2 == null) {
                KotlinChecks.throwUninitialized("body");
                throw null;
            }
            frameLayout2.addView(root, new FrameLayout.LayoutParams(-1, -1));
            return;
        }
        if (KotlinChecks.areEqual(mode, "paid")) {
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setOrientation(1);
            linearLayout2.setGravity(17);
            linearLayout2.setPadding(dpToPx(40), dpToPx(20), dpToPx(40), dpToPx(20));
            Object v18 = state.get("total");
            str = v18 instanceof String ? (String) v18 : null;
            if (str == null) {
                str = "";
            }
            // With no total the text is just "PAID " followed by nothing.
            TextView createTextView3 = createTextView("PAID " + str, 24.0f, this.accentColor, true);
            createTextView3.setGravity(17);
            createTextView3.setLetterSpacing(0.08f);
            linearLayout2.addView(createTextView3);
            Object v2 = state.get("change");
            str = v2 instanceof String ? (String) v2 : null;
            if (str == null) {
                str = "";
            }
            // The change row is shown only when the value is non-empty.
            if (str.length() > 0) {
                TextView createTextView4 = createTextView(str, 52.0f, this.primaryColor, true);
                createTextView4.setGravity(17);
                createTextView4.setPadding(0, dpToPx(12), 0, dpToPx(12));
                linearLayout2.addView(createTextView4);
            }
            Object v4 = state.get("message");
            str = v4 instanceof String ? (String) v4 : null;
            if (str == null) {
                str = "";
            }
            // A missing or empty message falls back to "Thank you!".
            if (str.length() == 0) {
                str = "Thank you!";
            }
            TextView createTextView5 = createTextView(str, 32.0f, this.textColor, true);
            createTextView5.setGravity(17);
            linearLayout2.addView(createTextView5);
            FrameLayout frameLayout3 = this.body;
            if (frameLayout3 == null) {
                KotlinChecks.throwUninitialized("body");
                throw null;
            }
            frameLayout3.addView(linearLayout2, new FrameLayout.LayoutParams(-1, -1));
            return;
        }
        // Any mode other than "cart" or "paid" shows the welcome screen.
        LinearLayout idle = new LinearLayout(getContext());
        idle.setOrientation(1);
        idle.setGravity(17);
        idle.setPadding(dpToPx(40), dpToPx(20), dpToPx(40), dpToPx(20));
        Object obj6 = state.get("message");
        String val = obj6 instanceof String ? (String) obj6 : null;
        if (val == null) {
            val = "";
        }
        // A missing or empty message falls back to "Welcome!".
        if (val.length() == 0) {
            val = "Welcome!";
        }
        TextView sub = createTextView(val, 46.0f, this.primaryColor, true);
        sub.setGravity(17);
        idle.addView(sub);
        TextView subtitle = createTextView("Your items and the total show here as they are rung up.", 20.0f, this.mutedTextColor, false);
        subtitle.setGravity(17);
        subtitle.setPadding(0, dpToPx(14), 0, 0);
        idle.addView(subtitle);
        FrameLayout frameLayout4 = this.body;
        if (frameLayout4 == null) {
            KotlinChecks.throwUninitialized("body");
            throw null;
        }
        frameLayout4.addView(idle, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Builds root, a frame holding a column of brand bar and body; updateContent stays a no-op
     * until body is set here.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(this.surfaceColor);
        this.root = frameLayout;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(1);
        LinearLayout brandBar = new LinearLayout(getContext());
        brandBar.setOrientation(0);
        brandBar.setGravity(16);
        // The bar blends from primaryColor on the left to secondaryColor on the right.
        GradientDrawable brandBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{this.primaryColor, this.secondaryColor});
        brandBar.setBackground(brandBg);
        brandBar.setPadding(dpToPx(24), dpToPx(14), dpToPx(24), dpToPx(14));
        ImageView businessLogo;
        try {
            // Any failure to locate or open the logo drops it; the bar still shows the business
            // name.
            String assetPath = (String) ((AssetLoader) AppInjector.instance().loader).applicationInfo.assetsDir + File.separator + "assets/images/pos-logo-white.png";
            Bitmap bitmapDecodeStream;
            // The stream is closed even if decoding fails; an undecodable image gives a null
            // bitmap, not an exception, so an empty ImageView is still added.
            try (InputStream open = this.context.getAssets().open(assetPath)) {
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
            // The logo box is 150 by 44 dp with an 18 dp end margin.
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dpToPx(150), dpToPx(44));
            logoParams.setMarginEnd(dpToPx(18));
            brandBar.addView(businessLogo, logoParams);
        }
        // The business name starts empty and is filled by updateContent; it is one line,
        // end-aligned, and takes the remaining bar width.
        TextView businessText = createTextView("", 26.0f, -1, true);
        businessText.setGravity(8388613);
        businessText.setMaxLines(1);
        this.businessName = businessText;
        brandBar.addView(businessText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(brandBar, new LinearLayout.LayoutParams(-1, -2));
        this.body = new FrameLayout(getContext());
        // Height 0 with weight 1 makes body fill the height below the brand bar.
        linearLayout.addView(this.body, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        FrameLayout frameLayout2 = this.root;
        if (frameLayout2 == null) {
            KotlinChecks.throwUninitialized("root");
            throw null;
        }
        frameLayout2.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout3 = this.root;
        if (frameLayout3 == null) {
            KotlinChecks.throwUninitialized("root");
            throw null;
        }
        // The content view is set only after the whole tree is built.
        setContentView(frameLayout3);
    }
}
