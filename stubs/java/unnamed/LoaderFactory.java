// Stand-in for the image loader's model-loader interface: turns a model into load data.
package unnamed;

public interface LoaderFactory<Model, Data> {
    LoadResult<Data> buildLoadData(Model model, int width, int height, LoadOptions options);

    boolean handles(Model model, LoadOptions options);
}
