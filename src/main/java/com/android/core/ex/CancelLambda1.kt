package com.android.core.ex

import java.io.Closeable
import kotlinx.coroutines.CompletionHandler

/**
 * Closes [resource] when invoked; [block] is kept but not called.
 */
class CancelLambda1(
	private val resource: Closeable?,
	private val block: CompletionHandler
) : CompletionHandler {
	/**
	 * Closes on any cause, null included; a null resource does nothing.
	 */
	override fun invoke(cause: Throwable?) {
		resource?.close()
	}
}
