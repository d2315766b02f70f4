package mjh.edu;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Start, pause and reset buttons that run and stop the animation's timer; each button then tells
 * the listener.
 */
public class MControlAnimationPanel02 extends JPanel {
	public static final int RESET = 0;
	public static final int RUNNING = 1;
	public static final int PAUSED = 2;

	private int state = RESET;
	private Timer timer;

	public MControlAnimationPanel02(boolean vertical, Timer timer, ActionListener listener) {
		super(vertical ? new GridLayout(0, 1) : new GridLayout(1, 0));
		this.timer = timer;
		for (String label : new String[] { "start", "pause", "reset" }) {
			JButton button = new JButton(label);
			button.addActionListener(e -> {
				if (label.equals("start")) {
					state = RUNNING;
					timer.start();
				}
				else if (label.equals("pause")) {
					state = PAUSED;
					timer.stop();
				}
				else
					reset();
				listener.actionPerformed(e);
			});
			add(button);
		}
	}

	/** Stops the timer; the animation waits for start. */
	public void reset() {
		state = RESET;
		timer.stop();
	}

	public int getState() {
		return state;
	}
}
