package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import pl.zenteno.android.mybaby.R;

/**
 * Lets the user pick the baby's photo with the system picker or delete it; tells the parent
 * fragment (or the activity) through PhotoPickListener.
 */
public class PhotoDialog extends DialogFragment {
	public static final String TAG = Logger.makeTag("PhotoDialog");
	private static final int PICK_IMAGE = 1;

	public static PhotoDialog newInstance() {
		return new PhotoDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_photo, container, false);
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
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			listener().onPhotoSelected(data.getData(), false);
			dismiss();
		}
	}

	private PhotoPickListener listener() {
		return getParentFragment() instanceof PhotoPickListener
				? (PhotoPickListener) getParentFragment() : (PhotoPickListener) getActivity();
	}
}
