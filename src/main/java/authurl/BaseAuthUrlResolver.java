package authurl;

import resource.ResourceItem2;

/**
 * Signs a resource's address (its id) by appending the subclass's auth parameters.
 */
public abstract class BaseAuthUrlResolver {

    protected ResourceItem2 params;

    protected BaseAuthUrlResolver(ResourceItem2 params) {
        this.params = params;
    }

    public String resolve() {
        if (params == null || params.id == null) {
            return "";
        }
        return signUrl(params.id);
    }

    protected abstract String signUrl(String url);
}
