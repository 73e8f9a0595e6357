/*
 * Connects a ZipArchiveScanner to the ZipFileVisitor interface: scan wraps this object in a
 * ZipScanCallback and passes the scanner, extractor and the given file set to
 * ZipArchiveScanner.scanFiles. The constructor also stores a Set and an AtomicBoolean passed in by
 * the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class ZipFileScanner implements ZipFileVisitor {

    public final ZipArchiveScanner scanner;

    public final ZipExtractor extractor;

    public final Set files;
    public final AtomicBoolean cancelled;

    public ZipFileScanner(ZipArchiveScanner scanner,
                          ZipExtractor extractor,
                          Set files,
                          AtomicBoolean cancelled) {
        this.scanner = scanner;
        this.extractor = extractor;
        this.files = files;
        this.cancelled = cancelled;
    }

    @Override
    public final void scan(ZipFile zipFile, Set files) throws IOException {
        final ZipScanCallback cancelledCallback = new ZipScanCallback(this);
        ZipArchiveScanner.scanFiles(scanner, extractor, files, cancelledCallback);
    }

}
