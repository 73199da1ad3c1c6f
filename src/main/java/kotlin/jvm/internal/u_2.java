/*
 * Supplies the default reflection results. The reference overloads return their argument
 * unchanged, because each reference type is passed straight back as the requested result type. b
 * and c wrap the class in new i_2 and s_2 objects. j and k derive a function type name.
 */
package kotlin.jvm.internal;

public class u_2 {
    public kotlin.reflect.f_2 a(FunctionReference functionReference) {
        return functionReference;
    }

    public kotlin.reflect.c b(Class jClass) {
        return new i_2(jClass);
    }

    public kotlin.reflect.e_2 c(Class jClass, String moduleName) {
        return new s_2(jClass, moduleName);
    }

    public kotlin.reflect.h_2 d(MutablePropertyReference0 mutablePropertyReference0) {
        return mutablePropertyReference0;
    }

    public kotlin.reflect.i_2 e(MutablePropertyReference1 mutablePropertyReference1) {
        return mutablePropertyReference1;
    }

    public kotlin.reflect.j f(MutablePropertyReference2 mutablePropertyReference2) {
        return mutablePropertyReference2;
    }

    public kotlin.reflect.l_2 g(PropertyReference0 propertyReference0) {
        return propertyReference0;
    }

    public kotlin.reflect.m_2 h(PropertyReference1 propertyReference1) {
        return propertyReference1;
    }

    public kotlin.reflect.n i(PropertyReference2 propertyReference2) {
        return propertyReference2;
    }

    public String j(n function) {
        // Uses the first generic interface, so the class must implement at least one interface or
        // the index throws. A non-generic interface prints as "interface
        // kotlin.jvm.functions.Function1", misses the prefix and comes back unchanged.
        String type = function.getClass().getGenericInterfaces()[0].toString();
        if (type.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
            // "Function1<java.lang.String, kotlin.Unit>".
            type = type.substring(21);
        }

        return type;
    }

    public String k(Lambda lambda) {
        return this.j(lambda);
    }
}
