package greendao.Database;

/**
 * The baby's own weight (grams) for one month of age; id is the month.
 */
public class MyWeightValues {

    private Long id;
    private Integer weightValue;

    public MyWeightValues() {
    }

    public MyWeightValues(Long id, Integer weightValue) {
        this.id = id;
        this.weightValue = weightValue;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getWeightValue() { return weightValue; }
    public void setWeightValue(Integer weightValue) { this.weightValue = weightValue; }
}
