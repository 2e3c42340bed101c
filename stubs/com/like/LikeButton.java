/*
 * Stand-in for the like-button library's LikeButton, which no registry here serves: a view that
 * holds a liked state; a click flips it and tells the OnLikeListener.
 */
package com.like;

import android.content.Context;
import android.view.View;

/**
 * A plain view that draws no heart icon and plays no animation, unlike the library's button.
 */
public class LikeButton extends View implements View.OnClickListener {

    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setLiked(Boolean status) {
        isChecked = status;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onClick(View v) {
        isChecked = !isChecked;
        if (likeListener != null) {
            if (isChecked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }
}
