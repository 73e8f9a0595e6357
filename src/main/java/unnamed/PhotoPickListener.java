package unnamed;

import android.net.Uri;

/**
 * Told of the image picked in PhotoDialog, or (deleted = true, uri null) that the photo is removed.
 */
public interface PhotoPickListener {
	void onPhotoSelected(Uri uri, boolean deleted);
}
