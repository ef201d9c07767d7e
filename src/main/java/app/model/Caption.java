/*
 * Serializable caption model filled by JsonParser and CaptionDbHelper; kind is fixed at
 * construction, and captionOfTheDay starts false.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Caption implements Serializable{

    public int captionId;

    public boolean captionOfTheDay = false;

    public String text;

    public String image;

    public ArrayList<Tag> tags;

    public ArrayList<Category> categories;

    public Caption(int kind) {
        this.kind = kind;
    }

    public int kind;

}
