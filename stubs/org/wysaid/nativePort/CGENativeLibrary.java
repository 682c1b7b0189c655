/*
 * Converts every pixel to red, green and blue floats in 0..1, keeps a copy of them, and runs each
 * @-separated rule of the config in turn on the working arrays, so a later rule sees the output of
 * the earlier ones. A rule with an unknown name or too few tokens changes nothing, and a number
 * that does not parse counts as 0. The filtered channels are then mixed back toward the copy by
 * intensity, clamped, and repacked with each pixel's own alpha into a new ARGB_8888 bitmap,
 * leaving the input bitmap as it was.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.Locale;

/**
 * Stand-in for android-gpuimage-plus's CGENativeLibrary (not served by Maven Central; the real one
 * runs OpenGL shaders from native code). filterImage_MultipleEffects applies a CGE filter config
 * to a copy of a bitmap on the CPU. Rules understood (values as in CGE):
 * <ul>
 * <li>{@code @adjust brightness v} (-1..1), {@code contrast v} (1 = unchanged), {@code saturation v}
 * (0 = grey, 1 = unchanged), {@code exposure v} (stops), {@code hue degrees},
 * {@code sharpen v} (0 = unchanged, up to 10);</li>
 * <li>{@code @pixblend mode r g b a intensity}: blends a plain colour (0..255, or 0..1 when all are
 * at most 1) over the image with mode mix, add, mp (multiply), sr (screen), ol (overlay),
 * sl (soft light), dk (darken) or lt (lighten); intensity in percent;</li>
 * <li>{@code @vignette low range}: darkens from distance low to range of the half diagonal.</li>
 * </ul>
 * Other rules are skipped. The whole result is mixed with the original by intensity (0..1).
 */
