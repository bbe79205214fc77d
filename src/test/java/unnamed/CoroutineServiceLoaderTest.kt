/*
 * Checks that the first main dispatcher factory from CoroutineServiceLoader builds a dispatcher
 * that runs work on Android's main looper, and that an exception handler loads as well. The launch
 * happens on another thread, so the block runs only when the main looper is idled; ranOn records
 * the looper it ran on.
 */
package unnamed

import android.os.Looper
import com.tj.scan.e.AppTest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.launch
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

@OptIn(InternalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class CoroutineServiceLoaderTest : AppTest() {

    @Test
    fun loadedFactoryDispatchesOnTheMainLooper() {
        val factory = CoroutineServiceLoader.loadMainDispatcherFactories().next() as MainDispatcherFactory
        var ranOn: Looper? = null
        Thread { GlobalScope.launch(factory.createDispatcher(listOf(factory))) { ranOn = Looper.myLooper() } }
            .apply { start(); join() }
        ShadowLooper.idleMainLooper()
        assertSame(Looper.getMainLooper(), ranOn)
        assertTrue(CoroutineServiceLoader.loadExceptionHandlers().next() is CoroutineExceptionHandler)
    }
}
