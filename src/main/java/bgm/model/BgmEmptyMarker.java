/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package bgm.model;

public class BgmEmptyMarker {
}
