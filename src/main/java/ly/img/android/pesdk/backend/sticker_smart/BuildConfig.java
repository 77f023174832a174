package ly.img.android.pesdk.backend.sticker_smart;

@SuppressWarnings("all")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ly.img.android.pesdk.backend.sticker_smart";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "ly.img.android.pesdk.backend.sticker_smart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7005000;
  public static final String VERSION_NAME = "7.5.0";
}
