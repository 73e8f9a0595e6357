/*
 * Detaches an ImageView's drawable and recycles its bitmap. A null view, a non-bitmap drawable or
 * a missing bitmap is skipped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the bitmap an ImageView shows.
 */
public final class ImageRecycler {
	private ImageRecycler() {
	}

	public static void recycle(ImageView view) {
		if (view == null) return;
		Drawable drawable = view.getDrawable();
		// The drawable is cleared before recycling so that the view no longer draws a recycled
		// bitmap.
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) bitmap.recycle();
		}
	}
}
