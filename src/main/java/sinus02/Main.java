/*
 * Hosts the same MRootPane in a JFrame; the constructor installs and initializes it, and main only
 * constructs.
 */
package sinus02;

import javax.swing.JFrame;

import mjh.util.Debug;

public class Main extends JFrame {
	private MRootPane mRootPane = null;
	
	public Main(){
		Debug.set(this, 1);
		mRootPane = new MRootPane();
		setRootPane(mRootPane);
		mRootPane.init();
	}
		
	public static void main(String[] args) {
		new Main();
	}
}
