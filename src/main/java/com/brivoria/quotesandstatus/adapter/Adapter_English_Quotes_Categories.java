/*
 * Lists quote categories, each row showing the category name and an image, and opens the quote
 * list for a category when its card is tapped. The image is a drawable resource whose name is
 * built from the category id, looked up at run time and loaded through Glide. A tap plays a button
 * sound when sound is on, then starts QuotesListActivity with the category's id and name as
 * extras.
 */
package com.brivoria.quotesandstatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivoria.quotesandstatus.R;
import com.brivoria.quotesandstatus.activity.QuotesListActivity;
import com.brivoria.quotesandstatus.model.Categories;
import com.brivoria.quotesandstatus.utils.QuotesUtils;

import java.util.ArrayList;

public class Adapter_English_Quotes_Categories extends RecyclerView.Adapter<Adapter_English_Quotes_Categories.EnglishCategoriesViewHolder> {

    private Activity mContext;
    private ArrayList<Categories> arrayList;

    public Adapter_English_Quotes_Categories(ArrayList<Categories> arrayList, Activity context) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    /**
     * Same one-shot pattern as in the quotes adapter: nothing plays when sound is off, a new
     * player is made for each call, and the completion listener releases it.
     */
    private void playSound(int id) {
        if (QuotesUtils.isSoundOn(mContext)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, id);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(mContext, id);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new CategoriesSoundReleaseListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final EnglishCategoriesViewHolder holder, int position) {

        holder.categoryNameTextView.setText(arrayList.get(position).getCategoryName());

        // The resource name is "category" followed by the id, so a category with id 5 loads
        // drawable/category5. The memory cache is skipped and all disk-cache results are kept.
        Glide.with(mContext)
                .load(mContext.getResources().getIdentifier(mContext.getPackageName() + ":drawable/category" + arrayList.get(position).getId(), null, null))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.categoryImageview);

        holder.category_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // The position is read from the holder at tap time rather than taken from the
                // bind, so the tap opens the category that is at that position when it is tapped.
                String id = arrayList.get(holder.getAdapterPosition()).getId();
                String name = arrayList.get(holder.getAdapterPosition()).getCategoryName();
                Log.e("ContentValues", "onClick: ");
                Intent intent = new Intent(mContext, QuotesListActivity.class);
                // The extra keys "_id" and "name" must match what QuotesListActivity reads.
                intent.putExtra("_id", id);
                intent.putExtra("name", name);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                // QuotesListActivity in the task, so repeated taps do not keep stacking list
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    @NonNull
    public EnglishCategoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_category, parent, false);
        return new EnglishCategoriesViewHolder(view);
    }

    /**
     * Holds the three views looked up once per inflated row; the click listener itself is set
     * again on every bind.
     */
    class EnglishCategoriesViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryNameTextView;
        public ImageView categoryImageview;
        public CardView category_card_view;


        public EnglishCategoriesViewHolder(View itemView) {
            super(itemView);
            categoryNameTextView = itemView.findViewById(R.id.category_name_text_view);
            categoryImageview = itemView.findViewById(R.id.category_imageview);
            category_card_view = itemView.findViewById(R.id.category_card_view);

        }
    }

    /**
     * Releases each player that playSound starts once its sound completes.
     */
    class CategoriesSoundReleaseListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }
}
