/*
 * Mutable holder of one chart's parts. Every field is public and is assigned directly.
 */
package drawing;

import chartrecords.LabelDef;
import chartrecords.RecordKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import records.BaseRecord;

/**
 * A chart as read from a document: its type, series, axis label definitions and records.
 */
public class ChartModel {

    public Enum<?> chartType;

    public Object areaFormat;

    /**
     * Keyed by RecordKey in a HashMap, so a second record under an equal key replaces the first.
     */
    public Map<RecordKey, BaseRecord> records = new HashMap<>();

    public List<LabelDef> labelDefs = new ArrayList<>();

    /**
     * Starts as an empty array, so getSeries gives an empty array rather than null until the field
     * is replaced.
     */
    public Series[] series = new Series[0];

    public Series[] getSeries() {
        // Returns the array itself, so changes to its slots change the model.
        return series;
    }

    public static class Series {

        public Object categories;

        public Object getCategories() {
            return categories;
        }
    }
}
