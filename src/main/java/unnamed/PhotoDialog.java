/*
 * Two buttons act at once (the animation and delete buttons), and the other two (pick and take)
 * start activities whose results come back to onActivityResult by request code. The camera path
 * saves its FileProvider address in default SharedPreferences between takePhoto and the result, so
 * the address outlives this fragment instance. On a successful capture, the photo's file path is
 * appended to a JSON list of paths kept in the same preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import org.joda.time.DateTime;

import pl.zenteno.android.mybaby.MainActivity;
import pl.zenteno.android.mybaby.R;
import pl.zenteno.android.mybaby.activities.PhotoAnimationActivity;
import pl.zenteno.android.mybaby.analytics.TrackingEvent;

/**
 * Lets the user take the baby's photo with the camera, pick one with the system picker or delete
 * it, and opens the photo animation. A picked or deleted photo is told to the parent fragment (or
 * the activity) through PhotoPickListener; a taken one is added to the photo list and cropped by
 * the start screen, shown anew.
 */
public class PhotoDialog extends DialogFragment {
	public static final String TAG = Logger.makeTag("PhotoDialog");
	/**
	 * These request codes let onActivityResult tell the picker's result from the camera's.
	 */
	private static final int PICK_IMAGE = 1;
	private static final int TAKE_PHOTO = 2;
	private static final String PHOTO_URI = "pl.zenteno.android.mybaby.poto_uri";
	private static final String PHOTOS = "pl.zenteno.android.mybaby.photos_paths_json";

	public static PhotoDialog newInstance() {
		return new PhotoDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_photo, container, false);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(this::takePhoto);
		view.findViewById(R.id.btn_photo_animation).setOnClickListener(v -> {
			startActivity(new Intent(getContext(), PhotoAnimationActivity.class));
			dismiss();
		});
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
		view.findViewById(R.id.btn_delete_photo).setOnClickListener(v -> {
			listener().onPhotoSelected(null, true);
			dismiss();
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick matches neither branch and leaves the dialog open.
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			listener().onPhotoSelected(data.getData(), false);
			dismiss();
		} else if (requestCode == TAKE_PHOTO) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
			String uri = prefs.getString(PHOTO_URI, null);
			// A cancelled capture, or one with no saved address, drops the key and returns without
			// dismissing.
			if (resultCode != Activity.RESULT_OK || uri == null) {
				prefs.edit().remove(PHOTO_URI).apply();
				return;
			}
			// A missing list reads as an empty JSON array, so the first photo starts a new list.
			ArrayList<String> paths = new Gson().fromJson(prefs.getString(PHOTOS, "[]"), new TypeToken<ArrayList<String>>() {
			}.getType());
			// Only the uri's last segment is kept, which is the file name made in takePhoto, and
			// it is joined back onto the app's files directory.
			paths.add(new File(requireContext().getFilesDir(), Uri.parse(uri).getLastPathSegment()).getPath());
			prefs.edit().putString(PHOTOS, new Gson().toJson(paths)).apply();
			// The dialog is dismissed before the start screen is selected. The host must be a
			// MainActivity, or the cast fails.
			dismiss();
			((MainActivity) requireActivity()).selectMenuItem(R.id.menu_start);
		}
	}

	/** Names the photo by the time it is taken and keeps its address for the start screen's crop. */
	private void takePhoto(View view) {
		AnalyticsHelper.logEvent(FirebaseAnalytics.getInstance(requireContext()), TrackingEvent.CLICK_42);
		File photo = new File(requireContext().getFilesDir(), DateFormats.FILE_NAME_FORMATTER.print(DateTime.now()) + ".jpg");
		Uri uri = FileProvider.getUriForFile(requireContext(), "pl.zenteno.android.mybaby.fileprovider", photo);
		// The address is saved before the camera starts because onActivityResult reads it back
		// from here, not from the result Intent.
		PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString(PHOTO_URI, uri.toString()).apply();
		// The write grant lets the camera app store the image at the FileProvider uri.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), TAKE_PHOTO);
	}

	private PhotoPickListener listener() {
		// A parent fragment that implements PhotoPickListener takes precedence. Otherwise the host
		// activity is cast, so it must implement the interface.
		return getParentFragment() instanceof PhotoPickListener
				? (PhotoPickListener) getParentFragment() : (PhotoPickListener) getActivity();
	}
}
