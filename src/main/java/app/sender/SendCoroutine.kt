/*
 * Runs one call to sender.t with a SendRequest built from value as a resumable two-argument
 * suspend lambda. invoke builds a fresh instance through create and starts it with a success
 * result; label marks progress, so a later resume enters the second branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.sender

import T4.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import payload.Payload
import request.SendRequest

class SendCoroutine(
    val sender: d_2,
    val value: Payload,
    completion: Continuation<Any?>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Moves from 0 to 1 only; any other value reaches the else branch and throws.
     */
    var label = 0

    // Label 0 starts the call and may suspend; label 1 is the resume after that suspension.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                // Set before the call, so a resume after suspension takes branch 1.
                label = 1
                // When t does not suspend, control falls through to return Unit at once.
                if (sender.t(SendRequest(value, 2), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(scope: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope argument is ignored.
        return SendCoroutine(sender, value, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SendCoroutine).invokeSuspend(Result.success(Unit))
    }
}
