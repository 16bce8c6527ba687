// Stand-in for the SDK's REST client (com.hihonor.net, not available): the factory type RestClient.Builder takes.
package com.hihonor.net.rest;

/**
 * RestClient returns its own Call for every interface method; adapter factories are kept by the
 * builder but no caller of this SDK registers one.
 */
public interface CallAdapter {
    abstract class Factory {
    }
}
