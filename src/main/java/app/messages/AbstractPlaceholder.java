package app.messages;

public abstract class AbstractPlaceholder {
}
