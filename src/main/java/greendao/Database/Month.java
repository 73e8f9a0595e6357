package greendao.Database;

import java.util.Date;

/**
 * A month with feedings: id is the month's key (AppUtils.monthYearKey), start and end its first
 * and last day.
 */
public class Month {

    private Long id;
    private Date start;
    private Date end;

    public Month() {
    }

    public Month(Long id, Date start, Date end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Date getStart() { return start; }
    public void setStart(Date start) { this.start = start; }
    public Date getEnd() { return end; }
    public void setEnd(Date end) { this.end = end; }
}
