/*
 * Fills a PropertySet with font attributes stored under short keys: 1 size, 3 colour, 4 bold, 5
 * italic, 6 strike, 7 a flag copied only from other sets, 8 underline, 9 underline colour, 10
 * vertical alignment and 12 family. Integer.MIN_VALUE marks an unset key. extractStyle takes these
 * attributes from a cell's FontRecord, or else from a format set. parseRunProperties takes them
 * from a run's XML children, from a table font, or from a fallback set. Every copy helper writes a
 * key to the destination only when the source has that key set, so keys missing upstream keep the
 * destination's old value.
 */
package app.sheet.apply;

import android.graphics.Color;

import sheet.CellRecord;
import sheet.StyleContext;
import sheet.StyleTable;

import cell.CellInfo;

import shading.ColorMath;

import xml.ThemeColorNames;
import xml.XmlElement;

import font.FontRecord;

import props.PropertySet;

public class FontStyler {

  public FontStyler() {}
  
  public int styleFlags = 0;
  
  /**
   * Shared instance; the methods read and write only their arguments, so one instance serves every
   * caller.
   */
  public static FontStyler INSTANCE = new FontStyler();
  

    /**
     * Takes font data from cellRecord when it is present and otherwise inherits from cellFmtRef;
     * with both null, parent is left untouched.
     */
    public void extractStyle(StyleContext ctx, CellRecord cellRecord, PropertySet parent, PropertySet cellFmtRef) {
       
        StyleTable styleTable;
        CellInfo cellInfo;
        int nestStat;
        int bld;
        if ( cellRecord != null ) {
            cellInfo = cellRecord.getInfo();
            
            styleTable = ctx.table;
            
            // The font is looked up by the cell's xfIndex; this branch writes only keys 1, 3, 4,
            // 5, 6 and 8, so keys 7, 9, 10 and 12 keep whatever parent held.
            FontRecord fontRec = styleTable.fontAt(cellInfo.xfIndex);
                
                // Adding 0.5 before the int cast rounds half up for positive sizes: 10.5 becomes
                // 11 and 10.4 becomes 10.
                nestStat = (int) (fontRec.size + 0.5);
            parent.set((short)1, nestStat);
            nestStat = styleTable.indexedColor(fontRec.colorIndex);
            parent.set((short)3, nestStat);
            bld = fontRec.bold ? 1 : 0;
            parent.set((short)4, bld);
            bld = fontRec.italic ? 1 : 0;
            parent.set((short)5, bld);
            // Underline is stored as the record's raw value and is not reduced to 0 or 1.
            parent.set((short)8, fontRec.underline);
            bld = fontRec.strike ? 1 : 0;
            parent.set((short)6, bld);


        } else if ( cellFmtRef != null ) {
            // Each helper copies one attribute, and only if cellFmtRef has it set.
            copySize( cellFmtRef, parent );
            copyColor( cellFmtRef, parent );
            copyBold( cellFmtRef, parent );
            copyItalic( cellFmtRef, parent );
            copyUnderline( cellFmtRef, parent );
            copyUnderlineFlag( cellFmtRef, parent );
            copyStrike( cellFmtRef, parent );
            copyVertAlign( cellFmtRef, parent );
            copyFamily( cellFmtRef, parent );
        }
    }
    
