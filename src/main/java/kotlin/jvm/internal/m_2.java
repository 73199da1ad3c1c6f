/*
 * Declares one accessor, getFunctionDelegate, which returns a kotlin.c with any type argument.
 */
package kotlin.jvm.internal;

public interface m_2 {

   kotlin.c<?> getFunctionDelegate();
}
