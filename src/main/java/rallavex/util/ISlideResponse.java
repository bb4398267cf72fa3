package rallavex.util;

/**
 * Receives the answer of a slide server request (SlideServerClient).
 */
public interface ISlideResponse
{
    void handleResponse(String sResponse);
}
