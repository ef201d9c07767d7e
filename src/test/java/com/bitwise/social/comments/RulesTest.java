/*
 * Checks two rules with no screen: where JsonParser puts ad rows when it parses a page of
 * captions, and how CaptionDbHelper saves, lists and deletes favourites. The caption helper builds
 * one caption in the server's JSON shape, so each expected value can be read straight off what it
 * puts in.
 */
package com.bitwise.social.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.AppHelper;
import app.data.CaptionDbHelper;
import app.data.JsonParser;
import app.model.Caption;

import com.bitwise.social.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under the lists: ad positions and the favorites store. */
public class RulesTest extends AppTest {
    static JSONObject caption(int id, String... tags) throws Exception {
        JSONArray tagArray = new JSONArray();
        // Tag ids count from 1 in argument order, so for "calm" and "cozy" the tag "cozy" gets
        // tag_id 2.
        for (int i = 0; i < tags.length; i++) tagArray.put(new JSONObject().put("tag_id", i + 1).put("tag_name", tags[i]));
        // Every caption gets one category, with id 7 and name "Seven", and the text "text " plus
        // its id.
        return new JSONObject().put("content_id", id).put("cap_text", "text " + id).put("tags", tagArray)
                .put("categories", new JSONArray().put(new JSONObject().put("id", 7).put("cat_name", "Seven")));
    }

    @Test
    public void parsedCaptionsGetAnAdRowAtFourThenEveryFifthRow() throws Exception {
        JSONArray page = new JSONArray();
        // Twelve captions parse to fifteen rows: captions at 0–3, an ad at 4, captions at 5–8, an
        // ad at 9, captions at 10–13, and an ad at 14.
        for (int i = 1; i <= 12; i++) page.put(caption(i));
        ArrayList<Caption> rows = new ArrayList<>();
        JsonParser.parseCaptions(page, rows);
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).kind == AppHelper.NATIVE_AD_TYPE) ads.add(i);
        assertEquals(List.of(4, 9, 14), ads);
        assertEquals(15, rows.size());
        // The JSON has no image field, so a parsed caption's image stays null.
        assertEquals(null, rows.get(0).image);
    }

    @Test
    public void favoriteRoundTripKeepsTagsAndCategoryAndDeleteRemovesDuplicates() throws Exception {
        CaptionDbHelper store = new CaptionDbHelper(RuntimeEnvironment.getApplication());
        Caption saved = JsonParser.parseCaption(caption(41, "calm", "cozy"));
        store.saveCaption(saved);
        store.saveCaption(saved);
        store.saveCaption(JsonParser.parseCaption(caption(42)));
        ArrayList<Caption> favorites = store.getFavorites();
        // The caption saved last comes first in the list, and the one at index 1 keeps its text,
        // tags, category and caption kind.
        assertEquals(42, favorites.get(0).captionId);
        Caption back = favorites.get(1);
        assertEquals("text 41", back.text);
        assertEquals("cozy", back.tags.get(1).tagName);
        assertEquals(2, back.tags.get(1).tagId);
        assertEquals("Seven", back.categories.get(0).name);
        assertEquals(AppHelper.CAPTION_TYPE, back.kind);

        store.deleteCaption(41);
        assertFalse(store.isFavorite(41));
        assertTrue(store.isFavorite(42));
        // Deleting id 41 leaves only 42, so no copy of the twice-saved caption remains.
        assertEquals(1, store.getFavorites().size());
    }
}
