/*
 * Appends the class's fully qualified name then the separator and returns the same builder;
 * String.class with ':' appends "java.lang.String:".
 */
package app.messages;

public abstract class ClassNameAppender {
    public static StringBuilder appendClassName(Class type, StringBuilder builder, char separator) {
        builder.append(type.getName());
        builder.append(separator);
        return builder;
    }
}
