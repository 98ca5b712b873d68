/*
 * One keypad key: the string passed on press and a secondary caption.
 */
package applock;

public class KeyItem {
    public String key;
    public String letters;

    public KeyItem(String key, String letters) {
        this.key = key;
        this.letters = letters;
    }
}
