/*
 * Holds one argument's text as the value carried by a request.
 */
package payload

data class Payload(val text: String)
