/*
 * Holds nine HTTP status codes, five 4xx and four 5xx, and answers whether a given status is one
 * of them. contains does this with a linear scan of a private array built from the public
 * constants.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

import androidx.annotation.Keep;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

@Keep
public final class HttpErrorCode {
    @NotNull
    public static final HttpErrorCode INSTANCE = new HttpErrorCode();

    public static final int HTTP_CODE_400 = 400;

    public static final int HTTP_CODE_401 = 401;

    public static final int HTTP_CODE_403 = 403;

    public static final int HTTP_CODE_404 = 404;

    public static final int HTTP_CODE_405 = 405;

    public static final int HTTP_CODE_500 = 500;

    public static final int HTTP_CODE_502 = 502;

    public static final int HTTP_CODE_503 = 503;

    public static final int HTTP_CODE_504 = 504;

    /**
     * Order does not matter to contains. Codes absent from this list, such as 402 or 501, are not
     * matched.
     */
    @NotNull
    private static final int[] httpCodeArray =
            {
                    HTTP_CODE_400,
                    HTTP_CODE_401,
                    HTTP_CODE_403,
                    HTTP_CODE_404,
                    HTTP_CODE_405,
                    HTTP_CODE_500,
                    HTTP_CODE_502,
                    HTTP_CODE_503,
                    HTTP_CODE_504,
            };

    private HttpErrorCode() {
    }

    /**
     * Returns true only for the nine listed codes: contains(404) is true, while contains(200) and
     * contains(501) are false.
     */
    public final boolean contains(int httpCode) {
        return ArraysKt.contains(httpCodeArray, httpCode);
    }
}
