/*
 * A FrameLayout whose height follows its width.
 */
package com.brivoria.quotesandstatus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the quote card's text and watermark. It is as tall as it is wide, so the saved and shared
 * images are square.
 */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec in place of the height spec makes the layout measure as a square.
        // For example, an exact width of 480 px gives an exact height of 480 px, whatever height
        // the parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
