package mjh.edu;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import atp.MHotEqn;
import mjh.graphics.MArrow02;

/**
 * Circuit diagram drawn in the transform at: wires from (x0, y0) to (x1, y1), with a source, a
 * current arrow or a component symbol size long in their middle. Wires and symbols take the
 * graphics' colour, arrows and labels their own.
 */
public class ElectricDiagram02 {
	private AffineTransform at;
	private int size;

	public ElectricDiagram02(AffineTransform at, int size) {
		this.at = at;
		this.size = size;
	}

	public void drawLine(Graphics2D g, double x0, double y0, double x1, double y1) {
		g.setTransform(at);
		g.draw(new Line2D.Double(x0, y0, x1, y1));
	}

	public void drawVoltageSource(Graphics2D g, double x0, double y0, double x1, double y1, Color color, String label) {
		drawWire(g, x0, y0, x1, y1).draw(new Ellipse2D.Double(-size / 2d, -size / 2d, size, size));
		drawLabel(g, x0, y0, x1, y1, color, label);
	}

	public void drawCurrent(Graphics2D g, double x0, double y0, double x1, double y1, Color color, String label) {
		drawLine(g, x0, y0, x1, y1);
		MArrow02.draw(x0 + .3 * (x1 - x0), y0 + .3 * (y1 - y0), (x0 + x1) / 2, (y0 + y1) / 2, color,
				MArrow02.HORIZONTAL, g);
		drawLabel(g, x0, y0, x1, y1, color, label);
	}

	public void drawResistor(Graphics2D g, double x0, double y0, double x1, double y1) {
		drawWire(g, x0, y0, x1, y1).draw(new Rectangle2D.Double(-size / 2d, -size / 6d, size, size / 3d));
	}

	public void drawInductor(Graphics2D g, double x0, double y0, double x1, double y1) {
		Graphics2D symbol = drawWire(g, x0, y0, x1, y1);
		for (int k = 0; k < 4; k++)
			symbol.draw(new Arc2D.Double(-size / 2d + k * size / 4d, -size / 8d, size / 4d, size / 4d, 0, 180, Arc2D.OPEN));
	}

	public void drawCapacitor(Graphics2D g, double x0, double y0, double x1, double y1) {
		Graphics2D symbol = drawWire(g, x0, y0, x1, y1);
		double gap = size / 8d;
		symbol.draw(new Line2D.Double(-size / 2d, 0, -gap, 0));
		symbol.draw(new Line2D.Double(gap, 0, size / 2d, 0));
		symbol.draw(new Line2D.Double(-gap, -size / 3d, -gap, size / 3d));
		symbol.draw(new Line2D.Double(gap, -size / 3d, gap, size / 3d));
	}

	/**
	 * Draws the wire with a gap of size in its middle and turns g so that the symbol is drawn from
	 * -size/2 to size/2 along its x axis.
	 */
	private Graphics2D drawWire(Graphics2D g, double x0, double y0, double x1, double y1) {
		double half = size / 2d / Math.hypot(x1 - x0, y1 - y0);
		drawLine(g, x0, y0, x0 + (.5 - half) * (x1 - x0), y0 + (.5 - half) * (y1 - y0));
		drawLine(g, x0 + (.5 + half) * (x1 - x0), y0 + (.5 + half) * (y1 - y0), x1, y1);
		g.translate((x0 + x1) / 2, (y0 + y1) / 2);
		g.rotate(Math.atan2(y1 - y0, x1 - x0));
		return g;
	}

	/** The label stands beside the middle of the wire, on its left seen from (x0, y0). */
	private void drawLabel(Graphics2D g, double x0, double y0, double x1, double y1, Color color, String label) {
		g.setTransform(at);
		double distance = (size / 2d + 8) / Math.hypot(x1 - x0, y1 - y0);
		MHotEqn.draw(label, size / 2, color, g, (x0 + x1) / 2 - distance * (y1 - y0),
				(y0 + y1) / 2 + distance * (x1 - x0), MHotEqn.CENTRE, MHotEqn.CENTRE);
	}
}
