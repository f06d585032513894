package blur;

import android.graphics.Bitmap;

/**
 * A box blur: each pixel becomes the average of the square around it at the blur radius. Large
 * pictures are blurred on a copy at most 512 pixels long and scaled back.
 */
public class BlurEffect {
    private final Bitmap source;
    private int radius;

    public BlurEffect(Bitmap source) {
        this.source = source;
    }

    public void setBlurRadius(int radius) {
        this.radius = radius;
    }

    public Bitmap getBlurredBitmap() {
        if (radius < 1) {
            return source;
        }
        int width = source.getWidth(), height = source.getHeight();
        float scale = Math.min(1f, 512f / Math.max(width, height));
        int w = Math.max(1, Math.round(width * scale)), h = Math.max(1, Math.round(height * scale));
        int r = Math.max(1, Math.round(radius * scale));
        int[] pixels = new int[w * h];
        Bitmap.createScaledBitmap(source, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap blurred = Bitmap.createBitmap(pass(pass(pixels, w, h, r), h, w, r), w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, width, height, true);
    }

    /** Averages each row of a w by h picture over 2r+1 pixels and returns the result transposed. */
    private static int[] pass(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int[] sum = new int[4];
            int n = 0;
            for (int x = -r; x < w; x++) {
                if (x + r < w) {
                    add(sum, in[y * w + x + r], 1);
                    n++;
                }
                if (x - r > 0) {
                    add(sum, in[y * w + x - r - 1], -1);
                    n--;
                }
                if (x >= 0) {
                    out[x * h + y] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
                }
            }
        }
        return out;
    }

    private static void add(int[] sum, int color, int sign) {
        for (int i = 0; i < 4; i++) {
            sum[i] += sign * (color >>> (24 - 8 * i) & 0xff);
        }
    }
}
