// Stand-in for TakePhoto's CompressConfig (cn.samuelnotes.takephoto_lib fork, not served by any
// registry): how CompressImageUtil shrinks an image.
package cn.samuelnotes.takephoto_lib.compress;

import java.io.Serializable;

import cn.samuelnotes.takephoto_lib.model.LubanOptions;

public class CompressConfig implements Serializable {

    /** Longest side in pixels. */
    private int maxPixel = 1200;
    /** Largest file in bytes. */
    private int maxSize = 100 * 1024;
    private int maxWidth;
    private int maxHeight;
    /** Keep the original file beside the compressed one. */
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        if (options.getMaxSize() > 0) {
            config.maxSize = options.getMaxSize();
        }
        config.maxWidth = options.getMaxWidth();
        config.maxHeight = options.getMaxHeight();
        int longest = Math.max(options.getMaxWidth(), options.getMaxHeight());
        if (longest > 0) {
            config.maxPixel = longest;
        }
        return config;
    }

    public CompressConfig enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
        return this;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public CompressConfig setMaxPixel(int maxPixel) {
        this.maxPixel = maxPixel;
        return this;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public CompressConfig setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
