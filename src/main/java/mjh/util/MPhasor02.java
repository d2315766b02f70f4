/*
 * The tip is set directly or in polar form about the fixed start. The label is built once, so its
 * text, size and colour stay fixed.
 */
package mjh.util;

import java.awt.Color;
import java.awt.Graphics2D;

import atp.MHotEqn;
import mjh.graphics.MArrow02;

/**
 * Phasor: an arrow from (x0, y0) to its tip, with its label just beyond the tip.
 */
public class MPhasor02 {
	private double x0, y0, x1, y1;
	private MHotEqn label;
	private Color color;

	public MPhasor02(double x0, double y0, double x1, double y1, String label, int fontSize, Color color) {
		this.x0 = x0;
		this.y0 = y0;
		set(x1, y1);
		this.label = new MHotEqn(label, fontSize, color);
		this.color = color;
	}

	public void set(double x1, double y1) {
		this.x1 = x1;
		this.y1 = y1;
	}

	public void setPolar(double r, double angle) {
		set(x0 + r * Math.cos(angle), y0 + r * Math.sin(angle));
	}

	public void draw(Graphics2D g) {
		MArrow02.draw(x0, y0, x1, y1, color, MArrow02.HORIZONTAL, g);
		double length = Math.hypot(x1 - x0, y1 - y0);
		// The label's centre lies 12 units past the tip along the arrow: start (0, 0) and tip (30,
		// 40) give length 50 and put it at (37.2, 49.6).
		label.draw(g, x1 + 12 * (x1 - x0) / length, y1 + 12 * (y1 - y0) / length, MHotEqn.CENTRE, MHotEqn.CENTRE);
	}
}
