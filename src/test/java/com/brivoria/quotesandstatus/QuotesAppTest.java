/*
 * Robolectric tests that drive the real activities through clicks and then check their views, the
 * database, shared preferences, started intents and logs. setUp clears the static ad holder and
 * turns sound off, so each test begins from the same shared state. The helpers open a screen fully
 * set up and drain the main looper, lay out a RecyclerView at a fixed size so that its rows exist,
 * and read back drawable resources and popup items.
 */
package com.brivoria.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoria.quotesandstatus.activity.LikedQuotesActivity;
import com.brivoria.quotesandstatus.activity.QuotesListActivity;
import com.brivoria.quotesandstatus.activity.TodaysQuotesActivity;
import com.brivoria.quotesandstatus.database.Color;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.model.Quotes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Each job of the app, run through its own screens under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesAppTest {

    private Application app;

    @Before
    public void setUp() {
        // The first-start test asserts that no database file exists at its start, so each test
        // relies on fresh application storage.
        app = RuntimeEnvironment.getApplication();
        // This static field outlives a single test, so it is cleared here. Otherwise an ad holder
        // left from an earlier test would let screens show ads.
        MainActivity.adsClass = null;
        // With sound off, taps create no MediaPlayer. The sound test turns sound on itself.
        setSound(false);
    }

    private void setSound(boolean on) {
        // Writes the same file and key that QuotesUtils.isSoundOn reads.
        app.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("sound", on).commit();
    }

    private void setOffline() {
        // A null active network makes ConnectivityReceiver.isConnected return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as the stub interstitial's load answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and their listeners are set before the test touches them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static QuotesListActivity openCategory(String id, String name) {
        // Passes the same extras that QuotesListActivity reads: "_id" picks the category and
        // "name" becomes the title.
        return open(QuotesListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QuotesListActivity.class).putExtra("_id", id).putExtra("name", name));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int imageRes(View root, int id) {
        // Robolectric's shadow remembers the resource id a drawable was loaded from, so tests
        // compare drawable names rather than bitmaps.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int likedInDb(int quoteId) {
        // getTodayQuote looks up a quote by its id, so here it reads the liked flag of any quote.
        return new DbHelper(app).getTodayQuote(quoteId).getIsLiked();
    }

    private static int todaysQuoteId() {
        // Reads the id that today's screen keeps in the "MP" preferences, or -1 when none is
        // stored yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MP", Context.MODE_PRIVATE)
                .getInt("Quote_ID", -1);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Rows exist only after layout, so the list is measured and laid out at 480 by 4000 px,
        // which is tall enough for the rows these tests look at.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static View rowWithText(RecyclerView rv, String quote) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_quotes_text).equals(quote)) {
                return rv.getChildAt(i);
            }
        }
        // Fails the test, naming the quote, when no laid-out row shows it.
        throw new AssertionError("no row shows " + quote);
    }

    /**
     * Clicks the share popup's item at the position given, 0 "As Text" and 1 "As Image".
     */
    private static void sharePopupItem(View shareButton, int position) {
        shareButton.performClick();
        idle();
        // The share button opens a popup window whose content is a ListView, and Robolectric keeps
        // the latest popup on the application's shadow.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // performItemClick calls the list's item-click listener with that row's view, position and
        // id, as a real tap would.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        idle();
    }

    private static Intent sharedIntent(Activity activity) {
        // The share helpers start a chooser for a result. The intent wrapped inside it, in
        // EXTRA_INTENT, carries the shared content.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void grantStorage() {
        // Robolectric denies permissions that are not granted, so storage must be granted for the
        // save path to write anything.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void launcherListsCategoriesByNameWithTheirImages() throws Exception {
        MainActivity main = open(MainActivity.class);
        RecyclerView rv = list(main, R.id.rv_categories);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Courage", text(rv.getChildAt(0), R.id.category_name_text_view));
        assertEquals("Wisdom", text(rv.getChildAt(3), R.id.category_name_text_view));
        ImageView image = rv.getChildAt(0).findViewById(R.id.category_imageview);
        // The category image loads asynchronously, so the loop sleeps 20 ms and drains the looper
        // up to 100 times, about two seconds in all, before asserting.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void tappingACategoryListsItsQuotesUnderItsName() {
        MainActivity main = open(MainActivity.class);
        // The first category row's click starts QuotesListActivity with that category's id, 111
        // for Courage.
        list(main, R.id.rv_categories).getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("111", started.getStringExtra("_id"));
        // The started intent is reopened as a real activity so the test can check what it lists.
        QuotesListActivity quotes = open(QuotesListActivity.class, started);
        assertEquals("Courage", text(quotes.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView rv = list(quotes, R.id.rv_quotes);
        assertEquals(3, rv.getAdapter().getItemCount());
        List<String> category = new ArrayList<>();
        // The order of quotes is not fixed here, so the first row is only checked to belong to
        // category 111.
        for (Quotes q : new DbHelper(app).getEnglishQuotesByCategory("111")) {
            category.add(q.getQuote());
        }
        assertTrue(category.contains(text(rv.getChildAt(0), R.id.tv_quotes_text)));
        quotes.findViewById(R.id.iv_back).performClick();
        // The back button finishes the screen through onBackPressed.
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void todaysQuoteStaysAllDayAndChangesOnAnotherDay() {
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        Quotes quote = new DbHelper(app).getTodayQuote(todaysQuoteId());
        // Today's quote must come from one of the four category ids in the bundled database.
        assertTrue(Arrays.asList("11", "41", "50", "111").contains(quote.getCategoryId()));
        assertEquals(quote.getQuote(), text(today.getWindow().getDecorView(), R.id.tv_quotes_text));

        SharedPreferences prefs = app.getSharedPreferences("MP", Context.MODE_PRIVATE);
        // Storing id 5 while the saved date is unchanged makes the next opening show quote 5,
        // which proves the stored id is reused within the day.
        prefs.edit().putInt("Quote_ID", 5).commit();
        assertEquals(new DbHelper(app).getTodayQuote(5).getQuote(),
                text(open(TodaysQuotesActivity.class).getWindow().getDecorView(), R.id.tv_quotes_text));

        // A saved date long past makes the screen pick a new quote and store today's date in
        // dd-MMM-yyyy form. The id is reset to 0 first, so a positive id afterwards proves a new
        // pick.
        prefs.edit().putString("Quote_Saved_Date", "01-Jan-2000").putInt("Quote_ID", 0).commit();
        open(TodaysQuotesActivity.class);
        String todayText = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        assertEquals(todayText, prefs.getString("Quote_Saved_Date", ""));
        assertTrue(todaysQuoteId() > 0);
    }

    @Test
    public void likeAndUnlikeTodaysQuoteAndAListedQuote() {
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        View screen = today.getWindow().getDecorView();
        int id = todaysQuoteId();
        // Three taps toggle the quote liked, unliked and liked again. Each time the database flag,
        // the heart drawable and the label must agree.
        for (int liked : new int[]{1, 0, 1}) {
            screen.findViewById(R.id.ll_quote_like).performClick();
            assertEquals(liked, likedInDb(id));
            assertEquals(liked == 1 ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border,
                    imageRes(screen, R.id.iv_like_quote));
            assertEquals(liked == 1 ? "Liked" : "Like", text(screen, R.id.tv_like_quote_text));
        }
        // A fresh screen reads the liked state back from the database.
        assertEquals("Liked", text(open(TodaysQuotesActivity.class).getWindow().getDecorView(),
                R.id.tv_like_quote_text));

        // Quote 10 starts liked, so the first tap on its row unlikes it, giving the sequence 0, 1,
        // 0. Its row is looked for in category 111's list.
        new DbHelper(app).likeEnglishQuote(10, 1);
        String quote = new DbHelper(app).getTodayQuote(10).getQuote();
        RecyclerView rv = list(openCategory("111", "Courage"), R.id.rv_quotes);
        for (int liked : new int[]{0, 1, 0}) {
            // The row is found again by its text on each pass.
            View row = rowWithText(rv, quote);
            row.findViewById(R.id.ll_quote_like).performClick();
            assertEquals(liked, likedInDb(10));
            assertEquals(liked == 1 ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border,
                    imageRes(row, R.id.iv_like_quote));
            assertEquals(liked == 1 ? "Liked" : "Like", text(row, R.id.tv_like_quote_text));
        }
    }

    @Test
    public void likedQuotesListNewestFirstAndDropsAnUnlikedRow() throws Exception {
        DbHelper db = new DbHelper(app);
        db.likeEnglishQuote(1, 1);
        // Like times are stored to the millisecond, so this short pause makes quote 4's time later
        // than quote 1's and puts quote 4 first.
        Thread.sleep(5);
        db.likeEnglishQuote(4, 1);
        LikedQuotesActivity liked = open(LikedQuotesActivity.class);
        assertEquals("Liked Quotes", text(liked.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView rv = list(liked, R.id.rv_quotes);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(db.getTodayQuote(4).getQuote(), text(rv.getChildAt(0), R.id.tv_quotes_text));

        // Unliking in the liked list calls refreshList, so after the list is laid out again only
        // quote 1 remains.
        rv.getChildAt(0).findViewById(R.id.ll_quote_like).performClick();
        assertEquals(0, likedInDb(4));
        rv = list(liked, R.id.rv_quotes);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(db.getTodayQuote(1).getQuote(), text(rv.getChildAt(0), R.id.tv_quotes_text));
    }

    @Test
    public void saveAsImageAsksForStorageThenWritesTheCard() {
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        View screen = today.getWindow().getDecorView();
        screen.findViewById(R.id.ll_quote_save).performClick();
        // Without storage permission the tap only requests the permission, and the label stays
        // Save.
        assertTrue(Arrays.asList(shadowOf(today).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("Save", text(screen, R.id.tv_save_quote));

        grantStorage();
        screen.findViewById(R.id.ll_quote_save).performClick();
        assertEquals("Saved", text(screen, R.id.tv_save_quote));
        assertEquals(R.drawable.ic_check_true, imageRes(screen, R.id.iv_save_quote));
        // The media scanner shadow records scanned paths. The single saved file is named after
        // today's quote id with a .jpg extension.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(todaysQuoteId() + ".jpg", saved.getName());
        assertTrue(saved.length() > 0);
        // A reopened screen finds the saved file again and shows Saved.
        assertEquals("Saved", text(open(TodaysQuotesActivity.class).getWindow().getDecorView(), R.id.tv_save_quote));
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        today.findViewById(R.id.ll_copy_quote).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(new DbHelper(app).getTodayQuote(todaysQuoteId()).getQuote(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsTextAndAsImageFromTodayAndFromAListRow() {
        grantStorage();
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        String quote = new DbHelper(app).getTodayQuote(todaysQuoteId()).getQuote();
        sharePopupItem(today.findViewById(R.id.ll_quote_share), 0);
        // Item 0 shares the text: the chooser's inner intent carries the quote as EXTRA_TEXT.
        assertEquals(quote, sharedIntent(today).getStringExtra(Intent.EXTRA_TEXT));

        sharePopupItem(today.findViewById(R.id.ll_quote_share), 1);
        // Item 1 shares a PNG through the app's file provider authority, and sharing as an image
        // also marks the quote as saved.
        Uri image = sharedIntent(today).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brivoria.quotesandstatus.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".png"));
        assertEquals("Saved", text(today.getWindow().getDecorView(), R.id.tv_save_quote));

        QuotesListActivity quotes = openCategory("41", "Life");
        View row = list(quotes, R.id.rv_quotes).getChildAt(0);
        // A list row shares its own quote through the same helpers.
        sharePopupItem(row.findViewById(R.id.ll_quote_share), 0);
        assertEquals(text(row, R.id.tv_quotes_text), sharedIntent(quotes).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardTapsAlternateImageAndColourWithReadableText() {
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        View screen = today.getWindow().getDecorView();
        View card = screen.findViewById(R.id.layout_quotes_parent_view);
        TextView quote = screen.findViewById(R.id.tv_quotes_text);
        screen.findViewById(R.id.ll_quote_save).performClick();
        // The first tap shows image b with a colour filter and white text. The next tap shows a
        // plain colour, entry 1 of Color.COLORS.
        card.performClick();
        assertEquals(R.drawable.b, shadowOf(card.getBackground()).getCreatedFromResId());
        assertNotNull(card.getBackground().getColorFilter());
        assertEquals(android.graphics.Color.WHITE, quote.getCurrentTextColor());
        assertEquals("Save", text(screen, R.id.tv_save_quote));
        card.performClick();
        assertEquals((int) Color.COLORS.get(1), ((ColorDrawable) card.getBackground()).getColor());
        // Taps alternate between image and colour, so each pair advances one colour entry. The
        // test expects the loop to end on a colour with white text and the next pair to land on
        // white.
        for (int i = 2; i < 16; i++) {
            card.performClick();
            card.performClick();
        }
        assertEquals(android.graphics.Color.WHITE, quote.getCurrentTextColor());
        card.performClick();
        card.performClick();
        assertEquals(android.graphics.Color.WHITE, ((ColorDrawable) card.getBackground()).getColor());
        // A white background gets dark grey 0xFF333333 text so the quote stays readable.
        assertEquals(0xFF333333, quote.getCurrentTextColor());
    }

    @Test
    public void listRowsGiveDarkTextOnEveryWhiteEntry() {
        RecyclerView rv = list(openCategory("11", "Wisdom"), R.id.rv_quotes);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        for (int i = 0; i < 9; i++) {
            rv.getAdapter().bindViewHolder(holder, 0);
        }
        View card = holder.itemView.findViewById(R.id.layout_quotes_parent_view);
        TextView quote = holder.itemView.findViewById(R.id.tv_quotes_text);
        // Each of the 137 pairs of taps moves to another colour entry. White entries must give
        // dark text and all others white text.
        for (int colour = 1; colour <= 137; colour++) {
            card.performClick();
            card.performClick();
            int background = ((ColorDrawable) card.getBackground()).getColor();
            boolean light = background == android.graphics.Color.WHITE;
            assertEquals("colour " + colour, light ? 0xFF333333 : android.graphics.Color.WHITE,
                    quote.getCurrentTextColor());
        }
    }

    private static boolean logged(String tag, String message) {
        // Robolectric's ShadowLog keeps every Log call by tag, so ad events can be checked by
        // their exact message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adsLoadAndShowOnlyWhenOnline() {
        LinearLayout container = open(TodaysQuotesActivity.class).findViewById(R.id.native_ad_container);
        // Online, today's screen fills the native ad container with one ad view, titled with the
        // facebook_native string.
        assertEquals(1, container.getChildCount());
        assertEquals(app.getString(R.string.facebook_native), text(container, R.id.native_ad_title));

        open(MainActivity.class);
        assertNotNull(MainActivity.adsClass);
        // An interstitial may not show on every opening, so screens are opened up to 60 times
        // until the display message is logged.
        for (int i = 0; i < 60 && !logged("AdsClass", "Interstitial ad displayed Facebook:"); i++) {
            open(TodaysQuotesActivity.class);
        }
        assertTrue(logged("AdsClass", "Interstitial ad displayed Facebook:"));
        for (int i = 0; i < 60 && !logged("AdsClass", "Google onAdOpened: "); i++) {
            openCategory("11", "Wisdom");
        }
        assertTrue(logged("AdsClass", "Google onAdOpened: "));

        setOffline();
        // Cleared by hand because the launcher does not reset it offline. It must stay null after
        // opening the launcher offline.
        MainActivity.adsClass = null;
        open(MainActivity.class);
        assertNull(MainActivity.adsClass);
        container = open(TodaysQuotesActivity.class).findViewById(R.id.native_ad_container);
        // Offline, no native ad view is added.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tapsPlaySoundsOnlyWhenSoundIsOn() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created, so the test can count tap sounds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Gives every data source a duration of 100 ms and no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        TodaysQuotesActivity today = open(TodaysQuotesActivity.class);
        today.findViewById(R.id.ll_copy_quote).performClick();
        // Sound is off from setUp, so no player is created.
        assertTrue(players.isEmpty());
        setSound(true);
        today.findViewById(R.id.ll_copy_quote).performClick();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void firstStartCopiesTheBundledDatabaseAndANewVersionRecopiesIt() {
        // No database file exists yet, so this counts as a first start.
        assertFalse(app.getDatabasePath("quotes.sqlite").exists());
        DbHelper db = new DbHelper(app);
        // DbHelper records the bundled database's version, 2, under "db_ver" in the PREF file.
        assertEquals(2, app.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("db_ver", 0));
        assertEquals(4, db.getEnglishCategories().size());
        db.likeEnglishQuote(3, 1);
        db.close();
        // Reopening at the same version keeps the copied database, so the like survives.
        new DbHelper(app).close();
        assertEquals(1, likedInDb(3));

        // A lower stored version makes the next DbHelper copy the bundled file again, which loses
        // the like.
        app.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt("db_ver", 1).commit();
        new DbHelper(app).close();
        assertEquals(0, likedInDb(3));
    }
}
