/*
 * Orders video items by their file's last-modified time, newest first; every compared item must
 * have a non-null file.
 */
package app.sharing;

import java.util.Comparator;

import model.MediaItem;

public class VideoMediaItemDateComparator implements Comparator {

  public VideoMediaItemDateComparator(VideoGridFragment fragment) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    MediaItem a = (MediaItem) o1;
    MediaItem b = (MediaItem) o2;
    return Long.compare(b.file.lastModified(), a.file.lastModified());
  }
}
