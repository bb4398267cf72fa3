package rallavex.web;

/**
 * Runtime exception for web request errors
 *
 */
public final class EchoRequestException extends RuntimeException 
{
  // dummy member
  short i=0;

}
