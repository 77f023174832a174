// Stand-in for the editor core's ThreadUtils.
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask

object ThreadUtils {
    /** Runs [block] on the main thread and returns after it ran. */
    fun syncWithMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) return block()
        FutureTask(block).also { Handler(Looper.getMainLooper()).post(it) }.get()
    }
}
