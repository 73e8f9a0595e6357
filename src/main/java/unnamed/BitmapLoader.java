/*
 * Decodes in two passes, opening the uri twice: the first pass reads only the dimensions, and the
 * second decodes with the sample size chosen from them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image uri, subsampled by powers of two while it stays at least width x height.
 */
public class BitmapLoader {
	private final Uri uri;
	private final ContentResolver resolver;
	private final int width;
	private final int height;

	public BitmapLoader(Uri uri, ContentResolver resolver, Context context, int width, int height) {
		this.uri = uri;
		this.resolver = resolver;
		this.width = width;
		this.height = height;
	}

	public Bitmap loadBitmap() throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		try (InputStream in = open()) {
			BitmapFactory.decodeStream(in, null, options);
		}
		// The sample size doubles while the next halving still covers width by height. For
		// example, 4000x3000 with a 1000x700 target goes 1, 2, 4 (1000x750), then stops because
		// 500x375 is too small.
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		try (InputStream in = open()) {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null for data it cannot decode; that becomes an IOException, so
			// callers handle a single failure path.
			if (bitmap == null) throw new IOException("Not an image: " + uri);
			return bitmap;
		}
	}

	/**
	 * A fresh stream is needed for each pass because the bounds pass consumed the first one. A
	 * null from the resolver becomes FileNotFoundException.
	 */
	private InputStream open() throws IOException {
		InputStream in = resolver.openInputStream(uri);
		if (in == null) throw new FileNotFoundException(uri.toString());
		return in;
	}
}
