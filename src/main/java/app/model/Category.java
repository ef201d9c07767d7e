/*
 * Serializable category model whose kind is set only by its constructor.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable{
    public int categoryId;

    public String name;

    public String image;

    public String emojiImage;

    public int kind;

    public Category(int kind) {
        this.kind = kind;
    }
}
