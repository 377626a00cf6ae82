/*
 * Launches one sender per argument and prints each request received from their shared channel.
 */
package app.sender

import T4.d_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import payload.Payload
import request.SendRequest

fun main(args: Array<String>) = runBlocking {
    // The channel is unbuffered, so each send waits for the receive below.
    val requests = Channel<SendRequest>()
    val sender = d_2(requests)
    for (arg in args) {
        val send = SendCoroutine(sender, Payload(arg), Continuation(coroutineContext) {})
        launch(block = send as suspend CoroutineScope.() -> Unit)
    }
    // One receive per argument lets every send finish.
    repeat(args.size) { println(requests.receive()) }
}
