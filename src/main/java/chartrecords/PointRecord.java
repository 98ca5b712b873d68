package chartrecords;

import records.BaseRecord;

/**
 * A chart record describing a data point.
 */
public abstract class PointRecord extends BaseRecord {
}
