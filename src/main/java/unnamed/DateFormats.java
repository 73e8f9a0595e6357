package unnamed;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Date patterns and the gender ids shared by the screens. DATE is written into the reminder-date
 * extra and the birthday preference; INTENT_FORMAT and DATE_PARSER read and write the same form.
 */
public final class DateFormats {
	public static final String DATE = "yyyy-MM-dd HH:mm:ss";
	public static final String INTENT_FORMAT = DATE;
	public static final DateTimeFormatter DATE_PARSER = DateTimeFormat.forPattern(DATE);
	public static final String DISPLAY_FORMAT = "dd.MM.yyyy";
	public static final String EN_DISPLAY_FORMAT = "MM/dd/yyyy";
	public static final String DATE_FORMAT_LOCAL = "EEEE, d MMMM";
	public static final String DATE_FORMAT_EN = "EEEE, MMMM d";
	public static final String DAY_FORMAT = "dd.MM.yyyy";
	public static final String DATE_TIME = "dd.MM HH:mm";
	public static final String TIME = "HH:mm";
	public static final String DATE_TIME_ALT = "dd.MM hh:mm a";
	public static final String TIME_ALT = "hh:mm a";
	public static final DateTimeFormatter FILE_NAME_FORMATTER = DateTimeFormat.forPattern("yyyyMMdd_HHmmss");
	public static final int GENDER_BOY = 0;
	public static final int GENDER_GIRL = 1;

	private DateFormats() {
	}
}
