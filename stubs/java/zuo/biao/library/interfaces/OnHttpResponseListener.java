/** Stand-in for ZBLibrary's OnHttpResponseListener (library not served): the callback HttpManager answers with. */
package zuo.biao.library.interfaces;

/**
 * Called on the main thread once a request has finished.
 */
public interface OnHttpResponseListener {

    /**
     * @param requestCode the code the request was started with (0 when the call carried none)
     * @param resultJson  the response body; null when nothing was read
     * @param e           null on success (HTTP 2xx), otherwise the failure
     */
    void onHttpResponse(int requestCode, String resultJson, Exception e);
}
