/*
 * Shows quotes as styled cards in a RecyclerView and handles liking, saving, copying and sharing
 * each one from the card's buttons. onBindViewHolder hands each quote to its holder's setData,
 * which sets the text and the like and save buttons from the model and from files already on disk.
 * Tapping a card restyles its background, and the adapter-wide status, value and colorValue
 * counters are shared by every card. The like button writes to DbHelper and, outside
 * LikedQuotesActivity, a LikeButton that is never shown passes the change on to the model. Saving
 * and image sharing capture the card view with the watermark shown for that moment only.
 */
package com.brivoria.quotesandstatus.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.brivoria.quotesandstatus.R;
import com.brivoria.quotesandstatus.activity.LikedQuotesActivity;
import com.brivoria.quotesandstatus.activity.QuotesListActivity;
import com.brivoria.quotesandstatus.constants.Globals;
import com.brivoria.quotesandstatus.database.Color;
import com.brivoria.quotesandstatus.database.DbHelper;
import com.brivoria.quotesandstatus.model.Quotes;
import com.brivoria.quotesandstatus.utils.FileUtils;
import com.brivoria.quotesandstatus.utils.QuotesUtils;
import com.brivoria.quotesandstatus.utils.SquareLayout;

import java.util.ArrayList;

public class Adapter_English_Quotes extends RecyclerView.Adapter<Adapter_English_Quotes.EnglishQuotesViewHolder> {

    /**
     * Permissions checked before saving or sharing a card as an image; if any is missing, all four
     * are requested together.
     */
    private String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions here. The save or share is not retried from this
     * class once permission is granted, so the user taps again.
     */
    private int PERMISSION_ALL = 123;
    /**
     * Quote font, loaded once in the constructor and applied to every holder's quote text.
     */
    private Typeface typeface;
    /**
     * Counter for the solid-colour restyle: each colour tap uses colorValue modulo the colour list
     * size and then adds one.
     */
    private int colorValue = 1;
    private Activity mContext;
    private ArrayList<Quotes> arrayList;
    private int rowLayout;
    private ArrayList<Integer> colors = new ArrayList<>();

