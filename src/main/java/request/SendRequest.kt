/*
 * Pairs a payload with an integer type; main prints its toString.
 */
package request

import payload.Payload

data class SendRequest(val value: Payload, val type: Int)
