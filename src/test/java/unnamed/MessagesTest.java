/*
 * Unit checks for small helpers: the key-event reply path through TaskDispatcher, lookups of sound
 * names and accessibility roles, stylus handwriting on an EditorInfo, the encoders and
 * RequestNumber's value semantics. Msg and Builder model a message with a required name and
 * repeated tags, to drive GeneratedMessageBuilder's copy-on-write rules. build freezes the
 * builder's instance and shares it, and the next set call copies it before writing.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    // A message as generated code defines it: kind 1 checks "name" is set.
    static final class Msg extends LiteMessage {
        /**
         * The shared default, which must be frozen before any Builder is made, since the
         * GeneratedMessageBuilder constructor rejects a mutable default (see builderRefusals).
         */
        static final Msg DEFAULT = new Msg();
        static { DEFAULT.makeImmutable(); }
        String name;
        List<String> tags = new ArrayList<>();

        @Override
        public Object dynamicMethod(int kind, Object arg) {
            // Kind 1 stays false until name is set, and the tests pair that with isInitialized
            // being false and build throwing. Kind 4 gives a fresh empty message, kind 5 a new
            // builder, and every other kind null.
            switch (kind) {
                case 1: return name != null;
                case 4: return new Msg();
                case 5: return new Builder();
                default: return null;
            }
        }
    }

    static final class Builder extends GeneratedMessageBuilder {
        Builder() { super(Msg.DEFAULT); }

        Builder set(String name, String tag) {
            // After build the instance is shared and frozen, so this call is what gives the
            // builder a fresh copy before the writes below. In builderFreezesAndCopiesOnWrite,
            // built keeps "a" and [x] while the builder's copy gets [x, y].
            ensureMutable();
            ((Msg) instance).name = name;
            ((Msg) instance).tags.add(tag);
            return this;
        }
    }

    private Boolean handled;

    private void sendReply(JSONObject reply) {
        // Reset first, so a reply that never reaches the handler shows as null rather than a value
        // left from the previous send.
        handled = null;
        // The handler sits inside two kind 0 dispatchers, and the reply enters through the outer
        // one.
        new TaskDispatcher(0, new TaskDispatcher(0, (KeyEventReply) h -> handled = h)).reply(reply);
    }

    @Test
    public void keyEventReply() throws Exception {
        sendReply(new JSONObject("{\"handled\":true}"));
        assertEquals(true, handled);
        // A null reply, a missing handled key and a non-boolean value all count as not handled.
        sendReply(null);
        assertEquals(false, handled);
        sendReply(new JSONObject("{}"));
        assertEquals(false, handled);
        // Clearing the log first lets the count below see only the single KeyEventChannel entry
        // from the non-boolean reply.
        ShadowLog.clear();
        sendReply(new JSONObject("{\"handled\":5}"));
        assertEquals(false, handled);
        assertEquals(1, ShadowLog.getLogsForTag("KeyEventChannel").size());
    }

    @Test
    public void soundTypeFromEncodedName() {
        try {
            assertSame(SystemSoundType.CLICK, SystemSoundType.fromEncodedName("SystemSoundType.click"));
            // Encoded names carry the SystemSoundType. prefix; an unknown one throws a checked
            // NoSuchFieldException naming it, so fail() runs only if nothing throws.
            SystemSoundType.fromEncodedName("SystemSoundType.boom");
            fail();
        } catch (NoSuchFieldException e) {
            assertEquals("No such SoundType: SystemSoundType.boom", e.getMessage());
        }
    }

    @Test
    public void accessibilityRoleCases() {
        AccessibilityRole[] roles = {AccessibilityRole.PROGRESS_BAR, AccessibilityRole.COMBO_BOX,
            AccessibilityRole.MENU, AccessibilityRole.LIST, AccessibilityRole.RADIO_GROUP,
            AccessibilityRole.MENU_ITEM, AccessibilityRole.MENU_ITEM_CHECKBOX,
            AccessibilityRole.MENU_ITEM_RADIO, AccessibilityRole.NONE};
        for (int i = 0; i < roles.length; i++) {
            // Indexed by ordinal, the switch map gives each listed role its position plus one as
            // case number: PROGRESS_BAR is 1 and NONE is 9.
            assertEquals(i + 1, AccessibilityRoleMap.$SwitchMap$unnamed$AccessibilityRole[roles[i].ordinal()]);
        }
    }

    @Test
    public void stylusHandwriting() {
        EditorInfo info = new EditorInfo();
        StylusHandwritingHelper.enableStylusHandwriting(info);
        assertTrue(info.isStylusHandwritingEnabled());
    }

    @Test
    public void builderFreezesAndCopiesOnWrite() {
        Builder b = new Builder().set("a", "x");
        // build returns the builder's own instance, not a copy, and freezes it; the clone below
        // shares that same instance.
        Msg built = (Msg) b.build();
        assertSame(b.instance, built);
        assertFalse(built.isMutable());
        assertTrue(b.isInitialized());
        Builder copy = (Builder) b.clone();
        assertSame(built, copy.instance);

        // Writing after build copies first, so the built message keeps name a and tags [x], and
        // its tag list stays read-only.
        b.set("b", "y");
        assertNotSame(built, b.instance);
        assertEquals("a", built.name);
        assertEquals(List.of("x"), built.tags);
        assertEquals(List.of("x", "y"), ((Msg) b.instance).tags);
        try {
            built.tags.add("z");
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        // buildPartial also freezes and shares the instance, here the copy made by the second set
        // call.
        LiteMessage partial = b.buildPartial();
        assertSame(b.instance, partial);
        assertFalse(partial.isMutable());
    }

    @Test
    public void builderRefusals() {
        Builder empty = new Builder();
        assertFalse(empty.isInitialized());
        assertThrows(MessageIncompleteException.class, empty::build);
        // buildPartial does not check.
        assertNull(((Msg) empty.buildPartial()).name);

        IllegalStateException e = assertThrows(IllegalStateException.class,
            () -> new GeneratedMessageBuilder(new Msg()) {});
        assertEquals("Default instance must be immutable.", e.getMessage());
    }

    @Test
    public void encodersLoadAndRejectInput() {
        ObjectEncoder[] encoders = {BasicEncoderRegistrar.INSTANCE, ChannelEncoder.INSTANCE,
            DefaultRecordEncoder.INSTANCE, EncoderConfigFive.INSTANCE, EncoderConfigFour.INSTANCE,
            EncoderConfigOne.INSTANCE, EncoderConfigTwo.INSTANCE, FullRecordEncoder.INSTANCE,
            ProtoEncoderRegistrar.INSTANCE, RecordEncoder.INSTANCE, SimpleEncoderRegistrar.INSTANCE,
            SingleEventEncoder.INSTANCE, SingleRecordEncoder.INSTANCE};
        for (ObjectEncoder encoder : encoders) {
            // Every listed encoder, given a String, throws the same message naming the value's
            // class.
            UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> encoder.encode("text", new Object()));
            assertEquals("No encoding for java.lang.String", e.getMessage());
        }
    }

    @Test
    public void requestNumberValue() {
        // Compared by value: equal numbers give equal objects and equal hashes, while a Long 7 is
        // never equal to one.
        RequestNumber seven = new RequestNumber(7);
        assertEquals(seven, new RequestNumber(7));
        assertEquals(seven.hashCode(), new RequestNumber(7).hashCode());
        assertNotEquals(seven, new RequestNumber(8));
        assertNotEquals(seven, 7L);
        assertEquals("RequestNumber(value=7)", seven.toString());
    }
}
