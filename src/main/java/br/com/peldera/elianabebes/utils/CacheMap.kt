/*
 * Caches values behind soft references, so the garbage collector may drop them under memory
 * pressure.
 */
package br.com.peldera.elianabebes.utils

import java.lang.ref.SoftReference
import java.util.HashMap

class CacheMap<K, V> {
  private val mCache: MutableMap<K, SoftReference<V>> = HashMap()

  fun put(key: K, value: V): SoftReference<V>? {
    return mCache.put(key, SoftReference(value))
  }

  /**
   * Returns null both for absent keys and for entries already collected.
   */
  operator fun get(key: K): V? {
    val softReference = mCache[key]
    return softReference?.get()
  }

}
