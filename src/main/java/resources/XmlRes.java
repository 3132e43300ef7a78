package resources;

/** XML resource ids, each the id of its resource in src/main/res. */
public final class XmlRes {
    public static int remote_config_defaults = com.lanvolio.app.R.xml.remote_config_defaults;
}
