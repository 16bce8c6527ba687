/*
 * Turns an asynchronous login step into a blocking RequestHandler. handle runs processRequest on
 * the request dispatcher's executor and waits on a latch until the subclass reports a Response
 * through LoginCallback. Any Throwable, including an interrupt during the wait, becomes an error
 * Response with code -1 and the exception's message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import java.util.concurrent.CountDownLatch

internal abstract class AbstractLoginHandler : RequestHandler {

    @Volatile private var response: Response? = null
    /**
     * The count is one and is never reset, so only the first handle call on an instance waits.
     * Later calls return at once with whatever response was last stored.
     */
    private val latch = CountDownLatch(1)
    final override fun handle(request: Request): Response {
        return try {
            // If processRequest never calls onResponse, latch.await below blocks the calling
            // thread with no timeout.
            request.dispatcher.executor.execute {
                processRequest(
                    request,
                    object : LoginCallback {
                        override fun onResponse(response: Response) {
                            // The response is stored before countDown, and the field is volatile,
                            // so the waiting thread sees the value once await returns.
                            this@AbstractLoginHandler.response = response
                            latch.countDown()
                        }
                    }
                )
            }
            // Blocks until the callback has delivered the response
            latch.await()
            response ?: throw NullPointerException(
                "null cannot be cast to non-null" +
                    " type com.hihonor.gamecenter.gamesdk.common.framework." +
                    "Response"
            )
        } catch (e: Throwable) {
            Response(
                request,
                ApiException.generateApiException(-1, e.message.toString()),
                null
            )
        }
    }

    /**
     * Runs on the dispatcher's executor thread. Implementations must call callback.onResponse, or
     * handle waits forever. A second call overwrites the stored response.
     */
    abstract fun processRequest(request: Request, callback: LoginCallback)

    interface LoginCallback {
        fun onResponse(response: Response)
    }
}
