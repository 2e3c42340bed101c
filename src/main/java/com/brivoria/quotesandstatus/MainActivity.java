/*
 * The home screen lists the categories read from the database and has two buttons, one for today's
 * quote and one for the liked quotes. onCreate creates the shared ad holder only when a network is
 * connected. Offline, MainActivity.adsClass is not assigned, so it keeps its earlier value, which
 * is null on a first start, and every screen that shows ads must check it for null first. Each
 * button tap plays the tap sound before starting its screen.
 */
package com.brivoria.quotesandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.brivoria.quotesandstatus.activity.LikedQuotesActivity;
import com.brivoria.quotesandstatus.activity.TodaysQuotesActivity;
import com.brivoria.quotesandstatus.adapter.Adapter_English_Quotes_Categories;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.network.AdsClass;
import com.brivoria.quotesandstatus.network.ConnectivityReceiver;

/**
 * The launcher: lists the categories and opens today's quote and the liked quotes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created here when online, with its Facebook interstitial loading. The other screens reuse it.
     */
    public static AdsClass adsClass;

    private Button btnTodaysQuote, btnLikedQuotes;
    private RecyclerView rvCategories;

    private void findViews() {
        btnTodaysQuote = findViewById(R.id.btn_todays_quote);
        btnLikedQuotes = findViewById(R.id.btn_liked_quotes);
        rvCategories = findViewById(R.id.rv_categories);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViews();

        // This relies on QuotesApplication.getInstance being set, which the Application's onCreate
        // does before any activity is created.
        if (ConnectivityReceiver.isConnected()) {
            adsClass = new AdsClass(this);
            adsClass.loadFacebookAds();
        }

        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        // The categories are read once, through a new DbHelper, so the list does not change while
        // this screen stays open.
        rvCategories.setAdapter(new Adapter_English_Quotes_Categories(new DbHelper(this).getEnglishCategories(), this));

        btnTodaysQuote.setOnClickListener(this);
        btnLikedQuotes.setOnClickListener(this);
    }

    public void onClick(View view) {
        // The sound plays before the switch, so any view that uses this listener makes the sound,
        // even one that has no case.
        TodaysQuotesActivity.playSound(this, R.raw.button_tap);
        switch (view.getId()) {
            case R.id.btn_todays_quote:
                startActivity(new Intent(this, TodaysQuotesActivity.class));
                return;
            case R.id.btn_liked_quotes:
                startActivity(new Intent(this, LikedQuotesActivity.class));
                return;
            default:
                return;
        }
    }
}
