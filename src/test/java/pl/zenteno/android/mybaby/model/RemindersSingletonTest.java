/*
 * Checks how RemindersSingleton numbers reminders and what it keeps in storage: events take the
 * lowest free id below 700, feedings the lowest free id from 700, and titles, descriptions, times
 * and active flags are read back by a fresh instance. Before each case the cached instance is
 * cleared by reflection, so every case starts from what SharedPreferences holds.
 */
package pl.zenteno.android.mybaby.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.Reminder;

@RunWith(RobolectricTestRunner.class)
public class RemindersSingletonTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Drops the process-wide instance, so the next getInstance reads SharedPreferences again. */
	static void reset() throws Exception {
		// The field is static, so set receives a null target, and setAccessible is needed because
		// it is private.
		Field instance = RemindersSingleton.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void eventsTakeIdsBelow700AndFeedingsFrom700FirstFreeFirst() {
		RemindersSingleton reminders = RemindersSingleton.getInstance(context);
		DateTime time = new DateTime(2024, 5, 10, 9, 30);
		// Trace: event a gets 0, feeding b 700, event c 1, feeding d 701; removing 0 frees it, so
		// event e gets 0 again rather than 2.
		assertEquals(0, reminders.add(true, "a", "", time, true).getId());
		assertEquals(700, reminders.add(false, "b", "", time, true).getId());
		assertEquals(1, reminders.add(true, "c", "", time, true).getId());
		assertEquals(701, reminders.add(false, "d", "", time, true).getId());
		reminders.remove(0);
		assertEquals(0, reminders.add(true, "e", "", time, true).getId());
		assertEquals(2, reminders.getFeedingReminders().size());
		assertTrue(reminders.getFeedingReminders().get(0).isFeeding());
	}

	@Test
	public void storedRemindersAndTheirActiveFlagAreReadBackByANewInstance() throws Exception {
		RemindersSingleton reminders = RemindersSingleton.getInstance(context);
		DateTime time = new DateTime(2024, 5, 10, 9, 30);
		reminders.add(true, "Doctor", "Check-up", time, true);
		reminders.add(false, "Breakfast", "", time.withHourOfDay(7), true);
		reminders.setActive(0, false);
		assertFalse(reminders.getReminders().get(0).isActive());

		reset();
		RemindersSingleton read = RemindersSingleton.getInstance(context);
		assertEquals(2, read.getReminders().size());
		Reminder event = read.getReminders().get(0);
		assertEquals("Doctor", event.getTitle());
		assertEquals("Check-up", event.getDescription());
		// Instants are compared as millis, since DateTime.equals also compares chronology, which a
		// value rebuilt from storage need not share.
		assertEquals(time.getMillis(), event.getDateTime().getMillis());
		assertFalse(event.isActive());
		// getReminders is keyed by id, so the feeding stored second is found under 700.
		Reminder feeding = read.getReminders().get(700);
		assertEquals("Breakfast", feeding.getTitle());
		assertTrue(feeding.isActive());
	}
}
