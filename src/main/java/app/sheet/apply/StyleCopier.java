/*
 * Copies cell-level properties keyed 4097 to 4106 from a source PropertySet to a target, writing a
 * key only when the source has it set. applyCellStyle first derives some values from the cell's
 * kind and scale. It writes two of them into the source before the copy helpers run, so the
 * computed values reach the target through the same copies. Callers must pass a CellPropertySet as
 * source whenever cellInfo is non-null.
 */
package app.sheet.apply;

import cell.CellInfo;

import props.CellPropertySet;
import props.PropertySet;

// Integer.MIN_VALUE marks a property that is not set.
public class StyleCopier {

    public static void copyAttr4100(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4100) != Integer.MIN_VALUE) ) {
                org.set( (short)4100, par.get((short)4100) != Integer.MIN_VALUE ? par.get((short)4100) : 0 );
            }

        }
    }

    public static void copyAttr4101(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4101) != Integer.MIN_VALUE) ) {
                org.set( (short)4101, par.get((short)4101) != Integer.MIN_VALUE ? par.get((short)4101) : 0 );
            }

        }
    }

    public static void copyAttr4102(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4102) != Integer.MIN_VALUE) ) {
                org.set( (short)4102, par.get((short)4102) != Integer.MIN_VALUE ? par.get((short)4102) : 0 );
            }

        }
    }

    public static void copyAttr4097(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4097) != Integer.MIN_VALUE) ) {
                org.set( (short)4097, par.get((short)4097) != Integer.MIN_VALUE ? par.get((short)4097) : 0 );
            }

        }
    }

    public static void copyAttr4099(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4099) != Integer.MIN_VALUE) ) {
                org.set( (short)4099, par.get((short)4099) != Integer.MIN_VALUE ? par.get((short)4099) : 0 );
            }

        }
    }

    /**
     * 4106 is copied unchanged; 4105 is divided by 100 and multiplied back in float before the int
     * cast, so 150 comes back as 150.
     */
    public static void copyAttr4105And4106(PropertySet par, PropertySet org) {
        if ( par != null ) {
            if ( (par.get((short)4106) != Integer.MIN_VALUE) ) {
                org.set( (short)4106, par.get((short)4106) != Integer.MIN_VALUE ? par.get((short)4106) : 1 );
            }
            if ( (par.get((short)4105) != Integer.MIN_VALUE) ) {
                org.set( (short)4105, (int) ((par.get((short)4105) != Integer.MIN_VALUE ? par.get((short)4105)/100f : 1.0f)*100.0f) );
            }

        }
    }

    /**
     * With cellInfo null, only 4102, 4100, 4101, 4105 and 4106 are copied; with source null,
     * nothing happens.
     */
    public static void applyCellStyle(CellInfo cellInfo, PropertySet target, 
                    PropertySet source) {

        if ( cellInfo == null || source == null ) {
            if (source == null) return;
            
            copyAttr4102(source, target);
            
            copyAttr4100(source, target);
            copyAttr4101(source, target);
            copyAttr4105And4106(source, target);
            return;
        }
                int scFac = cellInfo.getScale();

                // For example, a scale of 2 gives size 68, and 68 times 15 gives 1020 for the
                // value written below.
                int size = scFac * 34;

                // Kinds 0 and 1 share a branch by fall-through, and kinds 2, 4, 5 and 6 set 4102
                // to 1. Any other kind leaves the target's 4102 as it was.
                switch( cellInfo.getKind() ) {
                    case 2:
                        target.set((short)4102, 1);
                        break;
                    case 1:

                    case 0: {
                        int bgnCol = Math.round(size * 15.0f);
                        CellPropertySet cellProps = (CellPropertySet) source;
                        // Written into source rather than target so that copyAttr4097 and
                        // copyAttr4099 below carry the value over.
                        cellProps.set( (short)4097, bgnCol);
                        cellProps.set((short)4099, 0);
                        target.set((short)4102, 0);
                        break;
                    }
                    case 3: {
                        CellPropertySet cellProps = (CellPropertySet) source;
                        cellProps.set( (short)4097, 0);
                        // Kind 3 mirrors kinds 0 and 1: the computed value goes to 4099 and 4097
                        // is cleared.
                        cellProps.set((short)4099, Math.round(size * 15.0f));
                        target.set((short)4102, 2);
                        break;
                    }
                    case 5:
                    case 4:
                    case 6:
                        target.set((short)4102, 1);
                        break;
                    default:
                        break;
                    
                }
                
         // copyAttr4102 is not called on this path, so 4102 comes only from the switch.
         copyAttr4100( source, target );
         copyAttr4101( source, target );
         copyAttr4105And4106( source, target );
         copyAttr4097(source, target);
         copyAttr4099(source, target);
         // The cast fails with ClassCastException if source is some other PropertySet.
         CellPropertySet cellProps = (CellPropertySet) source;
         if ( (cellProps.get((short)4104) != Integer.MIN_VALUE) ) {
             target.set( (short)4104, cellProps.get((short)4104) != Integer.MIN_VALUE ? cellProps.get((short)4104) : 0 );
         }
    }

}
