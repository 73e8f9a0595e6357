/*
 * Carries one row of the StatedHeightValues table: a month and gender pair and six percentile
 * values, P3 through P95. Every field is a nullable Integer, so a column that is NULL in the
 * database stays null here rather than becoming 0. StatedHeightValuesDao fills these fields
 * through the setters in column order and reads them back through the getters.
 */
package greendao.Database;

/**
 * Row of the StatedHeightValues table (height percentiles in cm per month of age and gender);
 * same layout as StatedWeightValues.
 */
public class StatedHeightValues {

    private Long id;
    private Integer monthId;
    private Integer genderId;
    /**
     * The six percentile fields run from P3 up to P95, in the same order as the table's columns
     * and the constructor's arguments.
     */
    private Integer P3;
    private Integer P10;
    private Integer P25;
    private Integer P50;
    private Integer P75;
    private Integer P95;

    public StatedHeightValues() {
    }

    public StatedHeightValues(Long id, Integer monthId, Integer genderId, Integer P3, Integer P10, Integer P25, Integer P50, Integer P75, Integer P95) {
        this.id = id;
        this.monthId = monthId;
        this.genderId = genderId;
        this.P3 = P3;
        this.P10 = P10;
        this.P25 = P25;
        this.P50 = P50;
        this.P75 = P75;
        this.P95 = P95;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getMonthId() { return monthId; }
    public void setMonthId(Integer monthId) { this.monthId = monthId; }
    public Integer getGenderId() { return genderId; }
    public void setGenderId(Integer genderId) { this.genderId = genderId; }
    public Integer getP3() { return P3; }
    public void setP3(Integer P3) { this.P3 = P3; }
    public Integer getP10() { return P10; }
    public void setP10(Integer P10) { this.P10 = P10; }
    public Integer getP25() { return P25; }
    public void setP25(Integer P25) { this.P25 = P25; }
    public Integer getP50() { return P50; }
    public void setP50(Integer P50) { this.P50 = P50; }
    public Integer getP75() { return P75; }
    public void setP75(Integer P75) { this.P75 = P75; }
    public Integer getP95() { return P95; }
    public void setP95(Integer P95) { this.P95 = P95; }
}
