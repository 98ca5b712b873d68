package props;

/**
 * The property set of a cell, whose alignment offsets are written by StyleCopier.
 */
public class CellPropertySet extends PropertySet {
}
