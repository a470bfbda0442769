/*
 * Touch position and the size of the view touched, passed with cover clicks.
 */
package app.ad;

public class TouchInfo {
    public int width;
    public int height;

    public int downX;
    public int downY;

    public int upX;
    public int upY;
}
