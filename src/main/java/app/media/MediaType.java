/*
 * Lists twelve media categories as enum constants, ending with MORE.
 */
package app.media;

public enum MediaType {
  Images, Documents, Videos, Statuses, Sticker, ProfilePhotos, Databases, AudioFile, VoiceFile, Wallpapers, GIFs, MORE;
}
