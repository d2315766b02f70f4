package mjh.util.swing;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A row (or column) of toggle buttons, one a label; when exclusive, one of them is selected at a
 * time, the first at the start.
 */
public class MTogglePanel extends JPanel {

	public MTogglePanel(String[] labels, boolean vertical, ActionListener listener, boolean exclusive) {
		super(vertical ? new GridLayout(0, 1) : new GridLayout(1, 0));
		ButtonGroup group = new ButtonGroup();
		for (String label : labels) {
			MToggleButton button = new MToggleButton(label, listener, this);
			if (exclusive) {
				button.setSelected(group.getButtonCount() == 0);
				group.add(button);
			}
		}
	}

	public String getSelectionString() {
		for (Component component : getComponents())
			if (((AbstractButton) component).isSelected())
				return ((AbstractButton) component).getText();
		return null;
	}
}
