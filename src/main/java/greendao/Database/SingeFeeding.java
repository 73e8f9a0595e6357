/*
 * Holds one feeding row as plain fields that SingeFeedingDao fills from its table and writes back
 * to it. id is the row key and stays null until insert, and time may be null. amount is a
 * primitive that defaults to 0, and dayId links the feeding to a Day through that Day's id.
 */
package greendao.Database;

import java.util.Date;

/**
 * One feeding of a day (dayId = Day's id): the reminder's title and time and the amount given.
 */
public class SingeFeeding {

    private Long id;
    private String title;
    private Date time;
    private int amount;
    private Long dayId;

    public SingeFeeding() {
    }

    public SingeFeeding(Long id, String title, Date time, int amount, Long dayId) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.amount = amount;
        this.dayId = dayId;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public Long getDayId() { return dayId; }
    public void setDayId(Long dayId) { this.dayId = dayId; }
}
