package ceej.net.socks;

/**
 * User name and password for the SOCKS 5 login.
 */
public class UserPasswordAuthentication {

    String user;
    String password;

    public UserPasswordAuthentication(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
