package app.storage;

public class AudioItem {

    /**
     * Holds the colTitle value passed to the constructor.
     */
    public String text;

    /**
     * Holds the colData value (the file path) passed to the constructor.
     */
    public String path;

    public AudioItem(long colId, String colTitle, String colData) {
        text = colTitle;
        path = colData;
    }

}
