// Stand-in for the editor core's LayerListSettings: the layers and their read lock.
package ly.img.android.pesdk.backend.model.state

import java.util.concurrent.locks.ReentrantReadWriteLock
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class LayerListSettings : ImglySettings(null) {
    private val lock = ReentrantReadWriteLock()
    val layerSettingsList = ArrayList<Any>()

    fun acquireLayerReadLock() = lock.readLock().lock()

    fun releaseLayerReadLock() = lock.readLock().unlock()
}
