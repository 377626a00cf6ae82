/*
 * Sends requests into a channel through an explicitly passed continuation.
 */
package T4

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.SendChannel
import request.SendRequest

class d_2(val requests: SendChannel<SendRequest>) {
    /**
     * Returns COROUTINE_SUSPENDED while the send waits for a receiver and resumes the continuation
     * later; otherwise it returns Unit at once.
     */
    fun t(request: SendRequest, continuation: Continuation<Unit>): Any? =
        suspend { requests.send(request) }.startCoroutineUninterceptedOrReturn(continuation)
}
