package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Stand-in for android-gpuimage-plus's ImageGLSurfaceView (not served by Maven Central). The real
 * view renders with OpenGL; this one is an ImageView that shows the source bitmap run through the
 * current filter config and intensity by CGENativeLibrary's CPU filters.
 */
public class ImageGLSurfaceView extends ImageView {

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap source;
    private String config = "";
    private float intensity = 1f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        render();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        render();
    }

    /** Hands the filtered image, at the source's size, to the callback (null without a source). */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(source == null ? null : CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity));
    }

    private void render() {
        super.setImageBitmap(source == null ? null : CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity));
    }
}
