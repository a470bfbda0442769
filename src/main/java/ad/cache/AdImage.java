/*
 * Image reference; the one-argument constructor leaves width and height at 0.
 */
package ad.cache;

public class AdImage {
    public String url;
    public int width;
    public int height;

    public AdImage(String url) {
        this.url = url;
    }

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
