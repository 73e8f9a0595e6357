// Stand-in for the image loader's load options (none are read here).
package unnamed;

public final class LoadOptions {
}
