/*
 * Takes a snapshot of a camera's encoder profiles. create copies both lists into new ArrayLists
 * and wraps the copies as unmodifiable. Later changes to the caller's lists therefore do not show
 * here, and the stored lists cannot be changed through this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An unchanging copy of a camera's encoder profiles. */
public final class EncoderProfilesData {
    public final int defaultDurationSeconds;
    public final int recommendedFileFormat;
    public final List<AudioProfileData> audioProfiles;
    public final List<VideoProfileData> videoProfiles;

    /**
     * The constructor is private, so every instance comes from create and always holds copied
     * lists.
     */
    private EncoderProfilesData(int defaultDurationSeconds, int recommendedFileFormat, List<AudioProfileData> audioProfiles, List<VideoProfileData> videoProfiles) {
        this.defaultDurationSeconds = defaultDurationSeconds;
        this.recommendedFileFormat = recommendedFileFormat;
        this.audioProfiles = audioProfiles;
        this.videoProfiles = videoProfiles;
    }

    public static EncoderProfilesData create(int defaultDurationSeconds, int recommendedFileFormat, List<AudioProfileData> audioProfiles, List<VideoProfileData> videoProfiles) {
        // A null list throws NullPointerException while it is being copied.
        return new EncoderProfilesData(defaultDurationSeconds, recommendedFileFormat,
                Collections.unmodifiableList(new ArrayList<>(audioProfiles)),
                Collections.unmodifiableList(new ArrayList<>(videoProfiles)));
    }
}
