/*
 * Each labels[k] is painted at labelValues[k], so labelValues needs at least as many entries, and
 * a repeated value keeps its last label. The listener is added last, so the initial value fires no
 * change.
 */
package mjh.util.swing;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * Slider with the given labels painted at the given values.
 */
public class MSlider extends JSlider {

	public MSlider(int orientation, int min, int max, int value, ChangeListener listener, int[] labelValues,
			String[] labels) {
		super(orientation, min, max, value);
		Hashtable<Integer, JComponent> labelTable = new Hashtable<Integer, JComponent>();
		for (int k = 0; k < labels.length; k++)
			labelTable.put(labelValues[k], new JLabel(labels[k]));
		setLabelTable(labelTable);
		setPaintLabels(true);
		addChangeListener(listener);
	}
}
