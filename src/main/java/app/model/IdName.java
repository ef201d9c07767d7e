/*
 * Simple pairing of an integer code with a text label.
 */
package app.model;

public class IdName {
    public int code;
    public String label;

    public IdName(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
