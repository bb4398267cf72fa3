/*
 * Declares an empty final class with no fields or methods.
 */
package rallavex.softupdate;

public final class FileUploadCGI
{
}
