/*
 * Loads images from classpath resources through one shared instance that is created on first
 * request. Any load failure comes back as a RuntimeException whose message carries the resource
 * path.
 */
package app;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Singleton accessor: use ImageLoader.getInstance().
 */
public final class ImageLoader
{
    /**
     * Private constructor: prevents external instantiation.
     * Only getInstance() can create the single instance.
     */
    private ImageLoader() {}
    private static ImageLoader instance;

    public static ImageLoader getInstance()
    {
        // The instance is created on the first call and reused by every later call.
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public final Image loadImage(String path)
    {
        try
        {
            // Paths are resolved against this class; a leading slash makes them absolute within
            // the jar.
            InputStream is = getClass().getResourceAsStream(path);
           
            Image image = Image.createImage(is);
            is.close();
            
           

            return image;
        }
        catch (Exception ex)
        {
            // Any failure, including a missing resource or bad image data, becomes an unchecked
            // exception naming the path.
            throw new RuntimeException("ImageLoader failed to load image:" + path + " " + ex.getMessage());
        }
    }
}
