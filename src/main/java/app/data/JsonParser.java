/*
 * Turns server JSON into Caption, Category and Tag model objects, appending the results to lists
 * the caller supplies. parseCaptions walks an array through parseCaption, which calls parseTags
 * and parseCategories for the nested arrays. A missing required key throws JSONException and stops
 * the parse, leaving items already appended in the list.
 */
package app.data;

import android.text.TextUtils;

import app.model.Caption;
import app.model.Category;
import app.model.Tag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static void parseCategories(JSONArray json, ArrayList<Category> acc) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            JSONObject o = json.getJSONObject(i);
            int id = o.getInt("id");
            String name = o.getString("cat_name");
            // Optional keys become null when absent; id and cat_name are required.
            String image = o.has("cat_image") ? o.getString("cat_image") : null;
            String emojiImage = o.has("emoji_image") ? o.getString("emoji_image") : null;
            Category c = new Category(AppHelper.CATEGORY_TYPE);
            c.categoryId = id;
            c.name = name;
            c.image = image;
            c.emojiImage = emojiImage;
            acc.add(c);
        }
    }

    /**
     * The ad caption is added after each caption that brings the list length to one of the
     * trigger sizes; for example, with firstAdPosition at 4 they are 4, 9, 14 and so on.
     */
    public static void parseCaptions(JSONArray json, ArrayList<Caption> acc) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            acc.add(parseCaption(json.getJSONObject(i)));

            // insert the ad item at a fixed position and then every 5 entries
            if (
                    (acc.size() == AppHelper.firstAdPosition)
                            ||
                            ((acc.size() > 3) && (((acc.size() - AppHelper.firstAdPosition) % 5) == 0))
                    ) {

                acc.add(AppHelper.adCaption);
            }

        }
    }

    public static Caption parseCaption(JSONObject json) throws JSONException {
        // Prefers content_id and falls back to id, so both response shapes parse.
        int captionId = json.getInt(json.has("content_id") ? "content_id" : "id");
        String text = json.getString("cap_text");
        // Absent, JSON null and empty values all become null.
        String image = (!json.has("cap_image") || json.isNull("cap_image") || TextUtils.isEmpty(json.getString("cap_image"))) ? null : json.getString("cap_image");

        ArrayList<Tag> tags = new ArrayList<>();
        JsonParser.parseTags(json.getJSONArray("tags"), tags);
        ArrayList<Category> cats = new ArrayList<>();
        JsonParser.parseCategories(json.getJSONArray("categories"), cats);

        Caption d = new Caption(AppHelper.CAPTION_TYPE);
        d.captionId = captionId;
        d.text = text;
        d.image = image;
        d.tags = tags;
        d.categories = cats;
        return d;
    }

    public static void parseTags(JSONArray json, ArrayList<Tag> acc) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            JSONObject o = json.getJSONObject(i);
            // Both tag_id and tag_name are required.
            int id = o.getInt("tag_id");
            String name = o.getString("tag_name");
            Tag c = new Tag();
            c.tagId = id;
            c.tagName = name;
            acc.add(c);
        }
    }
}