    /**
     * elem is a run-properties element; each recognised child overrides one attribute, and a
     * missing child falls back to org2. With elem null, the font at index par in table.fonts is
     * used, or org2 alone when that lookup gives null. When elem and org2 are both null, the
     * method returns before anything is written.
     */
    public void parseRunProperties(StyleTable table, int par, XmlElement elem, PropertySet org, PropertySet org2) {

        FontRecord org3;
        String nodeVal;
        XmlElement node;
        int bld;
        if ( elem != null ) {
        node = elem.child("sz");
        if ( node != null ) {
                nodeVal = node.attr("val");
                if ( nodeVal != null && nodeVal.length() > 0 ) {
                    // The cast truncates, so "10.5" gives 10, unlike the rounding in extractStyle;
                    // an empty val writes nothing and does not fall back to org2.
                    org.set((short)1,(int) Float.parseFloat(nodeVal));
                }
            } else 
                copySize(org2, org);
            
            XmlElement colNode = elem.child("color");
            int orgColor;
            if (colNode != null) {
                // Colour sources are tried in the order indexed, theme, rgb, and the first
                // attribute present wins.
                if (colNode.attr("indexed") != null) {
                  orgColor = table.indexedColor(Integer.parseInt(colNode.attr("indexed")));
                } else if (colNode.attr("theme") != null) {
                  int colIndex = Integer.parseInt(colNode.attr("theme"));
                  // The scheme name list is loaded before it is indexed; a theme index outside the
                  // list gives opaque white.
                  ThemeColorNames.ensureLoaded(table);
                  if ((colIndex >= 0)&&(colIndex < ThemeColorNames.schemeNames.size())) {
                    orgColor = table.themeColor(ThemeColorNames.schemeNames.get(colIndex));
                  } else {
                    orgColor = 0xFFFFFFFF;
                  }
                } else if (colNode.attr("rgb") != null) {
                  // Parsed as a long so that an eight-digit ARGB value such as "FF00FF00" fits,
                  // then narrowed to the int colour 0xFF00FF00.
                  orgColor = (int)Long.parseLong(colNode.attr("rgb"), 16);
                } else {
                  orgColor = 0xFFFFFFFF;
                }
                // Tint is applied to each channel separately, and Color.rgb rebuilds the colour
                // with full alpha, so any alpha taken from rgb is replaced.
                if (colNode.attr("tint") != null) {
                  double tint = Double.parseDouble(colNode.attr("tint"));
                  int red =  Color.red(orgColor) & 0xFF;
                  int green = Color.green(orgColor) & 0xFF;
                  int blue = Color.blue(orgColor) & 0xFF;
                  red = ColorMath.applyTint(red, tint);
                  green = ColorMath.applyTint(green, tint);
                  blue = ColorMath.applyTint(blue, tint);
                  orgColor = Color.rgb(red, green, blue);
                }
              org.set((short)3, orgColor);
            } else {
              copyColor(org2, org);
            }
            
            XmlElement boldNde = elem.child("b");
            if (boldNde != null) {
              // The presence of b, i, u or strike alone turns the attribute on; no val attribute
              // on these elements is read.
              org.set((short)4, 1);
            } else {
              copyBold(org2, org);
            }
            
            XmlElement italicNde = elem.child("i");
            if (italicNde != null) {
              org.set((short)5, 1);
            } else {
              copyItalic(org2, org);
            }
            
            XmlElement underlineNde = elem.child("u");
            if (underlineNde != null) {
              org.set((short)8, 1);
            } else {
              copyUnderline(org2, org);
            }
            
            // A strike child sets key 6, the same key that copyUnderlineFlag falls back to.
            XmlElement underlineFlgNde = elem.child("strike");
            if (underlineFlgNde != null) {
              org.set((short)6, 1);
            } else {
              copyUnderlineFlag(org2, org);
            }
            
            // Key 7 always comes from org2, because no child element sets it.
            copyStrike(org2, org);
            
            XmlElement vertElem = elem.child("vertAlign");
            if (vertElem != null) {
              nodeVal = vertElem.attr("val");
              // superscript maps to 1, subscript to 2 and any other value to 0, compared without
              // regard to case.
              if (nodeVal.equalsIgnoreCase("superscript")) {
                org.set((short)10, 1);
              } else if (nodeVal.equalsIgnoreCase("subscript")) {
                org.set((short)10, 2);
              } else {
                org.set((short)10, 0);
              }
            } else {
              copyVertAlign(org2, org);
            }
            
            // Family has no XML source either and always comes from org2.
            copyFamily(org2, org);
          
    } else {
    
    if ( org2 == null ) 
    return;
    {
            org3 = table.fonts.get(par);
            if ( org3 != null ) {
                
                // Size is truncated here rather than rounded as in extractStyle.
                org.set((short)1, (int)org3.size);
                org.set((short)3, table.indexedColor(org3.colorIndex));
                
                bld = org3.bold ? 1 : 0;
                org.set((short)4, bld);

                bld = org3.italic ? 1 : 0;
                org.set((short)5, bld);
                org.set((short)8, org3.underline);
                bld = org3.strike ? 1 : 0;

                 // Key 6 gets the record's strike flag, while key 7 is still taken from org2.
                 org.set((short)6, bld);
                copyStrike( org2, org );
                org.set((short)10, org3.vertAlign);

            } else {
                
         // With no font at par, every attribute is inherited from org2.
         copySize( org2, org );
         copyColor( org2, org );
         copyBold( org2, org );
         copyItalic( org2, org );
         copyUnderline( org2, org );
         copyUnderlineFlag( org2, org );
         copyStrike( org2, org );
         copyVertAlign( org2, org );
                
            }
        }
        
         // Runs after both the font path and the fallback path.
         copyFamily( org2, org );
    }
  }


/**
 * Copies key 12 unchanged when src has it set; a null src or an unset key leaves dst as it was.
 */
public final void copyFamily(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)12) != Integer.MIN_VALUE) ) {                
                dst.set( (short)12, src.get((short)12) != Integer.MIN_VALUE ? src.get((short)12) : -1 );
            }
            
        }
    }

