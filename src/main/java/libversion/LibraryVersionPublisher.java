/*
 * Produces a user-agent style string of name/version pairs. The set collected from the component
 * container is formatted once, in the constructor. Each userAgent call then appends whatever the
 * LibraryRegistry holds at that moment.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

import components.ComponentDependency;
import components.ComponentSpec;

public class LibraryVersionPublisher implements VersionPublisher {

  public final String userAgent;

  public final LibraryRegistry registry;

  public LibraryVersionPublisher(Set<LibraryVersion> libraries, LibraryRegistry registry) {
    this.userAgent = formatLibraries(libraries);

    this.registry = registry;
  }

  public static ComponentSpec<VersionPublisher> component() {
    return ComponentSpec.builder(VersionPublisher.class)
        .add(ComponentDependency.setOf(LibraryVersion.class))
        .factory(container -> new LibraryVersionPublisher(container.getSet(LibraryVersion.class), LibraryRegistry.getInstance()))
        .build();
  }

  /**
   * Joins the entries as name/version separated by single spaces, in the set's iteration order.
   * Example: entries a 1.0 and b 2 give "a/1.0 b/2". An empty set gives an empty string.
   */
  public static String formatLibraries(Set<LibraryVersion> libraries) {
    StringBuilder agent = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {
      LibraryVersion library = iterator.next();

      agent.append(library.libraryName()).append('/').append(library.version());

      if (iterator.hasNext()) {
        agent.append(' ');
      }
    }
    return agent.toString();
  }

  @Override
  public String userAgent() {
    Set<LibraryVersion> libraries = registry.getLibraries();
    // Returning early when the registry is empty avoids a trailing space after the cached string.
    if (libraries.isEmpty()) {
      return userAgent;
    }

    // If the constructor's set was empty, the result starts with a space.
    return userAgent + " " + formatLibraries(libraries);
  }
}
