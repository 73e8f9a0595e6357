/*
 * Inflates the shared single-text layout and fills its one TextView with the tips string; the
 * fragment does nothing else.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pl.zenteno.android.mybaby.R;

/**
 * The tips screen: its text.
 */
public class TipsFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frag_text, container, false);
		((TextView) view.findViewById(R.id.tv_text)).setText(R.string.tips_content);
		return view;
	}
}
