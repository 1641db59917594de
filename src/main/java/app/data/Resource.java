/*
 * Immutable result of a data load: a status, optional data and an optional message, compared and
 * hashed by all three fields. The observers in this package push these through
 * NetworkBoundResource's result stream.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Resource<T>
{

    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    @NotNull
    public String toString()
    {
        return "Resource(status=" + this.status + ", data=" + this.data + ", message=" + this.message + ")";
    }

    public int hashCode()
    {
        Status currentStatus = this.status;
        int messageHash = 0;
        int statusHash = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
        Object currentData = this.data;
        // Standard 31-multiplier fold, (statusHash * 31 + dataHash) * 31 + messageHash, with null
        // data or a null message counting as 0.
        int dataHash = (statusHash + (currentData != null ? currentData.hashCode() : 0)) * 31;
        String currentMessage = this.message;
        if (currentMessage != null)
        {
            messageHash = currentMessage.hashCode();
        }

        return dataHash + messageHash;
    }

    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof Resource)
            {
                Resource other = (Resource) o;
                if (Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.data, other.data) && Intrinsics.areEqual(this.message, other.message))
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            return true;
        }
    }

    public Resource(@NotNull Status status, @Nullable T data, @Nullable String message)
    {
        super();
        // A null status throws here, so status is never null afterwards. Data and message may be
        // null, as in the LOADING and SUCCESS results built in this package.
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
