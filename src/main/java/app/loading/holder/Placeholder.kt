/*
 * Open class with no members, so subclasses inherit nothing from it.
 */
package app.loading.holder

open class Placeholder
