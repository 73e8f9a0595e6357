/*
 * Accepts every File and wraps it unchanged in a FileLoadResult, ignoring width, height and
 * options.
 */
package unnamed;

import java.io.File;

public class FileModelLoaderFactory implements LoaderFactory<File, File> {

    @Override
    public LoadResult<File> buildLoadData(File model, int width, int height, LoadOptions options) {
        return new FileLoadResult(model);
    }

    @Override
    public boolean handles(File file, LoadOptions options) {
        return true;
    }
}
