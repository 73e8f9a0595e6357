// Stand-in for the reactive library's upstream handle that zc2.onSubscribe receives.
package unnamed;

public interface ed2 {
}
