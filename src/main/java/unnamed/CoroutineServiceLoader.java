/*
 * Supplies coroutine service lists from fixed instances rather than discovering them at runtime;
 * each method returns an iterator over one Android implementation and converts any construction
 * failure into a ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

/**
 * Helper class for loading coroutine services
 */
public final class CoroutineServiceLoader {

    public static Iterator loadMainDispatcherFactories() {
        try {
            // The iterator yields exactly one element, a new AndroidDispatcherFactory built on
            // each call.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (final Throwable ex) {
            // Any Throwable, Errors included, is wrapped, so callers only need to handle the error
            // type a service lookup reports.
            throw new ServiceConfigurationError(ex.getMessage(), ex);
        }
    }

    public static Iterator loadExceptionHandlers() {
        try {
            // A new AndroidExceptionPreHandler is created on each call, so successive iterators
            // hold distinct instances.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (final Throwable ex) {
            throw new ServiceConfigurationError(ex.getMessage(), ex);
        }
    }

}
