/*
 * Robolectric 4.18.1's ShadowWallpaperManager names this class, which Android 15 (sdk 35) lacks,
 * so WallpaperManager can't load under it without this empty one. Tests only.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
