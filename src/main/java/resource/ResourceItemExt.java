package resource;

/**
 * A resource auth request whose fields the caller sets one by one.
 */
public class ResourceItemExt extends ResourceItem2 {
}
