// Stand-in for the SDK's app component type that ComponentFactory builds.
package unnamed;

public interface AppComponent {
}
