/*
 * Shows the quote rows of one category, whose id and name arrive as intent extras. onCreate binds
 * the views and sets the title. refreshList then builds a new Adapter_English_Quotes over
 * getQuotes(), which a subclass may override to list other quotes. Sharing from a row goes through
 * TodaysQuotesActivity's static helpers, and the ad holder is shared through MainActivity's static
 * field.
 */
package com.brivoria.quotesandstatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoria.quotesandstatus.MainActivity;
import com.brivoria.quotesandstatus.R;
import com.brivoria.quotesandstatus.adapter.Adapter_English_Quotes;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.model.Quotes;
import com.brivoria.quotesandstatus.network.ConnectivityReceiver;

import java.util.ArrayList;

/**
 * Lists the quotes of the category in the extras "_id" and "name", with the name as title.
 * LikedQuotesActivity lists the liked quotes on the same screen.
 */
public class QuotesListActivity extends AppCompatActivity {

    private ImageView ivBack;
    /**
     * Package-visible so that LikedQuotesActivity can set its own title.
     */
    TextView toolbarTitle;
    private RecyclerView rvQuotes;

    private void findViews() {
        ivBack = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        rvQuotes = findViewById(R.id.rv_quotes);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quotes_list);
        findViews();
        toolbarTitle.setText(getIntent().getStringExtra("name"));
        ivBack.setOnClickListener(new BackClickListener());
        rvQuotes.setLayoutManager(new LinearLayoutManager(this));
        // Because getQuotes may be overridden, a subclass's version runs here, before that
        // subclass's own onCreate body.
        refreshList();

        // Opening a category online may show a Google interstitial.
        if (!(this instanceof LikedQuotesActivity) && ConnectivityReceiver.isConnected() && MainActivity.adsClass != null) {
            // adsClass is null when MainActivity was never created while online, for example when
            // this screen is the first one opened.
            MainActivity.adsClass.showFullscreenAds();
        }
    }

    ArrayList<Quotes> getQuotes() {
        // The extra is read on every call, so a later refreshList queries the same category again.
        return new DbHelper(this).getEnglishQuotesByCategory(getIntent().getStringExtra("_id"));
    }

    /**
     * Lists the quotes anew from the database.
     */
    public void refreshList() {
        // Replacing the adapter rebuilds every row from a fresh query. This is how an unliked row
        // drops out of the liked list.
        rvQuotes.setAdapter(new Adapter_English_Quotes(getQuotes(), R.layout.row_layout_quotes, this));
    }

    /**
     * Delegates to TodaysQuotesActivity's static helpers, so the list and today's screen share the
     * same way of sharing.
     */
    public void shareQuote(String message) {
        TodaysQuotesActivity.shareQuote(this, message);
    }

    public void shareImageFromView(View view) {
        TodaysQuotesActivity.shareImageFromView(this, view);
    }

    /**
     * Plays the tap sound before going back, as the launcher's buttons do.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            TodaysQuotesActivity.playSound(QuotesListActivity.this, R.raw.button_tap);
            QuotesListActivity.this.onBackPressed();
        }
    }
}
