/*
 * Holds one row of the StatedWeightValues table as a mutable bean: a Long id plus month, gender
 * and six Integer values P3 through P95. Every field is a boxed type, so a NULL column can be held
 * as null. StatedWeightValuesDao builds instances with the full constructor when reading a cursor,
 * and reads them back through the getters when binding an insert or update.
 */
package greendao.Database;

public class StatedWeightValues {

    private Long id;

    private Integer monthId;

    private Integer genderId;

    private Integer P3;

    private Integer P10;

    private Integer P25;

    private Integer P50;

    private Integer P75;

    private Integer P95;

    public StatedWeightValues() {
    }

    public Integer getGenderId() {
        return this.genderId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMonthId() {
        return this.monthId;
    }

    public Integer getP10() {
        return this.P10;
    }

    public Integer getP25() {
        return this.P25;
    }

    public Integer getP3() {
        return this.P3;
    }

    public Integer getP50() {
        return this.P50;
    }

    public Integer getP75() {
        return this.P75;
    }

    public Integer getP95() {
        return this.P95;
    }

    public void setGenderId(Integer genderId) {
        this.genderId = genderId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonthId(Integer monthId) {
        this.monthId = monthId;
    }

    public void setP10(Integer P10) {
        this.P10 = P10;
    }

    public void setP25(Integer P25) {
        this.P25 = P25;
    }

    public void setP3(Integer P3) {
        this.P3 = P3;
    }

    public void setP50(Integer P50) {
        this.P50 = P50;
    }

    public void setP75(Integer P75) {
        this.P75 = P75;
    }

    public void setP95(Integer P95) {
        this.P95 = P95;
    }

/**
 * Key-only constructor: every other field stays null, and the DAO binds a null field as SQL NULL.
 */
public StatedWeightValues(Long id) {
    this.id = id;
}

/**
 * Argument order must match the column order the DAO reads, id first and P95 last, because
 * readEntity passes its values by position.
 */
public StatedWeightValues(Long id, Integer monthId, Integer genderId, Integer P3, Integer P10, Integer P25, Integer P50, Integer P75, Integer P95) {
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



}
