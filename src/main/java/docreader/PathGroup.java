/*
 * Groups an array of Path segments with a separate fill path and stroke path, all held in public
 * mutable fields.
 */
package docreader;

import android.graphics.Path;

public class PathGroup {

    public Path[] segments;

    public Path fillPath;

    public Path strokePath;

    public PathGroup(Path[] segments, Path fillPath, Path strokePath) {
        this.segments = segments;
        this.fillPath = fillPath;
        this.strokePath = strokePath;
    }
}
