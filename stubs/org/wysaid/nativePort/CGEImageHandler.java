package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for android-gpuimage-plus's CGEImageHandler (not served by Maven Central): holds one
 * source bitmap and renders it through a CGE filter config with CGENativeLibrary's CPU filters.
 * Each processFilters() starts again from the source, so filters do not pile up.
 */
public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private String config = "";
    private float intensity = 1f;

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        source = bitmap;
        result = bitmap;
        return true;
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void processFilters() {
        if (source != null) {
            result = CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity);
        }
    }

    public Bitmap getResultBitmap() {
        return result;
    }

    public void release() {
        source = null;
        result = null;
    }
}
