/*
 * Static wrappers over platform media and notification calls. One clears a notification action's
 * authentication requirement, one fetches EncoderProfiles for a camera and quality, and
 * toRecordingProfile copies a profile set field by field into this program's own audio, video and
 * container data classes.
 */
package unnamed;

import android.app.Notification;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;

import java.util.ArrayList;
import java.util.List;

public abstract class EncoderProfilesMapper {
   public static void clearAuthRequirement(Notification.Action.Builder builder) {
      builder.setAuthenticationRequired(false);
   }

   public static EncoderProfiles getCamcorderProfiles(int quality, String cameraId) {
      // getAll takes the camera id first, so the arguments are swapped relative to this method's
      // parameter order.
      return CamcorderProfile.getAll(cameraId, quality);
   }

   public static EncoderProfilesData toRecordingProfile(EncoderProfiles encoderProfiles) {
      int durationSeconds = encoderProfiles.getDefaultDurationSeconds();
      int container = encoderProfiles.getRecommendedFileFormat();
      List<EncoderProfiles.AudioProfile> audioProfiles = encoderProfiles.getAudioProfiles();
      // Keeps the platform's list order; an empty audio list yields an empty list.
      ArrayList audioList = new ArrayList<>();
      for (EncoderProfiles.AudioProfile audio : audioProfiles) {
         int codec = audio.getCodec();
         String mediaType = audio.getMediaType();
         int bitrate = audio.getBitrate();
         int sampleRate = audio.getSampleRate();
         int channels = audio.getChannels();
         int profile = audio.getProfile();
         audioList.add(new AudioProfileData(codec, mediaType, bitrate, sampleRate, channels, profile));
      }

      List<EncoderProfiles.VideoProfile> videoProfiles = encoderProfiles.getVideoProfiles();
      ArrayList videoList = new ArrayList<>();
      for (EncoderProfiles.VideoProfile video : videoProfiles) {
         int codec = video.getCodec();
         String mediaType = video.getMediaType();
         int bitrate = video.getBitrate();
         int frameRate = video.getFrameRate();
         int width = video.getWidth();
         int height = video.getHeight();
         int profile = video.getProfile();
         // Copies seven fields from the platform profile and passes the fixed values 8, 0 and 0
         // for the remaining three arguments.
         videoList.add(new VideoProfileData(codec, mediaType, bitrate, frameRate, width, height, profile, 8, 0, 0));
      }

      return EncoderProfilesData.create(durationSeconds, container, audioList, videoList);
   }
}
