import java.awt.Desktop;
import java.net.URI;

/**
 * Hands an address to the system's default web browser.
 */
public class Browse{
    Browse(String url){
        try{
            Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e){}
    }
}
