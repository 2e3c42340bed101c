/*
 * Shows one quote per calendar day, taken from the database, on a card the user can like, save as
 * an image, copy, or share as text or image, while a Facebook native ad and shared interstitial
 * ads load when a connection exists. onCreate picks the quote: it reuses the id stored in shared
 * preferences for today, or draws a random quote and stores its id with today's date. It then sets
 * the like and save buttons from the database flag and from whether the image file exists, and
 * wires the click listeners. onClick and the inner listeners then change todayQuote, the database
 * row, the card's look and the watermark. The toggle counters (status, value, colorValue) and
 * pendingAction hold state between clicks.
 */
package com.brivoria.quotesandstatus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.brivoria.quotesandstatus.MainActivity;
import com.brivoria.quotesandstatus.R;
import com.brivoria.quotesandstatus.constants.Globals;
import com.brivoria.quotesandstatus.database.Color;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.model.Quotes;
import com.brivoria.quotesandstatus.network.AdsClass;
import com.brivoria.quotesandstatus.network.ConnectivityReceiver;
import com.brivoria.quotesandstatus.utils.FileUtils;
import com.brivoria.quotesandstatus.utils.QuotesUtils;
import com.brivoria.quotesandstatus.utils.SquareLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TodaysQuotesActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView mAdView;
    /**
     * Assigned in onCreate only after the ad calls and findViews, so anything that runs before
     * that point must use this instead.
     */
    private Activity mContext;
    private static final String TAG = "TodaysQuotesActivity";

    private CardView quotesCardView;
    private SquareLayout layoutQuotesParentView;
    private AppCompatTextView tvQuotesText;
    private TextView tvQuotesWatermark;
    private View separator;

    private LinearLayout llQuoteLike, llQuoteSave, llCopyQuote, llQuoteShare;
    private ImageView ivLikeQuote, ivSaveQuote;
    private TextView tvLikeQuoteText, tvSaveQuote;
    private LinearLayout adView;
    private LinearLayout adZone;
    /**
     * Opened in onCreate on the "MP" file and holds the keys Quote_ID and Quote_Saved_Date, which
     * keep the same quote all day.
     */
    SharedPreferences prefs;

    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    private LinearLayout toolbar;
    private ImageView ivBack;
    private TextView toolbarTitle;
    /**
     * The quote shown on the card; every click handler reads its id, text and like flag, and the
     * like row also updates its flag.
     */
    Quotes todayQuote;
    private LikeButton btnLikeQuotes;
    DbHelper dbHelper;
    private Typeface typeface;

    /**
     * INTERNET and ACCESS_NETWORK_STATE are install-time permissions on Android, so on API 23 and
     * up the check that uses this array turns on the two storage entries.
     */
    String[] requiredPermissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private int PERMISSION_ALL = 123;
    /**
     * Holds the id name of the save or share action between asking for permissions and running it,
     * and is set back to empty once the action has run.
     */
    String pendingAction = "";

    /**
     * Index into colors for the next colour background; it starts at 1, so the first colour tap
     * uses entry 1, not entry 0.
     */
    private int colorValue = 1;
    private ArrayList<Integer> colors = new ArrayList<>();

    /**
     * 0 means the next card tap shows an image background and 1 means it shows a colour
     * background; each tap flips it, so the two kinds take turns.
     */
    private int status = 0;
    /**
     * Counts image backgrounds shown and picks the next one modulo the image array length,
     * starting at entry 1.
     */
    private int value = 1;


    /**
     * Must run after setContentView, since every lookup here searches the inflated layout and
     * would return null before it.
     */
    private void findViews() {
        this.quotesCardView = findViewById(R.id.quotes_card_view);
        this.layoutQuotesParentView = findViewById(R.id.layout_quotes_parent_view);
        this.tvQuotesText = findViewById(R.id.tv_quotes_text);
        this.tvQuotesWatermark = findViewById(R.id.tv_quotes_watermark);
        this.separator = findViewById(R.id.separator);
        this.llQuoteLike = findViewById(R.id.ll_quote_like);
        this.ivLikeQuote = findViewById(R.id.iv_like_quote);
        this.tvLikeQuoteText = findViewById(R.id.tv_like_quote_text);
        this.llQuoteSave = findViewById(R.id.ll_quote_save);
        this.ivSaveQuote = findViewById(R.id.iv_save_quote);
        this.tvSaveQuote = findViewById(R.id.tv_save_quote);
        this.llCopyQuote = findViewById(R.id.ll_copy_quote);
        this.llQuoteShare = findViewById(R.id.ll_quote_share);
        this.adZone = findViewById(R.id.adZone);


        /** Toolbar*/
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        toolbarTitle = findViewById(R.id.toolbar_title);

        // Built in code and not taken from the layout, so it is never shown; it exists only so its
        // OnLikeListener can be driven through performClick.
        btnLikeQuotes = new LikeButton(this);
    }

    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false at the first permission that is not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // Show the ad to the user.
    private void inflateAd(NativeAd nativeAd) {
        // Clears any views bound to this ad before it is bound again below, since one NativeAd is
        // registered with one set of views at a time.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.facebook_native, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices badge before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE and not GONE, so the button keeps its space and the ad layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.facebook_native));
        AdSettings.addTestDevice(getResources().getString(R.string.fbTestID));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for an ad other than the one now held in the field, so a late
                // callback from an older request does not inflate a second view.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container
                inflateAd(nativeAd);

                Log.e(TAG, "onAdLoaded: ");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onMediaDownloaded: " + ad);
            }

        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void playSound(int soundResId) {
        playSound(this.mContext, soundResId);
    }

    /**
     * Also plays the taps of the other screens.
     */
    public static void playSound(Context mContext, int soundResId) {
        // With sound turned off, no MediaPlayer is created at all.
        if (QuotesUtils.isSoundOn(mContext)) {
            // A player made by create is already prepared, so it is normally not playing and goes
            // to the start branch. If create returns null, the exception from the next call is
            // caught and printed, and no sound plays.
            MediaPlayer player = MediaPlayer.create(mContext, soundResId);
            try {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(mContext, soundResId);
                } else {
                    player.start();
                }
                // The listener releases the player when the clip ends, so each sound frees its own
                // player without the caller keeping a reference.
                player.setOnCompletionListener(new SoundCompletionListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private static Bitmap screenShot(View view) {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw, and the caller
        // below catches that and shares nothing.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Globals.flagRemoveAds && requestCode == 100) {
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        int likeValue = 1;
        switch (view.getId()) {
            case R.id.ll_quote_like:
                // A new helper is made on each like click. The toggle flips 0 to 1 and 1 to 0, and
                // the new value is written to the row first, then to todayQuote and the icon and
                // label.
                dbHelper = new DbHelper(mContext);
                int todaysQuotesTableId = todayQuote.getId();
                likeValue = todayQuote.getIsLiked() == 0 ? 1 : 0;
                dbHelper.likeEnglishQuote(todaysQuotesTableId, likeValue);
                todayQuote.setIsLiked(likeValue);
                ivLikeQuote.setImageResource(likeValue == 0 ? R.drawable.ic_favorite_border : R.drawable.ic_favorite_red);
                tvLikeQuoteText.setText(likeValue == 0 ? this.mContext.getString(R.string.string_button_text_like) : this.mContext.getString(R.string.string_button_text_liked));
                if (likeValue == 1) {
                    // Only a new like plays the sound here; an unlike goes through the hidden
                    // LikeButton below instead.
                    playSound(R.raw.water);
                    return;
                } else {
                    // On unlike, the button is first set liked, so that its click goes through
                    // unLiked of its OnLikeListener, which is registered only above API 20.
                    btnLikeQuotes.setLiked(true);
                    btnLikeQuotes.performClick();
                    return;
                }
            case R.id.ll_quote_save:
                this.pendingAction = "ll_quote_save";
                playSound(R.raw.water);
                if (hasPermissions(mContext, this.requiredPermissions)) {
                    if (!Globals.flagRemoveWm) {
                        // The watermark is shown so the saved image captures it, then hidden again
                        // whether or not the save worked.
                        this.tvQuotesWatermark.setVisibility(View.VISIBLE);
                    }
                    // The file name is the quote id plus .jpg, for example id 42 gives "42.jpg",
                    // which is the same name onCreate passes to isDownloaded to show the saved
                    // state on the next visit.
                    if (FileUtils.saveImageFromView(mContext, layoutQuotesParentView, todayQuote.getId() + ".jpg")) {
                        this.ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                        this.tvSaveQuote.setText(this.mContext.getString(R.string.string_button_text_saved));
                    }
                    this.tvQuotesWatermark.setVisibility(View.INVISIBLE);
                    this.pendingAction = "";
                    return;
                }
                // Without the permissions, the save is not done now and pendingAction stays
                // "ll_quote_save"; the user has to tap save again once they have granted access.
                ActivityCompat.requestPermissions(this.mContext, this.requiredPermissions, this.PERMISSION_ALL);
                return;
            case R.id.ll_copy_quote:
                playSound(R.raw.water);
                ((ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("quote", this.todayQuote.getQuote()));
                Toast.makeText(this.mContext, R.string.string_copied_to_clipboard, Toast.LENGTH_LONG).show();
                return;
            case R.id.ll_quote_share:
                pendingAction = "ll_quote_share";
                // Anchored to the share row, with two items whose ids (1 for text, 2 for image)
                // are the cases matched in the listener.
                PopupMenu popupMenu = new PopupMenu(this.mContext, this.llQuoteShare);
                popupMenu.getMenu().add(1, 1, 1, "As Text");
                popupMenu.getMenu().add(1, 2, 2, "As Image");
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case 1:
                                shareQuote(mContext, todayQuote.getQuote());
                                break;
                            case 2:
                                // The watermark has to be visible before shareImageFromView draws
                                // the card, because the bitmap is taken right away and the
                                // watermark is hidden again after the branch.
                                if (!Globals.flagRemoveWm) {
                                    tvQuotesWatermark.setVisibility(View.VISIBLE);
                                }

                                if (hasPermissions(mContext, requiredPermissions)) {
                                    shareImageFromView(mContext, layoutQuotesParentView);
                                    pendingAction = "";
                                    // After a share with the permissions granted, the save button
                                    // shows the saved state too.
                                    ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                                    tvSaveQuote.setText(mContext.getString(R.string.string_button_text_saved));
                                } else {
                                    ActivityCompat.requestPermissions(mContext, requiredPermissions, PERMISSION_ALL);
                                }
                                tvQuotesWatermark.setVisibility(View.INVISIBLE);
                                break;
                        }
                        // Returning false tells the popup that the item click was not consumed
                        // here.
                        return false;
                    }
                });
                popupMenu.show();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_todays_quotes);

        // Ads are asked for only when ConnectivityReceiver reports a connection. The shared
        // AdsClass held in MainActivity is reused when it exists; otherwise one is made with this
        // activity and starts loading.
        if (ConnectivityReceiver.isConnected()) {
            loadNativeAd();
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.showFBAds();
            } else {
                MainActivity.adsClass = new AdsClass(TodaysQuotesActivity.this);
                MainActivity.adsClass.loadFacebookAds();
            }
        }

        findViews();
        prefs = getSharedPreferences("MP", Context.MODE_PRIVATE);
        mContext = this;
        dbHelper = new DbHelper(mContext);
        // Copied into a list owned by this activity, so the toggle's index and size work on this
        // copy.
        colors.addAll(Color.COLORS);
        typeface = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), this.mContext.getResources().getString(R.string.quote_fonts));
        toolbarTitle.setText(R.string.string_title_todays_quotes);

        ivBack.setOnClickListener(new BackClickListener());

        // Keep the same quote for the whole day
        Calendar calendar = Calendar.getInstance();
        // The pattern uses the default locale, so the month abbreviation follows the device
        // language; after a language change the stored string may no longer match, and a new
        // random quote is picked that day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDateTime = sdf.format(calendar.getTime());
        // On first run the stored date defaults to an empty string, which never matches a
        // formatted date, so a random quote is drawn and its id and today's date are saved.
        if (prefs.getString("Quote_Saved_Date", "").equalsIgnoreCase(currentDateTime)) {
            // 111 is the fallback id, used only when the date matches but no id was stored.
            todayQuote = dbHelper.getTodayQuote(prefs.getInt("Quote_ID", 111));
        } else {
            todayQuote = dbHelper.getRandomQuote();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("Quote_ID", todayQuote.getId());
            editor.putString("Quote_Saved_Date", currentDateTime);
            editor.apply();
        }

        // The like row starts from the like flag stored in the database, so a like made on an
        // earlier visit is shown.
        if (todayQuote.getIsLiked() == 1) {
            ivLikeQuote.setImageResource(R.drawable.ic_favorite_red);
            tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_liked));
        } else {
            ivLikeQuote.setImageResource(R.drawable.ic_favorite_border);
            tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_like));
        }

        // Checks for the same id-based file name that the save action writes, so a quote saved
        // earlier today starts with the saved icon and label.
        boolean downloaded = FileUtils.isDownloaded(mContext, todayQuote.getId() + ".jpg");

        if (downloaded) {
            ivSaveQuote.setImageResource(R.drawable.ic_check_true);
            tvSaveQuote.setText(mContext.getString(R.string.string_button_text_saved));
        } else {
            tvSaveQuote.setText(mContext.getString(R.string.string_button_text_save));
            ivSaveQuote.setImageResource(R.drawable.ic_file_download);
        }


        tvQuotesText.setTypeface(typeface);
        tvQuotesText.setText(todayQuote.getQuote());

        tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.white_quote, null));

        layoutQuotesParentView.setHasTransientState(true);
        layoutQuotesParentView.setOnClickListener(new BackgroundToggleListener());

        llQuoteSave.setOnClickListener(this);
        llCopyQuote.setOnClickListener(this);
        llQuoteLike.setOnClickListener(this);
        llQuoteShare.setOnClickListener(this);

        // Captured as a final local for the anonymous listener below; it stays fixed because
        // todayQuote is not replaced after onCreate.
        final int quoteId = todayQuote.getId();
        // Listener registered only above API 20, so on older devices the unlike path in onClick
        // updates the row and icon but not the label text through the LikeButton.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            btnLikeQuotes.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    playSound(R.raw.water);
                    tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_liked));
                    dbHelper.likeEnglishQuote(quoteId, 1);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_like));
                    dbHelper.likeEnglishQuote(quoteId, 0);
                }
            });
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    static class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Releases the player once the clip finishes, so each player made in playSound is freed
         * after one play.
         */
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    }

    class BackgroundToggleListener implements View.OnClickListener {
        public void onClick(View view) {
            TodaysQuotesActivity.this.playSound(R.raw.all);
            // For example, the first tap (status 0, value 1) shows image entry 1, the second tap
            // (status 1, colorValue 1) shows colour entry 1, and the third tap shows image entry
            // 2.
            if (status == 0) {
                int[] drawables = new int[]{R.drawable.a, R.drawable.b,
                        R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h,
                        R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l,
                        R.drawable.m, R.drawable.n, R.drawable.o, R.drawable.p, R.drawable.q, R.drawable.s,
                        R.drawable.t, R.drawable.u, R.drawable.v};

                // The array has 21 entries, so value 21 wraps back to entry 0 and value 22 to
                // entry 1.
                layoutQuotesParentView.setBackgroundResource(drawables[value % drawables.length]);
                // MULTIPLY with a fixed colour can only darken each channel of the image, which is
                // why white text and the white quote mark are used on every image background.
                layoutQuotesParentView.getBackground().setColorFilter(0xff413f3f, PorterDuff.Mode.MULTIPLY);
                tvQuotesText.setTextColor(android.graphics.Color.WHITE);
                tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.white_quote, null));
                tvQuotesWatermark.setTextColor(android.graphics.Color.WHITE);
                value++;
                status = 1;
            } else {
                // For example, colorValue 20 with 18 colours gives position 2; an empty colour
                // list would make this modulo throw ArithmeticException.
                int newPos = colorValue % colors.size();
                layoutQuotesParentView.setBackgroundColor(colors.get(newPos));
                // Light backgrounds get dark text
                if (newPos == 16 || newPos == 33 || newPos == 50 || newPos == 67 || newPos == 84 || newPos == 101 ||
                        newPos == 118 || newPos == 135 || newPos == 152 || newPos == 169 || newPos == 186 || newPos == 203 ||
                        newPos == 220 || newPos == 237 || newPos == 254 || newPos == 271 || newPos == 288 || newPos == 305 ||
                        newPos == 322 || newPos == 339 || newPos == 356 || newPos == 373 || newPos == 390 || newPos == 407 ||
                        newPos == 424 || newPos == 441 || newPos == 458 || newPos == 475 || newPos == 492 || newPos == 509 ||
                        newPos == 526 || newPos == 543 || newPos == 560 || newPos == 577 || newPos == 594 || newPos == 611 ||
                        newPos == 628 || newPos == 645 || newPos == 662 || newPos == 679 || newPos == 696 || newPos == 713 ||
                        newPos == 730 || newPos == 747 || newPos == 764 || newPos == 781 || newPos == 798 || newPos == 815 ||
                        newPos == 832 || newPos == 849 || newPos == 866 || newPos == 883 || newPos == 900 || newPos == 917 ||
                        newPos == 934 || newPos == 951 || newPos == 968 || newPos == 985 || newPos == 1002) {
                    tvQuotesText.setTextColor(android.graphics.Color.parseColor("#333333"));
                    tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.ic_quote, null));
                    tvQuotesWatermark.setTextColor(android.graphics.Color.BLACK);
                } else {
                    tvQuotesText.setTextColor(android.graphics.Color.WHITE);
                    tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.white_quote, null));
                    tvQuotesWatermark.setTextColor(android.graphics.Color.WHITE);
                }
                Log.e("position", "Color" + newPos);
                colorValue++;
                status = 0;
            }

            // Any background change resets the save button to its unsaved state, because the saved
            // file no longer matches how the card looks now.
            ivSaveQuote.setImageResource(R.drawable.ic_file_download);
            tvSaveQuote.setText(mContext.getString(R.string.string_button_text_save));
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_ALL && grantResults.length > 3 && grantResults[2] == 0 && grantResults[3] != 0) {
        }
    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * Also shares the rows of the list screens, for their activities.
     */
    public static void shareImageFromView(Activity mContext, View view) {
        try {
            Bitmap bitmap = screenShot(view);
            // A millisecond timestamp gives each share its own PNG in the app cache, so an earlier
            // shared file is not overwritten while another app may still be reading it.
            File file = new File(mContext.getCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Makes the file world-readable as well; the receiving app still gets it through the
            // content URI below.
            file.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared for the app, or getUriForFile throws and the share is dropped
            // in the catch.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file));
            intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_text));
            intent.setType("image/*");
            // Request code 100 is the one onActivityResult checks for.
            mContext.startActivityForResult(Intent.createChooser(intent, mContext.getResources().getString(R.string.app_name)), 100);
            // Runs right after the chooser is started, not after the share finishes, so the
            // gallery is told about the file whether or not the user picks a target.
            FileUtils.refreshGallery(mContext, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareQuote(Activity mContext, String message) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, message);
        // Uses the same request code 100 as the image share, so onActivityResult treats both
        // shares alike.
        mContext.startActivityForResult(Intent.createChooser(i, mContext.getResources().getString(R.string.app_name)), 100);
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            TodaysQuotesActivity.this.playSound(R.raw.button_tap);
            // The tap sound plays first, then the normal back handling finishes the activity.
            TodaysQuotesActivity.this.onBackPressed();
        }
    }
}
