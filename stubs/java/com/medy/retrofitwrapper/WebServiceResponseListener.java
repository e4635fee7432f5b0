/*
 * Stand-in for the maker's in-house retrofit wrapper library (com.medy.retrofitwrapper), which no
 * registry serves: the callbacks a WebRequest makes on its listener.
 */
package com.medy.retrofitwrapper;

public interface WebServiceResponseListener {

    /** Called before the request is sent, to add headers and the interface it is sent through. */
    void onWebRequestCall(WebRequest webRequest);

    /** Called on the main thread when the answer (or the failure) is in, before the response. */
    void onWebRequestPreResponse(WebRequest webRequest);

    void onWebRequestResponse(WebRequest webRequest);
}
