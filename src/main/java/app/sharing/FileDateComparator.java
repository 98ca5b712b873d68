/*
 * Sorts files by last-modified time, newest first; a file that java.io.File reports as 0 (for
 * example a missing one) sorts last.
 */
package app.sharing;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {

  public FileDateComparator(ImageGridFragment fragment) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    File a = (File) o1;
    File b = (File) o2;
    return Long.compare(b.lastModified(), a.lastModified());
  }
}
