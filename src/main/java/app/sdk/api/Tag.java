/*
 * Marker interface with no methods; getExtras in AppEnvironment returns one.
 */
package app.sdk.api;

public interface Tag {
}
