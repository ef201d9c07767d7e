/*
 * Keeps a local SQLite table of favourite captions. saveCaption flattens a Caption into one row,
 * keeping only its first category and storing its tags as a JSON string. getFavorites rebuilds
 * Caption objects from those rows and reads the tags back through JsonParser.parseTags. isFavorite
 * and deleteCaption match rows by caption_id rather than by the table's own id. Every method goes
 * through one static database handle that the first constructor call opens.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.model.Caption;
import app.model.Category;
import app.model.Tag;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CaptionDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by all instances and reused by later constructions, so a helper must be constructed
     * before any method runs.
     */
    public static SQLiteDatabase database; // cached instance

    // constructor
    public CaptionDbHelper(Context context) {
        super(context, "captions", null, 1);
        if (database == null) {
            database = getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id only orders rows; caption_id holds the server id used for lookups.
        db.execSQL("CREATE TABLE fav_captions(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "caption_id INTEGER , " +
                "caption TEXT , " +
                "cap_image TEXT , " +
                "category_id INTEGER , " +
                "category_name TEXT , " +
                "tags TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveCaption (Caption c) {
        ContentValues row = new ContentValues();
        row.put("caption_id", c.captionId);
        row.put("caption", c.text);
        // A null or empty image is stored as an empty string, so it reads back as "" rather than
        // null.
        row.put("cap_image", !TextUtils.isEmpty(c.image) ? c.image : "");
        // Requires at least one category; an empty list throws before anything is written.
        row.put("category_id", c.categories.get(0).categoryId);
        row.put("category_name" , c.categories.get(0).name);
        // Gson writes each Tag under its serialized names tag_id and tag_name, the same keys
        // parseTags reads back in getFavorites.
        row.put("tags", new GsonBuilder().create().toJson(c.tags, new TypeToken<ArrayList<Tag>>() {}.getType()) );
        // A row that breaks a table constraint is skipped instead of raising an error.
        database.insertWithOnConflict("fav_captions", null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteCaption (int id) {
        // Removes every row with that caption id.
        database.delete("fav_captions", "caption_id = ?", new String[] {String.valueOf(id)});
    }

    public boolean isFavorite(int id) {
        String sql = "Select * from fav_captions where caption_id = " + id;
        Cursor cursor = database.rawQuery(sql, null);
        int result = cursor.getCount();
        cursor.close();
        return result > 0;
    }

    public ArrayList<Caption> getFavorites() throws JSONException {

        ArrayList<Caption> list = new ArrayList<>();

        // Select all favorites, newest first
        String selectQuery = "SELECT  * FROM fav_captions ORDER BY id DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                int captionId = cursor.getInt(cursor.getColumnIndex("caption_id"));
                String caption = cursor.getString(cursor.getColumnIndex("caption"));
                String captionImage = cursor.getString(cursor.getColumnIndex("cap_image"));
                int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
                String categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                String tags = cursor.getString(cursor.getColumnIndex("tags"));

                ArrayList<Tag> catchedTags = new ArrayList<>();
                try {
                    JsonParser.parseTags(new JSONArray(tags), catchedTags);
                } catch (JSONException e) {
                    // The cursor is closed before the error leaves, so a bad tags string does not
                    // leak it; rows already read are discarded.
                    cursor.close();
                    throw e;
                }
                ArrayList<Category> catchedCats = new ArrayList<>();
                // Only the id and name survive storage, so image and emojiImage stay null.
                Category c = new Category(AppHelper.CATEGORY_TYPE);
                c.categoryId = categoryId;
                c.name = categoryName;
                catchedCats.add(c);

                Caption d = new Caption(AppHelper.CAPTION_TYPE);
                d.captionId = captionId;
                d.text = caption;
                d.image = captionImage;
                d.tags = catchedTags;
                d.categories = catchedCats;

                list.add(d);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

}
