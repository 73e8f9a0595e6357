// Stand-in for the image loader's file load data: the file a load reads.
package unnamed;

import java.io.File;

public class FileLoadResult extends LoadResult<File> {
    public FileLoadResult(File file) {
        super(file);
    }
}
