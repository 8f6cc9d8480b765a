/*
 * Wraps one request send as a Callable. call logs the request, executes it through the client's
 * network object and returns the response status code, or -1 when execution throws IOException.
 */
package app.tasks;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Callable;

import http.AppInfoProvider;
import http.AssistantInfoRepository;
import http.NetworkMonitor;

/**
 * Sends a request and yields its status code, or -1 if sending failed.
 */
public class RequestTask implements Callable<Integer> {
    public final RequestClient client;
    public final AssistantInfoRepository request;

    public RequestTask(RequestClient client, AssistantInfoRepository request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Tries to send the request that was passed to the constructor.
     */
    @Override
    public Integer call() {

        // Throws ClassCastException if client.network is not a NetworkMonitor.
        NetworkMonitor network = (NetworkMonitor) client.network;
        AppInfoProvider response = null;
        int status = -1;

        try {
            logging.LogUtil.debug(client.logTag, "Sending request: %s", request);
            response = network.execute(request);
            status = response.statusCode;
        } catch (IOException ex) {
            logging.LogUtil.error(
                    client.logTag, "Request sending failed: %s",
                    Log.getStackTraceString(ex));
        } finally {
            // Runs on every path, so release gets null after an IOException; other exceptions skip
            // the catch and leave call after this runs.
            client.release(response);
        }

        return status;

    }
}
