/*
 * Static entry points that forward every call to one shared u_2 instance held in a. That instance
 * is chosen once, when the class initializes. It is a reflectively loaded implementation if that
 * class loads and is a u_2; otherwise it is a plain u_2 with the default behaviour.
 */
package kotlin.jvm.internal;

public class t_2 {
    private static final u_2 a;
    private static final kotlin.reflect.c[] b = new kotlin.reflect.c[0];

    public static kotlin.reflect.c b(Class jClass) {
        return a.b(jClass);
    }

    /**
     * Same as d with an empty module name.
     */
    public static kotlin.reflect.e_2 c(Class jClass) {
        return a.c(jClass, "");
    }

    public static kotlin.reflect.e_2 d(Class jClass, String moduleName) {
        return a.c(jClass, moduleName);
    }

    public static kotlin.reflect.f_2 a(FunctionReference reference) {
        return a.a(reference);
    }

    public static kotlin.reflect.l_2 h(PropertyReference0 reference) {
        return a.g(reference);
    }

    public static kotlin.reflect.h_2 e(MutablePropertyReference0 reference) {
        return a.d(reference);
    }

    public static kotlin.reflect.m_2 i(PropertyReference1 reference) {
        return a.h(reference);
    }

    public static kotlin.reflect.i_2 f(MutablePropertyReference1 reference) {
        return a.e(reference);
    }

    public static kotlin.reflect.n j(PropertyReference2 reference) {
        return a.i(reference);
    }

    public static kotlin.reflect.j g(MutablePropertyReference2 reference) {
        return a.f(reference);
    }

    public static String k(n function) {
        return a.j(function);
    }

    public static String l(Lambda lambda) {
        return a.k(lambda);
    }

    static {
        // The four listed exceptions are swallowed and leave factory null, which triggers the
        // fallback; any other throwable escapes the static initializer and fails class
        // initialization.
        u_2 factory = null;

        try {
            // newInstance needs an accessible no-argument constructor; a class that loads but is
            // not a u_2 fails the cast and also falls back.
            factory = (u_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if (factory == null) {
            factory = new u_2();
        }

        a = factory;
    }
}
