package greendao.Database;

import java.util.Date;

/**
 * A day with feedings: id is the day's key (AppUtils.dateTimeToLong), monthId the month's key
 * (AppUtils.monthYearKey), amount the day's amount.
 */
public class Day {

    private Long id;
    private Date date;
    private Long monthId;
    private int amount;

    public Day() {
    }

    public Day(Long id, Date date, Long monthId, int amount) {
        this.id = id;
        this.date = date;
        this.monthId = monthId;
        this.amount = amount;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public Long getMonthId() { return monthId; }
    public void setMonthId(Long monthId) { this.monthId = monthId; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