/**
 * Same pattern for size at key 1.
 */
public final void copySize(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)1) != Integer.MIN_VALUE) ) {                
                dst.set( (short)1, src.get((short)1) != Integer.MIN_VALUE ? src.get((short)1) : 12 );
            }
        }
    }

/**
 * Same pattern for colour at key 3.
 */
public final void copyColor(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)3) != Integer.MIN_VALUE) ) {
                dst.set((short)3, src.get((short)3) != Integer.MIN_VALUE ? src.get((short)3) : -16777216);
            }
        }
    }

public final void copyBold(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)4) != Integer.MIN_VALUE) ) {
                // Normalised to 0 or 1: a stored 1 stays 1, and any other set value, such as 2,
                // becomes 0.
                dst.set( (short)4, src.get((short)4) != Integer.MIN_VALUE ? (src.get((short)4) == 1 ? 1 : 0) : 0 );
            }
        }
    }

public final void copyItalic(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)5) != Integer.MIN_VALUE) ) {                
                // Same 0-or-1 rule for italic at key 5.
                dst.set( (short)5, src.get((short)5) != Integer.MIN_VALUE ? (src.get((short)5) == 1 ? 1 : 0) : 0 );
            }
        }
    }

/**
 * Copies key 8 and, only when key 8 is set, key 9. Key 9 falls back to src's font colour at key 3
 * when src has no underline colour; with neither set, dst's key 9 is left alone. For example, src
 * {8:1, 3:red} gives dst {8:1, 9:red}.
 */
public final void copyUnderline(PropertySet par, PropertySet next) {
        if ( par != null ) {
            if ( par.get((short)8) != Integer.MIN_VALUE ) {
         
                next.set((short)8, par.get((short)8) != Integer.MIN_VALUE ? par.get((short)8) : 0);

                // the underline color falls back to the font color
                if ( par.get((short)9) != Integer.MIN_VALUE ) {
                    next.set((short)9, par.get((short)9) != Integer.MIN_VALUE ? par.get((short)9)
                            : (par.get((short)3) != Integer.MIN_VALUE ? par.get((short)3) : -16777216));
                } else if ( par.get((short)3) != Integer.MIN_VALUE ) {
                    next.set((short)9, par.get((short)3) != Integer.MIN_VALUE ? par.get((short)3) : -16777216);
                }
            }
        }
    }

/**
 * Copies key 6 reduced to 0 or 1: 1 is kept and any other set value becomes 0.
 */
public final void copyUnderlineFlag(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)6) != Integer.MIN_VALUE) ) {
                dst.set( (short)6, (src.get((short)6) != Integer.MIN_VALUE ? src.get((short)6) : 1) == 1 ? 1 : 0 );
            }
               }
    }

/**
 * Same 0-or-1 rule for key 7.
 */
public final void copyStrike(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)7) != Integer.MIN_VALUE) ) {
                dst.set( (short)7, (src.get((short)7) != Integer.MIN_VALUE ? src.get((short)7) : 1) == 1 ? 1 : 0 );
            }

        }
    }

/**
 * Copies key 10 unchanged.
 */
public final void copyVertAlign(PropertySet src, PropertySet dst) {
        if ( src != null ) {
            if ( (src.get((short)10) != Integer.MIN_VALUE) ) {
                dst.set( (short)10, src.get((short)10) != Integer.MIN_VALUE ? src.get((short)10) : 0 );
            }
        }
    }
}
