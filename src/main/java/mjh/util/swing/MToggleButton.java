package mjh.util.swing;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Toggle button whose label is also its action command; it adds itself to its parent.
 */
public class MToggleButton extends JToggleButton {

	public MToggleButton(String label, ActionListener listener, Container parent) {
		super(label);
		addActionListener(listener);
		parent.add(this);
	}
}