    /**
     * The activity is kept as an Activity because permission requests, clipboard access and the
     * share and refresh calls all need it.
     */
    public Adapter_English_Quotes(ArrayList<Quotes> arrayList, int rowLayout, Activity context) {
        this.arrayList = arrayList;
        this.rowLayout = rowLayout;
        this.mContext = context;
        // The font's asset path comes from a string resource, so renaming the font file means
        // changing that string.
        typeface = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),
                mContext.getResources().getString(R.string.quote_fonts));
    }

    /**
     * Returns true below Android M, or when context or permissions is null, because no runtime
     * check is made then; otherwise it returns false at the first permission that is not granted.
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

    /**
     * Does nothing when QuotesUtils reports sound as off. Each call builds a new MediaPlayer, and
     * the completion listener releases it once playback ends.
     */
    private void playSound(int id) {
        if (QuotesUtils.isSoundOn(mContext)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, id);
            try {
                // A player fresh from create is not playing yet, so the else branch is the one
                // normally taken.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(mContext, id);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new QuotesSoundReleaseListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Shared by all cards: 0 means the next tap applies an image background and 1 means it applies
     * a solid colour. A tap on one card therefore decides what the next tap on any card does.
     */
    private int status = 0;
    /**
     * Index counter for the image backgrounds, starting at 1, so the first image tap uses the
     * second drawable in the array.
     */
    private int value = 1;

    @Override
    public void onBindViewHolder(@NonNull final EnglishQuotesViewHolder holder, int position) {
        colors.addAll(Color.COLORS);
        // Marks the card view as holding transient state while it is bound.
        holder.layoutQuotesParentView.setHasTransientState(true);

        // Every bind starts the quote text with the white quote-mark background, whatever style
        // the card had before it was recycled.
        holder.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(),
                R.drawable.white_quote, null));
        holder.layoutQuotesParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.all);
                // Worked example: on the first tap status is 0 and value is 1, so drawables[1 %
                // 21] (R.drawable.b) is applied, value becomes 2 and status becomes 1. The next
                // tap on any card then takes the colour branch.
                if (status == 0) {
                    int[] drawables = new int[]{R.drawable.a, R.drawable.b, R.drawable.c,
                            R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g,
                            R.drawable.h, R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l,
                            R.drawable.m, R.drawable.n, R.drawable.o, R.drawable.p, R.drawable.q,
                            R.drawable.s, R.drawable.t, R.drawable.u, R.drawable.v};

                    holder.layoutQuotesParentView.setBackgroundResource(drawables[value % drawables.length]);
                    // Multiplying by a dark grey darkens the picture so that the white text and
                    // watermark stay readable on it.
                    holder.layoutQuotesParentView.getBackground().setColorFilter(0xFF413F3F, PorterDuff.Mode.MULTIPLY);
                    holder.tvQuotesText.setTextColor(android.graphics.Color.WHITE);
                    holder.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(),
                            R.drawable.white_quote, null));
                    holder.tvQuotesWatermark.setTextColor(android.graphics.Color.WHITE);
                    value++;
                    status = 1;
                } else {
                    // Taking the value modulo the list size keeps the index in range however large
                    // colorValue grows; for example, with 20 colours and colorValue 21 the index
                    // is 1.
                    int colorIndex = colorValue % colors.size();
                    holder.layoutQuotesParentView.setBackgroundColor(colors.get(colorIndex));

                    // These positions in the color list are light backgrounds that need dark text
                    if (colorIndex == 16 || colorIndex == 33 || colorIndex == 50 || colorIndex == 67 ||
                            colorIndex == 84 || colorIndex == 101 || colorIndex == 118 || colorIndex == 135 ||
                            colorIndex == 152 || colorIndex == 169 ||
                            colorIndex == 186 || colorIndex == 203 || colorIndex == 220 || colorIndex == 237
                            || colorIndex == 254 || colorIndex == 271
                            || colorIndex == 288 || colorIndex == 305 ||
                            colorIndex == 322 || colorIndex == 339 ||
                            colorIndex == 356 || colorIndex == 373 ||
                            colorIndex == 390 || colorIndex == 407 ||
                            colorIndex == 424 || colorIndex == 441 ||
                            colorIndex == 458 || colorIndex == 475 ||
                            colorIndex == 492 || colorIndex == 509 ||
                            colorIndex == 526 || colorIndex == 543 ||
                            colorIndex == 560 || colorIndex == 577 ||
                            colorIndex == 594 || colorIndex == 611 ||
                            colorIndex == 628 || colorIndex == 645 ||
                            colorIndex == 662 || colorIndex == 679 ||
                            colorIndex == 696 || colorIndex == 713 ||
                            colorIndex == 730 || colorIndex == 747 ||
                            colorIndex == 764 || colorIndex == 781 ||
                            colorIndex == 798 || colorIndex == 815 ||
                            colorIndex == 832 || colorIndex == 849 ||
                            colorIndex == 866 || colorIndex == 883 ||
                            colorIndex == 900 || colorIndex == 917 ||
                            colorIndex == 934 || colorIndex == 951 ||
                            colorIndex == 968 || colorIndex == 985 ||
                            colorIndex == 1002) {
                        // Light backgrounds get dark text, the dark quote-mark drawable and a
                        // black watermark. Every other colour takes the white styling in the else
                        // branch.
                        holder.tvQuotesText.setTextColor(android.graphics.Color.parseColor("#333333"));
                        holder.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(),
                                R.drawable.ic_quote, null));
                        holder.tvQuotesWatermark.setTextColor(android.graphics.Color.BLACK);
                    } else {
                        holder.tvQuotesText.setTextColor(android.graphics.Color.WHITE);
                        holder.tvQuotesText.setBackgroundDrawable(VectorDrawableCompat.create(mContext.getResources(),
                                R.drawable.white_quote, null));
                        holder.tvQuotesWatermark.setTextColor(android.graphics.Color.WHITE);
                    }
                    Log.e("position", "Color" + colorIndex);

                    colorValue++;
                    status = 0;
                }

                // After every restyle the save button goes back to its unsaved icon and text, even
                // when a file for this quote already exists.
                holder.ivSaveQuote.setImageResource(R.drawable.ic_file_download);
                holder.tvSaveQuote.setText(mContext.getString(R.string.string_button_text_save));
            }
        });
        // Binding the quote last makes setData's like and save states win over anything set
        // earlier in this method.
        holder.setData(arrayList.get(position));
    }

    @Override
    @NonNull
    public EnglishQuotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is inflated from row_layout_quotes.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_quotes, parent, false);

        return new EnglishQuotesViewHolder(view);
    }

    /**
     * Holds one card's views and its current quote, and handles the four action buttons through a
     * single onClick.
     */
    class EnglishQuotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SquareLayout layoutQuotesParentView;
        private AppCompatTextView tvQuotesText;
        private View separator;
        private LinearLayout llQuoteLike;
        private ImageView ivLikeQuote;
        private TextView tvLikeQuoteText;
        private LinearLayout llQuoteSave;
        private ImageView ivSaveQuote;
        private TextView tvSaveQuote;
        private LinearLayout llCopyQuote;
        private LinearLayout llQuoteShare;
        /**
         * Built in code and never added to the layout, so it is not visible. It is only used to
         * fire LikeStateListener.
         */
        private LikeButton btnLikeQuotes;
        /**
         * Set by setData, and read by every click handler, so the handlers act on whichever quote
         * is bound at the time of the tap.
         */
        public Quotes quote;
        private TextView tvQuotesWatermark;

        EnglishQuotesViewHolder(View itemView) {
            super(itemView);
            layoutQuotesParentView = itemView.findViewById(R.id.layout_quotes_parent_view);
            tvQuotesText = itemView.findViewById(R.id.tv_quotes_text);
            tvQuotesWatermark = itemView.findViewById(R.id.tv_quotes_watermark);
            separator = itemView.findViewById(R.id.separator);
            llQuoteLike = itemView.findViewById(R.id.ll_quote_like);
            ivLikeQuote = itemView.findViewById(R.id.iv_like_quote);
            tvLikeQuoteText = itemView.findViewById(R.id.tv_like_quote_text);
            llQuoteSave = itemView.findViewById(R.id.ll_quote_save);
            ivSaveQuote = itemView.findViewById(R.id.iv_save_quote);
            tvSaveQuote = itemView.findViewById(R.id.tv_save_quote);
            llCopyQuote = itemView.findViewById(R.id.ll_copy_quote);
            llQuoteShare = itemView.findViewById(R.id.ll_quote_share);
            btnLikeQuotes = new LikeButton(mContext);
            tvQuotesText.setTypeface(typeface);

            llQuoteLike.setOnClickListener(this);
            llQuoteShare.setOnClickListener(this);
            llCopyQuote.setOnClickListener(this);
            llQuoteSave.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_quote_like:
                    // isLiked is the new state, the opposite of the model's current value. Only a
                    // like, not an unlike, plays a sound.
                    int isLiked = (quote.getIsLiked() == 0) ? 1 : 0;
                    if (isLiked == 1)
                        playSound(R.raw.water);

                    ivLikeQuote.setImageResource((isLiked == 0) ?
                            R.drawable.ic_favorite_border : R.drawable.ic_favorite_red);
                    tvLikeQuoteText.setText((isLiked == 0) ?
                            mContext.getString(R.string.string_button_text_like) :
                            mContext.getString(R.string.string_button_text_liked));

                    // The database is written before the list is changed, so the quote's new state
                    // is stored even when its row is removed below.
                    new DbHelper(mContext).likeEnglishQuote(quote.getId(), isLiked);
                    if (mContext instanceof LikedQuotesActivity) {
                        // In the liked list an unliked quote leaves the list. getAdapterPosition
                        // is read after the removal but before the notify has been processed, so
                        // it still gives the removed row's position.
                        arrayList.remove(quote);
                        notifyItemRemoved(getAdapterPosition());
                        ((LikedQuotesActivity) mContext).refreshList();
                    } else {
                        // Elsewhere the hidden LikeButton, set to the state before this tap, is
                        // clicked so that its listener updates the model. That listener is attached
                        // only above API 20 (see setData).
                        btnLikeQuotes.setLiked(isLiked == 0);
                        btnLikeQuotes.performClick();
                    }
                    break;
                case R.id.ll_quote_save:
                    playSound(R.raw.water);
                    if (hasPermissions(mContext, PERMISSIONS)) {
                        // The watermark is shown only while the view is captured, and it is hidden
                        // again straight after, whether or not the save worked.
                        if (!Globals.flagRemoveWm)
                            tvQuotesWatermark.setVisibility(View.VISIBLE);
                        // The file is named after the quote id, the same name setData checks with
                        // isDownloaded, so a saved card shows as saved when it is bound again.
                        boolean isSaved = FileUtils.saveImageFromView(mContext, layoutQuotesParentView, quote.getId() + ".jpg");
                        if (isSaved) {
                            ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                            tvSaveQuote.setText(mContext.getString(R.string.string_button_text_saved));
                        }
                        tvQuotesWatermark.setVisibility(View.INVISIBLE);
                    } else {
                        // No save happens on this tap when permission is missing; only the request
                        // is made.
                        ActivityCompat.requestPermissions(mContext, PERMISSIONS, PERMISSION_ALL);
                    }
                    break;
                case R.id.ll_copy_quote:
                    playSound(R.raw.water);
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard label is "quote". The toast is shown even when no clipboard
                    // service was returned.
                    ClipData clip = ClipData.newPlainText("quote", quote.getQuote());
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, R.string.string_copied_to_clipboard, Toast.LENGTH_LONG).show();
                    break;
                case R.id.ll_quote_share:
                    playSound(R.raw.water);
                    PopupMenu shareMenu = new PopupMenu(mContext, llQuoteShare);
                    // Menu item ids 1 and 2 are the ones ShareMenuItemClickListener switches on to
                    // choose text or image sharing.
                    shareMenu.getMenu().add(0x01, 0x01, 1, "As Text");
                    shareMenu.getMenu().add(0x01, 0x02, 2, "As Image");
                    shareMenu.setOnMenuItemClickListener(new ShareMenuItemClickListener());
                    shareMenu.show();
                    break;
            }
        }

        /**
         * Called on every bind. It refreshes all per-quote state, because a recycled holder still
         * shows the previous quote's icons and text.
         */
        public void setData(Quotes model) {
            quote = model;
            String text = quote.getQuote();
            tvQuotesText.setText(text);

            if (quote.getIsLiked() == 1) {
                ivLikeQuote.setImageResource(R.drawable.ic_favorite_red);
                tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_liked));
            } else {
                ivLikeQuote.setImageResource(R.drawable.ic_favorite_border);
                tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_like));
            }

            // The saved state comes from whether the quote's id-named image file exists, not from
            // the database.
            if (FileUtils.isDownloaded(mContext, quote.getId() + ".jpg")) {
                ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                tvSaveQuote.setText(mContext.getString(R.string.string_button_text_saved));
            } else {
                tvSaveQuote.setText(mContext.getString(R.string.string_button_text_save));
                ivSaveQuote.setImageResource(R.drawable.ic_file_download);
            }

            // The hidden button's listener is attached only above API 20 (KITKAT_WATCH). On older
            // devices the like tap's performClick therefore reaches no listener and the model's
            // isLiked is not updated there.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                btnLikeQuotes.setOnLikeListener(new LikeStateListener());
            }
        }

        /**
         * Routes the chosen share option to the hosting activity, which carries out the share.
         */
        class ShareMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0x01:
                        // Text sharing goes through LikedQuotesActivity when that is the host; any
                        // other host is cast to QuotesListActivity.
                        if (!(mContext instanceof QuotesListActivity) && mContext instanceof LikedQuotesActivity) {
                            ((LikedQuotesActivity) mContext)
                                    .shareQuote("" + quote.getQuote());
                        } else {
                            ((QuotesListActivity) mContext)
                                    .shareQuote("" + quote.getQuote());
                        }
                        break;
                    case 0x02:
                        if (!hasPermissions(mContext, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(mContext, PERMISSIONS, PERMISSION_ALL);
                        } else {
                            // As with saving, the watermark is visible only while the activity
                            // captures the card image.
                            if (!Globals.flagRemoveWm)
                                tvQuotesWatermark.setVisibility(View.VISIBLE);
                            if (mContext instanceof QuotesListActivity) {
                                ((QuotesListActivity) mContext)
                                        .shareImageFromView(layoutQuotesParentView);
                            } else if (mContext instanceof LikedQuotesActivity) {
                                ((LikedQuotesActivity) mContext)
                                        .shareImageFromView(layoutQuotesParentView);
                            }
                            tvQuotesWatermark.setVisibility(View.INVISIBLE);
                            // After an image share the save button is marked as saved without
                            // checking whether a file was written.
                            ivSaveQuote.setImageResource(R.drawable.ic_check_true);
                            tvSaveQuote.setText(mContext.getString(R.string.string_button_text_saved));
                        }
                        break;
                }
                // Returning false reports the menu click as not consumed here.
                return false;
            }
        }

        /**
         * Receives the hidden LikeButton's toggles. liked stores 1 and unLiked 0, in the database
         * and in the model.
         */
        class LikeStateListener implements OnLikeListener {

            @Override
            public void liked(LikeButton likeButton) {
                playSound(R.raw.water);
                tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_liked));
                // The model is updated after the database write, so the next like tap toggles from
                // the stored value.
                new DbHelper(mContext).likeEnglishQuote(quote.getId(), 1);
                quote.setIsLiked(1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                tvLikeQuoteText.setText(mContext.getString(R.string.string_button_text_like));
                new DbHelper(mContext).likeEnglishQuote(quote.getId(), 0);
                quote.setIsLiked(0);
                // Unliking from the liked list removes the row in the same way as the like
                // button's own path in onClick.
                if (mContext instanceof LikedQuotesActivity) {
                    arrayList.remove(quote);
                    notifyItemRemoved(getAdapterPosition());
                    ((LikedQuotesActivity) mContext).refreshList();
                }
            }
        }
    }

    /**
     * Releases each one-shot player when its sound finishes, since playSound keeps no reference to
     * it.
     */
    class QuotesSoundReleaseListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }
}
