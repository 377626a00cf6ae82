/*
 * Checks that main prints one request per argument and that sending into a closed channel throws
 * out of runBlocking.
 */
package app.sender

import T4.d_2
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.coroutines.Continuation
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import payload.Payload
import request.SendRequest

class SendCoroutineTest {

    @Test
    fun mainPrintsEachRequestSent() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out))
        main(arrayOf("hello", "world"))
        System.setOut(stdout)
        // Builds the expected lines from the data-class toString, with type 2 and the arguments in
        // order.
        val sent = listOf("hello", "world").map { "${SendRequest(Payload(it), 2)}" }
        assertEquals(sent, out.toString().trim().lines())
    }

    @Test
    fun sendOnClosedChannelFails() {
        // The channel is closed before any send, so the first send throws
        // ClosedSendChannelException.
        val closed = Channel<SendRequest>().apply { close() }
        assertFailsWith<ClosedSendChannelException> {
            runBlocking {
                val send = SendCoroutine(d_2(closed), Payload("x"), Continuation(coroutineContext) {})
                // coroutineScope rethrows the failure, and runBlocking then passes it on to
                // assertFailsWith.
                coroutineScope(send as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
