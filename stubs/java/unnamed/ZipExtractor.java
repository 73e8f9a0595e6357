// Stand-in for the SDK's zip entry extractor: does something with one entry.
package unnamed;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface ZipExtractor {
    void extract(ZipFile zipFile, ZipEntry entry) throws IOException;
}
