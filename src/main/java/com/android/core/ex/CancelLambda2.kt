package com.android.core.ex

import java.io.Closeable
import kotlinx.coroutines.CompletionHandler

/**
 * Closes [resource] when invoked; [block] is kept but not called.
 */
class CancelLambda2(
	private val resource: Closeable?,
	private val block: CompletionHandler
) : CompletionHandler {
	/**
	 * Runs for completion and cancellation alike; a null resource is skipped.
	 */
	override fun invoke(cause: Throwable?) {
		resource?.close()
	}
}
