/*
 * A final class that can't be instantiated and adds no members beyond what BaseStaticHelper
 * supplies.
 */
package app.util3;

public final class StaticHelper extends BaseStaticHelper {

    /**
     * The private constructor stops instantiation from outside; together with final, nothing can
     * create or extend it.
     */
    private StaticHelper() { }
}
