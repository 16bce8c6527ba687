/*
 * Carries one request across the binder interfaces as a parcelable value: a message type string
 * plus a header Bundle and a body Bundle. The required API level is looked up from the type in the
 * constructor and is never written to the parcel. Because CREATOR rebuilds each instance through
 * that same constructor, the receiving side recomputes the level from the type it reads.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.APILevel;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageType;

import java.util.Objects;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Parcelize
public final class Message2 implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<Message2> CREATOR = new Parcelable.Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel parcel) {
            // Reads the string and the two bundles in the same order writeToParcel writes them;
            // changing either order alone would misalign the fields.
            return new Message2(parcel.readString(), parcel.readBundle(), parcel.readBundle());
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };
    @NotNull
    private final String messageType;
    @NotNull
    private final Bundle header;
    @NotNull
    private final Bundle body;
    private final int apiLevel;

    public Message2(@MessageType @NotNull String messageType, @NotNull Bundle header, @NotNull Bundle body) {
        this.messageType = messageType;
        this.header = header;
        this.body = body;
        // Derived from messageType alone, so it is left out of the parcel, equals and hashCode.
        this.apiLevel = APILevel.Companion.getRequireApiLevel(messageType);
    }

    @MessageType
    @NotNull
    public final String getMessageType() {
        return messageType;
    }

    @NotNull
    public final Bundle getHeader() {
        return header;
    }

    @NotNull
    public final Bundle getBody() {
        return body;
    }

    /**
     * Returns the same field as getMessageType; getBundle below likewise returns the body.
     */
    @MessageType
    @NotNull
    public final String getAction() {
        return messageType;
    }

    @NotNull
    public final Bundle getBundle() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message2)) {
            return false;
        }
        Message2 other = (Message2) o;
        if (!Objects.equals(messageType, other.messageType)) {
            return false;
        }
        // Bundle does not override equals, so header and body match only when both messages hold
        // the very same Bundle instances.
        if (!Objects.equals(header, other.header)) {
            return false;
        }
        if (!Objects.equals(body, other.body)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (messageType.hashCode() * 31 + header.hashCode()) * 31 + body.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "Message(messageType=" + messageType + ", header=" + header + ", body=" + body + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        out.writeString(messageType);
        out.writeBundle(header);
        out.writeBundle(body);
    }
}
