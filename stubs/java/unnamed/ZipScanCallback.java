// Stand-in for the SDK's scan callback: tells whether the scanner's scan was cancelled.
package unnamed;

public final class ZipScanCallback {
    public final ZipFileScanner scanner;

    public ZipScanCallback(ZipFileScanner scanner) {
        this.scanner = scanner;
    }

    public boolean isCancelled() {
        return scanner.cancelled.get();
    }
}
