package app.util3;

/**
 * Base of the helpers that hold static members only.
 */
public abstract class BaseStaticHelper {

    protected BaseStaticHelper() { }
}
