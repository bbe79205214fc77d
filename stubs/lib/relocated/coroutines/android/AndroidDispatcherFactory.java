// Stands in for the relocated copy of kotlinx-coroutines-android's factory: hands on to the served one.
package relocated.coroutines.android;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidDispatcherFactory implements MainDispatcherFactory {
    private final MainDispatcherFactory served = new kotlinx.coroutines.android.AndroidDispatcherFactory();

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return served.createDispatcher(allFactories);
    }

    @Override
    public int getLoadPriority() {
        return served.getLoadPriority();
    }

    @Override
    public String hintOnError() {
        return served.hintOnError();
    }
}
