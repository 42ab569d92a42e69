/*
 * Sound types each tied to a string name; fromEncodedName scans values() for an exact,
 * case-sensitive match and throws NoSuchFieldException when none matches, including for null.
 */
package unnamed;

public enum SystemSoundType {
    CLICK("SystemSoundType.click"),
    TICK("SystemSoundType.tick"),
    ALERT("SystemSoundType.alert");

    private final String encodedName;

    SystemSoundType(String str) {
        this.encodedName = str;
    }

    public static SystemSoundType fromEncodedName(String encodedName) throws NoSuchFieldException {
        for (SystemSoundType value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException(ProtoHelper.concat("No such SoundType: ", encodedName));
    }
}
