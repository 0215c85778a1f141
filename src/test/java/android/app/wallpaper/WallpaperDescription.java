// Test-only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35
// runtime lacks, so WallpaperManager.getInstance would throw NoClassDefFoundError on the host. This
// empty class lets the app's own wallpaper call run there; it stays out of the app's main code.
package android.app.wallpaper;

public class WallpaperDescription {
}
