/*
 * Wraps the default TLS socket factory so that every socket it creates has TLSv1, TLSv1.1 and
 * TLSv1.2 enabled, as far as the platform supports them. Each createSocket overload asks the inner
 * factory for a socket, then passes it through enableTls. Cipher suite queries go straight to the
 * inner factory.
 */
package com.dalrelor.bluebox.helpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {

        // Passing nulls to init uses the platform's default key managers, trust managers and
        // random source.
        SSLContext sc = SSLContext.getInstance("TLS");

        sc.init(null, null, null);

        delegate = sc.getSocketFactory();

    }

    /**
     * Tries all three protocols together. Each time setEnabledProtocols throws, it drops the
     * newest and tries again, so a platform without TLSv1.2 ends up with TLSv1 and TLSv1.1. If
     * even TLSv1 alone fails, the socket keeps its original protocols. Null and non-SSL sockets
     * pass through unchanged.
     */
    private Socket enableTls( Socket socket) {

        if (socket != null && (socket instanceof SSLSocket)) {

            List<String> enableProtocols = new ArrayList<>();
            enableProtocols.add("TLSv1");
            enableProtocols.add("TLSv1.1");
            enableProtocols.add("TLSv1.2");

            while( enableProtocols.size() > 0) {

                try {
                    ((SSLSocket) socket).setEnabledProtocols(enableProtocols.toArray(new String[0]));
                    return socket;
                }catch (Exception e) {
                    // try again with one less
                    enableProtocols.remove(enableProtocols.size() - 1);
                    if( enableProtocols.size() == 0) {
                        return socket;
                    }
                }
            }

        }

        return socket;

    }

    @Override

    public Socket createSocket( Socket s,  String host, int port, boolean autoClose) throws IOException {

        return enableTls(delegate.    createSocket(s, host, port, autoClose));

    }

    @Override

    public String[] getDefaultCipherSuites() {

        return delegate.getDefaultCipherSuites();

    }

    @Override

    public String[] getSupportedCipherSuites() {

        return delegate.getSupportedCipherSuites();

    }

    @Override

    public Socket createSocket(String host, int port) throws IOException {

        return enableTls(delegate.createSocket(host, port));

    }

    @Override

    public Socket createSocket( String host, int port,  InetAddress localHost, int localPort) throws IOException {

        return enableTls(delegate.createSocket(host, port, localHost, localPort));

    }

    @Override

    public Socket createSocket( InetAddress host, int port) throws IOException {

        return enableTls(delegate.createSocket(host, port));

    }

    @Override

    public Socket createSocket( InetAddress address, int port,  InetAddress localAddress, int localPort) throws IOException {

        return enableTls(delegate.createSocket(address, port, localAddress, localPort));

    }

}
