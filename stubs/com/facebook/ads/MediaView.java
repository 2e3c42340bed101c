/*
 * Stand-in for the Facebook Audience Network SDK's MediaView (an ad service, not rebuilt here): an
 * empty view that a layout can hold.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
