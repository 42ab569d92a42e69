/*
 * The accessibility roles a node can carry, with NONE meaning it has no role.
 */
package unnamed;

public enum AccessibilityRole {
    NONE,
    PROGRESS_BAR,
    COMBO_BOX,
    MENU,
    LIST,
    RADIO_GROUP,
    MENU_ITEM,
    MENU_ITEM_CHECKBOX,
    MENU_ITEM_RADIO
}
