/*
 * Shows the diet_pages string at the index passed to newInstance. The index lives in the arguments
 * bundle, so it survives recreation.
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
 * The diet screen at the page for the baby's month.
 */
public class DietFragment extends Fragment {
	private static final String ARG_PAGE = "pl.zenteno.android.mybaby.diet_page";

	public static DietFragment newInstance(int page) {
		DietFragment fragment = new DietFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_text, container, false);
		String[] pages = getResources().getStringArray(R.array.diet_pages);
		((TextView) view.findViewById(R.id.tv_text)).setText(pages[requireArguments().getInt(ARG_PAGE)]);
		return view;
	}
}
