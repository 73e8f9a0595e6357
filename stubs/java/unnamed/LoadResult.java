// Stand-in for the image loader's load data: the data a load starts from.
package unnamed;

public class LoadResult<Data> {
    public final Data data;

    public LoadResult(Data data) {
        this.data = data;
    }
}
