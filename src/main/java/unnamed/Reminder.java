/*
 * Holds a reminder's fixed id, title and description, plus a time and an on/off state that can
 * change. The id alone decides whether it is a one-off event or a daily feeding.
 */
package unnamed;

import org.joda.time.DateTime;

/**
 * A reminder: ids below 700 are one-off events, ids from 700 up are daily feedings.
 */
public class Reminder {
	public static final int FIRST_FEEDING_ID = 700;

	private final int id;
	private final String title;
	private final String description;
	private DateTime dateTime;
	private boolean active;

	public Reminder(int id, String title, String description, DateTime dateTime, boolean active) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.dateTime = dateTime;
		this.active = active;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isFeeding() {
		// For example, id 699 is an event, while 700 and 701 are feedings.
		return id >= FIRST_FEEDING_ID;
	}
}
