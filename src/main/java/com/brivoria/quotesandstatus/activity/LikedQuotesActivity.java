/*
 * Reuses the category list screen and swaps in two things: the liked quotes as its data and its
 * own title.
 */
package com.brivoria.quotesandstatus.activity;

import android.os.Bundle;

import com.brivoria.quotesandstatus.R;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.model.Quotes;

import java.util.ArrayList;

/**
 * Lists the liked quotes, newest like first. Unliking a row removes it, and the adapter then calls
 * refreshList.
 */
public class LikedQuotesActivity extends QuotesListActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate has already set the title from a missing "name" extra, so this line
        // replaces that title.
        toolbarTitle.setText(R.string.string_title_liked_quotes);
    }

    /**
     * Overrides the category query. super.onCreate calls refreshList, so this method already runs
     * there, before the rest of this subclass's onCreate.
     */
    ArrayList<Quotes> getQuotes() {
        return new DbHelper(this).getLikedEnglishQuotes();
    }
}
