/*
 * Keeps every reminder in one in-memory TreeMap keyed by id and mirrors it to a single JSON string
 * in private SharedPreferences. The first getInstance call loads that string, and later calls
 * return the same object. Each mutating method changes the map and then rewrites the whole array
 * through save. Event reminders take ids below Reminder.FIRST_FEEDING_ID and feeding reminders
 * take ids from it upward, so tailMap separates the two.
 */
package pl.zenteno.android.mybaby.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import unnamed.Reminder;

/**
 * All reminders by id, kept in SharedPreferences as one JSON array.
 */
public final class RemindersSingleton {
	private static final String PREFS = "pl.zenteno.android.mybaby.reminders";
	private static final String KEY = "reminders";
	private static RemindersSingleton instance;

	private final SharedPreferences prefs;
	private final TreeMap<Integer, Reminder> reminders = new TreeMap<>();

	private RemindersSingleton(Context context) {
		// The application context outlives any activity, so the process-wide instance does not
		// hold on to the caller.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try {
			// When nothing is saved yet, the default empty array gives an empty map; a malformed
			// string or a missing required field throws, and the JSONException is rethrown
			// unchecked.
			JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// description is read with optString, so an object without it loads with an empty
				// description instead of failing.
				Reminder r = new Reminder(o.getInt("id"), o.getString("title"), o.optString("description"),
						new DateTime(o.getLong("time")), o.getBoolean("active"));
				reminders.put(r.getId(), r);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Synchronized so that two threads calling first at the same time cannot build two instances
	 * with separate maps.
	 */
	public static synchronized RemindersSingleton getInstance(Context context) {
		if (instance == null) {
			instance = new RemindersSingleton(context);
		}
		return instance;
	}

	public Map<Integer, Reminder> getReminders() {
		return reminders;
	}

	/** The daily feeding reminders (ids from 700), in id order. */
	public ArrayList<Reminder> getFeedingReminders() {
		return new ArrayList<>(reminders.tailMap(Reminder.FIRST_FEEDING_ID).values());
	}

	/** Stores a new reminder under the first free id of its range. */
	public Reminder add(boolean isEvent, String title, String description, DateTime dateTime, boolean active) {
		int id = isEvent ? 0 : Reminder.FIRST_FEEDING_ID;
		// A linear scan for the lowest free id; for example, with events 0, 1 and 3 stored, the
		// loop stops at 2.
		while (reminders.containsKey(id)) {
			id++;
		}
		// Once events fill every id below the feeding range, the scan lands in that range, so this
		// case throws instead.
		if (isEvent && id >= Reminder.FIRST_FEEDING_ID) {
			throw new IllegalStateException("No free event id");
		}
		Reminder reminder = new Reminder(id, title, description, dateTime, active);
		reminders.put(id, reminder);
		save();
		return reminder;
	}

	public void setActive(int id, boolean active) {
		Reminder reminder = reminders.get(id);
		if (reminder != null) {
			reminder.setActive(active);
			save();
		}
	}

	public void remove(int id) {
		if (reminders.remove(id) != null) {
			save();
		}
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reminder r : reminders.values()) {
				array.put(new JSONObject().put("id", r.getId()).put("title", r.getTitle())
						.put("description", r.getDescription()).put("time", r.getDateTime().getMillis())
						.put("active", r.isActive()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// apply writes the new array to disk in the background; the in-memory map is already
		// current when this returns.
		prefs.edit().putString(KEY, array.toString()).apply();
	}
}
