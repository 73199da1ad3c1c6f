package authurl;

import com.melsanor.business.source.auth.Transformer;

/**
 * A transformer whose result is asked for through resolve.
 */
public abstract class AuthSourceBase<T, R> implements Transformer<T, R> {

    public R resolve(T input) {
        return transform(input);
    }
}
