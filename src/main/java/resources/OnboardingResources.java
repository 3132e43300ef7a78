package resources;

/** Raw resource ids, each the id of its resource in src/main/res. */
public final class OnboardingResources {
    public static int LOTTIE_INTRODUCTION = com.lanvolio.app.R.raw.lottie_introduction;
}
