/*
 * ServiceProvider that also exposes a ConfigModel through getConfig.
 */
package app.messages;

public interface SettingsProvider extends ServiceProvider {
    ConfigModel getConfig();
}
