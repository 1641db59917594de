/*
 * The three load states a Resource reports: done, failed or in progress.
 */
package app.data;

public enum Status
{
    SUCCESS,
    ERROR,
    LOADING;

    Status()
    {
    }
}
