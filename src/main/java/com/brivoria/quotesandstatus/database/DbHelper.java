/*
 * Copies a prebuilt SQLite file from the app's assets into the app's database path and runs
 * queries against it. The constructor calls initialize, which copies the asset when no file exists
 * or when the version saved under db_ver in the "PREF" SharedPreferences differs from
 * DATABASE_VERSION. The version is saved only after a complete copy. Each read method opens the
 * database, maps every cursor row into Categories or Quotes objects, and then closes the cursor
 * and the database. likeEnglishQuote writes the liked flag and a timestamp back to a row.
 */
package com.brivoria.quotesandstatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brivoria.quotesandstatus.model.Categories;
import com.brivoria.quotesandstatus.model.Quotes;
import com.brivoria.quotesandstatus.utils.LogUtils;
import com.brivoria.quotesandstatus.utils.QuotesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * SharedPreferences key holding the version of the last asset copy that completed.
     */
    private static final String SP_KEY_DB_VER = "db_ver";
    private static final String TAG = "DbHelper";
    /**
     * Raising this makes initialize copy the asset over an existing file, which replaces any liked
     * flags and utp values that likeEnglishQuote wrote into the old copy.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "quotes.sqlite";
    private Context mContext = null;

    /**
     * initialize runs inside the constructor, so any asset copy happens on the calling thread
     * before the helper can be used.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        initialize();
    }

    /**
     * Left empty because the tables come from the copied asset file and are never created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty because a version change is handled by copying the asset again in initialize, not
     * by migrating the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void initialize() {
        LogUtils.LOGD("Database Initializing");

        // Trace: the file exists and no db_ver is stored, so the default 1 is compared with 2,
        // they differ, and the asset is copied again. After that copy db_ver is 2, and later
        // launches skip the copy.
        if (databaseExists()) {
            LogUtils.LOGD("Database Exists");
            SharedPreferences pref = mContext.getSharedPreferences("PREF",
                    Context.MODE_PRIVATE);
            int dbVersion = pref.getInt(SP_KEY_DB_VER, 1);
            LogUtils.LOGD("Database Exists : " + DATABASE_VERSION + "!=" + dbVersion);
            if (DATABASE_VERSION != dbVersion) {
                createDatabase();
            }
        }
        // Checked again after the version branch. This covers a first install, and also a copy
        // attempt above that left no file behind, which gets one more try here.
        if (!databaseExists()) {
            createDatabase();
            LogUtils.LOGD("Database Creating");
        }
    }

    private boolean databaseExists() {
        return mContext.getDatabasePath(DATABASE_NAME).exists();
    }

    /**
     * Creates the parent folder, streams the asset into the database path in 1024-byte chunks, and
     * only then stores the version. On an IOException the version is not stored, so the next
     * construction sees a mismatch or a missing file and copies again.
     */
    private void createDatabase() {
        String parentPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
        String path = mContext.getDatabasePath(DATABASE_NAME).getPath();

        File file = new File(parentPath);
        if (!file.exists()) {
            // mkdir creates one level only. If it fails, the method returns with nothing copied
            // and no version stored.
            if (!file.mkdir()) {
                Log.w(TAG, "Unable to create database directory");
                return;
            }
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = mContext.getAssets().open(DATABASE_NAME);
            // FileOutputStream truncates an existing file, so the old database is fully replaced
            // rather than merged.
            os = new FileOutputStream(path);

            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. It returns 0 only for a
            // zero-length buffer, which cannot happen here.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();

            SharedPreferences pref = mContext.getSharedPreferences("PREF",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor spEditor = pref.edit();
            // Reached only after every byte was written and flushed. A copy that fails partway
            // never records the new version.
            spEditor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
            spEditor.apply();
        } catch (IOException e) {
            Log.e(TAG, "createDatabase: ");
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.LOGE("Error IS : " + e.getLocalizedMessage());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtils.LOGE("Error OS : " + e.getLocalizedMessage());
                }
            }
        }
    }


    /*
    Get All English Categories
    */
    public ArrayList<Categories> getEnglishCategories() {
        // Returns every row of category sorted by name, with _id and name copied into each
        // Categories object. An empty table gives an empty list.
        String query;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Categories> categoriesList = new ArrayList<>();

        query = "SELECT * FROM category ORDER BY name";
        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst is false when there are no rows, which skips the do-while that would
        // otherwise read a missing row.
        if (cursor.moveToFirst()) {
            do {
                Categories cat = new Categories();
                cat.setId(cursor.getString(cursor.getColumnIndex("_id")));
                cat.setCategoryName(cursor.getString(cursor.getColumnIndex
                        ("name")));
                categoriesList.add(cat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing the database after each call is allowed because getReadableDatabase opens it
        // again on the next call.
        db.close();
        return categoriesList;
    }


    /*
    Get English Quotes from Categories
    */
    public ArrayList<Quotes> getEnglishQuotesByCategory(String categoryId) {
        // The category id is passed as a bound argument, not spliced into the SQL. ORDER BY
        // RANDOM() shuffles the rows on every call, so two calls can return the same quotes in a
        // different order.
        String query;
        SQLiteDatabase db = this.getReadableDatabase();

        query = "SELECT * FROM " + Quotes.TABLE_QUOTES + " WHERE " +
                Quotes.QUOTES_CATEGORY_ID + "=? ORDER BY RANDOM()";
        ArrayList<Quotes> quotesList = new ArrayList<>();
        // String.valueOf on a null id yields the text "null", which is bound as the value to
        // match.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(categoryId)});
        if (cursor.moveToFirst()) {
            do {
                Quotes quotes = new Quotes();
                quotes.setId(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_ID)));
                quotes.setCategoryId(cursor.getString(cursor.getColumnIndex
                        (Quotes.QUOTES_CATEGORY_ID)));
                quotes.setQuote(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_QUOTE)));
                quotes.setIsLiked(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_IS_LIKED)));
                quotes.setUtp(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_UTP)));
                quotesList.add(quotes);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quotesList;
    }


    /*
    Get All Liked Quotes
    */
    public ArrayList<Quotes> getLikedEnglishQuotes() {
        // Returns quotes whose liked column equals exactly 1, sorted by the utp text in descending
        // order. utp is set by likeEnglishQuote each time the flag changes.
        String query;
        SQLiteDatabase db = this.getReadableDatabase();

        query = "SELECT * FROM " + Quotes.TABLE_QUOTES + " WHERE " + Quotes.QUOTES_IS_LIKED
                + "=" + 1 + " ORDER BY " + Quotes.QUOTES_UTP + " DESC";
        ArrayList<Quotes> quotesList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Quotes quotes = new Quotes();
                quotes.setId(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_ID)));
                quotes.setCategoryId(cursor.getString(cursor.getColumnIndex
                        (Quotes.QUOTES_CATEGORY_ID)));
                quotes.setQuote(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_QUOTE)));
                quotes.setIsLiked(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_IS_LIKED)));
                quotes.setUtp(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_UTP)));
                quotesList.add(quotes);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quotesList;
    }

    /*
   Like Quotes
   */
    public void likeEnglishQuote(int quoteId, int isLiked) {
        // Sets liked to the given int and stamps utp with the current time, on both like and
        // unlike. The count of updated rows is ignored, so an unknown id changes nothing silently.
        // This method does not close the database, unlike the read methods.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();

        values.put(Quotes.QUOTES_IS_LIKED, isLiked);
        values.put(Quotes.QUOTES_UTP, QuotesUtils.getCurrentDateWithTimeIN());


        // updating row
        db.update(Quotes.TABLE_QUOTES, values, Quotes.QUOTES_ID + " = ?",
                new String[]{String.valueOf(quoteId)});
    }

    /**
     * Picks one random row from the listed category ids. If none match, it returns a Quotes with
     * default fields: id 0, liked 0 and null strings. LIMIT 1 means the loop body runs at most
     * once.
     */
    public Quotes getRandomQuote() {
        String query;
        SQLiteDatabase db = this.getReadableDatabase();
        Quotes quotes = new Quotes();
        query = "SELECT * FROM " + Quotes.TABLE_QUOTES + " WHERE " +
                Quotes.QUOTES_CATEGORY_ID + " IN(11,50,111,41) ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                quotes.setId(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_ID)));
                quotes.setCategoryId(cursor.getString(cursor.getColumnIndex
                        (Quotes.QUOTES_CATEGORY_ID)));
                quotes.setQuote(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_QUOTE)));
                quotes.setIsLiked(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_IS_LIKED)));
                quotes.setUtp(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_UTP)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quotes;
    }


    /*
    Get Today Quote
    */
    public Quotes getTodayQuote(int id) {
        // Looks up a quote by _id. Because id is an int, the concatenated SQL holds only digits
        // and an optional minus sign. With no match it returns a Quotes with default fields.
        String query;
        SQLiteDatabase db = this.getReadableDatabase();
        query = "SELECT * FROM " + Quotes.TABLE_QUOTES + " WHERE " +
                Quotes.QUOTES_ID + "='" + id + "'";
        Quotes quotes = new Quotes();
        Cursor cursor = db.rawQuery(query, null);
        // Every row found overwrites the same object, so if several rows matched, the last one
        // would win.
        if (cursor.moveToFirst()) {
            do {
                quotes.setId(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_ID)));
                quotes.setCategoryId(cursor.getString(cursor.getColumnIndex
                        (Quotes.QUOTES_CATEGORY_ID)));
                quotes.setQuote(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_QUOTE)));
                quotes.setIsLiked(cursor.getInt(cursor.getColumnIndex(Quotes.QUOTES_IS_LIKED)));
                quotes.setUtp(cursor.getString(cursor.getColumnIndex(Quotes.QUOTES_UTP)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quotes;
    }
}
