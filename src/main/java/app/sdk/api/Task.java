/*
 * A Runnable that also reports its Priority and a tag string.
 */
package app.sdk.api;

public interface Task extends Runnable {

    Priority getPriority();

    String getTag();
}
