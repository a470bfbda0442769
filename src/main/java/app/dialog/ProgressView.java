/*
 * View contract for visibility, a maximum value and current progress.
 */
package app.dialog;

public interface ProgressView {
    public void setVisibility(int visibility);

    public void setMax(int total);

    public void setProgress(int progress);
}