public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (bmp == null) {
            return null;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int n = w * h;
        int[] pixels = new int[n];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] r = new float[n];
        float[] g = new float[n];
        float[] b = new float[n];
        for (int i = 0; i < n; i++) {
            r[i] = ((pixels[i] >> 16) & 0xff) / 255f;
            g[i] = ((pixels[i] >> 8) & 0xff) / 255f;
            b[i] = (pixels[i] & 0xff) / 255f;
        }
        float[] r0 = r.clone();
        float[] g0 = g.clone();
        float[] b0 = b.clone();
        if (config != null) {
            for (String rule : config.split("@")) {
                String[] t = rule.trim().split("\\s+");
                if (t.length == 0 || t[0].isEmpty()) {
                    continue;
                }
                applyRule(t, r, g, b, w, h);
            }
        }
        for (int i = 0; i < n; i++) {
            int a = pixels[i] >>> 24;
            int ri = Math.round(clamp(r0[i] + (r[i] - r0[i]) * intensity) * 255f);
            int gi = Math.round(clamp(g0[i] + (g[i] - g0[i]) * intensity) * 255f);
            int bi = Math.round(clamp(b0[i] + (b[i] - b0[i]) * intensity) * 255f);
            pixels[i] = (a << 24) | (ri << 16) | (gi << 8) | bi;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void applyRule(String[] t, float[] r, float[] g, float[] b, int w, int h) {
        String name = t[0].toLowerCase(Locale.ROOT);
        if (name.equals("adjust") && t.length >= 3) {
            String what = t[1].toLowerCase(Locale.ROOT);
            float v = number(t[2]);
            switch (what) {
                case "brightness":
                    for (int i = 0; i < r.length; i++) {
                        r[i] = clamp(r[i] + v);
                        g[i] = clamp(g[i] + v);
                        b[i] = clamp(b[i] + v);
                    }
                    break;
                case "contrast":
                    for (int i = 0; i < r.length; i++) {
                        r[i] = clamp((r[i] - 0.5f) * v + 0.5f);
                        g[i] = clamp((g[i] - 0.5f) * v + 0.5f);
                        b[i] = clamp((b[i] - 0.5f) * v + 0.5f);
                    }
                    break;
                case "saturation":
                    for (int i = 0; i < r.length; i++) {
                        float lum = 0.299f * r[i] + 0.587f * g[i] + 0.114f * b[i];
                        r[i] = clamp(lum + (r[i] - lum) * v);
                        g[i] = clamp(lum + (g[i] - lum) * v);
                        b[i] = clamp(lum + (b[i] - lum) * v);
                    }
                    break;
                case "exposure":
                    float f = (float) Math.pow(2, v);
                    for (int i = 0; i < r.length; i++) {
                        r[i] = clamp(r[i] * f);
                        g[i] = clamp(g[i] * f);
                        b[i] = clamp(b[i] * f);
                    }
                    break;
                case "hue":
                    hue(v, r, g, b);
                    break;
                case "sharpen":
                    sharpen(v, r, w, h);
                    sharpen(v, g, w, h);
                    sharpen(v, b, w, h);
                    break;
                default:
                    break;
            }
        } else if (name.equals("pixblend") && t.length >= 7) {
            float cr = number(t[2]);
            float cg = number(t[3]);
            float cb = number(t[4]);
            float ca = number(t[5]);
            if (cr > 1 || cg > 1 || cb > 1 || ca > 1) {
                cr /= 255f;
                cg /= 255f;
                cb /= 255f;
                ca /= 255f;
            }
            float amount = ca * number(t[6]) / 100f;
            String mode = t[1].toLowerCase(Locale.ROOT);
            for (int i = 0; i < r.length; i++) {
                r[i] = clamp(r[i] + (blend(mode, r[i], cr) - r[i]) * amount);
                g[i] = clamp(g[i] + (blend(mode, g[i], cg) - g[i]) * amount);
                b[i] = clamp(b[i] + (blend(mode, b[i], cb) - b[i]) * amount);
            }
        } else if (name.equals("vignette") && t.length >= 3) {
            float low = number(t[1]);
            float range = Math.max(number(t[2]) - low, 1e-4f);
            float cx = (w - 1) / 2f;
            float cy = (h - 1) / 2f;
            float half = (float) Math.sqrt(cx * cx + cy * cy);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float d = half == 0 ? 0 : (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / half;
                    float k = 1f - clamp((d - low) / range);
                    int i = y * w + x;
                    r[i] *= k;
                    g[i] *= k;
                    b[i] *= k;
                }
            }
        }
    }

    private static float blend(String mode, float base, float c) {
        switch (mode) {
            case "add":
                return base + c;
            case "mp":
            case "multiply":
                return base * c;
            case "sr":
            case "screen":
                return 1 - (1 - base) * (1 - c);
            case "ol":
            case "overlay":
                return base < 0.5f ? 2 * base * c : 1 - 2 * (1 - base) * (1 - c);
            case "sl":
            case "softlight":
                return (1 - 2 * c) * base * base + 2 * c * base;
            case "dk":
            case "darken":
                return Math.min(base, c);
            case "lt":
            case "lighten":
                return Math.max(base, c);
            default:
                return c;
        }
    }

    /** Rotates the hue by degrees in YIQ space. */
    private static void hue(float degrees, float[] r, float[] g, float[] b) {
        double a = Math.toRadians(degrees);
        float cos = (float) Math.cos(a);
        float sin = (float) Math.sin(a);
        for (int i = 0; i < r.length; i++) {
            float y = 0.299f * r[i] + 0.587f * g[i] + 0.114f * b[i];
            float ci = 0.596f * r[i] - 0.274f * g[i] - 0.322f * b[i];
            float cq = 0.211f * r[i] - 0.523f * g[i] + 0.312f * b[i];
            float i2 = ci * cos - cq * sin;
            float q2 = ci * sin + cq * cos;
            r[i] = clamp(y + 0.956f * i2 + 0.621f * q2);
            g[i] = clamp(y - 0.272f * i2 - 0.647f * q2);
            b[i] = clamp(y - 1.106f * i2 + 1.703f * q2);
        }
    }

    /** Unsharp mask over the 3x3 neighbourhood; 0 leaves the channel as it is. */
    private static void sharpen(float v, float[] c, int w, int h) {
        if (v == 0) {
            return;
        }
        float[] src = c.clone();
        float k = v * 0.2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                int count = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        int yy = y + dy;
                        if (xx >= 0 && yy >= 0 && xx < w && yy < h) {
                            sum += src[yy * w + xx];
                            count++;
                        }
                    }
                }
                int i = y * w + x;
                c[i] = clamp(src[i] + k * (src[i] - sum / count));
            }
        }
    }

    private static float number(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }
}
