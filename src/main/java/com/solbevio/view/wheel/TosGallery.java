/*
 * A Gallery subclass that adds no behaviour of its own; both constructors only pass their
 * arguments to Gallery's matching constructors.
 */
package com.solbevio.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The wheel's gallery; its rows take Gallery.LayoutParams.
 */
public class TosGallery extends Gallery {

    public TosGallery(Context context) {
        super(context);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
