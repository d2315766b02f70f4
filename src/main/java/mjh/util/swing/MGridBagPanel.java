package mjh.util.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel with a GridBagLayout whose components are placed by grid cell, with gap as the inset around
 * each cell.
 */
public class MGridBagPanel extends JPanel {
	private int gap;

	public MGridBagPanel(int gap) {
		super(new GridBagLayout());
		this.gap = gap;
	}

	public void add(Component component, int x, int y) {
		add(component, x, y, 1, 1);
	}

	public void add(Component component, int x, int y, int width, int height) {
		add(component, new GridBagConstraints(x, y, width, height, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(gap, gap, gap, gap), 0, 0));
	}
}
