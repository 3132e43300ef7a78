/*
 * Builds component specs that contribute LibraryVersion entries into a set. forLibrary uses a
 * fixed version, while forContext reads the version from the Context when the component is
 * created.
 */
package libversion;

import android.content.Context;

import components.ComponentDependency;
import components.ComponentSpec;

public class LibraryVersionComponent {

  public static ComponentSpec<?> forLibrary(String libName, String version) {
    return ComponentSpec.intoSet(
        LibraryVersion.create(libName, version),
        LibraryVersion.class);
  }

  /**
   * Context is declared required so the factory can fetch it. The extractor runs only when the
   * factory is invoked, and if it returns null, LibraryVersion.create throws NullPointerException.
   */
  public static ComponentSpec<?> forContext(String libName, VersionExtractor<Context> versionExtractor) {
    return ComponentSpec.intoSetBuilder(LibraryVersion.class)
        .add(ComponentDependency.required(Context.class))
        .factory(
            c -> {
              Context context = c.get(Context.class);
              String version = versionExtractor.extract(context);
              return LibraryVersion.create(libName, version);
            })
        .build();
  }

  public interface VersionExtractor<T> {
     String extract(T input);
  }
}
