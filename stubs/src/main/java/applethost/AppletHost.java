/*
 * Stand-in for a browser's applet host (AppletStub and AppletContext), so that AtkJDriver can run
 * as an applet. It shows the applet in a frame, answers getParameter from its own arguments
 * ("-Name value ..."), gives the working folder as document and code base, and prints each
 * document it is asked to show instead of opening it.
 *
 *   java applethost.AppletHost com.ralnoro.atk.AtkJDriver -ConfigFiles atk.cfg,applet.cfg ...
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class AppletHost implements AppletStub, AppletContext
{
    private final Map<String, String> _parameters = new HashMap<String, String>();
    private final Map<String, InputStream> _streams = new HashMap<String, InputStream>();
    private final URL _base;
    private Applet _applet;

    /** Reads "-Name value ..." arguments as the applet's parameters. */
    public AppletHost(String[] args) throws MalformedURLException
    {
        String key = null;
        for (String arg : args) {
            if (arg.startsWith("-")) {
                key = arg.substring(1);
                _parameters.put(key.toLowerCase(), "");
            }
            else if (key != null) {
                String value = _parameters.get(key.toLowerCase());
                _parameters.put(key.toLowerCase(), value.isEmpty() ? arg : value + " " + arg);
            }
        }
        _base = new File(System.getProperty("user.dir")).toURI().toURL();
    }

    /** Starts the applet of class args[0] in a frame, with the other arguments as parameters. */
    public static void main(String[] args) throws Exception
    {
        String[] params = new String[args.length - 1];
        System.arraycopy(args, 1, params, 0, params.length);
        new AppletHost(params).run((Applet) Class.forName(args[0]).newInstance());
    }

    public JFrame run(final Applet applet)
    {
        _applet = applet;
        applet.setStub(this);
        JFrame frame = new JFrame(applet.getClass().getName());
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    // AppletStub

    public boolean isActive() { return _applet != null; }

    public URL getDocumentBase() { return _base; }

    public URL getCodeBase() { return _base; }

    public String getParameter(String name) { return _parameters.get(name.toLowerCase()); }

    public AppletContext getAppletContext() { return this; }

    /**
     * Ignored here, whereas a browser host resizes the applet to the size asked.
     */
    public void appletResize(int width, int height) { }

    // AppletContext

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    /**
     * Always null here, unlike a browser, which gives the named applet of the same page.
     */
    public Applet getApplet(String name) { return null; }

    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(_applet)); }

    public void showDocument(URL url) { showDocument(url, "_self"); }

    /**
     * Only prints, whereas a browser opens the document in the target.
     */
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }

    public void showStatus(String status) { System.out.println("status " + status); }

    public void setStream(String key, InputStream stream) { _streams.put(key, stream); }

    public InputStream getStream(String key) { return _streams.get(key); }

    public Iterator<String> getStreamKeys() { return _streams.keySet().iterator(); }
}
