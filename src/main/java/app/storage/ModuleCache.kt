/*
 * Keeps StorageDefaults.NAME and a string-keyed concurrent map: initial capacity 3, load factor
 * 1.0, concurrency level 2.
 */
package app.storage

import java.util.concurrent.ConcurrentHashMap
import storage.StorageDefaults
import storage.StorageManager

class ModuleCache(storageManager: StorageManager) {
    private val moduleName = StorageDefaults.NAME
    private val cachedByName = ConcurrentHashMap<String, Any?>(3, 1.0f, 2)
}
