package br.com.peldera.elianabebes.utils

import java.util.concurrent.Executors

/**
 * A single thread, so submitted tasks run one at a time, in submission order.
 */
private val IO_EXECUTOR = Executors.newSingleThreadExecutor()

/** Executa [f] em uma única thread de segundo plano */
fun ioThread(f : () -> Unit) {
  IO_EXECUTOR.execute(f)
}
