package chartrecords;

/**
 * Key of a chart record in a chart model's record map.
 */
public class RecordKey {
}
