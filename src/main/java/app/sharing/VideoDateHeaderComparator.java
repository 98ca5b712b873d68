/*
 * Orders video date headers newest first by their time field, so a header with time 200 sorts
 * before one with time 100.
 */
package app.sharing;

import java.util.Comparator;

import model.DateHeader;

public class VideoDateHeaderComparator implements Comparator {

  public VideoDateHeaderComparator(VideoGridFragment fragment) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    DateHeader a = (DateHeader) o1;
    DateHeader b = (DateHeader) o2;
    return Long.compare(b.time, a.time);
  }
}
