// Stand-in for LinearGraphView's data entry (com.broooapps, not served by any registry).
package com.broooapps.lineargraphview2;

public class DataModel {
    public final String name;
    public final String colorHex;
    public final int value;

    public DataModel(String name, String colorHex, int value) {
        this.name = name;
        this.colorHex = colorHex;
        this.value = value;
    }
}
