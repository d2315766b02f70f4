/*
 * Hosts the animation as an applet: init installs and initializes an MRootPane, and start, stop
 * and parameter queries are forwarded to it.
 */
package sinus02;

import javax.swing.JApplet;

import mjh.util.Debug;

public class MApplet extends JApplet {
	private MRootPane mRootPane = null;

	@Override
    public void init() {
		Debug.set(this, 1);
		mRootPane = new MRootPane();
		setRootPane(mRootPane);
		mRootPane.init();
	}

	@Override
	public void start() {
		mRootPane.start();
	}

	@Override
	public void stop() {
		mRootPane.stop();
	}

	@Override
    public String[][] getParameterInfo() {
		return mRootPane.getParameterInfo();
	}
}
