package app.storage;

public class AudioItem {

    /**
     * Holds the colTitle value passed to the constructor.
     */
    public String text;

    public AudioItem(long colId, String colTitle, String colData) {
        text = colTitle;
    }

}
