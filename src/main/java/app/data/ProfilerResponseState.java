/*
 * Immutable pair of flags with value equality and a readable toString.
 */
package app.data;

import org.jetbrains.annotations.NotNull;

public final class ProfilerResponseState
{

    public final boolean state;
    public final boolean networkError;

    @NotNull
    public String toString()
    {
        return "ProfilerResponseState(state=" + this.state + ", networkError=" + this.networkError + ")";
    }

    public int hashCode()
    {
        int stateHash = this.state ? 1 : 0;
        // Each flag contributes 0 or 1, so the hash is 0, 1, 31 or 32; for example, state true and
        // networkError false gives 1 * 31 + 0 = 31.
        int result = (stateHash != 0 ? 1 : stateHash) * 31;
        int errorHash = this.networkError ? 1 : 0;
        return result + (errorHash == 0 ? errorHash : 1);
    }

    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof ProfilerResponseState)
            {
                ProfilerResponseState other = (ProfilerResponseState) o;
                if (state == other.state && networkError == other.networkError)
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

    public ProfilerResponseState(boolean state, boolean networkError)
    {
        this.state = state;
        this.networkError = networkError;
    }

    // bit 2 of mask drops networkError to false
    public ProfilerResponseState(boolean state, boolean networkError, int mask)
    {
        // For example, mask 3 includes 2, so networkError ends false whatever was passed, while
        // mask 1 keeps the passed value.
        boolean error = (mask & 2) != 0 ? false : networkError;
        this.state = state;
        this.networkError = error;
    }
}
