/*
 * Serves HTTP requests on one accepted server connection in its own thread. It passes each request
 * to the shared HttpService until the thread is interrupted or the connection closes. Any error
 * ends the loop with a message on standard error.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

/**
 * 工作线程
 */
public class WorkerThread extends Thread {
    private final HttpService httpservice;
    private final HttpServerConnection conn;


    public WorkerThread(final HttpService httpservice,
                        final HttpServerConnection conn) {
        super();
        this.httpservice = httpservice;
        this.conn = conn;
    }

    @Override
    public void run() {

        // One context is reused for every request on this connection, so attributes set while
        // handling one request stay visible to later ones.
        BasicHttpContext context = new BasicHttpContext();
        try {
            while (!Thread.interrupted() && this.conn.isOpen()) {
                this.httpservice.handleRequest(this.conn, context);
            }
        } catch (final ConnectionClosedException ex) {
            System.err.println("Client closed connection");
        } catch (final IOException ex) {
            System.err.println("I/O error: " + ex.getMessage());
        } catch (final HttpException ex) {
            System.err.println("Unrecoverable HTTP protocol violation: " + ex.getMessage());
        } finally {
            try {
                // This runs on every exit path; a failure while shutting down is ignored.
                this.conn.shutdown();
            } catch (final IOException ignore) {
            }
        }
    }
}
