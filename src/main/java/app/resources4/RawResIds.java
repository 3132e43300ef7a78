/*
 * Holds raw resource ids as public static int fields: twenty-three literal numbers under
 * one-letter names and eleven copied from R.raw by name, ten of them named with the
 * soundscape_sound_ prefix.
 */
package app.resources4;

/** Raw resource constants. */
public final class RawResIds {
  public static int a = 2131820544;
  public static int b = 2131820545;
  public static int c = 2131820546;
  public static int d = 2131820547;
  public static int e = 2131820548;
  /**
   * The literals skip values here, e being 2131820548 and f 2131820551, so stepping from one id to
   * the next by adding one would reach ids not listed.
   */
  public static int f = 2131820551;
  public static int g = 2131820552;
  public static int h = 2131820553;
  /**
   * Another gap: h is 2131820553 and i is 2131820557.
   */
  public static int i = 2131820557;
  public static int j = 2131820558;
  public static int k = 2131820559;
  public static int l = 2131820560;
  public static int m = 2131820561;
  public static int n = 2131820562;
  public static int o = 2131820563;
  public static int p = 2131820564;
  public static int q = 2131820565;
  public static int r = 2131820566;
  public static int s = 2131820567;
  public static int t = 2131820568;
  public static int u = 2131820569;
  public static int v = 2131820570;
  public static int w = 2131820571;

  // Resources the code reads by name.
  public static int exampleTrendsData = com.lanvolio.app.R.raw.example_trends_data;
  /**
   * The soundscape_sound_ fields are plain ints with no array or lookup over them, so a caller
   * choosing one at runtime must list the fields itself.
   */
  public static int soundscape_sound_brown_noise = com.lanvolio.app.R.raw.soundscape_sound_brown_noise;
  public static int soundscape_sound_campfire = com.lanvolio.app.R.raw.soundscape_sound_campfire;
  public static int soundscape_sound_forest = com.lanvolio.app.R.raw.soundscape_sound_forest;
  public static int soundscape_sound_light_rain = com.lanvolio.app.R.raw.soundscape_sound_light_rain;
  public static int soundscape_sound_pink_noise = com.lanvolio.app.R.raw.soundscape_sound_pink_noise;
  public static int soundscape_sound_rain = com.lanvolio.app.R.raw.soundscape_sound_rain;
  public static int soundscape_sound_stream = com.lanvolio.app.R.raw.soundscape_sound_stream;
  public static int soundscape_sound_thunderstorm = com.lanvolio.app.R.raw.soundscape_sound_thunderstorm;
  public static int soundscape_sound_waterfall = com.lanvolio.app.R.raw.soundscape_sound_waterfall;
  public static int soundscape_sound_waves = com.lanvolio.app.R.raw.soundscape_sound_waves;
}
