/*
 * Builds a lookup table from AccessibilityRole to small case numbers, indexed by each constant's
 * ordinal: PROGRESS_BAR gets 1, COMBO_BOX 2, and so on down to NONE at 9. Roles not listed keep
 * the array default of 0.
 */
package unnamed;

public abstract class AccessibilityRoleMap {
    /**
     * Sized from values().length, so every ordinal has a slot, whether it is listed or not.
     */
    public static final int[] $SwitchMap$unnamed$AccessibilityRole = new int[AccessibilityRole.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest are still filled.
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.PROGRESS_BAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.COMBO_BOX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.RADIO_GROUP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.MENU_ITEM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.MENU_ITEM_CHECKBOX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.MENU_ITEM_RADIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AccessibilityRole[AccessibilityRole.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
