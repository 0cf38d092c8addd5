/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One endpoint: turns a request into a reply. Endpoints are registered by path in Routes.
 */
package localserver;

public interface Endpoint {

    /**
     * Runs while the server holds the Store's lock, so an endpoint may read and change the store
     * freely. A failure may be returned as Reply.fail(...) or thrown as an ApiError.
     */
    Reply handle(Request req);
}
