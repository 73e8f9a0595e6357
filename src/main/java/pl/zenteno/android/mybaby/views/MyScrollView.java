package pl.zenteno.android.mybaby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells whether it is scrolled away from its top.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrolledDown() {
        return getScrollY() > 0;
    }
}
