// Stand-in for the about-us library (not served here): a fragment with the given options and a
// privacy button that calls the host's AboutUsPrivacyListener.
package pl.zenteno.android.aboutUs.connector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pl.zenteno.android.aboutUs.utils.AboutUsPrivacyListener;

public final class AboutUsConnector {
	private AboutUsConnector() {
	}

	public static Fragment getFragment(AboutUsOptions options, CompanyKeywords keywords) {
		Bundle args = new Bundle();
		args.putString("text", options.appName + " " + options.versionName + " (" + options.versionCode + ")\n\n"
				+ options.content + "\n\n" + keywords.company + " " + keywords.app);
		args.putBoolean("privacy", options.showPrivacy);
		Fragment fragment = new AboutUsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static class AboutUsFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			LinearLayout root = new LinearLayout(getContext());
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(32, 32, 32, 32);
			TextView text = new TextView(getContext());
			text.setText(requireArguments().getString("text"));
			root.addView(text);
			if (requireArguments().getBoolean("privacy")) {
				Button privacy = new Button(getContext());
				privacy.setText("Privacy");
				privacy.setOnClickListener(v -> {
					if (getActivity() instanceof AboutUsPrivacyListener) {
						((AboutUsPrivacyListener) getActivity()).onPrivacyClick();
					}
				});
				root.addView(privacy);
			}
			return root;
		}
	}
}
