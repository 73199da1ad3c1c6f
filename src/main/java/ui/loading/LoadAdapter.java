/*
 * Generic interface with no members, accepted as a typed parameter by createWithAdapter and
 * LoadHelper.
 */
package ui.loading;

public interface LoadAdapter<T> {
}
