package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.obsalix.iwamobilesdk.IWA;
import pl.zenteno.android.mybaby.R;

/**
 * Sends each hit (event fields, load data, account, IDFA, foreground flag) as a form POST to the
 * measurement endpoint (R.string.iwa_endpoint at port R.integer.iwa_port, or the system property
 * iwa.port when set), on one background thread shared by all instances, so hits go in order.
 */
public final class ConnectionManager {
	private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "iwa-sender");
		thread.setDaemon(true);
		return thread;
	});

	private final String endpoint;
	private final LoadData loadData;
	private final String idfa;
	private String account;

	public ConnectionManager(SetupParams.Builder setupParams, Context context, LoadData loadData) {
		String port = System.getProperty("iwa.port", String.valueOf(context.getResources().getInteger(R.integer.iwa_port)));
		this.endpoint = context.getString(R.string.iwa_endpoint, port);
		this.loadData = loadData;
		this.idfa = AppInfo.keptId(context, "idfa");
		this.account = setupParams.build().appAccount;
	}

	/** No advertising service here: the id is generated once per install and kept. */
	public String getIdfa() {
		return idfa;
	}

	/** Later hits carry the new account; the server is told with an "account" hit. */
	public void updateAccount(SetupParams params) {
		account = params.appAccount;
		post(new TrackRequest(new TrackRequest.Event("account") {}).fields());
	}

	public void send(TrackRequest request) {
		post(request.fields());
	}

	private void post(Map<String, String> fields) {
		loadData.addTo(fields);
		fields.put("account", account == null ? "" : account);
		fields.put("idfa", idfa);
		fields.put("foreground", String.valueOf(IWA.INSTANCE.appState.isForeground()));
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(encode(field.getKey())).append('=').append(encode(field.getValue()));
		}
		SENDER.execute(() -> deliver(body.toString()));
	}

	private void deliver(String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			connection.disconnect();
			if (code != HttpURLConnection.HTTP_OK) {
				Logger.warn("hit rejected by " + endpoint + ": HTTP " + code);
			}
		} catch (IOException e) {
			Logger.warn("hit not sent to " + endpoint + ": " + e);
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
