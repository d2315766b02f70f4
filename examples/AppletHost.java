/*
 * Runs sinus02.MApplet outside a browser: the command line's name=value pairs become the
 * parameters its stub answers, and the frame holds the applet. The applet gets init and then start
 * before the frame is shown, and it gets stop when the window closes, before EXIT_ON_CLOSE ends
 * the program.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

import sinus02.MApplet;

/**
 * Example applet host: shows a sinus02.MApplet in a frame and answers its parameters from the
 * command line's name=value pairs.
 */
public class AppletHost {

	public static void main(String[] args) {
		Properties parameters = new Properties();
		for (String arg : args)
			parameters.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		MApplet applet = new MApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return parameters.getProperty(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		JFrame frame = new JFrame("AppletHost");
		frame.add(applet);
		frame.setSize(800, 700);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
			}
		});
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
