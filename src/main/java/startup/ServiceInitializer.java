package startup;

/**
 * Named start-up step whose work runs at most once, the first time it is initialized.
 */
public abstract class ServiceInitializer extends app.cache3.ServiceInitializer {

    public ServiceInitializer(String name) {
        super(name);
    }

    @Override
    protected void onInitialize() {
        loadRouterInit();
    }

    protected abstract void loadRouterInit();
}
