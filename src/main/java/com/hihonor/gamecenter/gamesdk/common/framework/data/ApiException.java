/*
 * Carries an integer error code and a message across processes as a Parcelable, and builds
 * instances from codes through generateApiException. When no message is given, err2Msg supplies a
 * fixed name for six service error codes and an empty string for any other code. The static
 * helpers forward to the companion, and SUCCESS_RESULT is a shared instance with code 0 and an
 * empty message.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
@Parcelize
public final class ApiException implements Parcelable {
    /**
     * Shares the value 2 with CANCEL, so code 2 alone does not tell the two apart.
     */
    public static final int ARGUMENTS_INVALID = 2;
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final Creator<ApiException> CREATOR = new Creator<ApiException>() {
        @Override
        @NotNull
        public ApiException createFromParcel(@NotNull Parcel parcel) {
            // Reads the int and then the string, the same order writeToParcel writes them;
            // changing one side without the other would mismatch the fields.
            return new ApiException(parcel.readInt(), parcel.readString());
        }

        @Override
        @NotNull
        public ApiException[] newArray(int i) {
            return new ApiException[i];
        }
    };
    public static final int FAIL = -1;
    public static final int CANCEL = 2;
    public static final int SUCCESS = 0;
    /**
     * Three service codes come from ErrorCode during class initialization; the other three are
     * fixed literals.
     */
    public static final int SERVICE_ERROR_BIND_SERVICE = ErrorCode.SERVICE_ERROR_BIND_SERVICE.getCode();
    public static final int SERVICE_ERROR_INTERNAL_ERROR = 400003;
    public static final int SERVICE_ERROR_PARSE_MESSAGE_BODY = 400004;
    public static final int SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID = 400001;
    public static final int SERVICE_ERROR_SERVICE_DISABLED = 400002;
    public static final int SERVICE_ERROR_SERVICE_DISCONNECTED = ErrorCode.SERVICE_ERROR_SERVICE_DISCONNECTED.getCode();
    public static final int SERVICE_ERROR_SERVICE_TIME_OUT = ErrorCode.SERVICE_ERROR_SERVICE_TIME_OUT.getCode();
    @NotNull
    public static final ApiException SUCCESS_RESULT = new ApiException(0, "");
    private final int errorCode;
    @NotNull
    private final String message;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final ApiException getSUCCESS_RESULT() {
            return ApiException.SUCCESS_RESULT;
        }

        /**
         * Compares the code against each service constant in turn and returns the first match; for
         * example, 400003 gives "ERROR_INTERNAL_ERROR" and 0 gives "".
         */
        private final String err2Msg(int i) {
            String str = "ERROR_BIND_SERVICE";
            if (i == ApiException.SERVICE_ERROR_BIND_SERVICE) {
                return str;
            }
            if (i == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                return "ERROR_SERVICE_DISCONNECTED";
            }
            if (i == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT) {
                return "ERROR_SERVICE_TIME_OUT";
            }
            if (i == ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID) {
                return "ERROR_SERVICE_ARGUMENTS_INVALID";
            }
            if (i == ApiException.SERVICE_ERROR_INTERNAL_ERROR) {
                return "ERROR_INTERNAL_ERROR";
            }
            return i == ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY ? "SERVICE_ERROR_PARSE_MESSAGE_BODY" : "";
        }

        @NotNull
        public final ApiException generateApiException(int i) {
            return new ApiException(i, err2Msg(i));
        }

        @NotNull
        public final ApiException generateApiException(int i, @Nullable String str) {
            // A null message falls back to the code's default name; for example, (400004, null)
            // gives the message "SERVICE_ERROR_PARSE_MESSAGE_BODY", while (400004, "bad") keeps
            // "bad".
            return str == null ? generateApiException(i) : new ApiException(i, str);
        }
    }

    @NotNull
    public static ApiException generateApiException(int i) {
        return Companion.generateApiException(i);
    }

    @NotNull
    public static ApiException generateApiException(int i, @Nullable String str) {
        return Companion.generateApiException(i, str);
    }

    public ApiException(int i, @NotNull String str) {
        this.errorCode = i;
        this.message = str;
    }

    public ApiException(int i, String str, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of the mask is set, the passed code is ignored and FAIL (-1) is used; for
        // example, mask 1 with code 5 gives errorCode -1.
        this((i2 & 1) != 0 ? -1 : i, str);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }

    @Override
    @NotNull
    public String toString() {
        // For example, SUCCESS_RESULT prints "exception errorCode=0, message=".
        return "exception errorCode=" + this.errorCode + ", message=" + this.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.message);
    }
}
