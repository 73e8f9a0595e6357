// Stand-in for the consent (GDPR) library (not served here): a consent screen that stores the
// answer in SharedPreferences and reports its page view, page end and clicks to the app's
// TrackingListener.
package pl.obsalix.rodo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import pl.obsalix.rodo.dynamic.KeywordsData;
import unnamed.TrackingListener;

public final class RodoAppConnector {
	public static final RodoAppConnector INSTANCE = new RodoAppConnector();
	private static final String PREFS = "pl.obsalix.rodo";
	private static final String KEY_ANSWER = "consent_answer";

	public enum RodoClient { ZENTENO }

	private RodoConfig config;
	private boolean appReady;

	private RodoAppConnector() {
	}

	public void init(Context context, RodoConfig config) {
		this.config = config;
	}

	public void dynamicBoardAppReadiness(boolean ready) {
		appReady = ready;
	}

	public KeywordsData getKeywordsData() {
		String client = config == null || config.client == null ? "" : config.client.name().toLowerCase();
		return new KeywordsData(client, config == null ? "" : config.application.getPackageName(), "", consent());
	}

	/** Opens the consent screen unless an answer is stored; false when nothing was opened. */
	public static boolean startRodoActivityForResult(Activity activity, ActivityResultLauncher<Intent> launcher) {
		if (INSTANCE.consent() != null) {
			return false;
		}
		launcher.launch(new Intent(activity, ConsentActivity.class));
		return true;
	}

	public static void startRodoSettingsScreenActivity(Activity activity) {
		activity.startActivity(new Intent(activity, ConsentActivity.class));
	}

	/** The ad-targeting pair for the stored answer. */
	public static Pair<String, String> getDFPKeyword() {
		String answer = INSTANCE.consent();
		return new Pair<>("rodo", answer == null ? "none" : answer);
	}

	private String consent() {
		return config == null ? null : prefs(config.application).getString(KEY_ANSWER, null);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static TrackingListener listener(Activity activity) {
		Object app = activity.getApplication();
		return app instanceof TrackingListener ? (TrackingListener) app : null;
	}

	/** The consent screen: accept all, or only what is necessary; back leaves without an answer. */
	public static class ConsentActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(48, 48, 48, 48);
			TextView text = new TextView(this);
			text.setText("Privacy: may we use your data to personalise ads?");
			root.addView(text);
			root.addView(button("Accept", "yes"));
			root.addView(button("Necessary only", "no"));
			setContentView(root);
		}

		private Button button(String label, String answer) {
			Button button = new Button(this);
			button.setText(label);
			button.setTextColor(Color.WHITE);
			button.setBackgroundColor(INSTANCE.config == null ? Color.DKGRAY : getColor(INSTANCE.config.color));
			button.setOnClickListener(v -> answer(answer));
			return button;
		}

		private void answer(String answer) {
			prefs(this).edit().putString(KEY_ANSWER, answer).apply();
			TrackingListener listener = listener(this);
			if (listener != null) {
				listener.onEvent("rodo", "klik", answer);
			}
			setResult(RESULT_OK);
			finish();
		}

		@Override
		protected void onResume() {
			super.onResume();
			TrackingListener listener = listener(this);
			if (listener != null) {
				listener.onStateResumed(hashCode());
				listener.onPageView();
			}
		}

		@Override
		protected void onPause() {
			TrackingListener listener = listener(this);
			if (listener != null) {
				listener.onEndPageView();
				listener.onStatePaused(hashCode());
			}
			super.onPause();
		}
	}
}
