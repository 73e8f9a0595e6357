// Stand-in for the SDK's zip visitor interface: scans the given entries of a zip file.
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public interface ZipFileVisitor {
    void scan(ZipFile zipFile, Set files) throws IOException;
}
