// Stand-in for the SDK's zip archive scanner: hands each requested entry of its zip file to an extractor.
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipArchiveScanner {
    public final ZipFile zipFile;

    public ZipArchiveScanner(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    /** Extracts each entry named in files that the archive holds, stopping once cancelled. */
    public static void scanFiles(ZipArchiveScanner scanner, ZipExtractor extractor, Set files,
            ZipScanCallback callback) throws IOException {
        for (Object name : files) {
            if (callback.isCancelled()) {
                return;
            }
            ZipEntry entry = scanner.zipFile.getEntry((String) name);
            if (entry != null) {
                extractor.extract(scanner.zipFile, entry);
            }
        }
    }
}
