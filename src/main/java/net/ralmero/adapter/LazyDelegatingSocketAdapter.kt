/*
 * Wraps a factory and creates the real socket adapter lazily, the first time it sees a socket that
 * the factory accepts. The created adapter is cached and reused for every later socket, without
 * checking that socket against the factory again. Until a matching socket has arrived, the
 * protocol calls find no delegate and do nothing.
 */
package net.ralmero.adapter

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class LazyDelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    /**
     * Stays null until the first matching socket; after that it is never reset or replaced.
     */
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun isAvailable(): Boolean {
        // Always reports availability, even before any delegate exists.
        return true
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no delegate has been created yet, whether or not a protocol was
        // negotiated.
        return findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // The safe call makes this a silent no-op when the socket does not match and no delegate
        // exists yet.
        findDelegate(sslSocket)?.configureProtocols(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent first calls create at most one delegate; the match check
     * runs only while delegate is still null.
     */
    @Synchronized
    fun findDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
