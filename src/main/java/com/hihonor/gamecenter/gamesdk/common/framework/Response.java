/*
 * Holds the outcome of handling a Request: an ApiException that is always present, an optional
 * Parcelable body and an optional Bundle. The request, error and body are fixed at construction;
 * only the bundle can be replaced later through setBundle. The shorter constructors fill the
 * missing body and bundle with null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class Response {
    @Nullable
    private final Request request;
    @NotNull
    private final ApiException apiException;
    @Nullable
    private final Parcelable body;

    @Nullable
    private Bundle bundle;

    public Response(@Nullable Request request,
                    @NotNull ApiException apiException,
                    @Nullable Parcelable body,
                    @Nullable Bundle bundle) {
        // request may be null, but a null apiException throws before any field is set.
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        this.request = request;
        this.apiException = apiException;
        this.body = body;
        this.bundle = bundle;
    }

    public Response(@Nullable Request request, @NotNull ApiException apiException) {
        this(request, apiException, null, null);
    }

    public Response(@Nullable Request request, @NotNull ApiException apiException, @Nullable Parcelable body) {
        this(request, apiException, body, null);
    }

    /**
     * Bit 4 of mask forces body to null and bit 8 forces bundle to null, whatever was passed; mask
     * 12 keeps only request and apiException.
     */
    public Response(Request request,
                    ApiException apiException,
                    Parcelable body,
                    Bundle bundle,
                    int mask,
                    DefaultConstructorMarker marker) {
        this(request, apiException,
                (mask & 4) != 0 ? null : body,
                (mask & 8) != 0 ? null : bundle);
    }

    @Nullable
    public final Request getRequest() {
        return this.request;
    }

    @NotNull
    public final ApiException getApiException() {
        return this.apiException;
    }

    @Nullable
    public final Parcelable getBody() {
        return this.body;
    }

    @Nullable
    public final Bundle getBundle() {
        return bundle;
    }

    /**
     * Replaces any earlier bundle, including with null.
     */
    public final void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    @NotNull
    public String toString() {
        // The bundle is not included in the text.
        return "Response{request=" + this.request + ", apiException=" + this.apiException + ", body=" + this.body + '}';
    }
}
