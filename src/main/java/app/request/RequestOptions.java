/*
 * Holds a nested Builder whose only state is one settable int.
 */
package app.request;

public class RequestOptions {
    public static class Builder {
        public int value;

        public void setValue(int value) {
            this.value = value;
        }
    }
}
