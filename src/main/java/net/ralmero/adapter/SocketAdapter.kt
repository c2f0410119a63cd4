/*
 * Contract for an adapter that recognises a TLS socket, reports whether it is available, and reads
 * or sets the socket's negotiated protocols.
 */
package net.ralmero.adapter

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
    fun isAvailable(): Boolean
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
